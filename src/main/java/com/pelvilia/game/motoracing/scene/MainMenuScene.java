/*
 * Builds a scene from the node graph in mmenu.ccb via CCBReader.
 */
package com.pelvilia.game.motoracing.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class MainMenuScene {

	public MainMenuScene() {
		super();
	}
	
	
    
    public static CCScene create() {
        return CCBReader.sceneWithNodeGraphFromFile("mmenu.ccb");
    }
}

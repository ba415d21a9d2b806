/*
 * Builds a scene from the node graph in option.ccb via CCBReader.
 */
package com.pelvilia.game.motoracing.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class OptionScene {
	public OptionScene(){
		
	}

    public static CCScene create() {
        return CCBReader.sceneWithNodeGraphFromFile("option.ccb");
    }
}

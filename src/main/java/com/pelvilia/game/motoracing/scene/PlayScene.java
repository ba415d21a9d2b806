/*
 * Builds a scene from the node graph in hplay.ccb via CCBReader.
 */
package com.pelvilia.game.motoracing.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class PlayScene{
	public PlayScene(){
		
	}

	public static CCScene create() {
		return CCBReader.sceneWithNodeGraphFromFile("hplay.ccb");
	}
}

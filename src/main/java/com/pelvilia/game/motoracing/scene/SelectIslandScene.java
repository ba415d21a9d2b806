/*
 * Each create call logs a debug line, then builds a scene from the node graph in selectisland.ccb
 * via CCBReader.
 */
package com.pelvilia.game.motoracing.scene;

import com.pelvilia.game.motoracing.common.Logger;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class SelectIslandScene{
	public SelectIslandScene(){
	}

	public static CCScene create() {
		Logger.logDebug("SelectIslandScene", "SelectIslandScene");
		return CCBReader.sceneWithNodeGraphFromFile("selectisland.ccb");
	}

	
}

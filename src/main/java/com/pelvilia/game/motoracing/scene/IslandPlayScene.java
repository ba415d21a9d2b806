package com.pelvilia.game.motoracing.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class IslandPlayScene {
	public IslandPlayScene(){
		
	}
	/**
	 * Island numbering starts at 1, matching the currentMap-1 offset in BikeLayer.
	 */
	public static int islandOne=1;
	public static int islandTwo=2;
	public static int islandThree=3;

	public static CCScene create() {
		return CCBReader.sceneWithNodeGraphFromFile("playIsland.ccb");
	}
}

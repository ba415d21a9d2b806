package com.pelvilia.game.motoracing.manager;

import com.pelvilia.game.motoracing.scene.GameScene;
import com.pelvilia.game.motoracing.scene.IslandPlayScene;
import com.pelvilia.game.motoracing.scene.MainMenuScene;
import com.pelvilia.game.motoracing.scene.OptionScene;
import com.pelvilia.game.motoracing.scene.PlayScene;
import com.pelvilia.game.motoracing.scene.SelectIslandScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/**
 * Which screen runs, by number, and the island and stage chosen for the race.
 */
public class GameSession {
	private static GameSession instance;

	/** The island (1..3) and its stage (1..3) of the race. */
	public static int currentMap = 1;
	public static int currentGrade = 1;

	/** 0 main menu, 1 stage select, 2 race, 3 how to play, 4 options, 5 island select. */
	public int gameState;

	public static GameSession getInstance() {
		if (instance == null) {
			instance = new GameSession();
		}
		return instance;
	}

	/**
	 * Shows the screen of that number in place of the running one.
	 */
	public void switchSession(int state) {
		gameState = state;
		CCScene scene;
		switch (state) {
		case 1:
			scene = IslandPlayScene.create();
			break;
		case 2:
			scene = GameScene.create();
			break;
		case 3:
			scene = PlayScene.create();
			break;
		case 4:
			scene = OptionScene.create();
			break;
		case 5:
			scene = SelectIslandScene.create();
			break;
		// Any number outside 1..5, such as 0, shows the main menu.
		default:
			scene = MainMenuScene.create();
			break;
		}
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void setState(int state) {
		switchSession(state);
	}

	/** Restarts the race. */
	public void resume() {
		// A new race scene replaces the running one, so the race starts over.
		switchSession(2);
	}

	/** Leaves the race for the stage select. */
	public void finish() {
		// State 1 is the stage select.
		switchSession(1);
	}

	/** The Preferences key of how many stages of the island are open. */
	public String getStageKey(int map) {
		// For example, island 2 gives "stage_2".
		return "stage_" + map;
	}
}

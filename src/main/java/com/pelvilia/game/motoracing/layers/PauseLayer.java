/*
 * Pause menu layer with three stacked items whose selectors resume the race, restart the level or
 * leave for the stage select. The restart and leave handlers resume the director and the sound
 * before changing scene, so the scene that follows runs with frames and sound again. Resume
 * instead takes this layer off the race and goes back to the running scene.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * Shown over the paused race: resume, restart the level, or leave for the stage select.
 */
public class PauseLayer extends CCLayer {

	private PauseLayer() {
		CCMenuItemSprite resumeItem = CCMenuItemSprite.item(CCSprite.sprite("pause_resume_1.png"),
				CCSprite.sprite("pause_resume_2.png"), this, "ccsresume");
		CCMenuItemSprite restartItem = CCMenuItemSprite.item(CCSprite.sprite("pause_restart_1.png"),
				CCSprite.sprite("pause_restart_2.png"), this, "ccsrestart");
		CCMenuItemSprite leaveItem = CCMenuItemSprite.item(CCSprite.sprite("pause_menu_1.png"),
				CCSprite.sprite("pause_menu_2.png"), this, "ccsleave");
		resumeItem.setPosition(400, 320);
		restartItem.setPosition(400, 240);
		leaveItem.setPosition(400, 160);

		CCMenu menu = CCMenu.menu(resumeItem, restartItem, leaveItem);
		// CCMenu sits at the screen centre by default; at the origin the item positions above are
		// plain screen points, so x 400 centres the items on an 800-wide screen.
		menu.setPosition(0, 0);
		addChild(menu);
	}

	public static PauseLayer create(GameLayer gameLayer) {
		return new PauseLayer();
	}

	/**
	 * Removes this layer, starts the race's camera again and restarts the director's frames and
	 * the sound that the pause stopped.
	 */
	public void ccsresume(Object sender) {
		getParent().removeChild(this);
		GameConfig.controlListener.onGameStart();
		CCDirector.sharedDirector().onResume();
		SoundManager.getInstance().resume();
	}

	public void ccsrestart(Object sender) {
		CCDirector.sharedDirector().onResume();
		SoundManager.getInstance().resume();
		GameConfig.GameFlow.restartLevel();
	}

	public void ccsleave(Object sender) {
		CCDirector.sharedDirector().onResume();
		SoundManager.getInstance().resume();
		// finish switches to screen 1, the stage select, through the director's replaceScene.
		GameSession.getInstance().finish();
	}
}

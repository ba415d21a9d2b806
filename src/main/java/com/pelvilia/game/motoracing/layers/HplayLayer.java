/*
 * Runs a three-page how-to-play tutorial. The next and previous handlers hide one page and show
 * its neighbour. The close and done handlers leave through GameSession.switchSession(0). Each page
 * is a layer plus a menu, and the three private helpers switch both together. Every handler also
 * plays sound effect 7. The frames added in the constructor are removed again in onExit, along
 * with the matching texture.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class HplayLayer extends BaseLayer {
	/**
	 * Each visibility helper checks these fields for null, so a page whose layer or menu is unset
	 * is skipped instead of throwing.
	 */
	private CCLayer howToPlayLayer;
	private CCMenu howToPlayLayerMenu;
	private CCMenu howToPlayLayerThreeMenu;
	private CCLayer howToPlaySecondLayer;
	private CCMenu howToPlayLayerSecondMenu;
	private CCLayer howToPlayThreeLayer;

	/**
	 * 加载精灵帧
	 */
	public HplayLayer() {
		// tell the sprite frame cache to load the frame plist of this screen
		cache.addSpriteFrames("gamehplay.plist");
	}

	/**
	 * 设置第一个教程为是否可见
	 * 
	 * @param visible
	 */
	private void setFirstPageVisible(boolean visible) {
		// Visibility and menu touch are switched as a pair, so a page is not shown without working
		// buttons and does not take taps while hidden.
		if (this.howToPlayLayer != null) {
			this.howToPlayLayer.setVisible(visible);
		}

		if (this.howToPlayLayerMenu != null) {
			this.howToPlayLayerMenu.setIsTouchEnabled(visible);
		}

	}

	/**
	 * 设置第二个教程为是否可见
	 * 
	 * @param visible
	 */
	private void setSecondPageVisible(boolean visible) {
		if (this.howToPlayLayerSecondMenu != null) {
			this.howToPlayLayerSecondMenu.setIsTouchEnabled(visible);
		}

		if (this.howToPlaySecondLayer != null) {
			this.howToPlaySecondLayer.setVisible(visible);
		}

	}

	/**
	 * 设置第三个教程为是否可见
	 * 
	 * @param visible
	 */
	private void setThirdPageVisible(boolean visible) {
		if (this.howToPlayThreeLayer != null) {
			this.howToPlayThreeLayer.setVisible(visible);
		}

		if (this.howToPlayLayerThreeMenu != null) {
			this.howToPlayLayerThreeMenu.setIsTouchEnabled(visible);
		}
	}

	public void ccsHplayCloseButton(Object sender) {
		Logger.logDebug("game", "howToPlayLayerCloseButton");

		GameSession.getInstance().switchSession(0);

		SoundManager.getInstance().playEffect(7);
	}

	public void ccsHplayNextButtom(Object sender) {
		Logger.logDebug("game", "howToPlayLayerNextButton");

		// Page two is shown before page one is hidden. The two calls touch different fields, so
		// their order does not change the result.
		this.setSecondPageVisible(true);
		this.setFirstPageVisible(false);
		SoundManager.getInstance().playEffect(7);
	}

	public void ccsHplaySecondMenuNextButton(Object sender) {
		Logger.logDebug("game", "howToPlaySecondMenuNextButton");

		this.setSecondPageVisible(false);
		this.setThirdPageVisible(true);
		SoundManager.getInstance().playEffect(7);
	}

	public void ccsHplaySecondMenuPreviowsButton(Object sender) {
		Logger.logDebug("game", "howToPlaySecondMenuPreviowsButton");

		this.setSecondPageVisible(false);
		this.setFirstPageVisible(true);
		SoundManager.getInstance().playEffect(7);
	}

	public void ccsHplayThreeMenuDoneButton(Object sender) {
		Logger.logDebug("game", "howToPlayThreeMenuDoneButton");

		// Unlike the close button, done also hides its page before switching to session 0.
		this.setThirdPageVisible(false);
		GameSession.getInstance().switchSession(0);
		SoundManager.getInstance().playEffect(7);
	}

	public void ccsHplayThreeMenuPreviowsButton(Object sender) {
		Logger.logDebug("game", "howToPlayThreeMenuPreviowsButton");

		this.setThirdPageVisible(false);
		this.setSecondPageVisible(true);

		SoundManager.getInstance().playEffect(7);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onExit() {
		// super.onExit runs first. Then the gamehplay.plist frames and the gamehplay.png texture
		// are dropped from the shared caches, undoing the constructor's load.
		super.onExit();

		// Remove the cached sprite frames of this screen
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile(
				"gamehplay.plist");

		// Remove the texture of this screen
		CCTextureCache.sharedTextureCache()
				.removeTexture("gamehplay.png");
	}
}

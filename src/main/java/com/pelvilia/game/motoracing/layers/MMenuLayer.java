/*
 * Handles the main menu buttons. Each handler logs and plays sound effect 7. It then either
 * switches GameSession to session 3, 4 or 5, or hands off to Android through the director's
 * activity. The constructor loads the menu frames and starts looping music 10. onExit releases the
 * frames and texture again.
 */
package com.pelvilia.game.motoracing.layers;

import android.content.Intent;
import android.net.Uri;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class MMenuLayer extends BaseLayer {
	/**
	 * 加载精灵帧并播放背景音乐
	 */
	public MMenuLayer() {
		// tell the sprite frame cache to load the frame plist of this screen
		cache.addSpriteFrames("gamemainmenu.plist");
		SoundManager.getInstance().playMusic(10, true);
	}

	public void ccshowToPlay(Object sender) {
		Logger.logDebug("game", "howToPlay");

		GameSession.getInstance().switchSession(3);

		SoundManager.getInstance().playEffect(7);
	}

	public void ccsmoregame(Object sender) {
		Logger.logDebug("game", "more");

		SoundManager.getInstance().playEffect(7);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri
				.parse(GameConfig.marketSearchUrl));

		// getActivity may return null when no activity is attached to the director. The intent is
		// then dropped without any message.
		if (CCDirector.sharedDirector().getActivity() != null)
			CCDirector.sharedDirector().getActivity().startActivity(i);
	}

	public void ccsoptions(Object sender) {
		Logger.logDebug("game", "options");
		SoundManager.getInstance().playEffect(7);

		GameSession.getInstance().switchSession(4);
	}

	/**
	 * 点击Play后的反应
	 * 
	 * @param sender
	 */
	public void ccsplay(Object sender) {
		Logger.logDebug("game", "play");
		SoundManager.getInstance().playEffect(7);

		GameSession.getInstance().switchSession(5);
	}

	/**
	 * 点击Practice后的反应
	 * 
	 * @param sender
	 */
	public void ccspractice(Object sender) {
		Logger.logDebug("game", "practice");
		SoundManager.getInstance().playEffect(7);
		
		// Practice switches to the same session, 5, as ccsplay.
		GameSession.getInstance().switchSession(5);
	}

	public void ccsrateing(Object sender) {
		Logger.logDebug("game", "rate");
		SoundManager.getInstance().playEffect(7);

		// Android UI work must run on the UI thread, so the rating prompt is posted there through
		// runOnUiThread rather than built inside this callback.
		if (CCDirector.sharedDirector().getActivity() != null) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(
					new RatePromptRunnable(this));
		}

	}

	/**
	 * 释放资源
	 */
	@Override
	public void onExit() {
		super.onExit();

		// Remove the cached sprite frames of this screen
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile(
				"gamemainmenu.plist");

		// Remove the texture of this screen
		CCTextureCache.sharedTextureCache().removeTexture("gamemainmenu.png");
	}
}

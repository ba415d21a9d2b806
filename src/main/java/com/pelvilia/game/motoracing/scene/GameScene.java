/*
 * Builds the race scene. It loads the pause, rider and current map's background sprite frames, and
 * registers itself as GameConfig.controlListener so actors' input queries reach the ControlLayer.
 * It then stacks the background, scrolling background, track, HUD and control layers and starts
 * the HUD timer. Pause, resume, start and stop events from the listener interface go to the track
 * layer, the sound manager or the session. On exit the cached frames and textures are dropped
 * unless the session's gameState is 2.
 */
package com.pelvilia.game.motoracing.scene;

import com.pelvilia.game.motoracing.common.ControlHandler;
import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.controls.ControlAction;
import com.pelvilia.game.motoracing.layers.BackgroundLayer;
import com.pelvilia.game.motoracing.layers.ControlLayer;
import com.pelvilia.game.motoracing.layers.GameLayer;
import com.pelvilia.game.motoracing.layers.HudLayer;
import com.pelvilia.game.motoracing.layers.ScrollBackgroundLayer;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

public class GameScene extends CCScene implements ControlHandler
{
	private String bgPlistName;
	private String bgImageName;
	private GameLayer  trackLayer;
	private HudLayer   hudLayer;
	private ControlLayer inputLayer;
	
	private GameScene()
	{
		// load frames sprites
        CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
        cache.addSpriteFrames("gamepause.plist");
        cache.addSpriteFrames("rider.plist");
        // The background file names depend on currentMap and are kept so onExit can free the same
        // files.
        bgPlistName = String.format("gamebg_%d.plist" ,GameSession.currentMap);
        bgImageName = String.format("gamebg_%d.png" ,GameSession.currentMap);
        cache.addSpriteFrames(bgPlistName);
		
		// Must be set before any actor's update calls isKeyDown or getKeyState.
		GameConfig.controlListener = this;
		
		addChild(BackgroundLayer.create());

		// The track layer is created before the scrolling background, which takes it as an
		// argument, but is added after it so it draws on top.
		trackLayer = GameLayer.create();
		addChild(ScrollBackgroundLayer.create(trackLayer));
		addChild(trackLayer);
		hudLayer = HudLayer.create(trackLayer);
		addChild(hudLayer);
		inputLayer = ControlLayer.create();
		addChild(inputLayer);
		
		refreshHud();
	}
	
	public static GameScene create()
	{
		return new GameScene();
	}

	@Override
	public void onGameStart() {
		trackLayer.startFollow();
	}

	@Override
	public boolean isControlActive(ControlAction key) {
		// Actors' key state and degree both come from the control layer added last.
		return inputLayer.handlesInput(key);
	}

	@Override
	public int getControlDegree(ControlAction key) {
		return inputLayer.getInputValue(key);
	}

	@Override
	public void onGamePause() {
		SoundManager.getInstance().pause();
	    trackLayer.pause();
	}

	@Override
	public void onGameResume() {
		// Also reached from RiderActor's delayed restart after a crash.
		GameSession.getInstance().resume();
	}

	@Override
	public void onGameStop() {
		Logger.logDebug("GameScene", "###########gameWin!!!!");
		CGSize size = CCDirector.sharedDirector().winSize();
		// Shown centred on the HUD layer so it sits above the track.
		CCSprite winSprite = CCSprite.sprite("menu_map_practive.png", true);
		hudLayer.addChild(winSprite);		
		winSprite.setPosition(size.width/2, size.height/2);
	}
	
	public void refreshHud()
	{
		hudLayer.startTimer();
	}
	@Override
	public void onExit()
	{
		super.onExit();
		
		// When gameState is 2, the frame and texture caches keep all three sets of files.
		if ( GameSession.getInstance().gameState != 2 ) {
			CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
			cache.removeSpriteFramesFromFile("gamepause.plist");
			CCTextureCache.sharedTextureCache().removeTexture("gamepause.png");
			cache.removeSpriteFramesFromFile("rider.plist");
			CCTextureCache.sharedTextureCache().removeTexture("rider.png");
			
			cache.removeSpriteFramesFromFile(bgPlistName);
			CCTextureCache.sharedTextureCache().removeTexture(bgImageName);
		}
	}
}

/*
 * Draws the in-race HUD over a GameLayer: a run timer in the top-left corner plus pause and
 * restart buttons at the bottom. The buttons reach their handlers by method name, and both act
 * only while the game layer is not paused. The timer counts only between startTimer and stopTimer,
 * which schedule and unschedule this layer's update.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.common.GameConfig;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class HudLayer extends CCLayer implements UpdateCallback{
	
	private GameLayer gameLayer;
	private float elapsedSeconds;
	
	private CCBitmapFontAtlas timerLabel
	= CCBitmapFontAtlas.bitmapFontAtlas("00:00.00", "font1.fnt");
		
	private HudLayer(GameLayer gameLayer){
		timerLabel.setAnchorPoint(0, 1);
		timerLabel.setPosition(0.0f, CCDirector.sharedDirector().winSize().height);
		addChild(timerLabel);
		
		CCSprite normalButton = CCSprite.sprite("pause_1.png",true);
		CCSprite selectedButton = CCSprite.sprite("pause_2.png",true);
		
		CCSprite normalResetButton = CCSprite.sprite("rstart.png");
		CCSprite selectedResetButton = CCSprite.sprite("rstart.png");
		
		
		// The selector strings must match the public method names below, since the menu item looks
		// them up by name.
		CCMenuItemSprite pauseMenuItem = CCMenuItemSprite.item(normalButton,selectedButton,this,"ccsonPauseOrReset");

		CCMenuItemSprite resetMenuItem = CCMenuItemSprite.item(normalResetButton,selectedResetButton,this,"ccsrestart");
		
		pauseMenuItem.setPosition(70, 45);
		resetMenuItem.setPosition(730,45);
		
        CCMenu menu = CCMenu.menu(pauseMenuItem,resetMenuItem);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);
        
        this.gameLayer = gameLayer;
	}
	
	public static HudLayer create(GameLayer gameLayer){
		return new HudLayer(gameLayer);
	}
	
	public void startTimer(){
		schedule(this);
	}
	
	public void stopTimer(){
		unschedule(this);
	}
	
	public void ccsonPauseOrReset(Object sender){
		
		if(!gameLayer.isPaused()){
			GameConfig.GameFlow.pauseGame();
			// Adds the pause overlay as a child of this HUD, then pauses the whole director.
			addChild(PauseLayer.create(gameLayer));
			CCDirector.sharedDirector().pause();
		}
	}
	
	public void ccsrestart(Object sender){
		if(!gameLayer.isPaused()){
			GameConfig.GameFlow.restartLevel();
		}
	}

	@Override
	public void update(float delta) {
		elapsedSeconds += delta;
		if(elapsedSeconds > 3600){
			timerLabel.setString("> 1h");
			stopTimer();
			return;
		}
		
		// Minutes, seconds and hundredths come from the float total; 75.437 seconds shows as
		// 01:15.43, the fraction truncated rather than rounded.
		timerLabel.setString(String.format("%02d:%02d.%02d", 
						(int)elapsedSeconds / 60,
						(int)elapsedSeconds % 60,
						(int)((elapsedSeconds - (int)elapsedSeconds)*100)));

	}
}

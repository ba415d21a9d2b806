/*
 * Map selection screen for three islands. Arrow handlers slide the current island sprite off one
 * side and the neighbouring one in from the other, disabling both arrows until the incoming
 * slide's callback re-enables them, and save the new index under the "map" preference. Playing
 * stores the index in GameSession.currentMap and sets session state 1, while closing sets state 0.
 * Frames from gameselect.plist load in the constructor and are released with their texture in
 * onExit.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SelectIslandLayer extends BaseLayer { 
	
	/**
	 * Highest valid island index; map runs from 1 to this value.
	 */
	private int mapCount;

	private int map;

	// Left and right arrow menu items
	private CCMenuItemSprite playLeftMenuImage;
	private CCMenuItemSprite playRightMenuImage;

	// Animation speed
	private float speed;

	private CCSprite mapisland1;
	private CCSprite mapisland2;
	private CCSprite mapisland3;
	
	public final static int MapIndex_1 = 1;
	public final static int MapIndex_2 = 2;
	public final static int MapIndex_3 = 3;

	// Canvas width
	private float screenWidth;
	

	public SelectIslandLayer()
	{
		Logger.logDebug("SelectIslandLayer","SelectIslandLayer");
		cache.addSpriteFrames("gameselect.plist");
		initDefaults();
	}
	
	/**
	 * Hides the left arrow on the first island and the right arrow on the last, so the arrows
	 * never move map outside 1 to mapCount; middle islands show both.
	 */
	private void updateMenuArrows(int map)
	{
		if (map == 1)
		{
			playLeftMenuImage.setVisible(false);
			playRightMenuImage.setVisible(true);
		}
		else if (map == mapCount)
		{
			playLeftMenuImage.setVisible(true);
			playRightMenuImage.setVisible(false);
		}
		else
		{
			playLeftMenuImage.setVisible(true);
			playRightMenuImage.setVisible(true);
		}
	}
	
	
	private CCSprite getIsland(int map){
		CCSprite mapisland = null;
		switch(map){
		case MapIndex_1:
			mapisland = mapisland1;
			break;
		case MapIndex_2:
			mapisland = mapisland2;
			break;
		case MapIndex_3:
			mapisland = mapisland3;
			break;
		}
		
		return mapisland;
	}
	
	private void initDefaults()
	{
		map = 1;
		mapCount = 3;
		speed = 0.5f; // animation speed
		screenWidth = 800; // canvas width
	}
	 
	public void showMap(){
		Logger.logDebug("setShowMap","setShowMap");
		// An out-of-range index is reset to 1 and saved, but on that call no island is made
		// visible and the arrows are not updated.
		if (map < 1 || map > mapCount)
		{
			Preferences.getInstance().putValue("map", Integer.valueOf(1));
			map = 1;
		}
		else
		{
			try{
				CCSprite mapisland = getIsland(map);
				if (mapisland == null ){
					Logger.logDebug("setShowMap","####"+map);
				}
				mapisland.setVisible(true);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			updateMenuArrows(map);
		}
	}
	
	
	public void moveOutToRight(CCSprite mapimage)
	{
		// The start position goes to the callback so the sprite can be put back at its resting
		// place once hidden.
		CGPoint currentPos = mapimage.getPosition();
		CGSize size = mapimage.getContentSize();
		mapimage.runAction(
			CCSequence.actions(
				CCMoveTo.action(
						speed, 
						CGPoint.ccp(
								screenWidth + size.width / 2,
								currentPos.y)),
					CCCallFuncND.action(this, "ccscallbackOut", currentPos)));
	}
	
	public void setMenuArrowsEnabled(boolean flag)
	{
		playLeftMenuImage.setIsEnabled(flag);
		playRightMenuImage.setIsEnabled(flag);
	}
	
	/**
	 * Treats the sprite's current position as its resting place: it jumps just past the left edge,
	 * becomes visible and moves back there in speed seconds.
	 */
	public void slideInFromLeft(CCSprite mapimage)
	{
		CGPoint currentPos = mapimage.getPosition();
		CGSize size = mapimage.getContentSize();
		mapimage.setPosition(-size.width / 2, currentPos.y);
		mapimage.setVisible(true);
		
		mapimage.runAction(
				CCSequence.actions(
					CCMoveTo.action(
							speed,
							CGPoint.ccp(
									currentPos.x,
									currentPos.y)),
					CCCallFuncND.action(this, "ccscallbackIn", currentPos)));
	}
	
	public void slideOutToLeft(CCSprite mapimage)
	{
		CGPoint currentPos = mapimage.getPosition();
		CGSize size = mapimage.getContentSize();
		mapimage.runAction(
				CCSequence.actions(
						CCMoveTo.action(
								speed,
								CGPoint.ccp(
										-size.width / 2,
										currentPos.y)),
							CCCallFuncND.action(this, "ccscallbackOut", currentPos)));		
	}
	
	/**
	 * Runs when an incoming slide ends; snaps the sprite to its exact target and only then
	 * re-enables both arrows.
	 */
	public void ccscallbackIn(Object sender, Object data)
	{
		CCSprite mapimage = (CCSprite)sender;
		CGPoint position = (CGPoint)data;
		mapimage.setPosition(position);
		
		setMenuArrowsEnabled(true);
	}
	
	/**
	 * Runs when an outgoing slide ends; hides the sprite and returns it to where it started, ready
	 * to slide in again later.
	 */
	public void ccscallbackOut(Object sender, Object data)
	{
		CCSprite mapimage = (CCSprite)sender;
		CGPoint position = (CGPoint)data;
		mapimage.setVisible(false);
		mapimage.setPosition(position);
	}
	
	public void ccsplayGame(Object sender)
	{
		GameSession.currentMap = map;
		GameSession.getInstance().setState(1);
	}

	public void ccsplayLayerCloseButton(Object sender)
	{
		Logger.logDebug("game","playLayerCloseButton");
		SoundManager.getInstance().playEffect(7);
		GameSession.getInstance().setState(0);
	}

	public void ccsplayLeftButton(Object sender)
	{
		Logger.logDebug("game","playLeftButton");
		// Arrows are disabled before any animation starts so a second tap cannot begin overlapping
		// slides.
		setMenuArrowsEnabled(false);
		
		moveOutToRight(getIsland(map));
		slideInFromLeft(getIsland(map-1));
		// map is decremented only after both sprites are fetched, so getIsland gets the old and
		// then the new index; from island 2 this moves island 2 out and island 1 in.
		--map;
		Preferences.getInstance().putValue("map", Integer.valueOf(map));
		updateMenuArrows(map);
		SoundManager.getInstance().playEffect(7);
	}

	public void ccsplayRightButton(Object sender)
	{
		Logger.logDebug("game","playRightButton");
		setMenuArrowsEnabled(false);

		slideOutToLeft(getIsland(map));
		slideInFromRight(getIsland(map+1));
		++map;
		Preferences.getInstance().putValue("map", Integer.valueOf(map));
		updateMenuArrows(map);
		SoundManager.getInstance().playEffect(7);
	}
 
	public void slideInFromRight(CCSprite mapimage)
	{
		CGPoint currentPos = mapimage.getPosition();
		CGSize size = mapimage.getContentSize();
		mapimage.setPosition(screenWidth + size.width/2, currentPos.y);
		mapimage.setVisible(true);
		mapimage.runAction(
				CCSequence.actions(
					CCMoveTo.action(
							speed,
							CGPoint.ccp(
									currentPos.x,
									currentPos.y)), 
					CCCallFuncND.action(this, "ccscallbackIn", currentPos)));
	}

	@Override
	public void onEnter() {
		super.onEnter();
		showMap();
	}
	
	@Override
	public void onExit() {
		// Frees this screen's frames and texture on exit; a later instance loads them again in its
		// constructor.
		super.onExit();
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile("gameselect.plist");
		CCTextureCache.sharedTextureCache().removeTexture("gameselect.png");
	}
}

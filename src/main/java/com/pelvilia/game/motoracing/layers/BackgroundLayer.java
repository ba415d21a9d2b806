/*
 * Draws one static background sprite for the current map, taken by name from the shared sprite
 * frame cache and centred at 400,240; create() is the only way to build it.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.manager.GameSession;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class BackgroundLayer extends CCLayer{
	
	private BackgroundLayer(){
		CCSprite top = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format( "gamebg%d_3.png",GameSession.currentMap)));
		
		top.setPosition(400f,240f);
		
		addChild(top);
	}
	
	public static BackgroundLayer create(){
		return new BackgroundLayer();
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
	
}

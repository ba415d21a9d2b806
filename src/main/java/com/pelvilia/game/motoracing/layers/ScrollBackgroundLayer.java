/*
 * Parallax backdrop for a race: enough 800-wide tiles to span the map width are laid in two sprite
 * sheets, and every frame the sheets move by a fraction of the game layer's x. The game layer's
 * map must exist before construction, since the tile count is read from it.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.manager.GameSession;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;

public class ScrollBackgroundLayer extends CCLayer{
	
	private CCSpriteSheet nearSheet;
	private CCSpriteSheet farSheet;
	
	private GameLayer gameLayer;
	private float levelWidth;
	private int tileCount;

	public ScrollBackgroundLayer(GameLayer gameLayer)
	{
		// 根据地图就算需要有多少张图片
		this.gameLayer = gameLayer;
		computeTileCount();
		// 构建走动的地图
		buildTiles();
	}

	
	public static CCNode create(GameLayer gameLayer)
	{
		return new ScrollBackgroundLayer(gameLayer);
	}
	
	// 计算需要的背景数量
	private void computeTileCount()
	{
		levelWidth = gameLayer.getMapWidth();
		// One tile per full 800 units plus one more; a width of 2000 gives 3 tiles, and exactly
		// 1600 also gives 3.
		tileCount = (int)(levelWidth / 800f) + 1;
	}
	
	private void buildTiles()
	{
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		String sheetFilePart;
		int fileNo = GameSession.currentMap;
		sheetFilePart = String.format( "gamebg_%d",fileNo);
		
		nearSheet = CCSpriteSheet.spriteSheet(sheetFilePart + ".png");
		farSheet  = CCSpriteSheet.spriteSheet(sheetFilePart + ".png");

		int i;
		for (i = 0; i < tileCount; ++i)
		{
			CCSprite tile = CCSprite.sprite(frameCache.spriteFrameByName(String.format( "gamebg%d_1.png",fileNo)));
				
			tile.setAnchorPoint(0.5f, 0.0f);
			tile.setPosition(i * 800f, 0f);
			nearSheet.addChild(tile);
		}

		for (i = 0; i < tileCount; ++i)
		{
			CCSprite tile = CCSprite.sprite(frameCache.spriteFrameByName(String.format( "gamebg%d_2.png",fileNo)));
			tile.setAnchorPoint(0.5f,0f);
			tile.setPosition(i * 800f, 130f);
			farSheet.addChild(tile);
		}

		// The far sheet is added first so the near sheet draws on top of it.
		addChild(farSheet);
		addChild(nearSheet);
	}

	public void ccscheckGamePosition(float dt)
	{
		float xPos = gameLayer.getPlayerX();
		// Near tiles move at 35% and far tiles at 20% of the layer's x, so the far row appears to
		// scroll more slowly.
		nearSheet.setPosition(xPos * 0.35f, 0f);
		farSheet.setPosition(xPos * 0.2f, 0f);
	}
	
	@Override
    public void onEnter() {
    	super.onEnter();
    	schedule("ccscheckGamePosition");
    }
}

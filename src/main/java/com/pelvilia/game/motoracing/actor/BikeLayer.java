/*
 * Loads one track into a Box2D world by picking a LevelHelper file from the session's grade and
 * map and adding that file's objects to the given world and layer. It keeps the loader's game
 * world size as the map rect. The loader stays in a field so that onExit can remove everything it
 * added.
 */
package com.pelvilia.game.motoracing.actor;

import com.badlogic.gdx.physics.box2d.World;
import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.manager.GameSession;

import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGRect;

public class BikeLayer extends BaseActor {

	private CCLayer  parentLayer ;
	private World    physicsWorld ;
	
	private CGRect mapRect;
	private LevelHelperLoader physicsLoader ;
	
	public BikeLayer(World world , CCLayer layer)
	{
		physicsWorld = world ;
		parentLayer  = layer ;
		
		loadMap(world , layer);
	}
	
	private void loadMap(World world, CCLayer layer)
	{
		physicsLoader = new LevelHelperLoader();
		if ( GameConfig.isSmallScreen ) {
			physicsLoader.setSmallScreen(true);
		}
		physicsLoader.initWithContentOfFile(mapFileName());
		physicsLoader.addObjectsToWorld(world,layer);
		
		setMapRect(physicsLoader.gameWorldSize());
	}
	
	private String mapFileName()
	{
		// Each map has three grades in a row, so grade 2 on map 3 gives 2 + (3-1)*3 = 8, which
		// loads moto_8.plhs.
		int fileIndex = GameSession.currentGrade + (GameSession.currentMap-1)*3 ;
		return String.format("moto_%d.plhs",fileIndex);
	}

	public CGRect getMapRect() {
		return mapRect;
	}

	public void setMapRect(CGRect mapRect) {
		this.mapRect = mapRect;
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
	}
	@Override
	public void onExit()
	{
		super.onExit();
		physicsLoader.removeAll();
	}

}

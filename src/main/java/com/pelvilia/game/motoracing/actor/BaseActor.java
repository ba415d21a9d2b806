/*
 * Base sprite for game actors: update does nothing unless overridden, and isKeyDown and
 * getKeyState ask GameConfig.controlListener, which must be set before any actor polls input.
 */
package com.pelvilia.game.motoracing.actor;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.controls.ControlAction;

import org.cocos2d.nodes.CCSprite;

public abstract class BaseActor extends CCSprite
{
	
	public BaseActor() {
		super();
	}

	public void update(float delta)
	{
		
	}
	
	protected boolean isKeyDown(ControlAction key)
	{
		return GameConfig.controlListener.isControlActive(key);
	}
	
	protected int getKeyState(ControlAction key)
	{
		return GameConfig.controlListener.getControlDegree(key);
	}

	@Override
	public void onEnter() {		
	}
	@Override
	public void onExit() {		
	}
	
	
}

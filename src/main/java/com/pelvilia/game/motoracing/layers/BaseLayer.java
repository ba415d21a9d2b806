/*
 * Base layer that gives subclasses the shared sprite frame cache through the protected cache
 * field, set in the constructor.
 */
package com.pelvilia.game.motoracing.layers;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class BaseLayer extends CCLayer {
	protected CCSpriteFrameCache cache;

	public BaseLayer(){
		super();
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		
	}
}

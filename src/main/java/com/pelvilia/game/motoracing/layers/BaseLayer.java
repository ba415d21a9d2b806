package com.pelvilia.game.motoracing.layers;

import org.cocos2d.layers.CCLayer;

public class BaseLayer extends CCLayer {
	/**
	 * Shared frame cache, fetched once when the layer is built.
	 */
	protected org.cocos2d.e.k cache;

	public BaseLayer(){
		super();
		cache = org.cocos2d.e.k.a();
		
	}
}

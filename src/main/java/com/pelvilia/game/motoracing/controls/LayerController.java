package com.pelvilia.game.motoracing.controls;

import org.cocos2d.layers.CCLayer;

/**
 * GameController that draws its controls on a CCLayer
 * 
 */
public abstract class LayerController extends GameController {

    public LayerController(CCLayer layer) {
        super(layer);

    }

}

package com.pelvilia.game.motoracing.controls;

import org.cocos2d.layers.CCLayer;

/**
 * Base of the controllers driven by the accelerometer; it draws nothing and takes no touches, so
 * every touch goes on to the secondary controller.
 */
public abstract class AccelerometerController extends GameController {

    /**
     * Hands the layer on to GameController and adds no nodes of its own.
     */
    public AccelerometerController(CCLayer layer) {
        super(layer);
    }
}

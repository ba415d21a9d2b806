/*
 * Passes each axis update unchanged to its superclass's onAxisUpdate.
 */
package com.pelvilia.game.motoracing.controls;

import org.cocos2d.layers.CCLayer;

public class TiltController extends AccelerometerController {

    public TiltController(CCLayer layer) {
        super(layer);
    }

    @Override
    public void onAxisUpdate(float x, float y, float z) {
        super.onAxisUpdate(x, y, z);
    }
}

// Stand-in for the engine's layer; not the engine itself.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** A screen-sized node that may take touches and accelerometer events while it runs. */
public class CCLayer extends CCNode {
    private boolean touchEnabled;
    private boolean accelerometerEnabled;

    public CCLayer() {
        relativeAnchor = false;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = CCDirector.sharedDirector().winSize();
    }

    /**
     * Only stores the flag, unlike the engine's layer, which also registers with its touch
     * dispatcher while running.
     */
    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        accelerometerEnabled = enabled;
    }

    public boolean isAccelerometerEnabled() {
        return accelerometerEnabled;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float x, float y, float z) {
    }
}

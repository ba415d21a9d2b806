/*
 * Turns touches on two right-hand button sprites into a full lean. A press inside either sprite's
 * box calls press with that button's action and DEGREE and remembers the pointer. Lifting that
 * same pointer calls release. Only one pointer is tracked at a time, so a later press on a button
 * replaces the one being watched.
 */
package com.pelvilia.game.motoracing.controls;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import com.pelvilia.game.motoracing.common.GameConfig;

/**
 * Two buttons on the right that lean back and forward at full degree while held.
 */
public class ButtonController extends LayerController {

    // The rider shows the degree as a frame index, so it stays at most 10.
    private static final int DEGREE = 10;

    private CCSprite backButton;
    private CCSprite foreButton;

    /**
     * Id of the pointer holding a button, or -1 when none is held; onTouchUp acts only for this
     * id.
     */
    private int activePointerId = -1;

    public ButtonController(CCLayer layer) {
        super(layer);

        CGSize winSize = CCDirector.sharedDirector().winSize();
        backButton = CCSprite.sprite("tilt_back.png");
        // With an 800x480 window the back button centres at (630, 200) and the forward one at
        // (740, 200).
        backButton.setPosition(winSize.width - 170, winSize.height / 2 - 40);
        layer.addChild(backButton);

        foreButton = CCSprite.sprite("tilt_fore.png");
        foreButton.setPosition(winSize.width - 60, winSize.height / 2 - 40);
        layer.addChild(foreButton);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // getActionIndex picks the pointer that just went down, so a second finger is tested at
        // its own point rather than the first finger's.
        int index = event.getActionIndex();
        // Buttons are placed in design space, where y grows upward.
        CGPoint p = CGPoint.ccp(event.getX(index) * GameConfig.scaleX,
                CCDirector.sharedDirector().winSize().height - event.getY(index) * GameConfig.scaleY);
        if (CGRect.containsPoint(backButton.getBoundingBox(), p)) {
            press(ControlAction.TiltBack, DEGREE);
        } else if (CGRect.containsPoint(foreButton.getBoundingBox(), p)) {
            press(ControlAction.TiltFore, DEGREE);
        } else {
            return false;
        }
        activePointerId = event.getPointerId(index);
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (activePointerId == -1 || event.getPointerId(event.getActionIndex()) != activePointerId) {
            return false;
        }
        release();
        activePointerId = -1;
        return true;
    }
}

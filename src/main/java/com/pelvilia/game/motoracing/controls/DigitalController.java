/*
 * Touch control with fixed hold areas drawn as sprites on the layer. In split layout there is a
 * brake strip on the left quarter and a throttle strip on the right quarter. Otherwise a single
 * left strip is split into a throttle upper half and a brake lower half. onTouchDown scales the
 * touch into design space, picks the area, presses Brake (degree 0) or SpeedUp (degree 10) on the
 * inherited GameController state and remembers the pointer id. onTouchUp releases the control only
 * for that pointer. The first press also fades every child of the layer out, once.
 */
package com.pelvilia.game.motoracing.controls;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import com.pelvilia.game.motoracing.common.GameConfig;

public class DigitalController extends LayerController {

    /**
     * Both areas span the full height, so only x decides a hit, and the downward y of touches does
     * not affect it.
     */
    private CGRect primaryArea;
    /**
     * Assigned and checked only in split layout.
     */
    private CGRect secondaryArea;

    private boolean splitLayout;

    /**
     * -1 means no pointer currently holds a control.
     */
    private int activePointerId = -1;

    /**
     * Set after the first fade, so later presses start no new fade.
     */
    private boolean faded;

    public DigitalController(CCLayer layer, boolean splitLayout) {
        super(layer);

        this.splitLayout = splitLayout;

        CGSize winSize = CCDirector.sharedDirector().winSize();
        if (this.splitLayout) {
            CCSprite leftRect = CCSprite.sprite("digital_rect.png");
            leftRect.setAnchorPoint(0, 0);
            leftRect.setPosition(0, 0);
            // The height scale fills the screen height, and scaleA makes each strip a quarter of
            // the width. With an 800-wide window each strip is 200 wide, so primaryArea covers x
            // 0–200 and secondaryArea x 600–800.
            float scale = winSize.height / leftRect.getBoundingBox().size.height;
            float scaleA = winSize.width / 4 / leftRect.getBoundingBox().size.width;
            leftRect.setScaleX(scaleA);
            leftRect.setScaleY(scale);
            layer.addChild(leftRect);

            CCSprite rightRect = CCSprite.sprite("digital_rect.png");
            rightRect.setAnchorPoint(1, 0);
            rightRect.setPosition(winSize.width, 0);
            rightRect.setScaleX(scaleA);
            rightRect.setScaleY(scale);
            layer.addChild(rightRect);

            // Read after scaling, so this is the drawn strip width.
            float width = leftRect.getBoundingBox().size.width;

            primaryArea = CGRect.make(0, 0, width, winSize.height);
            secondaryArea = CGRect.make(winSize.width - width, 0, width, winSize.height);

            CCSprite brakeLabel = CCSprite.sprite("holdtobrake.png");
            brakeLabel.setAnchorPoint(0, 0.5f);
            // The labels take the left strip's scale so they fit inside the strips.
            brakeLabel.setScaleX(leftRect.getScaleX());
            brakeLabel.setScaleY(leftRect.getScaleY());
            brakeLabel.setPosition(leftRect.getPosition().x, winSize.height / 2);
            layer.addChild(brakeLabel);

            CCSprite throttleLabel = CCSprite.sprite("holdforthrottle.png");
            throttleLabel.setAnchorPoint(1, 0.5f);
            throttleLabel.setScaleX(leftRect.getScaleX());
            throttleLabel.setScaleY(leftRect.getScaleY());
            throttleLabel.setPosition(rightRect.getPosition().x, winSize.height / 2);
            layer.addChild(throttleLabel);
        } else {
            CCSprite topRect = CCSprite.sprite("digital_rect.png");
            topRect.setAnchorPoint(0, 0);
            // The top strip starts 2 units above the centre and the bottom strip ends 2 below it,
            // leaving a 4-unit gap. With a 480-high window each strip is scaled to 238 high, and
            // the uniform scale lets its width follow the sprite's shape.
            topRect.setPosition(0, winSize.height / 2 + 2);
            float scale = (winSize.height / 2 - 2) / topRect.getBoundingBox().size.height;
            topRect.setScale(scale);
            layer.addChild(topRect);

            CCSprite bottomRect = CCSprite.sprite("digital_rect.png");
            bottomRect.setAnchorPoint(0, 1);
            bottomRect.setPosition(0, winSize.height / 2 - 2);
            bottomRect.setScale(scale);
            layer.addChild(bottomRect);

            // The bounding box already holds the scale, so the area is as wide as the drawn strip.
            primaryArea = CGRect.make(0, 0, topRect.getBoundingBox().size.width,
                    winSize.height);

            CCSprite throttleLabel = CCSprite.sprite("holdforthrottle.png");
            throttleLabel.setAnchorPoint(topRect.getAnchorPoint());
            throttleLabel.setPosition(topRect.getPosition().x, topRect.getPosition().y);
            throttleLabel.setScale(topRect.getScale());
            layer.addChild(throttleLabel);

            CCSprite brakeLabel = CCSprite.sprite("holdtobrake.png");
            brakeLabel.setAnchorPoint(bottomRect.getAnchorPoint());
            brakeLabel.setPosition(bottomRect.getPosition().x, bottomRect.getPosition().y);
            brakeLabel.setScale(bottomRect.getScale());
            layer.addChild(brakeLabel);
        }
    }

    private void fadeOutButtons() {
        if (!faded) {
            // CCFadeOut runs for 1 second on every child of the layer, the labels included.
            for (CCNode child : getLayer().getChildren()) {
                child.runAction(CCFadeOut.action(1f));
            }
            faded = true;
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // getActionIndex picks the pointer that just went down, so a second finger is read at its
        // own position.
        int ind2 = event.getActionIndex();
        float x = event.getX(ind2) * GameConfig.scaleX;
        float y = event.getY(ind2) * GameConfig.scaleY;

        if (splitLayout) {
            if (primaryArea.contains(x, y)) {
                press(ControlAction.Brake, 0);
                fadeOutButtons();
                activePointerId = event.getPointerId(ind2);
                return super.onTouchDown(event);
            } else if (secondaryArea.contains(x, y)) {
                // Throttle stores degree 10 and brake stores 0; getDegree reports whichever was
                // stored.
                press(ControlAction.SpeedUp, 10);
                fadeOutButtons();
                activePointerId = event.getPointerId(ind2);
            } else {
                return super.onTouchDown(event);
            }
        } else {
            if (primaryArea.contains(x, y)) {
                CGSize winSize = CCDirector.sharedDirector().winSize();
                // Touch y grows downward, so a y past half the height lies in the lower half of
                // the screen. That half gives brake and the other gives throttle, matching the
                // bottom and top labels.
                boolean lower = y > winSize.height / 2;
                if (lower) {
                    press(ControlAction.Brake, 0);
                    fadeOutButtons();
                } else {
                    press(ControlAction.SpeedUp, 10);
                    fadeOutButtons();
                }
                activePointerId = event.getPointerId(ind2);
            } else {
                return super.onTouchDown(event);
            }
        }

        // A touch inside an area is consumed here.
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (activePointerId != -1) {
            int ind = event.getPointerId(event.getActionIndex());
            // Only lifting the same pointer that pressed releases the control; its id, unlike its
            // index, stays the same when other fingers lift.
            if (activePointerId == ind) {
                release();
                // Clearing the id lets the next touch in an area start a new press.
                activePointerId = -1;
                return true;
            }
        }

        return super.onTouchUp(event);
    }

}

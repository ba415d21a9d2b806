package com.pelvilia.game.motoracing.controls;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.layers.GameLayer;

/**
 * Analog lean area on the right edge, above the HUD: a touch in its upper half leans back, in its lower half
 * forward, through GameLayer.tiltLevel; lifting it levels out.
 */
public class TouchController extends LayerController {

    // The area ends above the HUD's restart button in the bottom corner.
    private static final float HUD_HEIGHT = 90;

    private CGRect touchArea;

    private int activePointerId = -1;

    public TouchController(CCLayer layer) {
        super(layer);

        CGSize winSize = CCDirector.sharedDirector().winSize();
        CCSprite area = CCSprite.sprite("tilt_touch_area.png");
        area.setAnchorPoint(1, 1);
        area.setPosition(winSize.width, winSize.height);
        // Stretches the image from the top down to the HUD; a 480-high window gives 390 of area.
        area.setScaleY((winSize.height - HUD_HEIGHT) / area.getContentSize().height);
        layer.addChild(area);

        float width = area.getBoundingBox().size.width;
        // The rect is in touch coordinates, with y from the top, so it starts at the top edge and
        // stops HUD_HEIGHT above the bottom.
        touchArea = CGRect.make(winSize.width - width, 0, width, winSize.height - HUD_HEIGHT);
    }

    private boolean lean(MotionEvent event, int index) {
        float x = event.getX(index) * GameConfig.scaleX;
        float y = event.getY(index) * GameConfig.scaleY;
        // A move that leaves the area keeps the last tilt, and only the lift levels out.
        if (!touchArea.contains(x, y)) {
            return false;
        }
        // Touch y grows downward, so the upper half has the smaller y.
        GameLayer.tiltLevel = y < touchArea.size.height / 2 ? -1 : 1;
        activePointerId = event.getPointerId(index);
        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return lean(event, event.getActionIndex());
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Only the finger that began the lean is followed; when it is not in the event the index
        // is -1 and the move is passed on.
        int index = event.findPointerIndex(activePointerId);
        return index >= 0 && lean(event, index);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (activePointerId == -1 || event.getPointerId(event.getActionIndex()) != activePointerId) {
            return false;
        }
        // Only the lift of the leaning finger levels out.
        GameLayer.tiltLevel = 0;
        activePointerId = -1;
        return true;
    }
}

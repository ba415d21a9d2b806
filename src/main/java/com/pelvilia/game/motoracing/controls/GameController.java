/*
 * Base for input controllers. It holds one current ControlAction and degree that subclasses set
 * with press and clear with release, and that callers read through isPressing and getDegree. The
 * touch and axis hooks do nothing by default, and the touch hooks return false.
 */
package com.pelvilia.game.motoracing.controls;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;

import com.pelvilia.game.motoracing.common.Logger;

/**
 * Represents a control area of the user interface.
 * 
 */
public abstract class GameController {
    protected CCLayer layer;

    private ControlAction currentAction;
    private int currentDegree;

    public GameController(CCLayer layer) {
        this.layer = layer;
    }

    /**
     * @return the layer
     */
    public CCLayer getLayer() {
        return layer;
    }

    public void onAxisUpdate(float x, float y, float z) {

    }

    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    /**
     * Only the first press counts: while an action is held, later presses are ignored, so
     * switching to another action needs release first.
     */
    protected void press(ControlAction action, int degree) {
        if (currentAction == null) {
            Logger.log("GameController", "onControlPress. action=" + action + ", degree=" + degree);
            this.currentAction = action;
            this.currentDegree = degree;
        }
    }

    public boolean isPressing(ControlAction action) {
        // Calling equals on the argument means a null currentAction simply gives false.
        return action.equals(currentAction);
    }

    /**
     * Returns the stored degree whatever action is passed; isPressing tells whether that action is
     * the one held.
     */
    public int getDegree(ControlAction action) {
        return currentDegree;
    }

    protected void release() {
        Logger.log("GameController", "onControlRelease.");
        currentAction = null;
        // The degree returns to 0 together with the action.
        currentDegree = 0;
    }
}

// Stand-in for the engine's node; not the engine itself. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * A node: children, position, anchor, scale, rotation, visibility, content size, actions and
 * scheduled calls. The director runs the schedules and actions of running nodes each frame.
 */
public class CCNode {
    private CCNode parent;
    private final List<CCNode> children = new ArrayList<>();
    private final List<CCAction> actions = new ArrayList<>();
    private final List<Object> timers = new ArrayList<>();
    private float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true;
    private boolean running;
    protected CGSize contentSize = new CGSize(0, 0);
    /** Layers, menus and scenes ignore their anchor when placed, as in the engine. */
    protected boolean relativeAnchor = true;

    public void addChild(CCNode child) {
        children.add(child);
        child.parent = this;
        if (running) {
            child.onEnter();
        }
    }

    public void removeChild(CCNode child) {
        if (children.remove(child)) {
            if (child.running) {
                child.onExit();
            }
            child.parent = null;
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<>(children)) {
            child.onExit();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setPosition(float px, float py) {
        x = px;
        y = py;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return new CGPoint(x, y);
    }

    public void setAnchorPoint(float ax, float ay) {
        anchorX = ax;
        anchorY = ay;
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public CGPoint getAnchorPoint() {
        return new CGPoint(anchorX, anchorY);
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    /** The box the node covers in its parent's space (rotation left out). */
    public CGRect getBoundingBox() {
        // The engine's bounding box applies the node's rotation; this one does not.
        float w = contentSize.width * scaleX;
        float h = contentSize.height * scaleY;
        return CGRect.make(x - anchorX * w, y - anchorY * h, w, h);
    }

    /** A point of this node's own space in the scene's (design) space. */
    public CGPoint convertToWorld(float lx, float ly) {
        // Rotation is ignored in this conversion, unlike the engine's conversion to world space.
        float ox = relativeAnchor ? 0 : anchorX * contentSize.width;
        float oy = relativeAnchor ? 0 : anchorY * contentSize.height;
        float px = x + ox + (lx - anchorX * contentSize.width) * scaleX;
        float py = y + oy + (ly - anchorY * contentSize.height) * scaleY;
        return parent == null ? new CGPoint(px, py) : parent.convertToWorld(px, py);
    }

    /** Whether this node and all its parents are visible. */
    public boolean isShown() {
        return visible && (parent == null || parent.isShown());
    }

    public CCAction runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
        return action;
    }

    public void stopAllActions() {
        List<CCAction> stopped = new ArrayList<>(actions);
        actions.clear();
        for (CCAction a : stopped) {
            a.stop();
        }
    }

    public void schedule(UpdateCallback callback) {
        timers.add(callback);
    }

    public void unschedule(UpdateCallback callback) {
        timers.remove(callback);
    }

    /** Calls the named method(float dt) of this node every frame. */
    public void schedule(String selector) {
        timers.add(selector);
    }

    /** One frame of this node's scheduled calls (the director calls it). */
    public void tickSchedules(float dt) {
        for (Object t : new ArrayList<>(timers)) {
            if (!running || !timers.contains(t)) {
                continue;
            }
            if (t instanceof UpdateCallback) {
                ((UpdateCallback) t).update(dt);
            } else {
                perform(this, (String) t, new Class<?>[] {float.class}, dt);
            }
        }
    }

    /** One frame of this node's actions; finished ones are stopped and dropped. */
    public void tickActions(float dt) {
        for (CCAction a : new ArrayList<>(actions)) {
            if (!running || !actions.contains(a)) {
                continue;
            }
            a.step(dt);
            if (a.isDone() && actions.remove(a)) {
                a.stop();
            }
        }
    }

    /** Adds this node and all below it, in drawing order, to the list. */
    public void collect(List<CCNode> out) {
        out.add(this);
        for (CCNode child : children) {
            child.collect(out);
        }
    }

    /** Calls a public method by name, as the engine calls selectors. */
    public static void perform(Object target, String name, Class<?>[] types, Object... args) {
        try {
            target.getClass().getMethod(name, types).invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for the engine's action base; not the engine itself.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * An action that runs on a node over a duration: each step moves time on and calls update with
 * the part done (0..1); an action of no duration finishes on its first step.
 */
public abstract class CCAction {
    protected CCNode target;
    protected float duration;
    private float elapsed;
    private int tag = -1;

    public void startWithTarget(CCNode node) {
        target = node;
        elapsed = 0;
    }

    /**
     * Counts the first step's dt, unlike cocos2d, which starts at zero.
     */
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    public boolean isDone() {
        return elapsed >= duration;
    }

    public void stop() {
        target = null;
    }

    public void update(float t) {
    }

    /** Actions are not copied by the stand-in. */
    public CCAction copy() {
        throw new UnsupportedOperationException("copy");
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int t) {
        tag = t;
    }
}

// Stand-in for the engine's sequence action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another; one that ends lets the next start in the same step. */
public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction first, CCAction... rest) {
        CCAction[] all = new CCAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        actions[0].startWithTarget(node);
    }

    @Override
    public void step(float dt) {
        CCNode node = target;
        actions[current].step(dt);
        while (target != null && current < actions.length && actions[current].isDone()) {
            actions[current].stop();
            if (++current < actions.length) {
                actions[current].startWithTarget(node);
                // Time left over when an action ends is not passed on; the engine's sequence
                // splits one total duration among its actions instead.
                actions[current].step(0);
            }
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    @Override
    public void stop() {
        if (current < actions.length) {
            actions[current].stop();
        }
        super.stop();
    }
}

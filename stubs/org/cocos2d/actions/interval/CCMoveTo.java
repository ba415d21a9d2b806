// Stand-in for the engine's move action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

/** Moves its node in a straight line to a position over its duration. */
public class CCMoveTo extends CCAction {
    private org.cocos2d.j.e start;
    private org.cocos2d.j.e end;

    public static CCMoveTo action(float seconds, org.cocos2d.j.e position) {
        CCMoveTo move = new CCMoveTo();
        move.duration = seconds;
        move.end = position;
        return move;
    }

    @Override
    public void startWithTarget(org.cocos2d.e.g node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(start.a + (end.a - start.a) * t, start.b + (end.b - start.b) * t);
    }
}

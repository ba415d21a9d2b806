// Stand-in for the engine's move action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves its node in a straight line to a position over its duration. */
public class CCMoveTo extends CCAction {
    private CGPoint start;
    private CGPoint end;

    public static CCMoveTo action(float seconds, CGPoint position) {
        CCMoveTo move = new CCMoveTo();
        move.duration = seconds;
        move.end = position;
        return move;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
    }
}

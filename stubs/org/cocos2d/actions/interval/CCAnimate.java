// Stand-in for the engine's animate action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

import java.util.List;

/** Shows an animation's frames on its sprite in turn, each for the animation's delay. */
public class CCAnimate extends CCAction {
    private List<CCSpriteFrame> frames;

    /**
     * Ignores restoreOriginalFrame, which cocos2d honours when it stops.
     */
    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        CCAnimate animate = new CCAnimate();
        animate.frames = animation.frames();
        animate.duration = animation.delay() * animate.frames.size();
        return animate;
    }

    @Override
    public void update(float t) {
        if (!frames.isEmpty() && target instanceof CCSprite) {
            int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
            ((CCSprite) target).setDisplayFrame(frames.get(index));
        }
    }
}

// Stand-in for the engine's animation; not the engine itself.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

/** Frames to show in turn, each for the same delay (none when made from a list). */
public class CCAnimation {
    private final List<CCSpriteFrame> frames = new ArrayList<>();
    private final float delay;

    private CCAnimation(float delay) {
        this.delay = delay;
    }

    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(delay);
    }

    public static CCAnimation animation(String name, List<?> frames) {
        CCAnimation animation = new CCAnimation(0);
        for (Object frame : frames) {
            animation.addFrame((CCSpriteFrame) frame);
        }
        return animation;
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }

    public float delay() {
        return delay;
    }
}

// Stand-in for the engine's sprite; not the engine itself. Nothing is drawn.
package org.cocos2d.nodes;

/** A sprite shows one frame; its content size is the frame's image size. */
public class CCSprite extends CCNode {
    private CCSpriteFrame frame;
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCSprite sprite(String name) {
        // This looks up a cached frame; the engine's sprite(name) loads an image file instead.
        return sprite(name, true);
    }

    public static CCSprite sprite(String name, boolean isFrame) {
        return sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    public void setDisplayFrame(CCSpriteFrame f) {
        frame = f;
        contentSize = f.getSize();
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getOpacity() {
        return opacity;
    }
}

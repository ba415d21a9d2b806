// Stand-in for the engine's sprite (cocos2d-android, short name); not the engine. Nothing is drawn.
package org.cocos2d.e;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/** A sprite shows one frame; its content size is the frame's image size. */
public class i extends g {
    private CCSpriteFrame frame;
    private int opacity = 255;

    public i() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static i a(String name, boolean isFrame) {
        return CCSprite.sprite(name, isFrame);
    }

    public static i b(String name) {
        return CCSprite.sprite(name, true);
    }

    public static i a(CCSpriteFrame frame) {
        return CCSprite.sprite(frame);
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

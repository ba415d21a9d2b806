// Stand-in for the engine's sprite under its plain name; not the engine itself.
package org.cocos2d.nodes;

/** The same sprite as org.cocos2d.e.i. */
public class CCSprite extends org.cocos2d.e.i {
    public CCSprite() {
    }

    public static CCSprite sprite(String name, boolean isFrame) {
        return sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }
}

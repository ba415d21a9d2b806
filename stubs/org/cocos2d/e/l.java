// Stand-in for the engine's sprite sheet (cocos2d-android, short name); not the engine.
package org.cocos2d.e;

/** A plain node over one texture. */
public class l extends g {
    public static l spriteSheet(String image) {
        m.a().size(image);
        return new l();
    }
}

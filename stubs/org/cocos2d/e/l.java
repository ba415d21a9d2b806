// Stand-in for the engine's sprite sheet (cocos2d-android, short name); not the engine.
package org.cocos2d.e;

import org.cocos2d.nodes.CCTextureCache;

/** A plain node over one texture. */
public class l extends g {
    public static l spriteSheet(String image) {
        CCTextureCache.sharedTextureCache().size(image);
        return new l();
    }
}

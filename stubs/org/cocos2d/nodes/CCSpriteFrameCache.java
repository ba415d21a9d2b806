// Stand-in for the engine's sprite frame cache under its plain name; not the engine itself.
package org.cocos2d.nodes;

/** The same cache as org.cocos2d.e.k. */
public class CCSpriteFrameCache extends org.cocos2d.e.k {
    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return org.cocos2d.e.k.a();
    }
}

// Stand-in for the engine's texture cache under its plain name; not the engine itself.
package org.cocos2d.nodes;

/** The same cache as org.cocos2d.e.m. */
public class CCTextureCache extends org.cocos2d.e.m {
    public static CCTextureCache sharedTextureCache() {
        return org.cocos2d.e.m.a();
    }
}

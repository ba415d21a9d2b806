// Stand-in for the engine's physics shape cache; not the engine itself.
package org.cocos2d.utils;

/** The game loads no body shapes through it, so it holds nothing; the game only disposes of it. */
public class GB2ShapeCache {
    private static final GB2ShapeCache shared = new GB2ShapeCache();

    public static GB2ShapeCache sharedShapeCache() {
        return shared;
    }

    public void dispose() {
    }
}

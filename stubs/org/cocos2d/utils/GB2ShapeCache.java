// Stand-in for the engine's physics shape cache; not the engine itself.
package org.cocos2d.utils;

import java.util.HashMap;
import java.util.Map;

/** A cache of named body shapes; the game only disposes of it. */
public class GB2ShapeCache {
    private static final GB2ShapeCache shared = new GB2ShapeCache();
    private final Map<String, Object> shapes = new HashMap<>();

    public static GB2ShapeCache sharedShapeCache() {
        return shared;
    }

    public void dispose() {
        shapes.clear();
    }
}

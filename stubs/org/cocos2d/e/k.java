// Stand-in for the engine's sprite frame cache (cocos2d-android, short name); not the engine.
package org.cocos2d.e;

import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Atlas plists are not shipped: a plist is only noted, and a frame is the image of its name. */
public class k {
    private static CCSpriteFrameCache shared;
    private final Set<String> plists = new HashSet<>();
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache a() {
        if (shared == null) {
            shared = new CCSpriteFrameCache();
        }
        return shared;
    }

    /** Drops every frame the cache holds. */
    public static void b() {
        k cache = a();
        cache.plists.clear();
        cache.frames.clear();
    }

    public void a(String plist) {
        plists.add(plist);
    }

    public void b(String plist) {
        plists.remove(plist);
    }

    public boolean holds(String plist) {
        return plists.contains(plist);
    }

    public CCSpriteFrame c(String name) {
        CCSpriteFrame frame = frames.get(name);
        if (frame == null) {
            frame = new CCSpriteFrame(m.a().size(name));
            frames.put(name, frame);
        }
        return frame;
    }
}

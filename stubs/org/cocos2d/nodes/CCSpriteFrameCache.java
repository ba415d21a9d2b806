// Stand-in for the engine's sprite frame cache; not the engine itself.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Atlas plists are not shipped: a plist is only noted, and a frame is the image of its name. */
public class CCSpriteFrameCache {
    private static CCSpriteFrameCache shared;
    private final Set<String> plists = new HashSet<>();
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (shared == null) {
            shared = new CCSpriteFrameCache();
        }
        return shared;
    }

    /** Drops every frame the cache holds. */
    public static void purgeSharedSpriteFrameCache() {
        CCSpriteFrameCache cache = sharedSpriteFrameCache();
        cache.plists.clear();
        cache.frames.clear();
    }

    public void addSpriteFrames(String plist) {
        plists.add(plist);
    }

    public void removeSpriteFramesFromFile(String plist) {
        plists.remove(plist);
    }

    public boolean holds(String plist) {
        return plists.contains(plist);
    }

    /**
     * An unknown name makes a frame from that image; the engine gives null.
     */
    public CCSpriteFrame spriteFrameByName(String name) {
        CCSpriteFrame frame = frames.get(name);
        if (frame == null) {
            frame = new CCSpriteFrame(CCTextureCache.sharedTextureCache().size(name));
            frames.put(name, frame);
        }
        return frame;
    }
}

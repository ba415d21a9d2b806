// Stand-in for the engine's texture cache; not the engine itself.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Nothing is drawn, so a texture is the size of a PNG read from the app's assets. */
public class CCTextureCache {
    private static CCTextureCache shared;
    private final Map<String, CGSize> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        if (shared == null) {
            shared = new CCTextureCache();
        }
        return shared;
    }

    /** Drops every texture the cache holds. */
    public static void purgeSharedTextureCache() {
        CCTextureCache cache = sharedTextureCache();
        cache.textures.clear();
    }

    public void removeTexture(String name) {
        textures.remove(name);
    }

    public boolean holds(String name) {
        return textures.containsKey(name);
    }

    /** The image's size, read from the PNG header of the asset of that name. */
    public CGSize size(String name) {
        CGSize size = textures.get(name);
        if (size == null) {
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
                DataInputStream data = new DataInputStream(in);
                data.skipBytes(16);
                size = new CGSize(data.readInt(), data.readInt());
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + name, e);
            }
            textures.put(name, size);
        }
        return size;
    }
}

// Stand-in for the engine's sprite sheet; not the engine itself.
package org.cocos2d.nodes;

/** A plain node over one texture. */
public class CCSpriteSheet extends CCNode {
    public static CCSpriteSheet spriteSheet(String image) {
        CCTextureCache.sharedTextureCache().size(image);
        return new CCSpriteSheet();
    }
}

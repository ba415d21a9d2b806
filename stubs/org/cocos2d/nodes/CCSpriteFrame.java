// Stand-in for the engine's sprite frame; not the engine itself.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

/** A frame: since atlas plists are not shipped, a frame is the image file of its name. */
public class CCSpriteFrame {
    private final CGSize size;

    public CCSpriteFrame(CGSize size) {
        this.size = size;
    }

    public CGSize getSize() {
        return size;
    }
}

// Stand-in for the engine's size; not the engine itself.
package org.cocos2d.types;

/** A size. */
public class CGSize {
    /**
     * Engine's are mutable.
     */
    public final float width;
    public final float height;

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize make(float width, float height) {
        return new CGSize(width, height);
    }
}

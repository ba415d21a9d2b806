// Stand-in for the engine's size under its plain name; not the engine itself.
package org.cocos2d.types;

/** The same size as org.cocos2d.j.g, with width and height for a and b. */
public class CGSize extends org.cocos2d.j.g {
    public final float width;
    public final float height;

    public CGSize(float width, float height) {
        super(width, height);
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the engine's point under its plain name; not the engine itself.
package org.cocos2d.types;

/** The same point as org.cocos2d.j.e, with x and y for a and b. */
public class CGPoint extends org.cocos2d.j.e {
    public final float x;
    public final float y;

    public CGPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}

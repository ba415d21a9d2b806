// Stand-in for the engine's point; not the engine itself.
package org.cocos2d.types;

/** A point. */
public class CGPoint {
    /**
     * Unlike the engine's, fields are final.
     */
    public final float x;
    public final float y;

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    /** p1 - p2. */
    public static CGPoint ccpSub(CGPoint p1, CGPoint p2) {
        return new CGPoint(p1.x - p2.x, p1.y - p2.y);
    }

    /** p * s. */
    public static CGPoint ccpMult(CGPoint p, float s) {
        return new CGPoint(p.x * s, p.y * s);
    }
}

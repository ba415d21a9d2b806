// Stand-in for the engine's point class (cocos2d-android, short name); not the engine itself.
package org.cocos2d.j;

import org.cocos2d.types.CGPoint;

/** A point: a is x, b is y. Every point made here is a CGPoint, the same value under its plain name. */
public class e {
    public final float a;
    public final float b;

    protected e(float x, float y) {
        a = x;
        b = y;
    }

    public static CGPoint a(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint c(float x, float y) {
        return new CGPoint(x, y);
    }

    /** p1 - p2. */
    public static CGPoint c(e p1, e p2) {
        return new CGPoint(p1.a - p2.a, p1.b - p2.b);
    }

    /** p * s. */
    public static CGPoint a(e p, float s) {
        return new CGPoint(p.a * s, p.b * s);
    }
}

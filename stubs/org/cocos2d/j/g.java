// Stand-in for the engine's size class (cocos2d-android, short name); not the engine itself.
package org.cocos2d.j;

import org.cocos2d.types.CGSize;

/** A size: a is width, b is height. Every size made here is a CGSize. */
public class g {
    public final float a;
    public final float b;

    protected g(float w, float h) {
        a = w;
        b = h;
    }

    public static CGSize a(float w, float h) {
        return new CGSize(w, h);
    }
}

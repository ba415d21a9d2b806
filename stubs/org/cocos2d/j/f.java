// Stand-in for the engine's rect class (cocos2d-android, short name); not the engine itself.
package org.cocos2d.j;

/** A rect: a is the origin, b the size. */
public class f {
    public final e a;
    public final g b;

    private f(e origin, g size) {
        a = origin;
        b = size;
    }

    public static f a(float x, float y, float w, float h) {
        return new f(e.c(x, y), g.a(w, h));
    }

    public static f a(e origin, g size) {
        return new f(origin, size);
    }

    /** Whether the rect holds the point, edges included. */
    public static boolean a(f rect, e p) {
        return rect.a(p.a, p.b);
    }

    public boolean a(float x, float y) {
        return x >= a.a && x <= a.a + b.a && y >= a.b && y <= a.b + b.b;
    }
}

// Stand-in for the engine's rect; not the engine itself.
package org.cocos2d.types;

/** A rect: an origin and a size. */
public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    private CGRect(CGPoint origin, CGSize size) {
        this.origin = origin;
        this.size = size;
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(CGPoint.ccp(x, y), CGSize.make(w, h));
    }

    public static CGRect make(CGPoint origin, CGSize size) {
        return new CGRect(origin, size);
    }

    /** Whether the rect holds the point, edges included. */
    public static boolean containsPoint(CGRect rect, CGPoint p) {
        return rect.contains(p.x, p.y);
    }

    public boolean contains(float x, float y) {
        return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
    }
}

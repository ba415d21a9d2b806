// Stand-in for the engine's particle system (cocos2d-android, short name); not the engine.
package org.cocos2d.f;

/** A plain node: particles are not drawn. */
public class g extends org.cocos2d.e.g {
    public static g b(String plist) {
        return new g();
    }
}

// Stand-in for the level loader's settings (cocos2d-android, short name); not the real loader.
package org.cocos2d.c.a;

/** The pixels-per-metre ratio the level loader converts with. */
public class k {
    private static k shared;
    private int ptm = 32;

    public static k a() {
        if (shared == null) {
            shared = new k();
        }
        return shared;
    }

    public void a(int ptm) {
        this.ptm = ptm;
    }

    public int b() {
        return ptm;
    }
}

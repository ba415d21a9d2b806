// Stand-in for the level loader's settings; not the real loader.
package org.cocos2d.levelhelper;

/** The pixels-per-metre ratio the level loader converts with. */
public class LHSettings {
    private static LHSettings shared;
    private int ptm = 32;

    public static LHSettings sharedInstance() {
        if (shared == null) {
            shared = new LHSettings();
        }
        return shared;
    }

    public void setPtmRatio(int ptm) {
        this.ptm = ptm;
    }

    public int getPtmRatio() {
        return ptm;
    }
}

// Stand-in for the engine's scene; not the engine itself.
package org.cocos2d.layers;

/** The root node of a screen. */
public class CCScene extends org.cocos2d.e.g {
    public CCScene() {
        relativeAnchor = false;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = org.cocos2d.e.c.e().f();
    }
}

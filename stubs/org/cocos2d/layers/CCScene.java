// Stand-in for the engine's scene; not the engine itself.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** The root node of a screen. */
public class CCScene extends CCNode {
    public CCScene() {
        relativeAnchor = false;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = CCDirector.sharedDirector().winSize();
    }
}

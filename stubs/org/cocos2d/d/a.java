// Stand-in for the engine's menu (cocos2d-android, short name); not the engine itself.
package org.cocos2d.d;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

/** A layer of menu items; the director gives it touches before any other layer. */
public class a extends CCLayer {
    public static a a(e... items) {
        a menu = new a();
        menu.setPosition(CCDirector.sharedDirector().winSize().width / 2, CCDirector.sharedDirector().winSize().height / 2);
        menu.setIsTouchEnabled(true);
        for (e item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    /** The enabled, shown item under a design-space point, if this menu takes touches. */
    public e itemAt(CGPoint p) {
        if (!isRunning() || !isTouchEnabled() || !isShown()) {
            return null;
        }
        for (org.cocos2d.e.g child : getChildren()) {
            if (child instanceof e && ((e) child).isEnabled() && child.getVisible() && ((e) child).holds(p)) {
                return (e) child;
            }
        }
        return null;
    }
}

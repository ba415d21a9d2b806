// Stand-in for the engine's menu; not the engine itself.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** A layer of menu items; the director gives it touches before any other layer. */
public class CCMenu extends CCLayer {
    public static CCMenu menu(CCMenuItemSprite... items) {
        CCMenu menu = new CCMenu();
        menu.setPosition(CCDirector.sharedDirector().winSize().width / 2, CCDirector.sharedDirector().winSize().height / 2);
        menu.setIsTouchEnabled(true);
        for (CCMenuItemSprite item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    /** The enabled, shown item under a design-space point, if this menu takes touches. */
    public CCMenuItemSprite itemAt(CGPoint p) {
        if (!isRunning() || !isTouchEnabled() || !isShown()) {
            return null;
        }
        for (CCNode child : getChildren()) {
            if (child instanceof CCMenuItemSprite && ((CCMenuItemSprite) child).isEnabled() && child.getVisible()
                    && ((CCMenuItemSprite) child).holds(p)) {
                return (CCMenuItemSprite) child;
            }
        }
        return null;
    }
}

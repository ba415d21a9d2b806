// Stand-in for the engine's sprite menu item; not the engine itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/** A menu item shown by its normal (or, while pressed, selected) image; it calls its selector on its target. */
public class CCMenuItemSprite extends CCNode {
    private final CCSprite normal;
    private final CCSprite selected;
    private final Object target;
    private final String selector;
    private boolean enabled = true;

    private CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        this.normal = normal;
        this.selected = selected;
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = normal.getContentSize();
        normal.setAnchorPoint(0, 0);
        selected.setAnchorPoint(0, 0);
        selected.setVisible(false);
        addChild(normal);
        addChild(selected);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    /** Enables or disables the item. */
    public void setIsEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean pressed) {
        normal.setVisible(!pressed);
        selected.setVisible(pressed);
    }

    /** Whether a design-space point lies on the item. */
    public boolean holds(CGPoint p) {
        CGPoint low = convertToWorld(0, 0);
        CGPoint high = convertToWorld(contentSize.width, contentSize.height);
        return p.x >= low.x && p.x <= high.x && p.y >= low.y && p.y <= high.y;
    }

    /** Calls selector(Object sender) on the target with this item as the sender. */
    public void activate() {
        perform(target, selector, new Class<?>[] {Object.class}, this);
    }
}

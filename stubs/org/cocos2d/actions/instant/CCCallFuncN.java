// Stand-in for the engine's call action; not the engine itself.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Calls selector(Object sender) on its target, the sender being the node that runs it. */
public class CCCallFuncN extends CCAction {
    private final Object callee;
    private final String selector;

    protected CCCallFuncN(Object callee, String selector) {
        this.callee = callee;
        this.selector = selector;
    }

    public static CCCallFuncN action(Object callee, String selector) {
        return new CCCallFuncN(callee, selector);
    }

    @Override
    public void update(float t) {
        CCNode.perform(callee, selector, new Class<?>[] {Object.class}, target);
    }
}

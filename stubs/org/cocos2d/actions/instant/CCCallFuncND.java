// Stand-in for the engine's call-with-data action; not the engine itself.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Calls selector(Object sender, Object data) on its target, the sender being the node that runs it. */
public class CCCallFuncND extends CCAction {
    private final Object callee;
    private final String selector;
    private final Object data;

    protected CCCallFuncND(Object callee, String selector, Object data) {
        this.callee = callee;
        this.selector = selector;
        this.data = data;
    }

    public static CCCallFuncND action(Object callee, String selector, Object data) {
        return new CCCallFuncND(callee, selector, data);
    }

    @Override
    public void update(float t) {
        CCNode.perform(callee, selector, new Class<?>[] {Object.class, Object.class}, target, data);
    }
}

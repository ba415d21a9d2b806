// Stand-in for the engine's delay action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

/** Does nothing for its duration. */
public class CCDelayTime extends CCAction {
    public static CCDelayTime action(float seconds) {
        CCDelayTime delay = new CCDelayTime();
        delay.duration = seconds;
        return delay;
    }
}

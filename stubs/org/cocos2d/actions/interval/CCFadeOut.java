// Stand-in for the engine's fade action; not the engine itself.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

/** Takes its sprite's opacity from 255 to 0 over its duration. */
public class CCFadeOut extends CCAction {
    public static CCFadeOut action(float seconds) {
        CCFadeOut fade = new CCFadeOut();
        fade.duration = seconds;
        return fade;
    }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) {
            ((CCSprite) target).setOpacity((int) (255 * (1 - t)));
        }
    }
}

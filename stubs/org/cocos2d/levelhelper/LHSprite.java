// Stand-in for the level loader's body sprite; not the real loader.
package org.cocos2d.levelhelper;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

/** A level sprite and the body it shows; the body's user data is this sprite. */
public class LHSprite extends CCSprite {
    private final Body body;

    public LHSprite(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }
}

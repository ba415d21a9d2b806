// Stand-in for the level loader's body sprite (cocos2d-android, short name); not the real loader.
package org.cocos2d.c.a;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

/** A level sprite and the body it shows; the body's user data is this sprite. */
public class l extends CCSprite {
    private final Body body;

    public l(Body body) {
        this.body = body;
    }

    public Body c() {
        return body;
    }
}

// Stand-in for the level loader's named joint (cocos2d-android, short name); not the real loader.
package org.cocos2d.c.a;

import com.badlogic.gdx.physics.box2d.Joint;

/** A joint of a level file. */
public class d {
    private final Joint joint;

    public d(Joint joint) {
        this.joint = joint;
    }

    public Joint a() {
        return joint;
    }
}

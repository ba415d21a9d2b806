// Stand-in for the level loader's named joint; not the real loader.
package org.cocos2d.levelhelper;

import com.badlogic.gdx.physics.box2d.Joint;

/** A joint of a level file. */
public class LHJoint {
    private final Joint joint;

    public LHJoint(Joint joint) {
        this.joint = joint;
    }

    public Joint getJoint() {
        return joint;
    }
}

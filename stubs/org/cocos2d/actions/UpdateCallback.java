// Stand-in for the engine's per-frame callback; not the engine itself.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float dt);
}

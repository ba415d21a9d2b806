// Stand-in for the engine's particle system; not the engine itself.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

/** A plain node: particles are not drawn. */
public class CCParticleSystem extends CCNode {
    /**
     * Ignores plist, unlike engine.
     */
    public static CCParticleSystem particleWithFile(String plist) {
        return new CCParticleSystem();
    }
}

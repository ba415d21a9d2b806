// Stand-in for the engine's .ccb scene reader; not the engine itself.
package org.cocos2d.utils;

import org.cocos2d.layers.CCScene;

/**
 * The .ccb node graphs are engine scenes and are not shipped, so this gives a plain scene; the
 * layer a .ccb would create and wire is created and wired by whoever hosts it.
 */
public class CCBReader {
    public static CCScene sceneWithNodeGraphFromFile(String file) {
        return new CCScene();
    }
}

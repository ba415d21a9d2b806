// Stand-in for the engine's director under its plain name; not the engine itself.
package org.cocos2d.nodes;

/** The same director as org.cocos2d.e.c.e(). */
public class CCDirector extends org.cocos2d.e.c {
    public static CCDirector sharedDirector() {
        return org.cocos2d.e.c.e();
    }
}

// Stand-in for the engine's Box2D layer; not the engine itself. It uses libGDX's Box2D.
package org.cocos2d.layers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.nodes.CCNode;

/** A layer over a Box2D world that a scheduled tick steps, moving each body's node after it. */
public class CCPhysicsLayer extends CCLayer {
    protected World world;
    private final float ptm;

    public CCPhysicsLayer(int ptm) {
        this.ptm = ptm;
        world = new World(new Vector2(0, -10), true);
        schedule("tick");
    }

    public void tick(float dt) {
        world.step(dt, 8, 3);
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            if (body.getUserData() instanceof CCNode) {
                CCNode node = (CCNode) body.getUserData();
                node.setPosition(body.getPosition().x * ptm, body.getPosition().y * ptm);
                node.setRotation((float) -Math.toDegrees(body.getAngle()));
            }
        }
    }
}

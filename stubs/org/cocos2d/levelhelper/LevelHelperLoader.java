// Stand-in for the level loader; not the real loader or its format.
package org.cocos2d.levelhelper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGRect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a level file from the app's assets and builds it in a Box2D world and on a layer.
 * The format is this stand-in's own: one record per line, fields split by blanks, '#' starts a
 * comment. Positions and sizes are in pixels (converted with LHSettings' ratio), y up.
 * <pre>
 * world X Y W H                       the game-world rect
 * body NAME static|dynamic box X Y W H DENSITY FRICTION GROUP IMAGE
 * body NAME static|dynamic circle X Y R DENSITY FRICTION GROUP IMAGE
 *                                     X Y the centre; GROUP the fixture's collision group index;
 *                                     IMAGE the asset image of the body's sprite
 * revolute NAME BODY_A BODY_B X Y     a revolute joint anchored at X Y (no motor torque)
 * </pre>
 */
public class LevelHelperLoader {
    private boolean smallScreen;
    private final List<String[]> bodyRecords = new ArrayList<>();
    private final List<String[]> jointRecords = new ArrayList<>();
    private CGRect worldRect;
    private final Map<String, LHSprite> sprites = new LinkedHashMap<>();
    private final Map<String, LHJoint> joints = new LinkedHashMap<>();
    private World world;
    private CCLayer layer;

    /** The small-screen flag; kept only, the stand-in's levels have one resolution. */
    public void setSmallScreen(boolean small) {
        smallScreen = small;
    }

    /** Reads the named level file from the app's assets. */
    public void initWithContentOfFile(String file) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
            read(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("no level " + file, e);
        }
    }

    private void read(InputStream in) throws IOException {
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            int hash = line.indexOf('#');
            line = (hash < 0 ? line : line.substring(0, hash)).trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] r = line.split("\\s+");
            if (r[0].equals("world") && r.length == 5) {
                worldRect = CGRect.make(f(r[1]), f(r[2]), f(r[3]), f(r[4]));
            } else if (r[0].equals("body") && (r.length == 12 && r[3].equals("box")
                    || r.length == 11 && r[3].equals("circle"))
                    && (r[2].equals("static") || r[2].equals("dynamic"))) {
                bodyRecords.add(r);
            } else if (r[0].equals("revolute") && r.length == 6) {
                jointRecords.add(r);
            } else {
                throw new IllegalArgumentException("bad level record: " + line);
            }
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    /** Creates the bodies and joints in the world and the bodies' sprites on the layer. */
    public void addObjectsToWorld(World world, CCLayer layer) {
        this.world = world;
        this.layer = layer;
        float ptm = LHSettings.sharedInstance().getPtmRatio();
        for (String[] r : bodyRecords) {
            boolean box = r[3].equals("box");
            int n = box ? 8 : 7;
            float x = f(r[4]), y = f(r[5]);
            BodyDef def = new BodyDef();
            def.type = r[2].equals("static") ? BodyDef.BodyType.StaticBody
                    : BodyDef.BodyType.DynamicBody;
            def.position.set(x / ptm, y / ptm);
            Body body = world.createBody(def);
            Shape shape;
            if (box) {
                PolygonShape p = new PolygonShape();
                p.setAsBox(f(r[6]) / 2 / ptm, f(r[7]) / 2 / ptm);
                shape = p;
            } else {
                shape = new CircleShape();
                shape.setRadius(f(r[6]) / ptm);
            }
            FixtureDef fixture = new FixtureDef();
            fixture.shape = shape;
            fixture.density = f(r[n]);
            fixture.friction = f(r[n + 1]);
            fixture.filter.groupIndex = Short.parseShort(r[n + 2]);
            body.createFixture(fixture);
            shape.dispose();
            LHSprite sprite = new LHSprite(body);
            sprite.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(r[n + 3]));
            sprite.setPosition(x, y);
            layer.addChild(sprite);
            body.setUserData(sprite);
            sprites.put(r[1], sprite);
        }
        for (String[] r : jointRecords) {
            LHSprite a = sprites.get(r[2]), b = sprites.get(r[3]);
            if (a == null || b == null) {
                throw new IllegalArgumentException("joint " + r[1] + " names a missing body");
            }
            RevoluteJointDef def = new RevoluteJointDef();
            def.initialize(a.getBody(), b.getBody(), new Vector2(f(r[4]) / ptm, f(r[5]) / ptm));
            joints.put(r[1], new LHJoint(world.createJoint(def)));
        }
    }

    /** The game-world rect in pixels, or null if the file has none. */
    public CGRect gameWorldSize() {
        return worldRect;
    }

    /** The sprite of the named body, or null. */
    public LHSprite spriteWithUniqueName(String name) {
        return sprites.get(name);
    }

    /** The named joint, or null. */
    public LHJoint jointWithUniqueName(String name) {
        return joints.get(name);
    }

    /** Removes what addObjectsToWorld added: its joints and bodies, and their sprites. */
    public void removeAll() {
        if (world != null) {
            Array<Joint> liveJoints = new Array<>();
            world.getJoints(liveJoints);
            for (LHJoint j : joints.values()) {
                if (liveJoints.contains(j.getJoint(), true)) {
                    world.destroyJoint(j.getJoint());
                }
            }
            Array<Body> liveBodies = new Array<>();
            world.getBodies(liveBodies);
            for (LHSprite s : sprites.values()) {
                if (liveBodies.contains(s.getBody(), true)) {
                    world.destroyBody(s.getBody());
                }
            }
        }
        if (layer != null) {
            for (LHSprite s : sprites.values()) {
                layer.removeChild(s);
            }
        }
        joints.clear();
        sprites.clear();
    }
}

/*
 * Drives whole races through the inputs a player uses. race() sets the static session, the stored
 * control type and the lean state, replaces the scene with a new GameScene and waits until the
 * bike has landed. Each test then feeds touches, sensor events or frames, and reads the physics
 * bodies, the HUD timer label, stored progress and the session's gameState. Every race() call sets
 * game and bike afresh, so one test may run several races in turn. switched() is the shared check
 * that a race handed over to another scene.
 */
package com.pelvilia.game.motoracing;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.pelvilia.game.motoracing.actor.BikePhysics;
import com.pelvilia.game.motoracing.actor.RiderActor;
import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.controls.ControlAction;
import com.pelvilia.game.motoracing.controls.GasBrakeAnalogController;
import com.pelvilia.game.motoracing.layers.ControlLayer;
import com.pelvilia.game.motoracing.layers.GameLayer;
import com.pelvilia.game.motoracing.layers.HudLayer;
import com.pelvilia.game.motoracing.layers.PauseLayer;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.manager.SoundManager;
import com.pelvilia.game.motoracing.scene.GameScene;

import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The race (job 10) and its pause (job 11) on the test level moto_1.plhs, through touches, the accelerometer and frames. */
public class RaceTest extends GameTestSupport {
    /**
     * The race's game layer, looked up again after every scene replacement so it never points at a
     * layer from an earlier race.
     */
    private GameLayer game;
    private BikePhysics bike;

    /** Runs island 1 stage 1 with that control type as the stage select starts it, and lets the bike land. */
    private void race(int control) {
        // Island 1, stage 1. gameState 0 is the value seen during a race; switched() expects 1
        // after leaving to the stage select and 2 after a restart.
        GameSession.currentMap = 1;
        GameSession.currentGrade = 1;
        GameSession.getInstance().gameState = 0;
        // These lean fields are static, so they outlive a race within a test; clearing them keeps
        // a lean held in an earlier race out of the new one.
        GameLayer.tiltLevel = GameLayer.tiltDirection = GameLayer.terrainContact = 0;
        // Stored before GameScene.create() so the new scene's controls use it. Here 0 leans by the
        // accelerometer, 1 by the upper and lower half of the touch area, and 2 by the tilt_back
        // and tilt_fore buttons.
        Preferences.getInstance().putValue("motor_conftrol", control);
        CCDirector.sharedDirector().replaceScene(GameScene.create());
        // One frame lets the replaced scene become the running one, so the GameLayer found is the
        // new one.
        frames(1);
        game = find(GameLayer.class);
        bike = (BikePhysics) get(game, "bikePhysics");
        assertFalse(game.isStarted()); // still falling
        // The bike starts above the track, so one frame is not enough; 30 more give it time to
        // fall and land.
        frames(30);
        assertTrue(game.isStarted()); // the rear wheel has touched the ground
    }

    /** The bike body's spin two frames on: positive leans back, negative forward. */
    private float spin() {
        // Two frames pass first so the lean from the latest touch or sensor event has acted on the
        // body.
        frames(2);
        return bike.getBikeBody().getAngularVelocity();
    }

    /**
     * The timer text is in mm:ss.cc form, for example 01:15.25 for 75.25 seconds.
     */
    private static String label(HudLayer hud) {
        return ((CCBitmapFontAtlas) get(hud, "timerLabel")).getString();
    }

    /** A touch of several fingers (id, x, y each; y up), the action's index shifted into it. */
    private void pointers(int action, float... fingers) {
        // Three floats per finger: for 6 values n is 2, and a trailing partial triple is dropped
        // by the integer division.
        int n = fingers.length / 3;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int f = 0; f < n; f++) {
            ids[f] = new MotionEvent.PointerProperties();
            ids[f].id = (int) fingers[3 * f];
            at[f] = new MotionEvent.PointerCoords();
            at[f].x = fingers[3 * f + 1];
            // Flips y for the 480-high screen, so a finger given at y 400 is sent at screen y 80,
            // near the top.
            at[f].y = 480 - fingers[3 * f + 2];
        }
        // Down time and event time are both now. The remaining arguments give no meta state or
        // buttons, a precision of 1 on both axes, and zero for device, edge flags, source and
        // flags.
        long now = SystemClock.uptimeMillis();
        ((View) get(activity, "glView")).dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Passes only when the running scene differs from the one captured before, gameState has the
     * expected value and the director runs. After a pause this also shows that leaving unpaused
     * the director.
     */
    private static void switched(CCScene old, int state) {
        assertNotSame(old, scene());
        assertEquals(state, GameSession.getInstance().gameState);
        assertFalse(CCDirector.sharedDirector().isPaused());
    }

    /**
     * Holding the throttle for 40 frames spins the rear wheel negative, takes the bike past x 300
     * and moves the layer left to follow it. 80 more frames cross the finish, which appends one
     * sprite to the HUD and stores 2 for island 1, opening stage 2. After 100 frames more the race
     * hands over with gameState 1.
     */
    @Test
    public void throttleRidesToTheFinishAndOnToTheStageSelect() {
        race(1);
        HudLayer hud = find(HudLayer.class);
        // The timer has been running since the landing, so it shows some hundredths but not zero.
        assertTrue(label(hud).startsWith("00:00.") && !label(hud).equals("00:00.00"));
        touch(ACTION_DOWN, 50, 400); // upper half of the digital strip: throttle
        frames(40);
        assertTrue(bike.getRearTire().getAngularVelocity() < 0);
        assertTrue(bike.getBikePosition().x > 300);
        assertTrue(game.getPosition().x < 0); // the camera follows
        assertTrue(label(hud).startsWith("00:01."));
        // The child count before the finish, so the win sprite is the one appended at exactly this
        // index.
        int shown = hud.getChildren().size();
        frames(80); // past the finish at x ~1173
        assertEquals(shown + 1, hud.getChildren().size());
        assertTrue(hud.getChildren().get(shown) instanceof CCSprite); // the win sprite
        // Winning stage 1 stores the next stage, 2, under island 1's stage key; the default of 1
        // would leave only stage 1 open.
        assertEquals(2, Preferences.getInstance().getValue(GameSession.getInstance().getStageKey(1), 1));
        CCScene won = scene();
        // The win does not change gameState at once; the hand-over comes only after the frames
        // below.
        assertEquals(0, GameSession.getInstance().gameState);
        frames(100);
        switched(won, 1);
    }

    /**
     * Each control type must give a positive spin for a back lean and a negative one for a forward
     * lean. A new race is started for each type, since race() stores the type before creating the
     * scene.
     */
    @Test
    public void eachControlTypeLeansTheBikeBackAndForeBesideTheThrottle() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        race(0);
        // The y value flips from -5 to 5 between the two events, and the spin flips from back to
        // forward with it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {1, -5, 9}).build());
        assertTrue(spin() > 0);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {2, 5, 9}).build());
        assertTrue(spin() < 0);

        race(1);
        touch(ACTION_DOWN, 700, 400); // upper half of the touch area
        // A back lean is held as tiltLevel -1 while the finger stays down; lifting the finger
        // returns the level to 0.
        assertEquals(-1, GameLayer.tiltLevel);
        assertTrue(spin() > 0);
        touch(ACTION_UP, 700, 400);
        assertEquals(0, GameLayer.tiltLevel);
        touch(ACTION_DOWN, 700, 150); // lower half of the touch area
        assertTrue(spin() < 0);

        race(2);
        touch(ACTION_DOWN, 630, 200); // tilt_back
        assertTrue(spin() > 0);
        touch(ACTION_UP, 630, 200);
        touch(ACTION_DOWN, 740, 200); // tilt_fore, then a second finger on the throttle
        assertTrue(spin() < 0);
        // Index 1 shifted into the action marks the second pointer as the one going down: id 1 at
        // 50,400 on the throttle strip, while id 0 stays on tilt_fore. 5 | 1 << 8 gives 261.
        pointers(ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 740, 200, 1, 50, 400);
        assertTrue(spin() < 0);
        // The forward lean goes on under the throttle, and the rear wheel's negative spin shows
        // that the throttle acts too.
        assertTrue(bike.getRearTire().getAngularVelocity() < 0);
    }

    /**
     * Sets rake levels on the rider directly and counts the entries in rakeHistory. After 10 then
     * 4 on the front it holds 4; after 10 then 3 on the back it holds 3. That is fewer than
     * before, so the front side's entries are not kept once the side turns.
     */
    @Test
    public void leanDropsToALowerLevelAndTurnsToTheOtherSide() {
        race(2);
        RiderActor rider = (RiderActor) get(game, "rider");
        List<?> played = (List<?>) get(rider, "rakeHistory");
        rider.setFrontRake(10);
        rider.setFrontRake(4);
        assertEquals(4, played.size());
        rider.setBackRake(10);
        rider.setBackRake(3);
        assertEquals(3, played.size());
    }

    @Test
    public void crashOrFallRestartsTheLevel() {
        race(1);
        RiderActor rider = (RiderActor) get(game, "rider");
        touch(ACTION_DOWN, 700, 400); // lean back until the rider hits the ground
        // A held back lean flips the rider over; the loop gives up after 150 frames, so a missing
        // crash fails the assertion instead of hanging.
        for (int n = 0; n < 150 && !rider.isCrashed(); n++) {
            frames(1);
        }
        assertTrue(rider.isCrashed());
        touch(ACTION_UP, 700, 400);
        CCScene crashed = scene();
        // 110 frames, about 1.83 s at 60 frames a second, is still before the restart; 15 more
        // make 125, about 2.08 s.
        frames(110);
        assertSame(crashed, scene());
        frames(15); // 2 s after the crash
        // gameState 2 is the restart of the same stage.
        switched(crashed, 2);

        race(1);
        CCScene falling = scene();
        // Only the moving bodies are dropped, 100 units each while the track stays put; 3 frames
        // later the race has restarted.
        Array<Body> bodies = new Array<>();
        ((World) get(game, "world")).getBodies(bodies);
        for (Body b : bodies) {
            if (b.getType() == BodyType.DynamicBody) { // bike, wheels and rider far below the world
                b.setTransform(b.getPosition().x, b.getPosition().y - 100, b.getAngle());
            }
        }
        frames(3);
        switched(falling, 2);
    }

    /**
     * Holds the throttle with music on, then taps the pause button at 70,45. The pause freezes the
     * bike, the camera and the timer, stops the music and ignores further pause and restart taps.
     * Resuming undoes each of these. After that the HUD restart, the pause layer's restart and its
     * leave each hand over to a new scene: the first two with gameState 2, the leave with 1.
     */
    @Test
    public void pauseStopsTheRaceUntilResumedRestartedOrLeft() {
        race(2);
        // Music is started so the pause can be seen stopping it and the resume restarting it.
        SoundManager.getInstance().playMusic(10, true);
        MediaPlayer music = (MediaPlayer) get(SoundManager.getInstance(), "music");
        touch(ACTION_DOWN, 50, 400); // throttle held throughout
        frames(10);
        HudLayer hud = find(HudLayer.class);
        CCScene racing = scene();
        tap(70, 45);
        assertTrue(game.isPaused());
        assertTrue(CCDirector.sharedDirector().isPaused());
        assertFalse(music.isPlaying());
        tap(70, 45); // pause and restart do nothing while paused
        tap(730, 45);
        frames(20);
        assertSame(racing, scene());
        // The second pause tap must not stack another PauseLayer on the HUD.
        assertEquals(1, hud.getChildren().stream().filter(PauseLayer.class::isInstance).count());
        float x = bike.getBikePosition().x;
        float camera = game.getPosition().x;
        String time = label(hud);
        // 20 paused frames move neither the bike nor the timer; the tolerance of 0 demands the
        // very same x.
        frames(20);
        assertEquals(x, bike.getBikePosition().x, 0);
        assertEquals(time, label(hud));
        tap(400, 320); // resume
        assertEquals(null, find(PauseLayer.class));
        assertFalse(game.isPaused());
        assertTrue(music.isPlaying());
        frames(10);
        assertTrue(bike.getBikePosition().x > x);
        assertTrue(game.getPosition().x < camera);
        assertFalse(time.equals(label(hud)));
        tap(730, 45); // HUD restart
        frames(1);
        switched(racing, 2);
        // Each restart runs a new scene, so the reference is taken again before the next pause.
        racing = scene();
        tap(70, 45);
        tap(400, 240); // the pause layer's restart
        frames(1);
        switched(racing, 2);
        racing = scene();
        tap(70, 45);
        tap(400, 160); // the pause layer's leave
        frames(1);
        switched(racing, 1);
        // Leaving the race keeps the music playing.
        assertTrue(music.isPlaying());
    }

    /**
     * Builds a type 2 ControlLayer alone on the current scene, with no race, and checks which
     * actions its touches press. The GasBrakeAnalogController is then driven by direct onTouchMove
     * and onTouchUp calls, with no view in between.
     */
    @Test
    public void throttleStripsMatchTheirDrawingAndFollowTheirFingerAndTheAnalogBarPresses() {
        Preferences.getInstance().putValue("motor_conftrol", 2);
        ControlLayer controls = ControlLayer.create();
        scene().addChild(controls);
        // Half a unit inside the right edge of the drawn strip.
        touch(ACTION_DOWN, 118.5f, 400); // the drawn strip is 119 wide
        assertTrue(controls.handlesInput(ControlAction.SpeedUp));
        touch(ACTION_UP, 118.5f, 400);
        pointers(ACTION_DOWN, 0, 400, 300); // a finger beside the strips, then one on the brake
        // Finger 1 at 50,100 lands in the lower half of the strip, the brake, while finger 0 stays
        // at 400,300 outside both strips.
        pointers(ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 400, 300, 1, 50, 100);
        assertTrue(controls.handlesInput(ControlAction.Brake));
        // ACTION_POINTER_UP with no index shifted in lifts index 0, the finger beside the strips.
        // Finger 1 then ends the gesture with ACTION_UP, which releases the brake.
        pointers(MotionEvent.ACTION_POINTER_UP, 0, 400, 300, 1, 50, 100);
        pointers(ACTION_UP, 1, 50, 100);
        assertFalse(controls.handlesInput(ControlAction.Brake));

        GasBrakeAnalogController bar = new GasBrakeAnalogController(controls);
        long now = SystemClock.uptimeMillis();
        // These coordinates reach the controller as given, without the y flip that pointers()
        // applies.
        bar.onTouchMove(MotionEvent.obtain(now, now, ACTION_MOVE, 20, 150, 0)); // three bars above the centre
        assertTrue(bar.isPressing(ControlAction.SpeedUp));
        assertEquals(3, bar.getDegree(ControlAction.SpeedUp));
        // y 400 lies below the centre, so the bar presses the brake instead.
        bar.onTouchMove(MotionEvent.obtain(now, now, ACTION_MOVE, 20, 400, 0));
        assertTrue(bar.isPressing(ControlAction.Brake));
        bar.onTouchUp(MotionEvent.obtain(now, now, ACTION_UP, 20, 400, 0));
        assertFalse(bar.isPressing(ControlAction.Brake));
    }

    /**
     * The HUD is built with no scene for the format check. 75.25 s shows as 01:15.25. After
     * startTimer and 3600 s more, the total of 3675.25 s is over an hour, so the label reads > 1h
     * and three frames leave the total unchanged.
     */
    @Test
    public void timerFormatStageCapAndTouchesOutsideEveryZone() {
        HudLayer hud = HudLayer.create(null);
        hud.update(75.25f);
        assertEquals("01:15.25", label(hud));
        hud.startTimer();
        scene().addChild(hud);
        hud.update(3600);
        frames(3);
        assertEquals("> 1h", label(hud));
        assertEquals(3675.25f, (float) get(hud, "elapsedSeconds"), 0); // the timer stopped

        // Winning stage 3 stores 3, not a fourth stage. A later win of stage 1, which on its own
        // stores 2, does not lower the stored 3.
        GameScene.create(); // the race's control handler
        String key = GameSession.getInstance().getStageKey(1);
        GameSession.currentMap = 1;
        GameSession.currentGrade = 3;
        GameConfig.GameFlow.markWon();
        assertEquals(3, Preferences.getInstance().getValue(key, 1));
        GameSession.currentGrade = 1;
        GameConfig.GameFlow.markWon();
        assertEquals(3, Preferences.getInstance().getValue(key, 1));

        // x 400, y 400 lies outside every zone of all three control types, so down and move there
        // must press no action. Each layer is removed again, so the next type's layer is the only
        // one on the scene.
        for (int type = 0; type < 3; type++) {
            Preferences.getInstance().putValue("motor_conftrol", type);
            ControlLayer controls = ControlLayer.create();
            scene().addChild(controls);
            touch(ACTION_DOWN, 400, 400);
            touch(ACTION_MOVE, 400, 400);
            for (ControlAction action : ControlAction.values()) {
                assertFalse(type + " " + action, controls.handlesInput(action));
            }
            touch(ACTION_UP, 400, 400);
            scene().removeChild(controls);
        }
    }
}

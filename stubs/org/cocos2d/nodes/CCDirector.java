// Stand-in for the engine's director; not the engine itself. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs frames on the main looper at the set interval: each frame first lets a replacing scene take
 * over, then runs the scheduled calls and actions of the running scene's nodes. It also hands the
 * GL view's touches and the activity's accelerometer to the running scene.
 */
public class CCDirector implements SensorEventListener {
    private static CCDirector shared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private CCGLSurfaceView view;
    private Activity activity;
    /**
     * A fixed design size until setScreenSize is called; the engine's director takes its size from
     * the GL surface.
     */
    private CGSize winSize = new CGSize(800, 480);
    private double interval = 1 / 60.0;
    private boolean displayFps, landscape;
    private CCScene running, next;
    private boolean paused, looping;
    private CCMenuItemSprite touchedItem;
    private int touchedPointer;

    public static CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    public void attachInView(CCGLSurfaceView glView) {
        view = glView;
        activity = (Activity) glView.getContext();
        SensorManager sensors = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setScreenSize(float width, float height) {
        winSize = new CGSize(width, height);
    }

    public CGSize winSize() {
        return winSize;
    }

    /**
     * Only stores the flag, since nothing is drawn here, where the engine's director draws a
     * frame-rate label.
     */
    public void setDisplayFPS(boolean show) {
        displayFps = show;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setAnimationInterval(double seconds) {
        interval = seconds;
    }

    public double getAnimationInterval() {
        return interval;
    }

    /** Runs the first scene. */
    public void runWithScene(CCScene scene) {
        running = scene;
        scene.onEnter();
        startFrames();
    }

    /** Replaces the running scene; the new one takes over at the next frame. */
    public void replaceScene(CCScene scene) {
        if (running == null) {
            runWithScene(scene);
        } else {
            next = scene;
        }
    }

    public CCScene getRunningScene() {
        return next != null ? next : running;
    }

    /** Pauses the scheduled calls and actions; frames still switch scenes. */
    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /** The activity pauses: frames stop. */
    public void onPause() {
        looping = false;
        handler.removeCallbacks(frame);
    }

    /** The activity resumes (or the game goes on): frames run again. */
    public void onResume() {
        paused = false;
        startFrames();
    }

    /** Ends the director: frames stop and the running scene exits. */
    public void end() {
        onPause();
        if (running != null) {
            running.onExit();
        }
        running = null;
        next = null;
        if (activity != null) {
            ((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE)).unregisterListener(this);
        }
        activity = null;
        view = null;
    }

    /** View pixels to design space, y up. */
    public CGPoint convertToGL(CGPoint p) {
        float w = view != null ? view.getWidth() : 0;
        float h = view != null ? view.getHeight() : 0;
        if (w == 0 || h == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        return new CGPoint(p.x * winSize.width / w, winSize.height - p.y * winSize.height / h);
    }

    private void startFrames() {
        if (!looping && running != null) {
            looping = true;
            handler.postDelayed(frame, Math.round(interval * 1000));
        }
    }

    private void frame() {
        if (!looping) {
            return;
        }
        handler.postDelayed(frame, Math.round(interval * 1000));
        if (next != null) {
            CCScene old = running;
            running = next;
            next = null;
            old.onExit();
            running.onEnter();
        }
        if (paused) {
            return;
        }
        // Frames run on the main looper with dt fixed at the set interval; the engine's director
        // measures the real time between frames on its GL thread.
        float dt = (float) interval;
        List<CCNode> nodes = nodes();
        for (CCNode node : nodes) {
            node.tickSchedules(dt);
        }
        for (CCNode node : nodes) {
            node.tickActions(dt);
        }
    }

    private List<CCNode> nodes() {
        List<CCNode> nodes = new ArrayList<>();
        if (running != null) {
            running.collect(nodes);
        }
        return nodes;
    }

    /** The GL view's touches: menus first, then touch-enabled layers from the top down. */
    public void touch(MotionEvent event) {
        // Menus are hit-tested here directly, while the engine's director passes touches through
        // its touch dispatcher to registered handlers.
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        CGPoint p = convertToGL(CGPoint.make(event.getX(index), event.getY(index)));
        List<CCNode> nodes = nodes();
        Collections.reverse(nodes);
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL;
        if (down) {
            for (CCNode node : nodes) {
                CCMenuItemSprite item = node instanceof CCMenu ? ((CCMenu) node).itemAt(p) : null;
                if (item != null) {
                    touchedItem = item;
                    item.setSelected(true);
                    touchedPointer = event.getPointerId(index);
                    return;
                }
            }
        } else if (up && touchedItem != null && touchedPointer == event.getPointerId(index)) {
            CCMenuItemSprite item = touchedItem;
            touchedItem = null;
            item.setSelected(false);
            if (action != MotionEvent.ACTION_CANCEL && item.holds(p)) {
                item.activate();
            }
            return;
        }
        for (CCNode node : nodes) {
            if (!(node instanceof CCLayer) || node instanceof CCMenu || !node.isRunning()
                    || !((CCLayer) node).isTouchEnabled()) {
                continue;
            }
            CCLayer layer = (CCLayer) node;
            boolean taken = down ? layer.ccTouchesBegan(event)
                    : up ? layer.ccTouchesEnded(event) : layer.ccTouchesMoved(event);
            if (taken) {
                return;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (CCNode node : nodes()) {
            if (node instanceof CCLayer && node.isRunning() && ((CCLayer) node).isAccelerometerEnabled()) {
                ((CCLayer) node).ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

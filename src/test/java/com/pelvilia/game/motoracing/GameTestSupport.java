package com.pelvilia.game.motoracing;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game's activity on an 800x480 screen; touches, frames and the reader's part of the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestSupport {
    protected ActivityController<MXMayhemLiteActivity> controller;
    protected MXMayhemLiteActivity activity;

    @Before
    public void startGame() {
        // Every media source is taken as 200 ms long with no preparation delay, so prepare and
        // start work in tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup runs create, start and resume, so each test begins with the game running.
        controller = Robolectric.buildActivity(MXMayhemLiteActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void endGame() {
        // Tests that destroy the activity themselves are not destroyed a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper for that many of the director's 17 ms frames. */
    protected static void frames(int count) {
        // For example, frames(30) idles 510 ms of looper time.
        ShadowLooper.idleMainLooper(count * 17L, MILLISECONDS);
    }

    protected static CCScene scene() {
        return CCDirector.sharedDirector().getRunningScene();
    }

    /** The first node of that class in the running scene. */
    protected static <T> T find(Class<T> type) {
        java.util.List<CCNode> nodes = new java.util.ArrayList<>();
        // The first match in the collected nodes wins, and the result is null when none matches.
        scene().collect(nodes);
        for (CCNode node : nodes) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        return null;
    }

    /** A touch on the GL view at a point of the 800x480 design space (y up). */
    protected void touch(int action, float x, float y) {
        View glView = (View) get(activity, "glView");
        long now = SystemClock.uptimeMillis();
        // On this 800x480 mdpi screen, pixels and design points are the same, so only y is
        // flipped: design y 100 becomes touch y 380.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
        glView.dispatchTouchEvent(event);
        // The event must not be used once it is recycled.
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Down then up at the same point, which a menu item needs before it fires.
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A menu item as a .ccb would wire it: an image at a point, calling the selector on the target. */
    protected static CCMenuItemSprite item(Object target, String selector, float x, float y) {
        // The same image serves as normal and selected, so the item's box is the image's size.
        CCMenuItemSprite item = CCMenuItemSprite.item(CCSprite.sprite("ui_analog_block.png"),
                CCSprite.sprite("ui_analog_block.png"), target, selector);
        item.setPosition(x, y);
        return item;
    }

    /** A menu at the origin holding the items. */
    protected static CCMenu menu(CCMenuItemSprite... items) {
        CCMenu menu = CCMenu.menu(items);
        menu.setPosition(0, 0);
        return menu;
    }

    protected static CCSprite sprite(String image, float x, float y) {
        CCSprite sprite = CCSprite.sprite(image);
        sprite.setPosition(x, y);
        return sprite;
    }

    protected static Object get(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        // Walks up the class chain so that private fields of a superclass are found too.
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                Field f = t.getDeclaredField(name);
                // Lets the test read and write private fields.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // A wrong name fails the test instead of returning null.
        throw new AssertionError("no field " + name);
    }
}

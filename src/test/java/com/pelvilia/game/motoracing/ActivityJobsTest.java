/*
 * Drives the started activity through three jobs. An ad broadcast shows, hides or moves the
 * banner. The back key brings up the quit dialog, and both of its answers are checked. Pause,
 * resume and destroy are checked against director frames, the music and the broadcast receiver.
 * Each test acts through the platform (broadcasts, key events, dialog clicks, lifecycle calls) and
 * reads back views, caches and private fields.
 */
package com.pelvilia.game.motoracing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvilia.game.motoracing.manager.SoundManager;

import java.security.Permission;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2-4: the ad broadcast, the back key's quit dialog, and pause/resume/destroy. */
public class ActivityJobsTest extends GameTestSupport {

    private void broadcast(String isShow, String gravity) {
        // Every broadcast carries an extra, so with isShow null the receiver still gets extras,
        // just without isShow or gravity.
        Intent intent = new Intent("com.ebrothers.pelvilia.ads").putExtra("x", "y");
        if (isShow != null) {
            intent.putExtra("isShow", isShow).putExtra("gravity", gravity);
        }
        activity.sendBroadcast(intent);
        // Runs the main looper so the receiver has handled the broadcast before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adBroadcastMovesOrHidesTheBanner() {
        // isShow "1" with gravity "0" shows the banner at the top; "0" hides it whatever the
        // gravity; gravity "1" puts it at the bottom; no isShow at all hides it.
        broadcast("1", "0");
        assertSame(activity.topAdParams, activity.adContainer.getLayoutParams());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        broadcast("0", "1");
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        broadcast("1", "1");
        assertSame(activity.bottomAdParams, activity.adContainer.getLayoutParams());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        broadcast(null, null);
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    private Dialog backKey() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Confirm", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    @Test
    public void backKeyAsksToQuitAndNoGoesOn() {
        Dialog dialog = backKey();
        Button no = dialog.findViewById(R.id.negativeButton);
        assertEquals("no", no.getText().toString());
        no.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(CCSpriteFrameCache.sharedSpriteFrameCache().holds("gamecom.plist"));
    }

    @Test
    public void backKeyYesPurgesCachesFinishesAndExits() {
        // Loads this image into the texture cache so that its purge on yes can be seen.
        sprite("ui_analog_block.png", 0, 0);
        assertTrue(CCTextureCache.sharedTextureCache().holds("ui_analog_block.png"));
        Dialog dialog = backKey();
        Button yes = dialog.findViewById(R.id.positiveButton);
        assertEquals("yes", yes.getText().toString());
        // Starts at -1 so that a missing exit call cannot pass as status 0.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // Lets every permission through but turns System.exit into a recorded status and a
        // SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object context) { }
            @Override public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            yes.performClick();
            fail("System.exit was not asked");
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Restored even when the click does not throw, so later tests run without this
            // manager.
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        assertTrue(activity.isFinishing());
        assertFalse(CCSpriteFrameCache.sharedSpriteFrameCache().holds("gamecom.plist"));
        assertFalse(CCTextureCache.sharedTextureCache().holds("ui_analog_block.png"));
    }

    @Test
    public void pauseResumeAndDestroy() {
        SoundManager.getInstance().playMusic(10, true);
        MediaPlayer music = (MediaPlayer) get(SoundManager.getInstance(), "music");
        assertTrue(music.isPlaying());
        int[] ticks = {0};
        // Counts director updates to tell whether frames are running.
        scene().schedule((UpdateCallback) dt -> ticks[0]++);

        controller.pause();
        // 30 frames of 17 ms each, about 510 ms of looper time.
        frames(30);
        assertEquals(0, ticks[0]);
        assertFalse(music.isPlaying());

        controller.resume();
        frames(30);
        // More than 20 of the 30 frames is enough to show that updates run again.
        assertTrue(ticks[0] > 20);
        assertTrue(music.isPlaying());

        controller.pause().stop().destroy();
        // Destroy must unregister the ad receiver and leave the director with no running scene.
        assertTrue(shadowOf(activity.getApplication())
                .getReceiversForIntent(new Intent("com.ebrothers.pelvilia.ads")).isEmpty());
        assertNull(CCDirector.sharedDirector().getRunningScene());
    }
}

/*
 * Checks what the launch sets up: a fullscreen window with the banner container at the bottom, and
 * an 800-wide window at scale 1 that is not a small screen. It also checks a 60 frames per second
 * interval, the gamecom sprite sheet cached, a running scene and a receiver for the ads intent. It
 * then counts ticks of a callback scheduled on the scene.
 */
package com.pelvilia.game.motoracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelvilia.game.motoracing.common.GameConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game as its launcher does, lets the director run and saves a screenshot to target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGameTest extends GameTestSupport {

    @Test
    public void startsFullscreenWithBannerAndTicksFrames() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) activity.adContainer.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertFalse(GameConfig.isSmallScreen);
        assertEquals(1f, GameConfig.scaleX, 0.001f);
        assertEquals(800f, CCDirector.sharedDirector().winSize().width, 0);
        assertEquals(1 / 60.0, CCDirector.sharedDirector().getAnimationInterval(), 1e-6);
        assertTrue(CCSpriteFrameCache.sharedSpriteFrameCache().holds("gamecom.plist"));
        assertNotNull(scene());
        assertFalse(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("com.ebrothers.pelvilia.ads")).isEmpty());

        // The counter is an array so the lambda can change it; more than 150 ticks over 180 frames
        // are required.
        int[] ticks = {0};
        scene().schedule((UpdateCallback) dt -> ticks[0]++);
        frames(180);
        assertTrue(ticks[0] > 150);

        View root = activity.getWindow().getDecorView();
        // Native graphics mode makes this draw produce real pixels; PNG is lossless, so the
        // quality of 100 has no effect.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

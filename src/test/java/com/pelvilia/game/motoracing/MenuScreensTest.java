/*
 * Tests the main menu, how-to-play and options layers by building their menus and sprites by hand,
 * writing them into the layers' private fields and tapping design-space points. Shared arrays hold
 * each page, its menu and the bar knobs, so the shown and options helpers and the tests all see
 * the same nodes. Results are read from GameSession.gameState, the stored preferences, the
 * SoundPool shadow's playbacks, started intents and the running scene. The scene changes only
 * after a frame.
 */
package com.pelvilia.game.motoracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.layers.HplayLayer;
import com.pelvilia.game.motoracing.layers.MMenuLayer;
import com.pelvilia.game.motoracing.layers.OptionLayer;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.manager.SoundManager;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** Jobs 5-7: main menu, how to play and options, wired as their .ccb would be and used by touch. */
public class MenuScreensTest extends GameTestSupport {
    private final GameSession session = GameSession.getInstance();
    private final Preferences prefs = Preferences.getInstance();
    /**
     * Filled by the how-to-play test and by options; shown reads them.
     */
    private final CCLayer[] pages = new CCLayer[3];
    private final CCMenu[] menus = new CCMenu[3];
    private final CCSprite[] knobs = new CCSprite[3];
    private CCSprite slider;

    /**
     * The cache path that SoundManager copies the asset for this id to, used to match recorded
     * playbacks.
     */
    private String sound(int id) {
        return activity.getCacheDir() + "/sound_" + id + ".wav";
    }

    private static ShadowSoundPool pool() {
        return shadowOf((SoundPool) get(SoundManager.getInstance(), "effects"));
    }

    /** The volume the click (effect 7) last played at; fails if it did not play since the last call. */
    private float click() {
        List<ShadowSoundPool.Playback> played = pool().getPathPlaybacks(sound(7));
        assertFalse(played.isEmpty());
        float volume = played.get(played.size() - 1).leftVolume;
        // Clearing makes the next call fail unless the effect plays again.
        pool().clearPlayed();
        return volume;
    }

    private float stored(String key) {
        // -1 marks a missing key; the cast fails if the key holds anything but a Float.
        return (Float) prefs.getValue(key, -1f);
    }

    @Test
    public void mainMenuPlaysMusicAndItsItemsLeadOn() {
        // Taken before the layer exists, to show that its constructor starts a new player rather
        // than reusing one.
        Object oldMusic = get(SoundManager.getInstance(), "music");
        MMenuLayer layer = new MMenuLayer();
        assertTrue(CCSpriteFrameCache.sharedSpriteFrameCache().holds("gamemainmenu.plist"));
        MediaPlayer music = (MediaPlayer) get(SoundManager.getInstance(), "music");
        assertNotSame(oldMusic, music);
        assertTrue(music.isPlaying() && music.isLooping());
        assertEquals(DataSource.toDataSource(sound(10)), shadowOf(music).getDataSource());

        String[] selectors = {"ccsplay", "ccspractice", "ccshowToPlay", "ccsoptions", "ccsmoregame", "ccsrateing"};
        CCMenuItemSprite[] items = new CCMenuItemSprite[6];
        for (int n = 0; n < 6; n++) {
            // Items sit at x 100, 200 and on to 600 on row y 100, one per selector in order.
            items[n] = item(layer, selectors[n], 100 + 100 * n, 100);
        }
        layer.addChild(menu(items));
        scene().addChild(layer);
        // Expected screens for the first four items: play and practice both go to island select
        // (5), how to play to 3, options to 4.
        int[] screens = {5, 5, 3, 4};
        for (int n = 0; n < 4; n++) {
            CCScene menuScene = scene();
            // Reset so the check proves this tap set the state.
            session.gameState = -1;
            tap(100 + 100 * n, 100);
            assertEquals(screens[n], session.gameState);
            click();
            // replaceScene takes effect on the next frame, so the scene is compared only after one
            // has run.
            frames(1);
            assertNotSame(menuScene, scene());
            assertFalse(CCSpriteFrameCache.sharedSpriteFrameCache().holds("gamemainmenu.plist"));
            scene().addChild(layer); // back on the menu for the next item
        }

        // x 500 is the more-games item, which opens the market search.
        tap(500, 100);
        click();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse(GameConfig.marketSearchUrl), market.getData());

        // The rate item is tapped twice, once to answer yes and once no; yes opens the details
        // page and no starts nothing.
        for (int button : new int[] {R.id.positiveButton, R.id.negativeButton}) {
            tap(600, 100);
            click();
            // Lets the dialog show before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(button).performClick();
            assertFalse(rate.isShowing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (button == R.id.positiveButton) {
                assertEquals(Uri.parse(GameConfig.marketDetailsUrl), next.getData());
            } else {
                assertNull(next);
            }
        }
    }

    private void shown(int page) {
        for (int p = 0; p < 3; p++) {
            // Page p must be visible exactly when its menu takes touches; page -1 checks that all
            // three are hidden and disabled.
            assertEquals(p == page, pages[p].getVisible());
            assertEquals(p == page, menus[p].isTouchEnabled());
        }
    }

    @Test
    public void howToPlayTurnsPagesAndCloseOrDoneGoBack() {
        HplayLayer layer = new HplayLayer();
        String[][] selectors = {{"ccsHplayCloseButton", "ccsHplayNextButtom"},
            {"ccsHplaySecondMenuPreviowsButton", "ccsHplaySecondMenuNextButton"},
            {"ccsHplayThreeMenuPreviowsButton", "ccsHplayThreeMenuDoneButton"}};
        String[] names = {"howToPlayLayer", "howToPlaySecondLayer", "howToPlayThreeLayer",
            "howToPlayLayerMenu", "howToPlayLayerSecondMenu", "howToPlayLayerThreeMenu"};
        for (int p = 0; p < 3; p++) { // page p: back/close at x 100, next/done at x 300, row y 100 + 100p
            pages[p] = new CCLayer();
            menus[p] = menu(item(layer, selectors[p][0], 100, 100 + 100 * p),
                    item(layer, selectors[p][1], 300, 100 + 100 * p));
            pages[p].setVisible(p == 0);
            menus[p].setIsTouchEnabled(p == 0);
            pages[p].addChild(menus[p]);
            layer.addChild(pages[p]);
            set(layer, names[p], pages[p]);
            set(layer, names[p + 3], menus[p]);
        }
        CCScene start = scene();
        start.addChild(layer);
        // Next on page 0 opens page 1, next there opens page 2, previous goes back to 1, then
        // previous again back to 0.
        tap(300, 100);
        shown(1);
        tap(300, 200);
        shown(2);
        tap(100, 300);
        shown(1);
        tap(100, 200);
        shown(0);
        session.gameState = -1;
        // Close on page 0 returns to the main menu, state 0.
        tap(100, 100);
        assertEquals(0, session.gameState);
        // The scene only changes on the next frame, so the layer still takes these taps and walks
        // to page 2 again.
        tap(300, 100);
        tap(300, 200);
        session.gameState = -1;
        // Done on page 2 also returns to state 0 and hides every page.
        tap(300, 300);
        assertEquals(0, session.gameState);
        shown(-1);
        frames(1);
        assertNotSame(start, scene());
    }

    /** The options layer as option.ccb would wire it: sound, music, sensitivity bars 240 wide at x 400. */
    private OptionLayer options() {
        OptionLayer o = new OptionLayer();
        for (int p = 0; p < 3; p++) {
            pages[p] = new CCLayer();
            pages[p].setVisible(p == 0);
            o.addChild(pages[p]);
        }
        String[] bars = {"sound", "music", "sensitivity"};
        for (int b = 0; b < 3; b++) {
            // The bar image is scaled by 2 to the 240 width, so each bar spans x 280..520; bars
            // lie at y 400, 320 and 240, and each knob starts centred at x 400.
            CCSprite bg = sprite("holdtobrake.png", 400, 400 - 80 * b);
            bg.setScaleX(2);
            knobs[b] = sprite("ui_analog_block.png", 400, 400 - 80 * b);
            pages[0].addChild(bg);
            pages[0].addChild(knobs[b]);
            set(o, bars[b] + "ScrollbarBg", bg);
            set(o, bars[b] + "Scrollbar", knobs[b]);
            // Marks for the three control choices sit on page 1 at x 100, 200 and 300.
            CCSprite mark = sprite("ui_analog_block.png", 100 + 100 * b, 250);
            pages[1].addChild(mark);
            set(o, "chooseTiltControl_" + (b + 1), mark);
        }
        // Page 0 has calibrate, continue and close at y 50; page 1 has accelerometer, analog,
        // digital and close at y 150; page 2 has close and done at y 50.
        menus[0] = menu(item(o, "ccsoptionCalibrateButton", 100, 50), item(o, "ccsoptionContinuesButton", 200, 50),
                item(o, "ccsoptionLayerFirstCloseButton", 300, 50));
        menus[1] = menu(item(o, "ccschooseTiltControlACCELEROMETER", 100, 150),
                item(o, "ccschooseTiltControlANALOG", 200, 150), item(o, "ccschooseTiltControlDIGITAL", 300, 150),
                item(o, "ccschooseTiltControlCloseButton", 400, 150));
        menus[2] = menu(item(o, "ccsoptionSetCenterCloseButton", 500, 50),
                item(o, "ccsoptionSetCenterDoneButton", 600, 50));
        slider = sprite("ui_analog_block.png", 400, 300);
        pages[2].addChild(slider);
        String[] names = {"optionLayer", "optionTiltControlsLayer", "optionSetCenterLayer",
            "optionLayerFirstMenu", "optionLayerSecondMenu", "optionSetCenterMenu"};
        for (int p = 0; p < 3; p++) {
            // Only page 0's menu starts enabled, matching the one visible page.
            menus[p].setIsTouchEnabled(p == 0);
            pages[p].addChild(menus[p]);
            set(o, names[p], pages[p]);
            set(o, names[p + 3], menus[p]);
        }
        set(o, "slider", slider);
        scene().addChild(o);
        return o;
    }

    @Test
    public void optionsStoreBarsAndControlAndCalibrate() {
        // Music is playing first so the music bar's change can be seen on the player.
        SoundManager.getInstance().playMusic(10, true); // the menu's music goes on
        CCScene start = scene();
        OptionLayer o = options();
        // Each value is (x - 280) / 240: 460 gives 0.75, 340 gives 0.25 and 430 gives 0.625.
        tap(460, 400);
        tap(340, 320);
        tap(430, 240);
        prefs.load(activity); // a fresh load keeps what was stored
        assertEquals(0.75f, stored("soundVolume"), 1e-4f);
        // The sound bar's knob x is stored as well.
        assertEquals(460f, stored("soundBarX"), 1e-4f);
        assertEquals(0.25f, stored("musicVolume"), 1e-4f);
        MediaPlayer music = (MediaPlayer) get(SoundManager.getInstance(), "music");
        // The new music volume reaches the playing player at once.
        assertEquals(0.25f, shadowOf(music).getLeftVolume(), 1e-4f);
        assertEquals(0.625f, stored("sensitivity"), 1e-4f);

        for (CCSprite knob : knobs) {
            // Knobs are moved off their values so the return to page 0 must put them back from the
            // stored ones.
            knob.setPosition(400, knob.getPosition().y);
        }
        pool().clearPlayed();
        tap(100, 50); // calibrate
        // The calibrate click plays at the stored sound volume of 0.75.
        assertEquals(0.75f, click(), 1e-4f);
        shown(2);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Two readings of 5 on y go through the activity's sensor manager, after which the slider
        // must stand at x 485.
        for (int n = 0; n < 2; n++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 5, 0}).build());
        }
        assertEquals(485f, slider.getPosition().x, 1e-3f);
        tap(500, 50); // back from the centre page
        shown(0);
        // Back on page 0 the knobs are restored to 460, 340 and 430.
        float[] knobX = {460, 340, 430};
        for (int b = 0; b < 3; b++) {
            assertEquals(knobX[b], knobs[b].getPosition().x, 1e-3f);
        }

        tap(200, 50); // continue to the control chooser
        shown(1);
        for (int c = 0; c < 3; c++) {
            tap(100 + 100 * c, 150);
            // Each choice stores its index 0, 1 or 2 under motor_conftrol.
            assertEquals(c, prefs.getValue("motor_conftrol", -1));
        }
        session.gameState = -1;
        tap(400, 150);
        assertEquals(0, session.gameState);
        session.gameState = -1;
        // The close and calibrate-then-done handlers are called directly, since page 0's menu is
        // no longer the enabled one.
        o.ccsoptionLayerFirstCloseButton(null);
        assertEquals(0, session.gameState);
        session.gameState = -1;
        o.ccsoptionCalibrateButton(null);
        o.ccsoptionSetCenterDoneButton(null);
        assertEquals(0, session.gameState);
        frames(1);
        assertNotSame(start, scene());
        // Once the options are left, the layer's sensor listener must no longer be registered.
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) get(o, "sensorListener")));
    }

    @Test
    public void barValueStaysWithinZeroToOneAtAndPastTheEnds() {
        options(); // sound bar background spans x 280..520
        // Pairs of x and the value expected within 0.01: just inside, at and past each end of
        // 280..520; taps past the ends clamp to 0 or 1.
        float[][] cases = {{280.5f, 0}, {280, 0}, {100, 0}, {519.5f, 1}, {520, 1}, {700, 1}};
        for (float[] c : cases) {
            tap(c[0], 400);
            float value = stored("soundVolume");
            assertTrue(value >= 0 && value <= 1);
            assertEquals(c[1], value, 0.01f);
            float x = knobs[0].getPosition().x;
            // The knob stays strictly between the ends even when the value is exactly 0 or 1.
            assertTrue(x > 280 && x < 520);
        }
    }
}

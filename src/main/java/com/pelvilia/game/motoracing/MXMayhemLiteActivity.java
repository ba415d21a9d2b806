/*
 * Hosts the game. onCreate builds a full-screen RelativeLayout holding the cocos2d GL view with a
 * banner container over it, stores screen scale factors in GameConfig and loads Preferences. It
 * then sets up the shared CCDirector for an 800x480 design size and starts MainMenuScene.
 * AdVisibilityReceiver moves or hides the banner through the package-visible container and
 * layout-param fields. Lifecycle callbacks pause and resume both sound and the director, and the
 * back key opens a quit prompt.
 */
package com.pelvilia.game.motoracing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.manager.SoundManager;
import com.pelvilia.game.motoracing.scene.MainMenuScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.utils.GB2ShapeCache;

public class MXMayhemLiteActivity extends Activity {
    private CCGLSurfaceView glView;
    private BroadcastReceiver adReceiver;
    /**
     * Package-visible so AdVisibilityReceiver can switch it between topAdParams and
     * bottomAdParams.
     */
    LinearLayout adContainer;
    RelativeLayout.LayoutParams topAdParams;
    RelativeLayout.LayoutParams bottomAdParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before content is set, and setContentView only comes
        // later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        glView = new CCGLSurfaceView(this);

        // Top placement centres the banner horizontally, while bottom placement keeps it at the
        // left edge.
        topAdParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topAdParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topAdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        bottomAdParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomAdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        adContainer = new LinearLayout(this);
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest();
        // setTesting(true) makes the request ask for test ads.
        adRequest.setTesting(true);
        adView.loadAd(adRequest);

        RelativeLayout mainLayout = new RelativeLayout(this);
        // The GL view is added first, so the banner container added after it draws on top.
        mainLayout.addView(glView);
        // Bottom placement is the starting position until a broadcast changes it.
        mainLayout.addView(adContainer, bottomAdParams);
        setContentView(mainLayout);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // isSmallScreen is only ever set to true here, so it keeps its default false on displays
        // 800 pixels wide or more.
        if (metrics.widthPixels < 800) {
            GameConfig.isSmallScreen = true;
        }

        // These factors map raw touch pixels into the 800x480 design space. A 480x320 display
        // gives scaleX 800/480 ≈ 1.667 and scaleY 480/320 = 1.5, so a touch at (240, 160) becomes
        // (400, 240), the design centre.
        GameConfig.scaleX = 800f / metrics.widthPixels;
        GameConfig.scaleY = 480f / metrics.heightPixels;

        // Saved values are loaded before the first scene is started below.
        Preferences.getInstance().load(this);

        CCDirector.sharedDirector().attachInView(glView);
        // Fixes the design size at 800x480, the same base used for the GameConfig scale factors.
        CCDirector.sharedDirector().setScreenSize(800f, 480f);
        CCDirector.sharedDirector().setDisplayFPS(true);
        CCDirector.sharedDirector().setLandscape(false);
        // About 1/60 of a second per frame, roughly 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(0.01666666753590107);

        // Frames from gamecom.plist are cached before MainMenuScene.create runs.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("gamecom.plist");
        CCDirector.sharedDirector().runWithScene(MainMenuScene.create());

        adReceiver = new AdVisibilityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ebrothers.pelvilia.ads");
        registerReceiver(adReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with registerReceiver in onCreate; a receiver left registered would outlive
        // the activity.
        unregisterReceiver(adReceiver);
        GB2ShapeCache.sharedShapeCache().dispose();
        CCDirector.sharedDirector().end();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The quit prompt is posted to the UI thread; the key is consumed so that the
                // prompt alone decides whether the game quits.
                runOnUiThread(new QuitPromptRunnable(this));
                return true;
        }
        // Any key other than back gets the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound pauses before the director pauses and resumes after the director resumes.
        SoundManager.getInstance().pause();

        CCDirector.sharedDirector().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CCDirector.sharedDirector().onResume();

        SoundManager.getInstance().resume();
    }
}

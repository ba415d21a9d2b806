/*
 * Runs an options screen with three pages: sliders for sound, music and sensitivity, a picker for
 * the control type, and a centre page that moves a slider sprite from the accelerometer. Touches
 * are converted to GL coordinates and hit-tested against each slider background. A hit moves the
 * knob and stores both the 0..1 value and the raw touch x in Preferences. That x is read back to
 * place the knobs when the first page is shown again. The control type is read from Preferences
 * once, in the constructor. The accelerometer listener is registered only while the centre page is
 * visible, and is unregistered when that page is hidden and in onExit.
 */
package com.pelvilia.game.motoracing.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class OptionLayer extends BaseLayer {

	// 控制选择
	private static final int TILT_CONTROL_ACCELEROMETER = 0; // 加速度计控制
	private static final int TILT_CONTROL_ANALOG = 1; // 模拟控制
	private static final int TILT_CONTROL_DIGITAL = 2; // 数字控制

	private CCLayer optionLayer;
	private CCMenu optionLayerFirstMenu;
	private CCMenu optionLayerSecondMenu;
	private CCSprite musicScrollbarBg;
	private CCSprite musicScrollbar;
	private CCSprite soundScrollbarBg;
	private CCSprite soundScrollbar;
	private CCSprite sensitivityScrollbarBg;
	private CCSprite sensitivityScrollbar;

	private CCSprite chooseTiltControl_1;
	private CCSprite chooseTiltControl_2;
	private CCSprite chooseTiltControl_3;
	private CCLayer optionTiltControlsLayer;

	// options set center
	private CCLayer optionSetCenterLayer;
	private CCMenu optionSetCenterMenu;
	private CCSprite slider;
	/**
	 * Rest position of the slider, captured by the calibrate button. moveSliderByTilt offsets from
	 * it, so it must be set before the listener is registered.
	 */
	private CGPoint sliderPoint;

	// control type
	private int control_type;

	// Sensor Listener
	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener sensorListener;

	float y = 0.0f;
	float tmpY = 0.0f;

	/**
	 * 加载精灵帧并初始化设置
	 */
	public OptionLayer() {
		// tell the sprite frame cache to load the frame plist of this screen
		cache.addSpriteFrames("gameoption.plist");

		Logger.logDebug("OptionLayer", "OptionLayer");

		// Load control type from filesystem 从文件里读出控制类型
		loadControlType();
		// initSensor needs the director's activity to exist, because it asks that activity for the
		// sensor service. The listener is only created here, not registered.
		initSensor();
	}

	/**
	 * 初始化重力感应器
	 */
	private void initSensor() {
		Logger.logDebug("OptionLayer", "OptionLayer000");
		sensorMgr = (SensorManager) CCDirector.sharedDirector().getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
		Logger.logDebug("OptionLayer", "OptionLayer11");
		// On Android, getDefaultSensor returns null when the device has no accelerometer. The
		// value is later passed to registerListener as is.
		this.sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Logger.logDebug("OptionLayer", "OptionLayer22");
		sensorListener = new OptionSensorListener(this);
		Logger.logDebug("OptionLayer", "OptionLayer33");
	}

	/**
	 * 更新滚动条的值
	 * 
	 * @param location
	 */
	private void updateScrollbars(CGPoint location) {
		// A touch updates every bar whose background contains it. Types 1, 2 and 3 select sound,
		// music and sensitivity in updateScrollbarValue.
		checkScrollbarTouch(location, soundScrollbar, soundScrollbarBg, 1);
		checkScrollbarTouch(location, musicScrollbar, musicScrollbarBg, 2);
		checkScrollbarTouch(location, sensitivityScrollbar,
				sensitivityScrollbarBg, 3);
	}

	/**
	 * 捕获触屏事件并把对应的设置参数存放至Preferences中
	 * 
	 * @param location
	 * @param scrollBar
	 * @param type
	 */
	private void updateScrollbarValue(CGPoint location,
			CCSprite scrollBar, int type) {
		// The caller passes the background sprite here, not the knob, so the value is measured
		// across the background's scaled width.
		CGSize s = scrollBar.getContentSize();
		CGPoint p = scrollBar.getPosition();
		float value;
		float xTmp = scrollBar.getScaleX();

		// w is half the scaled width. Both branches below compute location.x - p.x + w, the
		// distance from the left edge when the anchor is centred. Example: width 100, scale 1,
		// position x=200 gives w=50. A touch at 230 gives 80, so value 0.8. A touch at 170 gives
		// 50-30=20, so value 0.2.
		float w = (s.width * xTmp) / 2;

		if (location.x > p.x) {
			xTmp = location.x - p.x + w;
		} else {
			xTmp = p.x - location.x;
			xTmp = w - xTmp;
		}

		value = xTmp / (2 * w);

		// Clamping keeps the stored value within 0..1 whatever the sprite geometry.
		if (value < 0) {
			value = 0;
		} else if (value > 1) {
			value = 1;
		}

		// Sound and music volumes are applied to SoundManager at once, while sensitivity is only
		// saved. The raw touch x is saved next to each value so setOptionLayerVisible can restore
		// the knob.
		if (type == 1) {
			Preferences.getInstance().putValue(
					"soundVolume",
					Float.valueOf(value));
			Preferences.getInstance().putValue("soundBarX",
					Float.valueOf(location.x));

			SoundManager.getInstance().setSoundVolume(value);
		} else if (type == 2) {
			Preferences.getInstance().putValue(
					"musicVolume",
					Float.valueOf(value));
			Preferences.getInstance().putValue("musicBarX",
					Float.valueOf(location.x));
			SoundManager.getInstance().setMusicVolume(value);
		} else if (type == 3) {
			Preferences.getInstance().putValue(
					"sensitivity", Float.valueOf(value));
			Preferences.getInstance().putValue(
					"sensitivityBarX",
					Float.valueOf(location.x));

		}
	}

	/**
	 * 只处理落在进度条范围内的屏幕点击
	 * 
	 * @param location
	 * @param scrollBar
	 * @param scrollBarBg
	 * @param type
	 */
	private void checkScrollbarTouch(CGPoint location,
			CCSprite scrollBar, CCSprite scrollBarBg, int type) {
		CGPoint p = scrollBar.getPosition();

		CGSize s = scrollBarBg.getContentSize();
		CGPoint location2 = scrollBarBg.getPosition();

		float xTmp = scrollBarBg.getScaleX();

		float w = (s.width * xTmp) / 2;
		xTmp = scrollBarBg.getScaleY();
		float h = (s.height * xTmp) / 2;

		// Uses strict bounds on the background's scaled half-width w and half-height h around its
		// position, so a touch exactly on an edge is ignored. Only the knob's x follows the touch;
		// its y is kept.
		if ((location.x > (location2.x - w) && location.x < (location2.x + w))
				&& (location.y > (location2.y - h) && location.y < (location2.y + h))) {
			scrollBar.setPosition(location.x, p.y);

			updateScrollbarValue(location, scrollBarBg, type);
		}
	}

	/**
	 * 更新视图可见性，每次不能单独的设置菜单可见性，要么把菜单与菜单的点击属性一起设置
	 * 
	 */
	private void setOptionLayerVisible(boolean visible) {

		if (visible) {
			// When showing, each knob's x is restored from its saved bar x, falling back to its
			// current x. y is never changed.
			CGPoint s = soundScrollbar.getPosition();
			CGPoint m = musicScrollbar.getPosition();
			CGPoint sen = sensitivityScrollbar.getPosition();

			soundScrollbar.setPosition(
					((Float) Preferences.getInstance().getValue(
							"soundBarX", Float.valueOf(s.x)))
							.floatValue(), s.y);
			musicScrollbar
					.setPosition(
							((Float) Preferences
									.getInstance()
									.getValue(
											"musicBarX",
											Float.valueOf(m.x))).floatValue(),
							m.y);
			sensitivityScrollbar
					.setPosition(
							((Float) Preferences
									.getInstance()
									.getValue(
											"sensitivityBarX",
											Float.valueOf(sen.x))).floatValue(), sen.y);

		}
		if (this.optionLayer != null) {
			this.optionLayer.setVisible(visible);
			// The layer's own touch handling follows the first page, so slider touches stop
			// arriving while this page is hidden.
			this.setIsTouchEnabled(visible);
		}

		if (this.optionLayerFirstMenu != null) {
			this.optionLayerFirstMenu.setIsTouchEnabled(visible);
		}

	}

	/**
	 * 设置tilt控制视图是否可见
	 */
	private void setTiltControlsVisible(boolean visible) {

		if (optionTiltControlsLayer != null) {
			optionTiltControlsLayer.setVisible(visible);
		}
		if (optionLayerSecondMenu != null) {
			optionLayerSecondMenu.setIsTouchEnabled(visible);
		}

		// showSelectedTiltControl only turns a marker on; the choose buttons are what hide the
		// other two.
		showSelectedTiltControl();
	}

	/**
	 * 从文件里loadControlType控制类型,默认为0
	 * 
	 */
	private void loadControlType() {
		// The preference holds an Integer, defaulting to 0 (the accelerometer type). The cast
		// throws if a value of another type was stored under this key.
		setControlType(((Integer) Preferences.getInstance().getValue(
				"motor_conftrol", Integer.valueOf(0))).intValue());
	}

	/**
	 * 获取控制类型
	 * 
	 * @return
	 */
	public int getControlType() {
		return control_type;
	}

	/**
	 * 根据y轴加速度带动滚动条位置变化 使用tilt control
	 * 
	 * @param y
	 */
	public void moveSliderByTilt(float y) {
		float tmpX = sliderPoint.x;

		float deltaX = 0.0f;

		// Update slider position
		float tilt = Math.abs(y / 10);

		if (tilt > 1.0f) {
			tilt = 1.0f;
		}

		if (y < 0) {
			deltaX = tilt * 170;
			tmpX = sliderPoint.x - deltaX;
		} else {
			deltaX = tilt * 170;
			tmpX = sliderPoint.x + deltaX;
		}

		slider.setPosition(tmpX, sliderPoint.y);
	}

	/**
	 * 设置控制类型
	 */
	public void setControlType(int type) {
		this.control_type = type;
	}

	/**
	 * 设置角度视图是否可见
	 * 
	 */
	private void setSetCenterVisible(boolean visible) {

		if (visible == true) {
			// The listener runs only while the centre page is visible. Hiding the page unregisters
			// it, and onExit unregisters it again.
			sensorMgr.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);

		} else {
			sensorMgr.unregisterListener(sensorListener);
		}
		if (optionSetCenterLayer != null) {
			optionSetCenterLayer.setVisible(visible);
		}

		if (optionSetCenterMenu != null) {
			optionSetCenterMenu.setIsTouchEnabled(visible);
		}

	}

	/**
	 * 当前控制类型是否可见
	 * 
	 */
	private void showSelectedTiltControl() {
		// Reads control_type, which is set from Preferences only in the constructor. The choose
		// buttons update the preference but not this field. A type outside 0..2 shows no marker.
		switch (getControlType()) {
		case TILT_CONTROL_ACCELEROMETER:
			this.chooseTiltControl_1.setVisible(true);
			break;
		case TILT_CONTROL_ANALOG:
			this.chooseTiltControl_2.setVisible(true);
			break;
		case TILT_CONTROL_DIGITAL:
			this.chooseTiltControl_3.setVisible(true);
			break;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		Logger.logDebug("ccTouch", "touch");

		// optionLayer is dereferenced without a null check, so it must be set here. Touches on the
		// other pages are ignored, but are still consumed by returning true.
		if (optionLayer.getVisible() == true) {
			CGPoint touchPoint = CGPoint.make(event.getX(),
					event.getY());
			// convertToGL flips Android's top-left y axis to cocos2d's bottom-left origin, so the
			// point can be compared with sprite positions.
			touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);

			updateScrollbars(touchPoint);

		}
		return true;
	}

	/**
	 * 控制类型Acc选择按钮
	 * 
	 * @param sender
	 */
	public void ccschooseTiltControlACCELEROMETER(Object sender) {
		// Each choose button shows only its own marker and saves its type to the preference.
		// control_type picks the new value up only when the constructor runs again.
		chooseTiltControl_1.setVisible(true);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(false);
		Preferences.getInstance().putValue("motor_conftrol",
				Integer.valueOf(TILT_CONTROL_ACCELEROMETER));
		Logger.logDebug("game", "chooseTiltControlACCELEROMETER");
	}

	/**
	 * 控制类型analog选择按钮
	 * 
	 * @param sender
	 */
	public void ccschooseTiltControlANALOG(Object sender) {
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(true);
		chooseTiltControl_3.setVisible(false);
		Preferences.getInstance().putValue("motor_conftrol",
				Integer.valueOf(TILT_CONTROL_ANALOG));
		Logger.logDebug("game", "chooseTiltControlANALOG");
	}

	/**
	 * 控制类型关闭按钮
	 * 
	 * @param sender
	 */
	public void ccschooseTiltControlCloseButton(Object sender) {
		Logger.logDebug("game", "chooseTiltControlCloseButton");
		SoundManager.getInstance().playEffect(7);
		GameSession.getInstance().switchSession(0);
	}

	/**
	 * 控制类型digital选择按钮
	 * 
	 * @param sender
	 */
	public void ccschooseTiltControlDIGITAL(Object sender) {
		chooseTiltControl_1.setVisible(false);
		chooseTiltControl_2.setVisible(false);
		chooseTiltControl_3.setVisible(true);
		Preferences.getInstance().putValue("motor_conftrol",
				Integer.valueOf(TILT_CONTROL_DIGITAL));
		Logger.logDebug("game", "chooseTiltControlDIGITAL");
	}

	/**
	 * 角度选择按钮
	 * 
	 * @param sender
	 */
	public void ccsoptionCalibrateButton(Object sender) {
		Logger.logDebug("game", "optionCalibrateButton");
		SoundManager.getInstance().playEffect(7);
		// The rest point is captured before the listener is registered, so the first sensor
		// callback already has a sliderPoint to offset from.
		this.sliderPoint = this.slider.getPosition();
		this.setOptionLayerVisible(false);
		this.setSetCenterVisible(true);
	}

	/**
	 * 进入控制类型设置按钮
	 * 
	 * @param sender
	 */
	public void ccsoptionContinuesButton(Object sender) {
		Logger.logDebug("game", "optionContinuesButton");
		this.setOptionLayerVisible(false);
		this.setTiltControlsVisible(true);


		SoundManager.getInstance().playEffect(7);
	}

	/**
	 * 关闭option界面按钮
	 * 
	 * @param sender
	 */
	public void ccsoptionLayerFirstCloseButton(Object sender) {
		Logger.logDebug("game", "optionLayerFirstCloseButton");
		GameSession.getInstance().switchSession(0);
		SoundManager.getInstance().playEffect(7);
	}

	/**
	 * 取消角度设置按钮
	 * 
	 * @param sender
	 */
	public void ccsoptionSetCenterCloseButton(Object sender) {
		Logger.logDebug("game", "optionSetCenterCloseButton");
		SoundManager.getInstance().playEffect(7);
		// Cancel returns to the slider page, whose knobs are restored from the saved x values, and
		// then unregisters the sensor listener.
		this.setOptionLayerVisible(true);
		this.setSetCenterVisible(false);
	}

	/**
	 * 完成角度设置按钮
	 * 
	 * @param sender
	 */
	public void ccsoptionSetCenterDoneButton(Object sender) {
		Logger.logDebug("game", "optionSetCenterDoneButton");
		SoundManager.getInstance().playEffect(7);

		// No calibration value is written here; this only plays the effect and switches to session
		// 0.
		GameSession.getInstance().switchSession(0);
	}

	/*
	 * (non-Javadoc)
	 * @see org.cocos2d.layers.CCLayer#onEnter()
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		// Touch is enabled on entry so ccTouchesBegan receives slider touches from the start.
		this.setIsTouchEnabled(true);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onExit() {
		super.onExit();
		// Done leaves from the centre page, where the listener is still registered.
		sensorMgr.unregisterListener(sensorListener);

		// Remove the cached sprite frames of this screen
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile("gameoption.plist");

		// Remove the texture of this screen
		CCTextureCache.sharedTextureCache().removeTexture("gameoption.png");
	}
}

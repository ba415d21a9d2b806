/*
 * Shows the stage picker for the current map. On entry it reads how many stages have been passed,
 * makes stage icons visible and puts the selection frame on the last passed stage. A touch on a
 * passed stage's icon moves the frame and sets the chosen grade. The start button writes map and
 * grade back to GameSession, shows the loading sprite, and replaces the scene with a GameScene
 * after a short delay. grade, map and passedStage are static, so every instance shares them.
 */
package com.pelvilia.game.motoracing.layers;

import android.view.MotionEvent;

import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.scene.GameScene;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ResultShowLayer extends BaseLayer {

	private CCSprite loading;
	private CCSprite selectnumber;

	private static int grade = 1;

	private static int map = 1;
	private static int passedStage = 1; // 已通过的关卡

	private CCSprite map101;
	private CCSprite map102;
	private CCSprite map103;

	/**
	 * 加载精灵帧
	 */
	public ResultShowLayer() {
		// tell the sprite frame cache to load the frame plist of this screen
		cache.addSpriteFrames("gametoplay.plist");

		// Copied once at construction. onEnter uses it to pick the preference key, and
		// ccsstartGame writes it back.
		map = GameSession.currentMap;

	}

	/**
	 * 在所有已通过的关卡里查看是否触屏位置在关卡图标上，
	 * 如果在返回其位置，否则返回null
	 * 
	 * @param touchPoint
	 * @return
	 */
	private CGPoint findTouchedStage(CGPoint touchPoint) {
		CGPoint selectedStagePoint = null;

		try {
			// Only stages 1 to passedStage are tested, so stages not yet passed cannot be chosen.
			// The first icon whose bounding box contains the point wins and becomes grade.
			// Example: passedStage 2 tests map101, then map102.
			for (int i = 1; i <= passedStage; i++) {
				CCSprite stage = getStageSprite(i);

				if (CGRect.containsPoint(stage.getBoundingBox(),
						touchPoint)) {
					selectedStagePoint = stage.getPosition();
					grade = i;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return selectedStagePoint;
	}

	/**
	 * 移动选择框到指定关卡
	 * 
	 * @param stage
	 */
	private void moveSelectionToStage(int stage) {
		try {
			CGPoint p = getStageSprite(stage).getPosition();
			selectnumber.setPosition(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取关卡图标
	 * 
	 * @param index
	 * @return
	 */
	private CCSprite getStageSprite(int index) {
		CCSprite stage = null;

		// Indices 1 to 3 map to the three icons; 4 and any other index return null.
		switch (index) {
		case 1:
			stage = map101;
			break;
		case 2:
			stage = map102;
			break;
		case 3:
			stage = map103;
			break;
		case 4:
			break;
		}

		return stage;
	}

	/**
	 * 控制关卡显示功能
	 * 
	 * @param fromId
	 */
	private void showLaterStages(int fromId) {
		try {
			// Counts down from 3 to fromId+1. Example: fromId 1 makes icons 3 and 2 visible, while
			// fromId 3 or more makes none visible.
			for (int i = 3; i > fromId; --i) {
				getStageSprite(i).setVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint tPoint = CGPoint.make(event.getX(), event.getY());
		// Converted to GL coordinates so it can be compared with sprite bounding boxes.
		tPoint = CCDirector.sharedDirector().convertToGL(tPoint);

		CGPoint tStage = findTouchedStage(tPoint);

		if (tStage != null)
			selectnumber.setPosition(tStage);

		return true;
	}

	/**
	 * 关闭当前窗口按钮
	 */
	public void ccscloseBg(Object sender) {
		Logger.logDebug("game", "closeBg");

		GameSession.getInstance().switchSession(0);
	}

	/**
	 * Called by name through CCCallFuncN in ccsstartGame, so renaming it breaks that string
	 * lookup.
	 */
	public void ccsdelaySometime(Object sender) {
		// replace to race scene
		CCDirector.sharedDirector().replaceScene(GameScene.create());
	}

	public void ccsstartGame(Object sender) {

		GameSession.currentMap = map;
		GameSession.currentGrade = grade;


		// Touch is disabled and the scene change runs 0.1 s later through an action sequence. The
		// loading sprite can then be drawn first, and no further stage taps arrive in the
		// meantime.
		loading.setVisible(true);

		// 禁止触屏操作
		this.setIsTouchEnabled(false);

		// 延迟0.1s后执行ccsdelaySometime函数
		runAction(CCSequence.actions(CCDelayTime
				.action(0.1f), CCCallFuncN
				.action(this,
						"ccsdelaySometime")));
	}

	@Override
	public void onEnter() {
		super.onEnter();

		// 获取已经全部闯过的关卡
		String key = GameSession.getInstance().getStageKey(map);
		// The key depends on the map, and a missing key defaults to 1, so stage 1 is always
		// selectable. The stored value must be an Integer for this cast.
		passedStage = ((Integer) Preferences.getInstance().getValue(key, 1)).intValue();
		// grade starts at the highest passed stage, matching where moveSelectionToStage places the
		// frame.
		grade = passedStage;

		showLaterStages(passedStage);
		moveSelectionToStage(passedStage);

		this.setIsTouchEnabled(true);

	}

	/**
	 * 释放资源
	 */
	@Override
	public void onExit() {
		super.onExit();

		// Remove the cached sprite frames of this screen
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile(
				"gametoplay.plist");

		// Remove the texture of this screen
		CCTextureCache.sharedTextureCache()
				.removeTexture("gametoplay.png");
	}
}

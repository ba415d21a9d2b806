/*
 * Analog gas and brake control: a column of block sprites at the left edge, centred vertically,
 * lights more blocks the farther a finger moves from the centre. onTouchMove turns the first
 * pointer inside touchArea into a signed degree in whole block heights. It then redraws the column
 * with setBarDegree and presses SpeedUp or Brake again with the absolute degree. onTouchUp clears
 * the column and the press when that pointer lifts.
 */
package com.pelvilia.game.motoracing.controls;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.common.Logger;

public class GasBrakeAnalogController extends LayerController {

	/**
	 * Each stack holds eight sprites that stay hidden until a degree lights them. Index 0 sits
	 * next to the centre block.
	 */
	private CCSprite upperBar;
	private CCSprite lowerBar;
	private CCSprite[] upperBlocks;
	private CCSprite[] lowerBlocks;

	/**
	 * Twice the block width wide and full height, so only x limits a hit.
	 */
	private CGRect touchArea;
	/**
	 * Height of one block, which is one degree step.
	 */
	private float barHeight;

	/**
	 * Signed degree currently drawn; 0 means no blocks are lit.
	 */
	private int barDegree;

	private int activePointerId = -1;

	public GasBrakeAnalogController(CCLayer layer) {
		super(layer);

		CGSize winSize = CCDirector.sharedDirector().winSize();

		CCSprite block = CCSprite.sprite("ui_analog_block.png");
		CGSize blockSize = block.getBoundingBox().size;
		// The position is set before the anchor, so the later anchor change puts the sprite's left
		// edge at x = blockWidth/2.
		block.setPosition(blockSize.width / 2, winSize.height / 2);
		block.setAnchorPoint(0, 0.5f);
		layer.addChild(block);

		float margin = blockSize.width;
		barHeight = blockSize.height;

		upperBar = CCSprite.sprite("ui_howto_bars.png");
		upperBar.setAnchorPoint(0, 0);
		upperBar.setPosition(block.getPosition().x, block.getPosition().y
				+ barHeight / 2);
		layer.addChild(upperBar);

		lowerBar = CCSprite.sprite("ui_howto_bars.png");
		lowerBar.setAnchorPoint(0, 1);
		lowerBar.setPosition(block.getPosition().x, block.getPosition().y
				- barHeight / 2);
		layer.addChild(lowerBar);

		touchArea = CGRect.make(0, 0, blockSize.width + margin, winSize.height);

		upperBlocks = new CCSprite[8];
		for (int i = 0; i < 8; i++) {
			upperBlocks[i] = CCSprite.sprite("ui_analog_block.png");
			upperBlocks[i].setAnchorPoint(0, 0);
			// Block i starts i block heights past the centre block's edge, so the eight blocks
			// form an unbroken column.
			upperBlocks[i].setPosition(block.getPosition().x, block
					.getPosition().y
					+ i * barHeight + barHeight / 2);
			upperBlocks[i].setVisible(false);
			layer.addChild(upperBlocks[i]);
		}

		lowerBlocks = new CCSprite[8];
		for (int i = 0; i < 8; i++) {
			lowerBlocks[i] = CCSprite.sprite("ui_analog_block.png");
			lowerBlocks[i].setAnchorPoint(0, 1);
			lowerBlocks[i].setPosition(block.getPosition().x, block
					.getPosition().y
					- i * barHeight - barHeight / 2);
			lowerBlocks[i].setVisible(false);
			layer.addChild(lowerBlocks[i]);
		}
	}

	private void setBarDegree(int degree) {
		if (degree != barDegree) {
			CCSprite[] bars;
			// Positive degrees light lowerBlocks and zero or negative ones light upperBlocks; a
			// change of sign first hides the other stack.
			if (degree > 0) {
				bars = lowerBlocks;

				if (barDegree < 0) {
					hideBlocks();
				}
			} else {
				bars = upperBlocks;

				if (barDegree > 0) {
					hideBlocks();
				}
			}

			// Degree 3 gives index 2, lighting three blocks. Degree 12 is capped at index 7,
			// lighting all eight. Degree 0 gives -1 and lights none.
			int absDegree = Math.abs(degree) - 1;
			if (absDegree >= bars.length - 1) {
				absDegree = bars.length - 1;
			}

			Logger.log("GasBrakeAnalogController",
					"setControlBarDegree. absDegree=" + absDegree);
			for (int i = 0; i < bars.length; i++) {
				bars[i].setVisible(i <= absDegree);
			}

			barDegree = degree;
		}
	}

	private void hideBlocks() {
		for (int i = 0; i < 8; i++) {
			upperBlocks[i].setVisible(false);
			lowerBlocks[i].setVisible(false);
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return super.onTouchDown(event);
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		Logger.log("GasBrakeAnalogController", "onTouchesMoved.");

		int count = event.getPointerCount();

		for (int i = 0; i < count; i++) {
			float x = event.getX(i) * GameConfig.scaleX;
			float y = event.getY(i) * GameConfig.scaleY;

			if (touchArea.contains(x, y)) {
				// The first pointer inside the area becomes the active one, and the loop stops
				// after it.
				activePointerId = event.getPointerId(i);

				CGSize winSize = CCDirector.sharedDirector().winSize();

				// The cast truncates toward zero. With a 480 height and 30-unit blocks, y = 200
				// gives 40/30 → 1 (SpeedUp 1), while y = 250 gives -10/30 → 0 (no press). A finger
				// less than one block height from the centre therefore presses nothing.
				int newBarDegree = (int) ((winSize.height / 2 - y) / barHeight);

				setBarDegree(newBarDegree);
				// Above the centre (touch y grows downward) is gas and below it brake; the degree
				// follows the finger, so the earlier press is let go first.
				release();
				if (newBarDegree != 0) {
					press(newBarDegree > 0 ? ControlAction.SpeedUp : ControlAction.Brake,
							Math.abs(newBarDegree));
				}
				break;
			}
		}

		return super.onTouchMove(event);
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Only the lifting pointer, found by its id, clears the bar.
		if (activePointerId != -1
				&& activePointerId == event.getPointerId(event.getActionIndex())) {
			hideBlocks();
			// Reset so the next setBarDegree compares against 0.
			barDegree = 0;
			release();
			activePointerId = -1;
		}

		return super.onTouchUp(event);
	}
}

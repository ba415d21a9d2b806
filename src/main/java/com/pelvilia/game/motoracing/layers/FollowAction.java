/*
 * Camera-follow action for the race layer: each step it shifts the layer it runs on so the tracked
 * rider sprite stays at 30% of the screen width and mid-height, scaled by the layer scale. The
 * same step checks the layer position for the level end and for a fall, calling into
 * GameConfig.GameFlow and GameSession. It runs until the tracked node stops running.
 */
package com.pelvilia.game.motoracing.layers;

import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.SoundManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class FollowAction extends CCAction {

	CCNode trackedNode;

	private CGRect mapBounds;
	CGPoint offset;
	private boolean reachedWin;
	private int winFrames;
	private float elapsed;
	/**
	 * Read once when the class loads, from the director's animation interval.
	 */
	protected static final float stepInterval = (float) CCDirector.sharedDirector()
			.getAnimationInterval();

	float scale = 1f;

	// 创建跟随动作
	protected FollowAction(CGRect rect, CCNode followedNode,
			float scale)
	{
		mapBounds = rect;
		trackedNode = followedNode;
		CGSize s = CCDirector.sharedDirector().winSize();
		offset = CGPoint.ccp(s.width * 0.3f, s.height * 0.5f);
		this.scale = scale;
		reachedWin = false;
		winFrames = 0;
	}

	public static FollowAction create(CGRect rect,
									  CCNode followedNode, float scale)
	{
		return new FollowAction(rect, followedNode, scale);
	}

	private void onFellOff()
	{
		GameConfig.GameFlow.restartLevel();
	}

	private void finishLevel()
	{
		GameSession.getInstance().finish();
	}

	@Override
	public FollowAction copy()
	{
		FollowAction copy = new FollowAction(mapBounds, trackedNode, scale);
		copy.setTag(getTag());
		return copy;
	}

	@Override
	public boolean isDone()
	{
		return !trackedNode.isRunning();
	}

	@Override
	public void step(float dt)
	{
		elapsed += dt;

		// 如果逝去的时间小于系统stepInterval设置的间隔，那么久不跟随
		if (elapsed < stepInterval)
		{
			return;
		}

		// The layer x goes negative as the rider moves right; past -(mapWidth - 800), one 800-wide
		// screen before the map end, the level counts as won. With a map width of 3000 the
		// threshold is -2200.
		if (target.getPosition().x < -1 * (mapBounds.size.width - 800))
		{
			Logger.logDebug("#####",
					"target" + target.getPosition().x + "rect:"
							+ mapBounds.size.width);
			if (!reachedWin)
			{
				reachedWin = true;
				GameConfig.GameFlow.markWon();
				Logger.logDebug("#####", "win");
			}

			// elapsed is not reset in this branch, so every later step counts and the camera no
			// longer moves; after 101 counted steps the level finishes.
			++winFrames;
			if (winFrames > 100)
			{
				finishLevel();
			}
		} else
		{
			// A y above 3000 counts as a fall: effect 12 plays and the level restarts.
			if (target.getPosition().y > 3000)
			{
				SoundManager.getInstance().playEffect(12);
				onFellOff();
				Logger.logDebug("#####", "+win" + target.getPosition().y);
			}

			target.setPosition(CGPoint.ccpMult(CGPoint.ccpSub(offset,
					trackedNode.getPosition()), scale));
			elapsed = 0.0f;
		}
	}

	@Override
	public void stop()
	{
		Logger.logDebug("Follow stop", "***********target.position.x = "
				+ target.getPosition().x);
		target = null;
		super.stop();
	}

	@Override
	public void update(float time)
	{
	}
}

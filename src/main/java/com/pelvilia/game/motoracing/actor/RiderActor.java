/*
 * Creates the rider sprite and a Box2D box welded to the bike body. Each update plays the engine
 * or brake sound and the exhaust particles, turns a crash flag into a one-time detach and death
 * animation, and maps lean input to rake animations. A rake steps through 10 front or 10 back
 * frames. rakeIndex is the current level and rakeHistory holds one frame per level, so
 * resetPosition can play them backward to neutral.
 */
package com.pelvilia.game.motoracing.actor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.pelvilia.game.motoracing.common.GameConfig;
import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.controls.ControlAction;
import com.pelvilia.game.motoracing.layers.GameLayer;
import com.pelvilia.game.motoracing.manager.SoundManager;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;

public class RiderActor extends BaseActor 
{
	private World world;
	
	/**
	 * Frames played to reach the current rake, in order; its length matches rakeIndex, and its
	 * first frame tells whether the lean is front or back.
	 */
	private ArrayList rakeHistory;
	private int rakeIndex;
	private boolean crashed;
	/**
	 * Makes the crash sequence in update run once even though crashed stays true.
	 */
	private boolean crashHandled;
	private boolean wheelieLocked;
	private boolean autoPlay;
	
	private CCSprite  riderSprite;
	private Body riderBody;
	private Joint weldJoint;
	
	private ArrayList frontFrames;
	private ArrayList backFrames;
	private ArrayList     pendingFrames = new ArrayList();
	private CCSpriteFrameCache frameCache;
	
	private CCAnimate deadFrontAnim;
	private CCAnimate deadBackAnim;
	private CCSprite  deadFrontSprite;
	private CCSprite  deadBackSprite;
	private GameLayer trackLayer;
	private CCParticleSystem particleEffect;
	
	/**
	 * Counts frames while accelerating or braking on terrain so the looping sound repeats at a
	 * fixed interval; it is reset whenever neither applies.
	 */
	int frameCounter = 0;
	
	public RiderActor(World worldIn,GameLayer layer,BikePhysics bike)
	{
		frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		world = worldIn;
		trackLayer = layer;
		rakeHistory = new ArrayList();
		// Order matters: createBody needs riderSprite from loadFrames for the particle position
		// and the body's user data, and attachWeld needs riderBody.
		loadFrames(layer,bike);
		
		createBody(world,bike);
		attachWeld(bike);
		
		crashed = false;
		crashHandled = false;
		wheelieLocked = false;
		Logger.logDebug("Rider", "GameLayer.control_type = "+GameLayer.controlType);
		// Only scheme 0 turns on auto play; in that scheme update applies no rake animation.
		if(GameLayer.controlType == 0){
			setAutoPlay(true);
		}
		loadDeathAnimations();
	}
	
	private void createBody(World world ,BikePhysics bike)
	{
		// The particle system exists only on large screens; setParticleVisible checks the same
		// flag, so the null value on small screens is never touched.
		if ( !GameConfig.isSmallScreen ) {
			particleEffect = CCParticleSystem.particleWithFile("pracle.plist");
	        particleEffect.setPosition(riderSprite.getPosition().x-400,riderSprite.getPosition().y-390);
	        riderSprite.addChild(particleEffect);
	        particleEffect.setVisible(false);
		}
		else {
			particleEffect = null;
		}
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DynamicBody;
		CGPoint bodyPos = bike.getBikePosition();
		// The body is placed 4 px left of and 20 px above the bike, divided by 56; e.g. a bike at
		// (560, 280) gives (9.93, 5.36).
		bodyDef.position.set((bodyPos.x-4.0f)/56.0f, (bodyPos.y+20.0f)/56.0f);

		riderBody = world.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half sizes, so the rider box is 0.4 by 0.7.
		shape.setAsBox(0.2f, 0.35f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 10.0f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.1f;
		fixtureDef.shape = shape;
		// In Box2D, fixtures that share a negative group index never collide with each other, so
		// this box ignores every other fixture in group -1.
		fixtureDef.filter.groupIndex = -1;
		riderBody.createFixture(fixtureDef);

		riderBody.setUserData(riderSprite);
	}
		
	private void attachWeld(BikePhysics bike)
	{
		WeldJointDef weldDef = new WeldJointDef();
		// The weld is anchored at the rider's centre and locks the rider to the bike body until
		// update destroys it on a crash.
		weldDef.initialize(getRiderBody(), bike.getBikeBody(),
				getRiderBody().getWorldCenter());
		
		weldJoint = world.createJoint(weldDef);
	}

	private void loadFrames(CCLayer layer,BikePhysics bike)
	{
		riderSprite = CCSprite.sprite(frameCache.spriteFrameByName("rider.png") );
		CGPoint bodyPos = bike.getBikePosition();
		riderSprite.setPosition(bodyPos.x, bodyPos.y);
		// Rakes and the death animations all run on this sprite.
		riderSprite.setAnchorPoint(0.53f,0.4f);
		layer.addChild(riderSprite);

		frontFrames = new ArrayList();
		// Index i holds frame i+1, so a rake level n, from 0 to 10, covers list indices 0 to n-1.
		for (int i = 0; i < 10; ++i) {
			String index = String.format("%d",i+1);
			String frameName = index + ".png";
			frontFrames.add(frameCache.spriteFrameByName("rider_front_"+frameName));
		}
		
		backFrames = new ArrayList();
		for (int i = 0; i < 10; ++i) {
			String index = String.format("%d",i+1);
			String frameName = index + ".png";
			backFrames.add(frameCache.spriteFrameByName("rider_back_"+frameName));
		}
	}
	
	private void loadDeathAnimations(){
		// Each death animation has 10 frames at 0.3 s each, so it lasts 3 seconds.
		CCAnimation deadFrontAction = CCAnimation.animation("dead", 0.3f);
		for (int k = 0; k < 10; k++) {
			String frameName = String.format("rider_die_front_%d", k+1) + ".png";
			deadFrontAction.addFrame(frameCache.spriteFrameByName(frameName));
		}
		deadFrontAnim = CCAnimate.action(deadFrontAction, false);
		deadFrontSprite = CCSprite.sprite("rider_die_front_1.png", true);
		trackLayer.addChild(deadFrontSprite);
		deadFrontSprite.setVisible(false);
		
		CCAnimation deadBackAction = CCAnimation.animation("dead", 0.3f);
		for (int i = 0; i < 10; i++) {
			String frameName = String.format("rider_die_back_%d", i+1) + ".png";
			deadBackAction.addFrame(frameCache.spriteFrameByName(frameName));
		}
		deadBackAnim = CCAnimate.action(deadBackAction, false);
		deadBackSprite = CCSprite.sprite("rider_die_back_1.png", true);
		trackLayer.addChild(deadBackSprite);
		deadBackSprite.setVisible(false);
	}
	
	@Override
	public void update(float dt)
	{
		super.update(dt);
		
		// Acceleration sounds and particles need SpeedUp held, terrainContact equal to 1 and no
		// crash.
		if ( isKeyDown(ControlAction.SpeedUp)  
				&& GameLayer.terrainContact == 1 && !crashed) {
			setParticleVisible(true);
			// The check runs before the increment, so the sound plays on the first frame and then
			// every 30 frames; the brake sound uses 35.
			if(frameCounter%30 == 0)
				SoundManager.getInstance().playEffect(8);
			frameCounter++;
		}		
		else if ( isKeyDown(ControlAction.Brake) 
					&& GameLayer.terrainContact == 1 && !crashed) {
			setParticleVisible(false);
			if(frameCounter%35 == 0)
				SoundManager.getInstance().playEffect(0);
			frameCounter++;
		}
		else {
			setParticleVisible(false);
			frameCounter = 0;
		}
		
		if ( crashed && !crashHandled )
		{
			SoundManager.getInstance().playEffect(1);
			crashHandled = true;
			// Destroying the weld lets the rider body move apart from the bike; the field is
			// cleared because the joint no longer exists.
			world.destroyJoint(weldJoint);
			weldJoint = null;
			float rotation = riderSprite.getRotation();
			Logger.logDebug("Rider", "rotation = "+rotation);
			riderSprite.setRotation(90);
			riderSprite.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
			// A negative rotation at the moment of the crash picks the front death animation, any
			// other value the back one.
			if(rotation<0){
				riderSprite.runAction(deadFrontAnim);
			}else{
				riderSprite.runAction(deadBackAnim);
			}
			Logger.logDebug("Rider", "breakout&&&&&&&&&&&&&&");
			// CCCallFuncN finds its target by the method name string, so ccsrestart must keep that
			// name and its single Object parameter.
			trackLayer.runAction(CCSequence.actions(
	                CCDelayTime.action(2.0f),
	                CCCallFuncN.action(this,"ccsrestart")
	                ));
		}
		
		// Keys give a graded rake level, while tilt scheme 1 always rakes to the full level 10.
		if (GameLayer.controlType == 2) {
			if (isKeyDown(ControlAction.TiltBack)) {
				setBackRake(getKeyState(ControlAction.TiltBack));
			}else if (isKeyDown(ControlAction.TiltFore)) {
				setFrontRake(getKeyState(ControlAction.TiltFore));
			}else{
				resetPosition();
			}
		}else if(GameLayer.controlType == 1){
			if(GameLayer.tiltLevel == 1){
				setFrontRake(10);
			}else if(GameLayer.tiltLevel == -1){
				setBackRake(10);
			}else if(GameLayer.tiltLevel == 0){
				resetPosition();
			}
		}
	}
	
	/**
	 * level must be between 0 and 10. E.g. going from level 3 to 7 appends front frames 3 to 6 to
	 * the history; going back from 7 to 2 plays frames 6 down to 2 and removes those five entries.
	 */
	public void setFrontRake(int level) {
		// Frames of the other lean are played back to neutral first, since rakeIndex is shared.
		if (!rakeHistory.isEmpty() && backFrames.contains(rakeHistory.get(0))) {
			resetPosition();
		}
		if (rakeIndex == level) {
			return;
		}

		int firstIndex = Math.min(rakeIndex, level);
		int lastIndex = Math.max(rakeIndex, level);
		
		ArrayList actionFrames = new ArrayList();	
		ArrayList allFrames = frontFrames;
		for (int i = firstIndex; i < lastIndex; ++i) {
			CCSpriteFrame sf = (CCSpriteFrame) allFrames.get(i);
			actionFrames.add(sf);
		}
		
		if (rakeIndex > level) {
			Collections.reverse(actionFrames);
			// The history holds one frame a level: this drops those of levels lastIndex-1 down to
			// firstIndex, the ones played back above.
			for (int i = lastIndex - 1; i >= firstIndex; --i) {
				// i is an int, so this removes by position; working from the top down keeps the
				// lower positions still to be removed in place.
				rakeHistory.remove(i);
			}
		}else {
			rakeHistory.addAll(actionFrames);			
		}

		CCAnimation animAction = 
			CCAnimation.animation("forerake", actionFrames);
		
		CCAnimate animate = CCAnimate.action(animAction,false);
		riderSprite.runAction(animate);
		// Set after the animation starts so that the next call measures its frame range from this
		// level.
		rakeIndex = level;
	}

	/**
	 * Mirrors setFrontRake with backFrames; a history that starts with a front frame is first
	 * played back to neutral.
	 */
	public void setBackRake(int level) {
		if (!rakeHistory.isEmpty() && frontFrames.contains(rakeHistory.get(0))) {
			resetPosition();
		}
		if (rakeIndex == level) {
			return;
		}

		int firstIndex = Math.min(rakeIndex, level);
		int lastIndex = Math.max(rakeIndex, level);
		
		ArrayList actionFrames = new ArrayList();	
		ArrayList allFrames = backFrames;
		for (int i = firstIndex; i < lastIndex; ++i) {
			CCSpriteFrame sf = (CCSpriteFrame) allFrames.get(i);
			actionFrames.add(sf);
		}
		
		if (rakeIndex > level) {
			Collections.reverse(actionFrames);
			for (int i = lastIndex - 1; i >= firstIndex; --i) {
				rakeHistory.remove(i);
			}
		}else {
			rakeHistory.addAll(actionFrames);			
		}

		CCAnimation animAction = 
			CCAnimation.animation("backrake", actionFrames);
		
		CCAnimate animate = CCAnimate.action(animAction,false);
		riderSprite.runAction(animate);
		rakeIndex = level;
	}
	
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setParticleVisible(boolean visible){
		if ( !GameConfig.isSmallScreen ) {
			if(visible){
				particleEffect.setVisible(true);
			}else{
				particleEffect.setVisible(false);
			}
		}
	}

	public void breakout(){
		Logger.logDebug("Rider", "breakout");
		startBreakout();
	}
	
	/**
	 * The guard makes a crash happen once, with one sound, however many contacts call this.
	 */
	public void startBreakout() {
		if (riderBody == null || crashed){
			return;
		}
		Logger.logDebug("Rider", "breakout*****************");
		crashed = true;
		// Box2D refuses setActive during the step whose contact calls this, so only an inactive
		// body is switched on.
		if (!riderBody.isActive()) {
			riderBody.setActive(true);
		}
		SoundManager.getInstance().playEffect(13);
	}
	
	public void ccsrestart(Object sender) {
		// Runs 2 seconds after a crash through the sequence started in update, and hands control
		// to the listener's resume.
		GameConfig.controlListener.onGameResume();
	}

	public boolean isCrashed() {
		return crashed;
	}
	
	/**
	 * Empty history means the rider is already at neutral. Otherwise running rakes are stopped,
	 * and the recorded frames play newest first back toward the first rake frame. The history and
	 * level are then cleared.
	 */
	public void resetPosition()
	{
		if ( rakeHistory.isEmpty() )
		{
			return;
		}
		Logger.log("Rider", "resetPostion1111111111111");
		riderSprite.stopAllActions();
		Collections.reverse(rakeHistory);
		CCAnimation resetAction =
			CCAnimation.animation("reset",rakeHistory);
		CCAnimate anim = CCAnimate.action(resetAction,false);
		riderSprite.runAction(anim);
		rakeHistory.clear();
		rakeIndex = 0;
	}
	
	public Body getRiderBody()
	{
		return riderBody ;
	}
	
	public CCSprite getRiderSprite()
	{
		return riderSprite ;
	}
	@Override
	public void onExit() {
		super.onExit();
	}
}

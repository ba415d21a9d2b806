/*
 * Builds the bike from moto.plhs and keeps handles to its body sprite, both shock joints and both
 * tire bodies. Each update first adds a lean impulse from whichever input scheme
 * GameLayer.controlType selects, but only once the track layer has started. It then drives, brakes
 * or frees the rear wheel from the SpeedUp and Brake controls. The object also registers as the
 * world's contact listener, with empty callbacks.
 */
package com.pelvilia.game.motoracing.actor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.pelvilia.game.motoracing.controls.ControlAction;
import com.pelvilia.game.motoracing.layers.GameLayer;

import org.cocos2d.levelhelper.LHSprite;
import org.cocos2d.levelhelper.LevelHelperLoader;
import org.cocos2d.types.CGPoint;

public class BikePhysics extends BaseActor implements ContactListener
{
	private LevelHelperLoader physicsLoader;
	private GameLayer trackLayer;
	private LHSprite bikeSkeleton;
	private RevoluteJoint frontWheelJoint;
	private RevoluteJoint backWheelJoint;
	private Body frontTire;
	private Body rearTire;
	private float targetSpeed;
	/**
	 * True from the first frame SpeedUp is held until it is released or Brake is pressed, so the
	 * starting wheel speed is sampled once per press.
	 */
	private boolean speedUpLatched;
	private float baseSpeed;
	/**
	 * Seconds spent in the acceleration ramp; it feeds the sine curve in update.
	 */
	private float elapsedTime;
	
	public BikePhysics(World world, GameLayer layer,CGPoint bikePosition)
	{
		super();
		
		speedUpLatched = false;
		targetSpeed = 0.0f;
		baseSpeed = 0.0f;
		physicsLoader = new LevelHelperLoader();
		trackLayer = layer;
		elapsedTime = 0.0f;
		
		// A world holds one contact listener, so this replaces any listener set on the world
		// before.
		world.setContactListener(this);
		physicsLoader.initWithContentOfFile("moto.plhs");
		physicsLoader.addObjectsToWorld(world,layer);
		
		// These unique names must exist in moto.plhs; the casts assume both shocks are revolute
		// joints.
		bikeSkeleton = physicsLoader.spriteWithUniqueName("bike_body");
		backWheelJoint = (RevoluteJoint) physicsLoader.jointWithUniqueName("backwheel_shock").getJoint();
		frontWheelJoint = (RevoluteJoint) physicsLoader.jointWithUniqueName("frontwheel_shock").getJoint();
		rearTire = physicsLoader.spriteWithUniqueName("bike_tire_rear").getBody();
		frontTire = physicsLoader.spriteWithUniqueName("bike_tire_front").getBody();
	}

	private void applyLean(float dt, boolean direction)
	{
		final float scale = 2.5f;
		// direction true aims for an angular velocity of +2.5 rad/s, false for -2.5.
		float target = (direction) ? scale*dt : -1*scale*dt ;
		
		float angVel = getBikeBody().getAngularVelocity();
		float delta = target - angVel*dt;
		
		// Both loops bring delta into the range -6.24 to 6.24 before it is turned back into a
		// velocity.
		double wrapLimit = 6.24;
		while ( delta > wrapLimit ) delta -= wrapLimit ;
		while ( delta < -wrapLimit ) delta += wrapLimit;
		
		float vel = delta/dt ;
		// The impulse is inertia times (target rate minus current rate), so without wrapping it
		// sets the angular velocity outright; e.g. dt 0.02, angVel 1: delta 0.05-0.02=0.03, vel
		// 1.5, and the body ends at 1+1.5=2.5 rad/s.
		float tq = vel*getBikeBody().getInertia() ;
		getBikeBody().applyAngularImpulse(tq, true);
	}
	
	public Body getBikeBody()
	{
		return bikeSkeleton.getBody() ;
	}
	
	@Override
	public void update(float dt)
	{
		// Scheme 0 reads tiltDirection, scheme 1 reads tiltLevel and scheme 2 reads the tilt keys;
		// in all three, -1 or TiltBack leans one way and 1 or TiltFore the other.
		if ( GameLayer.controlType == 0 && trackLayer.isStarted() ) {
			if ( GameLayer.tiltDirection == -1 ) {
				applyLean(dt, true);
			}
			else if ( GameLayer.tiltDirection == 1 ) {
				applyLean(dt, false);
			}
			else {
				// Zero torque adds no lean, so the body keeps whatever spin it already has.
				getBikeBody().applyTorque(0, true);
			}
		}
		else if ( GameLayer.controlType == 1 && trackLayer.isStarted() ) {
			if ( GameLayer.tiltLevel == -1 ) {
				applyLean(dt, true);
			}
			else if ( GameLayer.tiltLevel == 1 ) {
				applyLean(dt, false);
			}
			else {
				getBikeBody().applyTorque(0, true);
			}
		}		
		else if ( GameLayer.controlType == 2 && trackLayer.isStarted() ) {
			boolean leanBack = isKeyDown(ControlAction.TiltBack);
			if ( leanBack ) {
				applyLean(dt, true);
			}
			else if ( isKeyDown(ControlAction.TiltFore) ) {
				applyLean(dt, false);
			}
			else {
				getBikeBody().applyTorque(0, true);
			}
		}
		
		if ( isKeyDown(ControlAction.SpeedUp) ) {
			if ( !speedUpLatched ) {
				speedUpLatched = true;
				baseSpeed = rearTire.getAngularVelocity();
				targetSpeed = baseSpeed;
			}
			
			// Any speed above -30 (including the sampled start, e.g. 0) is snapped to -30 and the
			// ramp timer restarts.
			if ( targetSpeed > -30 ) {
				baseSpeed = -30;
				targetSpeed = -30;
				elapsedTime = 0;
			}
			else if ( targetSpeed > -90 ) {
				final float scale = 3.0f;
				elapsedTime += dt;
				float ratio = (float) Math.sin(elapsedTime/scale * (float) Math.PI/2);
				targetSpeed = baseSpeed - ratio * (90 - 30);
			}
			
			// The motor is enabled every frame the key is held, and the tire's angular velocity is
			// written directly rather than reached through motor torque.
			backWheelJoint.enableMotor(true);
			rearTire.setAngularVelocity(targetSpeed);
		}
		else if ( isKeyDown(ControlAction.Brake) ) {
			// Brake stops both tires at once and clears the ramp state, but leaves the motor
			// setting as it was.
			elapsedTime = 0 ;
			speedUpLatched = false;
			rearTire.setAngularVelocity(0);
			frontTire.setAngularVelocity(0);
		}
		else {
			speedUpLatched = false;
			elapsedTime = 0;
			// With neither key held, the motor is switched off so the rear wheel is no longer
			// driven.
			backWheelJoint.enableMotor(false);
		}
	}

	public Body getRearTire()
	{
		return rearTire ;
	}
	
	public CGPoint getBikePosition()
	{
		return bikeSkeleton.getPosition();
	}
	
	@Override
	public void onExit()
	{
		// Removes every object this loader added from moto.plhs.
		physicsLoader.removeAll();
	}
	
	@Override
	public void beginContact(Contact contact) {
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

}

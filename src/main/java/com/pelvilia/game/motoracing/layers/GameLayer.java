/*
 * Hosts the race: a Box2D physics layer whose constructor loads the level map, builds the bike and
 * then the rider, registers itself as contact listener and starts the FollowAction camera, in that
 * order, because the rider needs the bike and the camera needs the bounds and rider sprite.
 * Contacts mark when the race starts and when the rider crashes, accelerometer readings lean the
 * rider, and each tick runs the base tick before updating bike and rider. Static fields expose
 * control and tilt state to other classes.
 */
package com.pelvilia.game.motoracing.layers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import com.pelvilia.game.motoracing.actor.BikeLayer;
import com.pelvilia.game.motoracing.actor.BikePhysics;
import com.pelvilia.game.motoracing.actor.RiderActor;
import com.pelvilia.game.motoracing.common.Logger;
import com.pelvilia.game.motoracing.manager.Preferences;

import org.cocos2d.layers.CCPhysicsLayer;
import org.cocos2d.levelhelper.LHSettings;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCPhysicsLayer implements ContactListener {

	/**
	 * Static, so shared by all instances: -1 leaning back, 0 neutral, 1 leaning forward, as set in
	 * ccAccelerometerChanged.
	 */
	public static int tiltDirection = 0;
	public static int tiltLevel = 0;
	/**
	 * 1 when the most recent beginContact involved the rear tyre, else 0; endContact does not
	 * clear it.
	 */
	public static int terrainContact = 0;
	public static int controlType = 0;
	
	private RiderActor rider;
	private BikePhysics bikePhysics;
	/** 关卡地图信息 **/
	private BikeLayer mapLoader;
	private CGRect mapBounds;
	private FollowAction follow;
	private boolean paused = false;
	private boolean started  = false;
	private float lastAccelX  = 0f;

	// 创建layer 时的入口
	private GameLayer()
	{
		// Uses 56, the same value given to LevelHelper as its pixel-to-metre ratio below.
		super(56);
		
		// The map bounds in createMap and the follow scale in startFollow both use this 0.75
		// scale.
		setScale(0.75f);
		
		world.setGravity(new Vector2(0, -15f));

		LHSettings.sharedInstance().setPtmRatio(56);
		
		controlType = (Integer)Preferences.getInstance().getValue("motor_conftrol",0);
        Logger.logDebug("GameLayer", "control_type = "+controlType);
        
		// 构建地图
		createMap();

		// 构建摩托
		createBikePhysics();

		// 构建人物
		createRider();

		// 创建物理引擎的碰撞处理监听
		world.setContactListener(this);

		// 相机跟随人物
		startFollow();
	}

	// 进入方法
	public static GameLayer create()
	{
		return new GameLayer();
	}

	// 构建人物
	private void createRider() {
		rider = new RiderActor(world, this, bikePhysics);
	}

	// 构建摩托
	private void createBikePhysics() {
		bikePhysics = new BikePhysics(world, this, null);
	}

	// 构建地图
	private void createMap() 
	{
		mapLoader = new BikeLayer(world, this);
		CGRect rect = mapLoader.getMapRect();
		// Scales the map size by the layer scale so FollowAction compares the layer position with
		// on-screen widths; a 4000-wide map gives 3000.
		CGSize size = CGSize.make(rect.size.width * 0.75f, rect.size.height * 0.75f);
		mapBounds = CGRect.make(rect.origin, size);
	}

	// 开启相机跟着
	public void startFollow()
	{
		paused = false;
		follow = FollowAction.create(mapBounds, rider.getRiderSprite(),
				getScaleX());
		runAction(follow);
	}

	// 物理引擎的碰撞开始方法
	@Override
	public void beginContact(Contact contact)
	{		
		// The first contact of the rear tyre starts the race; only then, and only for tilt
		// control, is accelerometer input switched on.
		if(!started && (contact.getFixtureA().getBody() == bikePhysics.getRearTire() || contact
				.getFixtureB().getBody() == bikePhysics.getRearTire())){			
			started = true;			
			if(controlType == 0)
				this.setIsAccelerometerEnabled(true);
		}
		
		// Any contact touching the rider body triggers breakout while the rider is not yet
		// crashed.
		if (rider.isCrashed() == false)
		{
			Body contactSource = rider.getRiderBody();
			if (contactSource == contact.getFixtureA().getBody()
					|| contactSource == contact.getFixtureB().getBody())
			{
				rider.breakout();
				Logger.logDebug("GameLayer", "beginContact");
			}
		}
		if (contact.getFixtureA().getBody() == bikePhysics.getRearTire()
				|| contact.getFixtureB().getBody() == bikePhysics.getRearTire())
			terrainContact = 1;
		else
			terrainContact = 0;
	}

	public BikeLayer getMapLoader()
	{
		return mapLoader;
	}

	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) 
	{
		if(rider == null || !started || controlType != 0)
			return;

		// Readings whose X changed less than 0.2 from the last accepted one are dropped, even
		// though the lean is chosen from Y.
		if(Math.abs(accelX - lastAccelX) < 0.2){
			return;
		}
		
		lastAccelX = accelX;
		// Y strictly between -3 and 3 straightens the rider; exactly -3 or 3 falls into no branch
		// and changes nothing.
		if(accelY < 3 && accelY > -3)
		{
			rider.resetPosition();
			tiltDirection = 0;
		}else if(accelY < -3){
			
			rider.setBackRake(10);
			tiltDirection = -1;
		}else if(accelY > 3){			
			rider.setFrontRake(10);
			tiltDirection = 1;
		}
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void pause(){
		paused = true;
		stopAllActions();
	}

	@Override
	public void endContact(Contact contact) {
	}

	public boolean isStarted(){
		return started;
	}

	public float getMapWidth(){
		return mapBounds.size.width;
	}
	public float getPlayerX(){
		return getPosition().x;
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		rider.onExit();
		bikePhysics.onExit();
		getMapLoader().onExit();
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
	}

	// 游戏的主循环
	@Override
	public synchronized void tick(float dt)
	{
		super.tick(dt);
		bikePhysics.update(dt);
		rider.update(dt);
	}
}

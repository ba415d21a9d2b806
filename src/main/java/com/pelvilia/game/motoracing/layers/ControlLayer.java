/*
 * Collects player input for a race by pairing a primary controller, chosen from the saved control
 * preference, with a secondary on-screen controller. The constructor switches on accelerometer or
 * touch input to match. Input queries and touch events go to the primary controller first and
 * reach the secondary one only when the primary does not claim them.
 */
package com.pelvilia.game.motoracing.layers;

import android.view.MotionEvent;

import com.pelvilia.game.motoracing.controls.ButtonController;
import com.pelvilia.game.motoracing.controls.ControlAction;
import com.pelvilia.game.motoracing.controls.DigitalController;
import com.pelvilia.game.motoracing.controls.GameController;
import com.pelvilia.game.motoracing.controls.GasBrakeAnalogController;
import com.pelvilia.game.motoracing.controls.TiltController;
import com.pelvilia.game.motoracing.controls.TouchController;
import com.pelvilia.game.motoracing.manager.Preferences;

import org.cocos2d.layers.CCLayer;

public class ControlLayer extends CCLayer  {
	/**
	 * Saved preference value: 0 tilt, 1 touch, 2 buttons.
	 */
	private int controlType = 0;
	/**
	 * Selects the secondary controller; it starts at 2 and nothing here changes it, so the second
	 * switch in the constructor builds a DigitalController.
	 */
	private int touchMode = 2;

	private GameController primaryController;
	private GameController secondaryController;

	private ControlLayer(){
		controlType = (Integer)Preferences.getInstance().getValue("motor_conftrol", 0);
		switch(controlType){
		case 0:
			this.setIsAccelerometerEnabled(true);
			primaryController = new TiltController(this);
			
			break;
		case 1:
			this.setIsTouchEnabled(true);
			primaryController = new TouchController(this);
			break;
		case 2:
			this.setIsTouchEnabled(true);
			primaryController = new ButtonController(this);
			break;
		default:
			break;
		}
		
		switch(touchMode){
		case 1:
			this.setIsTouchEnabled(true);
			secondaryController = new GasBrakeAnalogController(this);
			break;
		case 2:
			this.setIsTouchEnabled(true);
			// Passes true only when tilt (type 0) is the primary scheme.
			secondaryController = new DigitalController(this,controlType == 0);
			break;
		default:
			break;
		}
		
		
	}
	
	public static ControlLayer create(){
		return new ControlLayer();
	}

	public boolean handlesInput(ControlAction action)
	{
		return primaryController.isPressing(action) || secondaryController.isPressing(action);
	}
	
	/**
	 * Returns the degree from the first controller that reports the action pressed, primary before
	 * secondary, or 0 when neither does.
	 */
	public int getInputValue(ControlAction action)
	{
		if(primaryController.isPressing(action)){
			return primaryController.getDegree(action);
		}else if(secondaryController.isPressing(action)){
			return secondaryController.getDegree(action);
		}else{
			return 0;
		}
	}
	
	
	
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
		if(controlType == 0){
			primaryController.onAxisUpdate(accelX, accelY, accelZ);
		}
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
		 // Only pointer indices 0 and 1 are forwarded, so a third finger is ignored; the event is
		 // always reported as consumed.
		 if(event.getActionIndex() < 2){
			 if(!primaryController.onTouchDown(event)){
				 secondaryController.onTouchDown(event);
			 }
		 }
		 
		return true;
    }
	
	@Override
    public boolean ccTouchesEnded(MotionEvent event) {
		 if(event.getActionIndex() < 2){
			 if(!primaryController.onTouchUp(event)){
				 secondaryController.onTouchUp(event);
			 }
		 }
		 
		return true;
    }
	
	@Override
    public boolean ccTouchesMoved(MotionEvent event) {
		 if(event.getActionIndex() < 2){
			if(!primaryController.onTouchMove(event)){
				secondaryController.onTouchMove(event);
			}
		 }
		 
		return true;
    }

}

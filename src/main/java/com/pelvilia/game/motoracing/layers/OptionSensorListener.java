package com.pelvilia.game.motoracing.layers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OptionSensorListener implements SensorEventListener
{

	OptionSensorListener(OptionLayer optionlayer)
	{
		layer = optionlayer;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent sensorevent)
	{
		// This checks the change between the last two readings, not the new value, so a tilt is
		// acted on one event late. The slider moves only when that change is over 0.5.
		if (Math.abs(layer.y - layer.tmpY) > 0.5D)
		{
			layer.y = sensorevent.values[1];
			layer.tmpY = layer.y;
			layer.moveSliderByTilt(layer.y);
		} else
		{
			layer.y = sensorevent.values[1];
		}
	}

	final OptionLayer layer;
}

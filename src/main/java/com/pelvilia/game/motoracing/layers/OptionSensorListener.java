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
		// The slider moves only when the new reading differs by over 0.5 from the one it last
		// moved to.
		if (Math.abs(sensorevent.values[1] - layer.tmpY) > 0.5D)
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

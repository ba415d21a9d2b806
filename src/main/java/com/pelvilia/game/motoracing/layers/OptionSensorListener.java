package com.pelvilia.game.motoracing.layers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OptionSensorListener implements SensorEventListener
{

	OptionSensorListener(OptionLayer optionLayer)
	{
		layer = optionLayer;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// The slider moves only when the new reading differs by over 0.5 from the one it last
		// moved to.
		if (Math.abs(event.values[1] - layer.tmpY) > 0.5D)
		{
			layer.y = event.values[1];
			layer.tmpY = layer.y;
			layer.moveSliderByTilt(layer.y);
		} else
		{
			layer.y = event.values[1];
		}
	}

	final OptionLayer layer;
}

/*
 * Declares start, pause, resume and stop callbacks, plus queries for whether a ControlAction is
 * active and its degree.
 */
package com.pelvilia.game.motoracing.common;

import com.pelvilia.game.motoracing.controls.ControlAction;

public interface ControlHandler {
	public void onGameStart();

	public void onGamePause();

	public void onGameResume();

	public void onGameStop();

	public boolean isControlActive(ControlAction control);

	public int getControlDegree(ControlAction control);
}

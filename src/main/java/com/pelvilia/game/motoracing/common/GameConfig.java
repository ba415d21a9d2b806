package com.pelvilia.game.motoracing.common;

import com.pelvilia.game.motoracing.MXMayhemLiteActivity;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;

/**
 * Shared mutable settings; the activity writes the screen flags and scales in onCreate.
 */
public class GameConfig {
	public static boolean isSmallScreen = false;
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	
	public static ControlHandler controlListener;
	
	public static String marketSearchUrl = "market://search?q=pub:Sample Studio";
	/**
	 * Built from this package's name, so renaming the package changes the target.
	 */
	public static String marketDetailsUrl = "market://details?id=" + MXMayhemLiteActivity.class.getPackage().getName();

	/**
	 * The race's turns, worked through the running race scene (controlListener).
	 */
	public static class GameFlow {
		public static void restartLevel() {
			controlListener.onGameResume();
		}

		/**
		 * Shows the win and opens the island's next stage, up to its third.
		 */
		public static void markWon() {
			controlListener.onGameStop();
			String key = GameSession.getInstance().getStageKey(GameSession.currentMap);
			int open = Math.min(3, GameSession.currentGrade + 1);
			if (open > ((Integer) Preferences.getInstance().getValue(key, 1)).intValue()) {
				Preferences.getInstance().putValue(key, Integer.valueOf(open));
			}
		}

		/**
		 * Stops the race, its camera and its sound until the pause layer resumes them.
		 */
		public static void pauseGame() {
			controlListener.onGamePause();
		}
	}
}

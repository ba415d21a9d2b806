package com.pelvilia.game.motoracing.common;

import com.pelvilia.game.motoracing.MXMayhemLiteActivity;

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
}

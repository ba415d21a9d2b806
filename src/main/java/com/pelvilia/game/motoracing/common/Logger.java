package com.pelvilia.game.motoracing.common;

/**
 * Logging is disabled; these calls do nothing.
 */
public class Logger {
	/**
	 * Empty on purpose, so string building at call sites still costs time but prints nothing.
	 */
	public static void log(String tag, String text) {
	}

	public static void logDebug(String tag, String text) {
	}
	
	public static void logError(String tag, Throwable e){
	}

}

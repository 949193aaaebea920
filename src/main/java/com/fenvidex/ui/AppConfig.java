package com.fenvidex.ui;

/**
 * Settings the MIDlet hands the toolkit at start.
 */
public final class AppConfig {

	/** Name of the record store the application saves in. */
	public static String appName;
}

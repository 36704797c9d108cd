/*
 * Holds the mod id and, on init, loads the filter configuration through FilterManager.
 */
package com.lorrovia.wyvern;

public class CommonClass {
	public static final String MOD_ID = "wyvern";

	public static void init() {
		FilterManager.loadConfig();
	}
}

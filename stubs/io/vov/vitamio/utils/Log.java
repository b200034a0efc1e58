/*
 * Stand-in for the Vitamio library's log (Vitamio is not served by any registry): to Android's log.
 */
package io.vov.vitamio.utils;

public class Log {
	private static final String TAG = "Vitamio";

	public static void i(String msg, Object... args) {
		android.util.Log.i(TAG, String.format(msg, args));
	}

	public static void e(String msg, Object... args) {
		android.util.Log.e(TAG, String.format(msg, args));
	}
}

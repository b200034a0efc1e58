/*
 * Stand-in for the Vitamio library (a decoder and renderer that no registry serves): its
 * VideoView plays through Android's own android.media.MediaPlayer.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	/** Android's player needs no decoder library unpacked first, so the stand-in is always ready. */
	public static boolean isInitialized(Context context) {
		return true;
	}
}

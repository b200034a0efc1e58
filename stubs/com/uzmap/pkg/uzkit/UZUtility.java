/*
 * Stand-in for the APICloud engine's helpers (the engine is a host program and is not served by
 * any registry): only the two that the project calls.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {
	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** Opens the file at a path that makeRealPath gave. */
	public static InputStream guessInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}
}

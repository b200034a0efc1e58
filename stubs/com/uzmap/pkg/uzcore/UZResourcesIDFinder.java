/*
 * Stand-in for the APICloud engine's resource lookup (the engine is a host program and is not
 * served by any registry): the app's resource id for a name.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {
	private static Context app;

	/** The engine starts it with the first page. */
	static void init(Context context) {
		app = context.getApplicationContext();
	}

	public static int getResLayoutID(String name) {
		return find(name, "layout");
	}

	public static int getResIdID(String name) {
		return find(name, "id");
	}

	public static int getResDrawableID(String name) {
		return find(name, "drawable");
	}

	private static int find(String name, String type) {
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}
}

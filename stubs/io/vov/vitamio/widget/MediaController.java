/*
 * Stand-in for the Vitamio library's control bar base (Vitamio is not served by any registry):
 * just what VideoView calls on it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
	public MediaController(Context context) {
		super(context);
	}

	/**
	 * Stays shown, unlike Vitamio's bar, which hides itself after a timeout.
	 */
	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}
}

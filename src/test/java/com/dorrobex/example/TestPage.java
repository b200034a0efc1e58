package com.dorrobex.example;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The example's page, with every JSON that its callbacks received. */
public class TestPage extends Page {
	/**
	 * Synchronised, since callbacks can come on other threads than the test's.
	 */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

	public void call(String module, String method, String json) throws Exception {
		call(module, method, new JSONObject(json), received::add);
	}

	/** The last JSON received whose key has that value, or null. */
	public JSONObject last(String key, Object value) {
		// Walking a synchronised list needs its lock held by hand.
		synchronized (received) {
			for (int i = received.size() - 1; i >= 0; i--) {
				// value first, so a missing key is no match; a null value throws.
				if (value.equals(received.get(i).opt(key))) {
					return received.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * A 60 s video that buffers once, at 0.1 s, on a player that, like a real device's, takes no
	 * start after stop.
	 */
	public static void bufferingMedia(String path) {
		// EMULATE makes a call in the wrong state act as on a device instead of failing the test.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
		// MEDIA_INFO_BUFFERING_START and END, both at 100 ms, so buffering starts and ends at
		// once.
		info.scheduleInfoAtOffset(100, 701, 0);
		info.scheduleInfoAtOffset(100, 702, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
	}

	/** How many threads are running the run method of that class. */
	public static int threadsIn(Class<? extends Runnable> type) {
		int running = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Counts frames, so a thread with run twice in its stack counts twice.
				if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals("run")) {
					running++;
				}
			}
		}
		return running;
	}

	/** The page's window, where modules put their views. */
	public ViewGroup window() {
		return (ViewGroup) activity.webView.getParent();
	}

	/** The first view of that type on the front screen, or null. */
	public <T extends View> T find(Class<T> type) {
		// Searched depth first from the decor view, so the first in child order wins.
		return find(front().getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

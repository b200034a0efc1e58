package com.dorrobex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The engine's part, on Robolectric's device: a page that creates the modules named in
 * uzmap/module.json when it is asked for them, calls their jsmethod_ methods, launches the
 * Activities that they start and hands the results back. It prints what the page receives.
 */
public class Page {
	/** The page: a web view in the window that modules put their views in. */
	public static class PageActivity extends Activity {
		UZWebView webView;
		final Map<String, UZModule> modules = new HashMap<String, UZModule>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			RelativeLayout window = new RelativeLayout(this);
			webView = new UZWebView(this);
			window.addView(webView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			setContentView(window);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The device's back camera: it focuses when asked to. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * The camera that the last open() returned, for tests to inspect.
		 */
		public static Camera lastOpened;
		@RealObject
		private Camera camera;

		@Implementation
		protected static Camera open() {
			lastOpened = ShadowCamera.open();
			return lastOpened;
		}

		@Implementation
		protected void autoFocus(final Camera.AutoFocusCallback callback) {
			super.autoFocus(callback);
			// Posted so that the focus callback runs after autoFocus has returned, as on a device;
			// settle's idle runs it.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Always reports success, so CameraActivity goes on to take the picture.
					invokeAutoFocusCallback(true, camera);
				}
			});
		}
	}

	public final PageActivity activity;
	/** Every Activity that a module started. */
	public final List<Intent> started = new ArrayList<Intent>();
	/**
	 * Launched Activities still open, the front one on top.
	 */
	private final Deque<ActivityController<? extends Activity>> launched =
			new ArrayDeque<ActivityController<? extends Activity>>();
	/**
	 * The start request of each launched Activity, so that its result goes back under that
	 * request's code.
	 */
	private final Map<Activity, ShadowActivity.IntentForResult> requests =
			new HashMap<Activity, ShadowActivity.IntentForResult>();
	/**
	 * The request that answer applies to; answer needs one first.
	 */
	private ShadowActivity.PermissionsRequest lastRequest;

	public Page() {
		// setup runs create, start and resume, so the page is resumed before any module is made.
		activity = Robolectric.buildActivity(PageActivity.class).setup().get();
	}

	/** A video that the device can play, and its length. */
	public static void media(String path, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** The module by its name in module.json, created when the page first asks for it. */
	public UZModule module(String name) throws Exception {
		UZModule module = activity.modules.get(name);
		if (module == null) {
			InputStream in = activity.getAssets().open("uzmap/module.json");
			// The "\A" delimiter makes the whole file one token.
			JSONArray list = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
					.getJSONArray("modules");
			// No entry of that name leaves module null; with several, the last one wins.
			for (int i = 0; i < list.length(); i++) {
				if (name.equals(list.getJSONObject(i).getString("name"))) {
					module = (UZModule) Class.forName(list.getJSONObject(i).getString("class"))
							.getConstructor(UZWebView.class).newInstance(activity.webView);
				}
			}
			activity.modules.put(name, module);
			// Settles what the constructor started, such as a permission request, before the
			// caller goes on.
			settle();
		}
		return module;
	}

	/** module.method(params, callback) from the page's script. */
	public void call(String module, String method, JSONObject params, UZModuleContext.Callback callback)
			throws Exception {
		UZModule target = module(module);
		// The method must be a public jsmethod_NAME taking one UZModuleContext, else getMethod
		// throws.
		target.getClass().getMethod("jsmethod_" + method, UZModuleContext.class)
				.invoke(target, new UZModuleContext(params, callback));
		settle();
	}

	/** The screen in front: the last launched Activity still open, else the page. */
	public Activity front() {
		return launched.isEmpty() ? activity : launched.peek().get();
	}

	/** The front screen's view of that resource name. */
	public View view(String name) {
		Activity front = front();
		// Ids are looked up by name in the front Activity's package; an unknown name gives 0, and
		// no view is found.
		return front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName()));
	}

	/** A touch on the front screen's view of that resource name, or on entry N of that list. */
	public void tap(String name, int entry) {
		if (entry >= 0) {
			AdapterView<?> list = (AdapterView<?>) view(name);
			// The entry's view comes from the adapter, so the click carries a view, position and
			// id as a real touch does.
			list.performItemClick(list.getAdapter().getView(entry, null, list), entry,
					list.getItemIdAtPosition(entry));
			settle();
		} else {
			touch(view(name));
		}
	}

	/** A finger down and up on the middle of the view. */
	public void touch(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// Down and up at the same time and place, so the view takes it as a click.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	public void back() {
		front().onBackPressed();
		settle();
	}

	/** The user's answer to the last permission request. */
	public void answer(boolean allow) {
		if (allow) {
			// Applied to the application, so checkSelfPermission on any Activity sees the answer.
			shadowOf(activity.getApplication()).grantPermissions(lastRequest.requestedPermissions);
		} else {
			shadowOf(activity.getApplication()).denyPermissions(lastRequest.requestedPermissions);
		}
		settle();
	}

	/** Time passes on the device. */
	public void waitFor(long ms) {
		// Moves the main looper's clock on and runs what falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	/** Runs what is due, launches what was started and hands back what finished. */
	public void settle() {
		// Repeats until a pass changes nothing, since a result handed back can start another
		// Activity or post more work.
		boolean changed = true;
		while (changed) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
			// Compared by identity, so the same request is printed only once.
			if (asked != null && asked != lastRequest) {
				lastRequest = asked;
				System.out.println("asks for permission: " + String.join(", ", asked.requestedPermissions));
			}
			for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
				// Permission requests also arrive as started Activities; they are no screens and
				// are answered through answer.
				if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
					started.add(next.intent);
					System.out.println("starts " + next.intent.toUri(0));
					launch(next);
					changed = true;
				}
			}
			// Only the top Activity is closed in a pass; one beneath it waits for the next.
			if (!launched.isEmpty() && launched.peek().get().isFinishing()) {
				ActivityController<? extends Activity> done = launched.pop();
				Activity finished = done.get();
				ShadowActivity.IntentForResult request = requests.remove(finished);
				// A negative code means the Activity was started without asking for a result.
				if (request.requestCode >= 0) {
					shadowOf(activity).receiveResult(request.intent,
							shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
				// Torn down only after its result has been handed back.
				done.pause().stop().destroy();
				changed = true;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(ShadowActivity.IntentForResult request) {
		Intent intent = request.intent;
		ComponentName component = intent.getComponent();
		// Only Activities of this package are built; others stay in started but never come to the
		// front.
		if (component == null || !component.getPackageName().equals(activity.getPackageName())) {
			return;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
			// setup brings it to resumed, as the front screen.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			requests.put(controller.get(), request);
			launched.push(controller);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}

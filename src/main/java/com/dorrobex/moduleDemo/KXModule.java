/*
 * Exposes a video player and a few intent helpers to a JavaScript page through jsmethod_ entry
 * points: open lays an embedded Vitamio VideoView, its controller and a loading overlay into the
 * current window, and play starts the separate VideoViewDemo activity instead. Other calls open
 * shop or app-store pages, float text across the player, and read or set speed, volume and
 * brightness. Several later calls use the fields that open builds without null checks, so they
 * need a prior open. Player events, and a background thread that reports the position about once a
 * second, reach JavaScript through openCallBack and the static moduleContext, while calljsStatus
 * answers the calling context. The static time, vindex, fromvvd and moduleContext fields carry the
 * position, the list index and the callback between this module and the activity.
 */
package com.dorrobex.moduleDemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acc5.impl.MyCallback;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.demo.MyMediaController;
import io.vov.vitamio.demo.VideoViewDemo;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KXModule extends UZModule implements Runnable, View.OnKeyListener {
	static final int ACTIVITY_REQUEST_CODE_A = 100;

	/**
	 * Context of the most recent open or play call; openCallBack and the player listeners report
	 * on it, not on whichever call triggered the event.
	 */
	public static UZModuleContext moduleContext;

	private RelativeLayout mLayout;
	private RelativeLayout loading;
	private MCallback callback;
	/**
	 * Set by open and cleared by pause and close.
	 */
	public static boolean isOpen;
	/**
	 * When true, open keeps the current vindex and time and, once prepared, reports back2frame
	 * instead of arming isReady; pause and close clear it, and open keeps it across its own close.
	 */
	public static boolean fromvvd;
	/**
	 * Playback position in milliseconds, written by open, setPath, replay and backFunction and
	 * used as the seek target when the surface is created and when the player is prepared.
	 */
	public static long time;
	public static int vindex;
	private VideoView mVideoView;
	private MyMediaController myMediaController;
	private AlertDialog.Builder mAlert;
	public static VideoViewDemo vvDemo;
	/**
	 * Remembered from open so that fullscreen, cancelFullscreen and setRect keep giving the
	 * controller zero-size params.
	 */
	private boolean hideController = false;
	/**
	 * Frame of the embedded player, restored when full screen ends and replaced by setRect.
	 */
	private RelativeLayout.LayoutParams rlp_org = new RelativeLayout.LayoutParams(
			0, 0);
	/**
	 * Controller bar params computed by open from the frame, restored when full screen ends.
	 */
	private RelativeLayout.LayoutParams crlp_org = new RelativeLayout.LayoutParams(
			0, 0);
	/**
	 * Starts true; open starts a reporting thread only while it is true, and run clears it on its
	 * first pass.
	 */
	private boolean first = true;
	/**
	 * Volatile so that a running reporter sees the reference open replaces and leaves its loop.
	 */
	private volatile Thread reporter;
	/**
	 * Armed on prepare when not coming back from the full player, and consumed by the first
	 * buffering end to send one ready event.
	 */
	private boolean isReady = false;
	private KXModule kxModule;
	private ProgressBar gif1;
	private ImageButton playBtn;
	private TextView tvpercent;
	private String fixedOn;
	boolean fixed = true;
	boolean isFirst = false;
	/**
	 * Formats rates, volume and brightness with exactly two decimals, so 1.5 becomes "1.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public KXModule(UZWebView webView) {
		super(webView);
	}

	// 打开淘宝
	public void jsmethod_openTb(UZModuleContext moduleContext) {
		// Setting first lets the next open start a new reporting thread.
		first = true;
		String url = moduleContext.optString("url");
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		if (url != null) {
			if (url.indexOf("taobao.com") > 0) {
				url = url.replace("https://", "").replace("http://", "");
				Uri uri = Uri.parse("taobao://" + url);
				intent.setData(uri);
				startActivity(intent);
			} else if (url.indexOf("tmall.com") > 0) {
				// The second domain keeps the whole URL, scheme included, as the query of its app
				// scheme; a null URL launches nothing.
				Uri uri = Uri.parse("tmall://tmallclient/?" + url);
				intent.setData(uri);
				startActivity(intent);
			}
		}
	}

	// 给应用评分
	public void jsmethod_myScore(UZModuleContext moduleContext) {
		first = true;
		String package_name;
		// The package argument is used only when it is present and non-empty, otherwise the
		// built-in package name is rated.
		if (moduleContext.optString("package") != null && !moduleContext.optString("package").isEmpty()) {
			package_name = moduleContext.optString("package");
		} else {
			package_name = "com.acc5.congyevip";
		}
		Uri uri = Uri.parse("market://details?id=" +package_name);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
		// Tries the generic market URI first; each missing store falls through to the next vendor
		// store, and the last one only logs.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			goToSamsungappsMarket(package_name);
		}
	}
	
	// 三星手机 商店
	private void goToSamsungappsMarket(String package_name) {
		// Opens the store's main activity explicitly with a web detail URL as data, so the intent
		// fails with ActivityNotFoundException when that app is not installed.
		Uri marketUri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + package_name);
		Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.samsungapps",
                "com.sec.android.app.samsungapps.Main");
        intent.setData(marketUri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			goToLeTVStoreDetail(package_name);
		}
		
	}
	
	// 乐视手机应用商店
	private void goToLeTVStoreDetail(String package_name) {
		try {

			// Names the detail activity and passes the package as an extra; when this app is
			// missing too, the rating request ends silently.
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName(
					"com.letv.app.appstore",
					"com.letv.app.appstore.appmodule.details.DetailsActivity");
			intent.setComponent(componentName);
			intent.setAction("com.letv.app.appstore.appdetailactivity");
			intent.putExtra("packageName", package_name);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// 隐藏播放界面
	public void jsmethod_hideController(UZModuleContext moduleContext) {
		if (myMediaController != null) {
			myMediaController.hide();
		}
	}
	
	// 弹幕: content crosses the open player once, right to left, on one line.
	public void jsmethod_sendDanmu(UZModuleContext moduleContext) {
		moduleContext.optString("uid");
		// Without an open player there is nothing to draw on, so the text is dropped.
		if (mLayout == null) {
			return;
		}
		final TextView danmu = new TextView(mContext);
		danmu.setText(moduleContext.optString("content"));
		danmu.setSingleLine(true);
		danmu.setTextColor(Color.WHITE);
		if (moduleContext.optBoolean("withBorder")) {
			GradientDrawable border = new GradientDrawable();
			border.setStroke(UZUtility.dipToPix(1), Color.WHITE);
			danmu.setBackground(border);
			danmu.setPadding(UZUtility.dipToPix(4), 0, UZUtility.dipToPix(4), 0);
		}
	
		// Zero or a missing size keeps the TextView's default size.
		if (moduleContext.optInt("textSize") > 0) {
			danmu.setTextSize(moduleContext.optInt("textSize"));
		}
		mLayout.addView(danmu);
		// Measuring with zero specs, which are UNSPECIFIED, gives the text its natural width
		// before layout, which the end value of the animation needs.
		danmu.measure(0, 0);
		// For a layout 1080 px wide and text 300 px wide, the text moves from 1080 to -300,
		// starting just past the right edge and ending fully past the left.
		ObjectAnimator cross = ObjectAnimator.ofFloat(danmu, "translationX",
				mLayout.getWidth(), -danmu.getMeasuredWidth());
		cross.setDuration(8000);
		cross.setInterpolator(new LinearInterpolator());
		// Removing the view when the animation ends keeps finished messages from piling up in the
		// layout.
		cross.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				((ViewGroup) danmu.getParent()).removeView(danmu);
			}
		});
		cross.start();
	}

	@UzJavascriptMethod
	public void jsmethod_play(UZModuleContext moduleContext) {
		// The static hooks let the activity report back through this module and the same callback
		// context.
		first = true;
		VideoViewDemo.moduleContext = moduleContext;
		KXModule.moduleContext = moduleContext;
		VideoViewDemo.kxModule = this;

		Intent intent = new Intent(getContext(), VideoViewDemo.class);

		// The path and title extras are added only when path is non-empty and title is non-null; a
		// path that does not start with http is resolved through makeRealPath.
		if (moduleContext.optString("path") != null) {
			if (moduleContext.optString("path").length() > 0) {
				if (moduleContext.optString("title") != null) {
					String path = moduleContext.optString("path");
					if (!path.startsWith("http")) {
						path = makeRealPath(moduleContext.optString("path"));
					}
					intent.putExtra("path", path);
					intent.putExtra("title", moduleContext.optString("title"));
				}
			}
		}

		// Each image extra is resolved and added whenever the argument is non-null, even when it
		// is empty.
		if (moduleContext.optString("backpng") != null) {
			intent.putExtra("backpng",
					makeRealPath(moduleContext.optString("backpng")));
		}
		if (moduleContext.optString("playpng") != null) {
			intent.putExtra("playpng",
					makeRealPath(moduleContext.optString("playpng")));
		}
		if (moduleContext.optString("pausepng") != null) {
			intent.putExtra("pausepng",
					makeRealPath(moduleContext.optString("pausepng")));
		}
		if (moduleContext.optString("bgColor") != null) {
			if (moduleContext.optString("bgColor").length() > 0) {
				intent.putExtra("bgColor", moduleContext.optString("bgColor"));
			}
		}

		if (moduleContext.optString("vindex") != null) {
			if (moduleContext.optString("vindex").length() > 0) {
				intent.putExtra("vindex", moduleContext.optInt("vindex"));
			}
		}

		if (moduleContext.optString("autoPlay") != null) {
			if (moduleContext.optString("autoPlay").length() > 0) {
				// autoPlay goes into a static on the controller class rather than into the intent,
				// so it also affects later players.
				MyMediaController.autoPlay = Integer.parseInt(moduleContext
						.optString("autoPlay"));
			}
		}

		if (moduleContext.optString("download") != null) {
			if (moduleContext.optString("download").length() > 0) {
				intent.putExtra("download", moduleContext.optInt("download"));
			}
		}

		// Each entry gives a title and a time, with "" and "0" when absent, and a URL only when it
		// has a video key.
		if (moduleContext.optJSONArray("videos") != null) {
			JSONArray videos = moduleContext.optJSONArray("videos");
			ArrayList<String> urls = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> times = new ArrayList<String>();
			try {
				for (int i = 0; i < videos.length(); i++) {
					JSONObject object = videos.getJSONObject(i);
					if (object.has("video")) {
						String videoPath = object.getString("video");
						if (!videoPath.startsWith("http")) {
							videoPath = makeRealPath(videoPath);
						}
						urls.add(videoPath);
					}
					if (object.has("title")) {
						names.add(object.getString("title"));
					} else {
						names.add("");
					}
					// list_name and list_time always get one entry per object, with "" when title
					// and "0" when time is absent. list_url may be shorter, so the indexes can differ.
					if (object.has("time")) {
						times.add(object.getString("time"));
					} else {
						times.add("0");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putStringArrayListExtra("list_url", urls);
			intent.putStringArrayListExtra("list_name", names);
			intent.putStringArrayListExtra("list_time", times);
		}

		startActivity(intent);
	}

	public void myAlert(final String message) {
		// Only one alert can exist at a time; a second message while one is open is dropped until
		// its button clears mAlert.
		if (mAlert != null) {
			return;
		}
		mAlert = new AlertDialog.Builder(mContext);
		mAlert.setTitle("这是标题");
		mAlert.setMessage(message);
		// Not cancelable, so the button is the only way to close it and reset mAlert.
		mAlert.setCancelable(false);
		mAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mAlert = null;
			}
		});
		mAlert.show();
	}

	/**
	 * Tears down any earlier player first, so only one layout is ever on screen. Because close
	 * nulls mLayout, the build branch below runs on every call. fromvvd outlives that close, so a
	 * return from the full player keeps the index and position that it carried over.
	 */
	@UzJavascriptMethod
	public void jsmethod_open(UZModuleContext moduleContext) {
		boolean back = fromvvd;
		jsmethod_close(moduleContext);
		fromvvd = back;
		isFirst = true;
		isOpen = true;
		vvDemo = null;
		// The position thread clears first on its first pass. So later opens start no second
		// thread until openTb, myScore or play set first back to true, and then the new thread
		// takes the place of the old one.
		if (first) {
			reporter = new Thread(this);
			reporter.start();
		}
		if (mLayout == null) {
			KXModule.moduleContext = moduleContext;

			// Reads the frame in dp and converts it to pixels; a missing frame or key stops at
			// that field, leaves it and later fields at 0 and shows the alert.
			int mx = 0, my = 0, mw = 0, mh = 0;
			try {
				mx = UZUtility.dipToPix(moduleContext.optJSONObject("frame").getInt("x"));
				my = UZUtility.dipToPix(moduleContext.optJSONObject("frame").getInt("y"));
				mw = UZUtility.dipToPix(moduleContext.optJSONObject("frame").getInt("w"));
				mh = UZUtility.dipToPix(moduleContext.optJSONObject("frame").getInt("h"));
				fixedOn = moduleContext.optString("fixedOn");
				fixed = moduleContext.optBoolean("fixed");
			} catch (JSONException | NullPointerException e) {
				e.printStackTrace();
				myAlert("err");
			}

			// A zero width or height means fill the parent, so a missing frame gives a full-parent
			// player at 0,0.
			if (mw == 0) {
				mw = RelativeLayout.LayoutParams.MATCH_PARENT;
			}
			if (mh == 0) {
				mh = RelativeLayout.LayoutParams.MATCH_PARENT;
			}

			RelativeLayout.LayoutParams lpPree = new RelativeLayout.LayoutParams(
					mw, mh);
			lpPree.leftMargin = mx;
			lpPree.topMargin = my;
			// Saved so that leaving full screen restores this frame.
			rlp_org = lpPree;

			Log.i("xuan", "xuanfeng");
			mLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

			// Without an initialized Vitamio library the call reports vitamioInitFailed and
			// returns before anything is added to the window.
			boolean isInitialized = Vitamio.isInitialized(mContext);
			if (!isInitialized) {
				calljsStatus(moduleContext, "vitamioInitFailed");
				return;
			}

			mVideoView = new VideoView(mContext);

			// A return from the full player keeps its index; otherwise the index comes from the
			// arguments, defaulting to 0.
			if (!fromvvd) {
				vindex = moduleContext.optInt("vindex");
			}
			String vdoUrl = "";
			String vdoName = "";
			if (moduleContext.optJSONArray("videos") != null) {
				JSONArray videos = moduleContext.optJSONArray("videos");
				try {
					// Video, title and time are read in that order, so when a later key is missing
					// or vindex is out of range the earlier values stay set and the rest keep
					// their defaults.
					vdoUrl = videos.getJSONObject(vindex).getString("video");
					if (!vdoUrl.startsWith("http")) {
						vdoUrl = makeRealPath(vdoUrl);
					}
					vdoName = videos.getJSONObject(vindex).getString("title");
					if (!fromvvd) {
						time = 0;
						// Times in the list are seconds, so 90 becomes 90000 ms.
						time = videos.getJSONObject(vindex).getLong("time") * 1000;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			myMediaController = new MyMediaController(mContext, mVideoView,
					mContext);
			// The control bar spans the frame width and sits on the frame's last 50 dp. For
			// example, y = 0 and h = 300 puts its top at 250 dp, converted to pixels. A frame that
			// fills the parent's height has its bar at the bottom of the page.
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
					mw, mh);
			llp.leftMargin = mx;
			llp.topMargin = (mh == RelativeLayout.LayoutParams.MATCH_PARENT ? mContext
					.findViewById(android.R.id.content).getHeight() : my + mh)
					- UZUtility.dipToPix(50);
			llp.height = UZUtility.dipToPix(50);
			crlp_org = llp;
			myMediaController.setLP(crlp_org);
			// With hideController the controller gets zero-size params and stays out of sight.
			if (moduleContext.optBoolean("hideController")) {
				RelativeLayout.LayoutParams rlpforc = new RelativeLayout.LayoutParams(
						0, 0);
				myMediaController.setLP(rlpforc);
				hideController = true;
			}

			// A non-empty url argument overrides the list entry, with pos in seconds becoming the
			// start time.
			if (moduleContext.optString("url") != null
					&& !moduleContext.optString("url").equals("")) {
				vdoUrl = moduleContext.optString("url");
				vdoName = moduleContext.optString("title");
				time = moduleContext.optLong("pos") * 1000;
				if (!vdoUrl.startsWith("http")) {
					vdoUrl = makeRealPath(vdoUrl);
				}
			}

			mVideoView.setMediaController(myMediaController);

			mVideoView.setVideoPath(vdoUrl);

			myMediaController.setFileName(vdoName);

			mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
			// Each touch reports 0 when the controller is showing and 1 when hidden; returning
			// false lets the touch reach other handlers.
			mVideoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("controllerStatus", myMediaController
								.isShowing() ? 0 : 1);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					openCallBack(ret);
					return false;
				}
			});

			// Seeking to time when the surface appears makes playback resume at the saved position
			// after the surface is recreated.
			mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					Log.i("HHH", "销毁");
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					if (mVideoView != null) {
						mVideoView.seekTo(time);
					}
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					Log.i("HHH", "改变");
				}
			});

			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					myMediaController.hide4Frame(true);
					// With a 60000 ms video and time 57000 only 3000 ms remain, so no seek is made
					// here; this keeps playback from jumping to the very end.
					long timeLeft = mp.getDuration() - time;
					if (timeLeft > 5 * 1000) {
						myMediaController.seekToTime(time);
					}
					// A fresh open waits for the first buffering end to report ready, while a
					// return from the full player reports back2frame at once.
					if (!fromvvd) {
						isReady = true;
					} else {
						JSONObject ret = new JSONObject();
						try {
							ret.put("back2frame", "true");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						openCallBack(ret);
					}
					mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN,
							1.0F);
					// 是否是第一次打开
					if (isFirst) {
						// Only the first prepare after open or setPath sends statusReady with the
						// duration in whole seconds.
						JSONObject ret = new JSONObject();
						try {
							ret.put("cmd", "playerStatus");
							ret.put("status", "statusReady");
							long d = mp.getDuration() / 1000;
							ret.put("duration", d);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						KXModule.moduleContext.success(ret, false);
						isFirst = false;
					}
				}
			});

			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					JSONObject ret = new JSONObject();
					// Playback pauses while buffering starts and restarts when it ends, with the
					// spinner and percent shown only in between.
					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mp.isPlaying()) {
							mp.pause();
						}
						gif1.setVisibility(View.VISIBLE);
						tvpercent.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						gif1.setVisibility(View.INVISIBLE);
						tvpercent.setVisibility(View.INVISIBLE);
						loading.setAlpha(0);
						mp.start();

						// The ready event goes out once per open, with the ratio as width_height,
						// for example "1280_720".
						if (isReady) {
							isReady = false;
							try {
								ret.put("ready", "true");
								ret.put("ratio",
										String.valueOf(mp.getVideoWidth())
												+ "_"
												+ String.valueOf(mp
														.getVideoHeight()));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							openCallBack(ret);
						}
						break;
					case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
						Log.i("download rate:" + extra, "xuan");
						break;
					// Info code 1002 is reported to JavaScript as statusFailed.
					case 1002:
						try {
							ret.put("cmd", "playerStatus");
							ret.put("status", "statusFailed");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						KXModule.moduleContext.success(ret, false);
						break;
					default:
						break;

					}
					return false;
				}
			});

			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {

					String status = "";

					// The listed codes all map to the same status string, and any other code
					// reports an empty status.
					switch (what) {
					case 200:
						status = "MEDIA_ERROR_MALFORMED";
						break;
					case -1010:
						status = "MEDIA_ERROR_MALFORMED";
						break;
					case -1007:
						status = "MEDIA_ERROR_MALFORMED";
						break;
					case 1:
						status = "MEDIA_ERROR_MALFORMED";
						break;
					case -110:
						status = "MEDIA_ERROR_MALFORMED";
						break;
					default:
						break;
					}
					JSONObject ret = new JSONObject();
					try {
						ret.put("cmd", "playerStatus");
						ret.put("status", status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					KXModule.moduleContext.success(ret, false);
					// Returning true marks the error as handled by this listener.
					return true;
				}
			});

			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// At the end of a video the final position is reported like a periodic
							// update.
							backFunction();
						}
					});

			// The controller calls sendMsg through this callback, which reports the position via
			// backFunction.
			callback = new MCallback();
			myMediaController.callback = callback;
			myMediaController.setFullscreenListener(fullscreenListener);

			// The overlay inflated from the openplayer layout holds the buffering spinner, the
			// percent text and a play button, with the poster image as background.
			loading = (RelativeLayout) LayoutInflater
					.from(mContext)
					.inflate(
							UZResourcesIDFinder.getResLayoutID("openplayer"),
							null, false);
			gif1 = (ProgressBar) loading.findViewById(UZResourcesIDFinder
					.getResIdID("gif1"));
			playBtn = (ImageButton) loading.findViewById(UZResourcesIDFinder
					.getResIdID("playBtn"));
			// The play button stays hidden until pause shows it; tapping it restarts playback and
			// hides it again.
			playBtn.setVisibility(View.GONE);
			playBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mVideoView.start();
					playBtn.setVisibility(View.GONE);
				}
			});
			tvpercent = (TextView) loading.findViewById(UZResourcesIDFinder
					.getResIdID("tvpercent"));

			// The video view is added first so the overlay draws on top of it.
			mLayout.addView(mVideoView, rlp);
			mLayout.addView(loading);
			loading.setBackgroundResource(UZResourcesIDFinder
					.getResDrawableID("poster"));
			mLayout.setBackgroundColor(Color.GRAY);
			// Places the player in the current window at the frame's margins and size.
			insertViewToCurWindow(mLayout, lpPree);

			kxModule = this;

		}
	}

	/**
	 * Below API 12 nothing changes. APIs 12–18 hide the navigation bar, and 19 and later use
	 * sticky immersive flags.
	 */
	protected void hideBottomUIMenu() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = mContext.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// for new api versions.
			View decorView = mContext.getWindow().getDecorView();
			// Sticky immersive mode keeps the bars hidden, letting a swipe bring them back only
			// briefly.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	private void changeOrientation() {
		WindowManager.LayoutParams params = mContext.getWindow()
				.getAttributes();

		// Toggles on the requested orientation; anything other than portrait, including
		// unspecified, takes the restore branch.
		if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mContext.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mContext.getWindow().setAttributes(params);
			hideBottomUIMenu();
			myMediaController.hide();
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.leftMargin = 0;
			rlp.topMargin = 0;
			// In full screen the video, the layout and the controller all fill the window from the
			// top-left corner.
			mVideoView.setLayoutParams(rlp);
			mLayout.setLayoutParams(rlp);
			myMediaController.setLP(rlp);
			calljsStatus(moduleContext, "fullscreen");
		} else {
			// Restores portrait and the saved frame and controller params; the video view keeps
			// fill-parent params inside the frame.
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mContext.getWindow().setAttributes(params);
			myMediaController.hide();
			myMediaController.hide4Frame(true);

			mLayout.setLayoutParams(rlp_org);

			myMediaController.setLP(crlp_org);
			calljsStatus(moduleContext, "cancelFullscreen");
		}
	}

	private View.OnClickListener fullscreenListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			changeOrientation();
		}

	};

	@UzJavascriptMethod
	public void jsmethod_removeView(UZModuleContext moduleContext) {
		// Takes the layout off the window without stopping or releasing the player, so the video
		// view and controller fields stay set.
		if (null != mLayout) {
			removeViewFromCurWindow(mLayout);
			mLayout = null;
		}
	}

	public void jsmethod_fullscreen(UZModuleContext moduleContext) {
		// Needs an open player, since mVideoView, mLayout and myMediaController are used without
		// checks.
		WindowManager.LayoutParams params = mContext.getWindow()
				.getAttributes();

		mContext.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mContext.getWindow().setAttributes(params);

		hideBottomUIMenu();

		myMediaController.hide();

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		rlp.leftMargin = 0;
		rlp.topMargin = 0;
		mVideoView.setLayoutParams(rlp);

		mLayout.setLayoutParams(rlp);
		// hideController keeps the controller at zero size even in full screen.
		if (hideController) {
			RelativeLayout.LayoutParams rlpforc = new RelativeLayout.LayoutParams(
					0, 0);
			myMediaController.setLP(rlpforc);
		} else {
			myMediaController.setLP(rlp);
		}

		calljsStatus(moduleContext, "fullscreen");
	}

	public void jsmethod_cancelFullscreen(UZModuleContext moduleContext) {
		WindowManager.LayoutParams params = mContext.getWindow()
				.getAttributes();

		// Returns to portrait and the frame saved in rlp_org, which setRect may have changed since
		// open.
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext.getWindow().setAttributes(params);

		myMediaController.hide();
		myMediaController.hide4Frame(true);

		mLayout.setLayoutParams(rlp_org);

		if (hideController) {
			RelativeLayout.LayoutParams rlpforc = new RelativeLayout.LayoutParams(
					0, 0);
			myMediaController.setLP(rlpforc);
		} else {
			myMediaController.setLP(crlp_org);
		}
		calljsStatus(moduleContext, "cancelFullscreen");
	}

	public void jsmethod_pause(UZModuleContext moduleContext) {
		// Pausing shows the overlay play button and clears the open, return and ready flags; pause
		// is reported even with no player.
		if (mVideoView != null) {
			mVideoView.pause();
			playBtn.setVisibility(View.VISIBLE);
			isOpen = false;
			fromvvd = false;
			isReady = false;
		}
		calljsStatus(moduleContext, "pause");
	}

	public void jsmethod_setPath(UZModuleContext moduleContext) {
		// isFirst makes the next prepare send statusReady again for the new source.
		isFirst = true;
		if (mVideoView != null && myMediaController != null) {
			String vdoUrl = moduleContext.optString("url");
			if (!vdoUrl.startsWith("http")) {
				vdoUrl = makeRealPath(vdoUrl);
			}
			// pos is in seconds and becomes the millisecond seek target used on prepare.
			time = moduleContext.optLong("pos") * 1000;
			mVideoView.setVideoPath(vdoUrl);
			String vdoName = moduleContext.optString("title");
			myMediaController.setFileName(vdoName);
		}
		calljsStatus(moduleContext, "setPath");
	}

	public void jsmethod_setRect(UZModuleContext moduleContext) {
		// The status goes out before the rect is applied.
		calljsStatus(moduleContext, "setRect");
		int mx = 0, my = 0, mw = 0, mh = 0;
		try {
			mx = UZUtility.dipToPix(moduleContext.optJSONObject("rect").getInt(
					"x"));
			my = UZUtility.dipToPix(moduleContext.optJSONObject("rect").getInt(
					"y"));
			mw = UZUtility.dipToPix(moduleContext.optJSONObject("rect").getInt(
					"w"));
			mh = UZUtility.dipToPix(moduleContext.optJSONObject("rect").getInt(
					"h"));
		} catch (JSONException | NullPointerException e) {
		}

		// A missing rect or key leaves zeros here, which give a 0 by 0 frame, unlike open where
		// zeros mean fill the parent.
		RelativeLayout.LayoutParams lpPree = new RelativeLayout.LayoutParams(
				mw, mh);
		lpPree.leftMargin = mx;
		lpPree.topMargin = my;
		rlp_org = lpPree;

		// The new rect is saved either way, so a later cancelFullscreen returns to it; the
		// controller keeps the bar position computed at open.
		if (moduleContext.optBoolean("fullscreen")) {
			jsmethod_fullscreen(moduleContext);
		} else {
			mLayout.setLayoutParams(rlp_org);
			if (hideController) {
				RelativeLayout.LayoutParams rlpforc = new RelativeLayout.LayoutParams(
						0, 0);
				myMediaController.setLP(rlpforc);
			} else {
				myMediaController.setLP(crlp_org);
			}
		}
	}

	public void jsmethod_resume(UZModuleContext moduleContext) {
		calljsStatus(moduleContext, "resume");
		if (mVideoView != null) {
			mVideoView.start();
		}
		if (playBtn != null) {
			playBtn.setVisibility(View.INVISIBLE);
		}
	}

	public void jsmethod_replay(UZModuleContext moduleContext) {
		calljsStatus(moduleContext, "replay");
		if (mVideoView != null) {
			// Resetting time also makes a later surface recreation seek to the start.
			time = 0;
			mVideoView.seekTo(time);
			mVideoView.start();
		}
	}

	public void jsmethod_start(UZModuleContext moduleContext) {
		calljsStatus(moduleContext, "start");
		if (mVideoView != null) {
			mVideoView.start();
		}
		if (playBtn != null) {
			playBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Synchronized with the reporter loop, so a report never runs while the player fields are
	 * being cleared.
	 */
	public synchronized void jsmethod_close(UZModuleContext moduleContext) {
		if (null != mLayout) {
			removeViewFromCurWindow(mLayout);
		}
		if (null != myMediaController) {
			// Sends one last position report before the fields are dropped.
			backFunction();
		}
		myMediaController = null;
		mVideoView = null;
		kxModule = null;
		mLayout = null;
		isOpen = false;
		fromvvd = false;
		isReady = false;
	}

	public void jsmethod_setRate(UZModuleContext moduleContext) {
		double rate = moduleContext.optDouble("speed");
		// The speed is clamped to 0.5–2, so 3 becomes 2 and 0.2 becomes 0.5.
		rate = rate < 0.5 ? 0.5 : rate;
		rate = rate > 2 ? 2 : rate;
		mVideoView.setPlaybackSpeed((float) rate);
		calljsStatus(moduleContext, "setRate");
	}

	public void jsmethod_getRate(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", "getRate");
			// The current speed is formatted with two decimals.
			ret.put("data", df.format(mVideoView.getSpeed()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	public void jsmethod_seek(UZModuleContext moduleContext) {
		mVideoView.seekTo(moduleContext.optLong("pos") * 1000);
		calljsStatus(moduleContext, "seek");
	}

	public void jsmethod_getCurrent(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", "getCurrent");
			// Integer division drops milliseconds, so 65999 ms reports 65.
			ret.put("data", mVideoView.getCurrentPosition() / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	public void jsmethod_getDuration(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", "getDuration");
			// Reported in whole seconds, with the milliseconds dropped.
			ret.put("data", mVideoView.getDuration() / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	public void jsmethod_setVol(UZModuleContext moduleContext) {
		calljsStatus(moduleContext, "setVol");
		double dvol = moduleContext.optDouble("value");
		AudioManager am = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// value is a fraction of the music stream's maximum, truncated: with a maximum of 15, 0.5
		// gives 7.
		int vol = (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * dvol);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, vol,
				AudioManager.FLAG_PLAY_SOUND);

	}

	public void jsmethod_getVol(UZModuleContext moduleContext) {
		AudioManager am = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", "getvol");
			// data and music hold the same ratio, so 7 of 15 gives "0.47" in both.
			ret.put("data", df.format((double) am
					.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (double) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
			ret.put(
					"music",
					df.format((double) am
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ (double) am
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	public void jsmethod_getBrightness(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", "getBrightness");
			// The window's brightness override, which is -1 when the window does not set one,
			// giving "-1.00".
			float bh = mContext.getWindow().getAttributes().screenBrightness;
			ret.put("data", df.format(bh));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	public void jsmethod_setBrightness(UZModuleContext moduleContext) {
		WindowManager.LayoutParams params = mContext.getWindow()
				.getAttributes();
		float f = (float) moduleContext.optDouble("value");
		// Values above 1 are capped at 1; on Android a negative window brightness means use the
		// system setting.
		f = f > 1 ? 1 : f;
		params.screenBrightness = f;
		mContext.getWindow().setAttributes(params);
		calljsStatus(moduleContext, "setBrightness");
	}

	private void openCallBack(JSONObject jsonObj) {
		// Posts on the static context from open or play; while playing within the last second, for
		// example at 59200 ms of 60000, it pauses and tags the event complete.
		if (null != moduleContext) {
			if (mVideoView.isPlaying()) {
				long duration = myMediaController.getDuration();
				long position = myMediaController.getCurTime();
				if (position + 1000 > duration) {
					try {
						mVideoView.pause();
						jsonObj.put("eventType", "complete");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Sent even when nothing is playing, without the complete check.
			moduleContext.success(jsonObj, false);
		}
	}

	private class MCallback implements MyCallback {
		/**
		 * The URL argument is ignored; any message from the controller just reports the position.
		 */
		public void sendMsg(String url) {
			backFunction();
		}
	}

	/** Answers on the callback of the call whose status it is. */
	public void calljsStatus(UZModuleContext moduleContext, String status) {
		// Every status reply carries cmd set to the status name and status 1.
		JSONObject ret = new JSONObject();
		try {
			ret.put("cmd", status);
			ret.put("status", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, false);
	}

	MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Updates the overlay percent text as the buffer fills.
			tvpercent.setText(String.valueOf(percent) + "%");
		}
	};

	public void backFunction() {
		JSONObject ret = new JSONObject();
		try {
			if (mVideoView != null) {
				// Saves the position in ms to time, so a later open or player resumes there, while
				// the report below sends whole seconds from the controller.
				time = mVideoView.getCurrentPosition();
			}
			// Needs a non-null controller, which close and the reporter check before calling.
			ret.put("time", (int) myMediaController.getCurTime() / 1000);
			ret.put("vindex", vindex);
			ret.put("timeupdate", "true");
			ret.put("cmd", "playing");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		openCallBack(ret);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back reports the position; Home pauses and suspends the video only when it is playing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backFunction();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.e("KEYCODE_HOME", "xuanfeng");
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mVideoView.suspend();
			}
		}
		// Every key is consumed, whatever its code.
		return true;
	}

	// reports the playback position once a second while playing
	@Override
	public void run() {
		// Runs until open starts another reporting thread in its place. While a video is playing,
		// it pushes the position to JavaScript about once a second through backFunction.
		while (reporter == Thread.currentThread()) {
			// Clearing first here stops later opens from starting another thread.
			first = false;
			// close takes the same lock, so the player is not dropped between check and report.
			synchronized (this) {
				if (myMediaController != null && mVideoView != null
						&& mVideoView.isPlaying()) {
					backFunction();
				}
			}
			try {
				// An interrupt only logs and the loop continues; only a new reporter reference
				// ends it.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * A VideoView control bar built from the mymediacontroller layout, with every view looked up by
 * name through UZResourcesIDFinder. It adds itself to the Activity's content when its VideoView
 * attaches to a window, and removes itself after the VideoView has left it. While the bar is
 * shown, mProgress reruns every second to move the seek bar, update the times and refresh the
 * play/pause image; hide and the start of a seek drag stop it. The seek bar works in thousandths
 * of the duration: on release the player seeks, the bar shows again and the callback is told on a
 * later message. Setters choose which buttons show, the images, the colours and the play list.
 */
package io.vov.vitamio.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.acc5.impl.MyCallback;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;
import java.util.Locale;

/**
 * The control bar of the embedded player (KXModule) and of the full-screen player
 * (VideoViewDemo). It sits over the video in the Activity's window for as long as its VideoView is
 * in that window.
 */
public class MyMediaController extends MediaController {
	/** 1 starts the auto-next box checked; set from play's autoPlay. */
	public static int autoPlay;
	/** Told after the user has moved the seek bar. */
	public MyCallback callback;

	/**
	 * The seek bar's range: progress p stands for duration * p / 1000, so 250 on a 60000 ms video
	 * is 15000 ms.
	 */
	private static final int SEEK_MAX = 1000;

	private VideoView mVideoView;
	private ImageButton mPlayPause;
	private SeekBar mSeekBar;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private TextView mFileName;
	private TextView mClock;
	private TextView mBattery;
	private ImageButton mBack;
	private ImageButton mDownload;
	private ImageButton mFullscreen;
	private CheckBox mAutoNext;
	private View mSelectVideo;
	private ListView mListView;
	private Bitmap mPlayBmp;
	private Bitmap mPauseBmp;
	/**
	 * Once setCanDownload(0) makes this false, hide4Frame(false) keeps the download button gone.
	 */
	private boolean mCanDownload = true;

	/**
	 * A self-reposting tick that stops once isShowing is false. show removes any pending copy
	 * before posting, so repeated show calls never stack ticks.
	 */
	private final Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (isShowing()) {
				postDelayed(this, 1000);
			}
		}
	};

	public MyMediaController(Context context, VideoView videoView, final Activity activity) {
		super(context);
		mVideoView = videoView;
		LayoutInflater.from(context).inflate(
				UZResourcesIDFinder.getResLayoutID("mymediacontroller"), this);
		mPlayPause = (ImageButton) findView("mediacontroller_play_pause");
		mSeekBar = (SeekBar) findView("mediacontroller_seekbar");
		mCurrentTime = (TextView) findView("mediacontroller_time_current");
		mTotalTime = (TextView) findView("mediacontroller_time_total");
		mFileName = (TextView) findView("mediacontroller_file_name");
		mClock = (TextView) findView("mediacontroller_time");
		mBattery = (TextView) findView("mediacontroller_Battery");
		mBack = (ImageButton) findView("mediacontroller_top_back");
		mDownload = (ImageButton) findView("download");
		mFullscreen = (ImageButton) findView("fullscreen");
		mAutoNext = (CheckBox) findView("autoNext");
		mSelectVideo = findView("selectVideo");
		mListView = (ListView) findView("listView");

		// Read only here, so autoPlay must be set before the bar is built.
		mAutoNext.setChecked(autoPlay == 1);
		mSeekBar.setMax(SEEK_MAX);
		mPlayPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
				} else {
					mVideoView.start();
				}
				// Refreshes the image at once instead of waiting up to a second for the next tick.
				updatePausePlay();
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) {
					// During a drag only the time text follows the thumb; the player is not sought
					// until the finger lifts.
					mCurrentTime.setText(format(getDuration() * progress / SEEK_MAX));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// Stops the tick so that it does not move the thumb under the user's finger.
				removeCallbacks(mProgress);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// For example, progress 500 on a 60000 ms video seeks to 30000 ms.
				seekToTime(getDuration() * bar.getProgress() / SEEK_MAX);
				// show also restarts the tick that the drag stopped.
				show();
				// Once the player has taken the seek.
				post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.sendMsg(null);
						}
					}
				});
			}
		});
		mSelectVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the list; hide4Frame(true) and hideListView only close it.
				mListView.setVisibility(mListView.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});

		// In the window over the video while the VideoView is there.
		mVideoView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// The parent check keeps the bar from being added a second time if the VideoView
				// attaches again while the bar is still in a window.
				if (getParent() == null) {
					// Uses the params from setLP when set; otherwise the bar fills the window.
					activity.addContentView(MyMediaController.this, getLayoutParams() != null
							? getLayoutParams()
							: new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					show();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// After the window has finished detaching its views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Checked only when the posted task runs, so a VideoView that left and
						// came back before then keeps its bar.
						if (getParent() != null && !mVideoView.isAttachedToWindow()) {
							((ViewGroup) getParent()).removeView(MyMediaController.this);
						}
					}
				});
			}
		});
	}

	private View findView(String name) {
		return findViewById(UZResourcesIDFinder.getResIdID(name));
	}

	/** Where the bar sits in the window; 0x0 keeps it there unseen. */
	public void setLP(RelativeLayout.LayoutParams lp) {
		// Copied into FrameLayout params for addContentView. Width, height and margins carry over
		// from the RelativeLayout params, but their rules do not.
		setLayoutParams(new FrameLayout.LayoutParams(lp));
	}

	@Override
	public void show() {
		super.show();
		removeCallbacks(mProgress);
		post(mProgress);
	}

	@Override
	public void hide() {
		// The tick is removed before hiding so that it cannot post itself again.
		removeCallbacks(mProgress);
		super.hide();
	}

	/**
	 * true: the embedded player's bar, only play/pause, the seek bar, the times and the
	 * full-screen button; false: the full-screen player's, with all.
	 */
	public void hide4Frame(boolean frame) {
		// In frame mode the file-name row, auto-next, play-list button and download button are
		// gone. In full mode the download button still stays gone when downloads are off.
		int full = frame ? GONE : VISIBLE;
		((View) mFileName.getParent()).setVisibility(full);
		mAutoNext.setVisibility(full);
		mSelectVideo.setVisibility(full);
		mDownload.setVisibility(mCanDownload ? full : GONE);
		if (frame) {
			hideListView();
		}
	}

	public void setFileName(String name) {
		mFileName.setText(name);
	}

	public void setTime(String time) {
		mClock.setText(time);
	}

	public void setBattery(String percent) {
		mBattery.setText(percent + "%");
	}

	public boolean autoNextFunc() {
		return mAutoNext.isChecked();
	}

	public void seekToTime(long ms) {
		mVideoView.seekTo(ms);
	}

	public long getDuration() {
		return mVideoView.getDuration();
	}

	public long getCurTime() {
		return mVideoView.getCurrentPosition();
	}

	public void setFullscreenListener(OnClickListener l) {
		mFullscreen.setOnClickListener(l);
	}

	public void setBackListener(OnClickListener l) {
		mBack.setOnClickListener(l);
	}

	public void setDownloadListener(OnClickListener l) {
		mDownload.setOnClickListener(l);
	}

	/** 0 takes the download button away. */
	public void setCanDownload(int can) {
		mCanDownload = can != 0;
		if (!mCanDownload) {
			mDownload.setVisibility(GONE);
		}
	}

	public void setBackPng(Bitmap bmp) {
		mBack.setImageBitmap(bmp);
	}

	/** null keeps the bar's own image for that state. */
	public void setPlayPauseBmp(Bitmap play, Bitmap pause) {
		mPlayBmp = play;
		mPauseBmp = pause;
		updatePausePlay();
	}

	/** -1 keeps the default. */
	public void setBGColor(int color) {
		if (color != -1) {
			((View) mFileName.getParent()).setBackgroundColor(color);
			((View) mPlayPause.getParent()).setBackgroundColor(color);
		}
	}

	/** -1 keeps the default. */
	public void setTextColor(int color) {
		if (color != -1) {
			// mAutoNext is included because a CheckBox is a TextView.
			for (TextView text : new TextView[] { mFileName, mClock, mBattery, mCurrentTime, mTotalTime, mAutoNext }) {
				text.setTextColor(color);
			}
		}
	}

	/** The play list shows the names and opens with the selectVideo button. */
	public void setOnItemClickListener(OnItemClickListener l, List<String> names) {
		mListView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, names));
		mListView.setOnItemClickListener(l);
	}

	public void hideListView() {
		mListView.setVisibility(GONE);
	}

	private void updatePausePlay() {
		boolean playing = mVideoView.isPlaying();
		// The pause image shows while playing and the play image while paused; when no bitmap is
		// set, the bar's drawable for that state is used.
		Bitmap bmp = playing ? mPauseBmp : mPlayBmp;
		if (bmp != null) {
			mPlayPause.setImageBitmap(bmp);
		} else {
			mPlayPause.setImageResource(UZResourcesIDFinder.getResDrawableID(
					playing ? "mediacontroller_pause" : "mediacontroller_play"));
		}
	}

	private void updateProgress() {
		long duration = getDuration();
		long position = getCurTime();
		// Skipped while the duration is 0 or less, which also avoids dividing by zero. For
		// example, position 15000 of 60000 gives progress 250.
		if (duration > 0) {
			mSeekBar.setProgress((int) (position * SEEK_MAX / duration));
		}
		mCurrentTime.setText(format(position));
		mTotalTime.setText(format(duration));
		updatePausePlay();
	}

	private static String format(long ms) {
		// Minutes do not wrap into hours: 3725000 ms gives 62:05.
		long seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}

/*
 * Stand-in for the Vitamio library's video view (Vitamio is not served by any registry): a
 * SurfaceView that plays its path through Android's own android.media.MediaPlayer and hands the
 * listeners a Vitamio MediaPlayer over it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	/** The video at its own size, scaled down only to fit. */
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	/** The video scaled to fill the view, keeping its aspect ratio. */
	public static final int VIDEO_LAYOUT_SCALE = 1;

	private android.media.MediaPlayer player;
	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private float speed = 1f;
	private int videoLayout = VIDEO_LAYOUT_SCALE;
	private float aspectRatio;
	private MediaController mediaController;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	/** Opens the path; the listeners hear of it once it is prepared, or of the error. */
	public void setVideoPath(String path) {
		stopPlayback();
		player = new android.media.MediaPlayer();
		mediaPlayer = new MediaPlayer(player);
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			public void onPrepared(android.media.MediaPlayer mp) {
				prepared = true;
				requestLayout();
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(mediaPlayer);
				}
			}
		});
		player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			public void onCompletion(android.media.MediaPlayer mp) {
				if (onCompletionListener != null) {
					onCompletionListener.onCompletion(mediaPlayer);
				}
			}
		});
		player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return onErrorListener != null && onErrorListener.onError(mediaPlayer, what, extra);
			}
		});
		player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, what, extra);
			}
		});
		player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
				if (onBufferingUpdateListener != null) {
					onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
				}
			}
		});
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException e) {
			// A source that cannot be opened is reported like a failed prepare, after the caller
			// has set its listeners.
			final android.media.MediaPlayer failed = player;
			post(new Runnable() {
				public void run() {
					if (failed == player && onErrorListener != null) {
						onErrorListener.onError(mediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
								android.media.MediaPlayer.MEDIA_ERROR_IO);
					}
				}
			});
		}
	}

	/**
	 * Before prepare, start() is dropped here, while Vitamio's VideoView remembers it and starts
	 * once prepared.
	 */
	public void start() {
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		if (prepared) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/**
	 * Before prepare, the seek is dropped here, unlike Vitamio, which keeps the position and seeks
	 * once prepared.
	 */
	public void seekTo(long msec) {
		if (prepared) {
			player.seekTo((int) msec);
		}
	}

	public long getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	/**
	 * Before prepare this stub gives 0, where Vitamio's VideoView gives -1.
	 */
	public long getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public void setPlaybackSpeed(float speed) {
		this.speed = speed;
		if (prepared) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (player != null) {
			player.setVolume(leftVolume, rightVolume);
		}
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
			prepared = false;
		}
	}

	/** Lets the surface go; the player keeps its place for when the surface comes back. */
	public void suspend() {
		if (player != null) {
			player.setDisplay(null);
		}
	}

	/** Android's player picks its own quality. */
	public void setVideoQuality(int quality) {
	}

	/** layout is VIDEO_LAYOUT_ORIGIN or VIDEO_LAYOUT_SCALE; aspectRatio 0 takes the video's own. */
	public void setVideoLayout(int layout, float aspectRatio) {
		this.videoLayout = layout;
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	public void setMediaController(MediaController controller) {
		mediaController = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	/** A touch shows the control bar, or hides it when it shows. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null) {
			if (mediaController.isShowing()) {
				mediaController.hide();
			} else {
				mediaController.show();
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		int videoWidth = prepared ? player.getVideoWidth() : 0;
		int videoHeight = prepared ? player.getVideoHeight() : 0;
		if (videoWidth > 0 && videoHeight > 0) {
			float ratio = aspectRatio > 0 ? aspectRatio : (float) videoWidth / videoHeight;
			if (videoLayout == VIDEO_LAYOUT_ORIGIN) {
				width = Math.min(width, videoWidth);
				height = Math.min(height, videoHeight);
			}
			if (width > height * ratio) {
				width = (int) (height * ratio);
			} else {
				height = (int) (width / ratio);
			}
		}
		setMeasuredDimension(width, height);
	}

	/** Off the window the video stops, as its surface goes, once the caller has read its place. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!isAttachedToWindow()) {
					stopPlayback();
				}
			}
		});
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}

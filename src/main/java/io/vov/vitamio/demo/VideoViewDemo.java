/*
 * Plays one video or a playlist full-screen, taking the source, start offset, icons and colours
 * from the launching intent's extras. It reports the position and playlist index back as JSON
 * through the static module context. onCreate picks what to play, wires a MyMediaController and
 * player listeners onto the VideoView, registers battery and screen receivers, and starts a thread
 * that posts the clock time once a second. mHandler carries clock and battery text to the
 * controller on the UI thread. The position and index are also written to static fields shared
 * with KXModule, so a later open can resume from them.
 */
package io.vov.vitamio.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.moduleDemo.KXModule;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen video player activity built on Vitamio's VideoView.
 */
public class VideoViewDemo extends Activity implements Runnable, OnKeyListener {
	/**
	 * Target of every JSON callback; while it is null, openCallBack drops the data. backFunction
	 * clears it when leaving.
	 */
	public static UZModuleContext moduleContext;
	
	
	/**
	 * Index into data of the item now playing. It is static, so it outlives this activity instance
	 * and is reported in each callback.
	 */
	public static int vindex=0;
	public static KXModule kxModule;
	
	/**
	 * Filled in the same loop as names, so index i refers to the same item in both lists; names
	 * feeds the controller's list view.
	 */
	private List<VideoInfo> data = new ArrayList<VideoInfo>();
	private List<String> names = new ArrayList<String>();
	private String currentURL="";
	private String currentName="";
	/**
	 * Cached so that playVideo can re-apply the last battery text after switching videos.
	 */
	private String currentBattery="";
	private View preView=null;
	private static final int TIME=0;
	private static final int BATTERY=1;
	public static final String TAG = "PlayActivity";
	private MyMediaController myMediaController;
	private LinearLayout progressbg;
	private TextView tvpercent;
	/**
	 * Start offset in milliseconds; the extras give seconds, so "time" = 90 becomes 90000.
	 */
	private long time=0;
	private VideoView mVideoView;
	private ProgressBar gif1;
	 @SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME:
				
				myMediaController.setTime(msg.obj.toString());
				break;
				
			case BATTERY:
				
				currentBattery=msg.obj.toString();
				myMediaController.setBattery(msg.obj.toString());
				break;
			default:
				break;
			}
		}
		 
	 };
	
	/**
	 * Opens the string stored under the given key with UZUtility.guessInputStream and decodes it;
	 * returns null when the key is absent or an IOException is thrown.
	 */
	private Bitmap getBitmapFromJS(String name,Bundle b){
	 if(b.getString(name)!=null){
		 try {
			InputStream input=UZUtility.guessInputStream(b.getString(name));
			Bitmap bitmap=BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
	 }
	 return null;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//隐藏状态栏
		toggleHideyBar();
		this.setContentView(UZResourcesIDFinder.getResLayoutID("activity_play"));

		gif1 = (ProgressBar) this.findViewById(UZResourcesIDFinder.getResIdID("gif1"));
		progressbg=(LinearLayout) this.findViewById(UZResourcesIDFinder.getResIdID("progressbg"));
		tvpercent=(TextView) this.findViewById(UZResourcesIDFinder.getResIdID("tvpercent"));
		progressbg.setBackgroundResource(UZResourcesIDFinder.getResDrawableID("poster"));

		String path = "";
		String name="";
		Bundle bundle = this.getIntent().getExtras();
		// Both path and title must be present. Otherwise path stays empty and the playlist extras
		// are tried below.
		if(bundle.getString("path")!=null&&bundle.getString("title")!=null){
			path=bundle.getString("path");
			name=bundle.getString("title");
		}
		// Bundle.getLong yields 0 for a missing key, so without "time" playback starts at the
		// beginning.
		if(bundle.getLong("time")>-1){
			time=bundle.getLong("time")*1000;
		}
		
		Bitmap backBmp=getBitmapFromJS("backpng", bundle);
		Bitmap playBmp=getBitmapFromJS("playpng", bundle);
		Bitmap pauseBmp=getBitmapFromJS("pausepng", bundle);
		// -1 means no colour was supplied, or one that parseColor does not know, and that value
		// is passed on unchanged.
		int bgColor=-1;
		int textColor=-1;
		if(bundle.getString("bgColor")!=null&&!bundle.getString("bgColor").equals("")){
		   try{
		   bgColor=Color.parseColor(bundle.getString("bgColor"));
		   }catch(IllegalArgumentException e){}
		}
		
		if(bundle.getString("textColor")!=null&&!bundle.getString("textColor").equals("")){
			try{
			textColor=Color.parseColor(bundle.getString("textColor"));
			}catch(IllegalArgumentException e){}
		}
		
		if(bundle.getStringArrayList("list_url")!=null){
			ArrayList<String> list=bundle.getStringArrayList("list_url");
			ArrayList<String> list_name=bundle.getStringArrayList("list_name");
			ArrayList<String> list_time=bundle.getStringArrayList("list_time");
			// The list index is used only when no explicit path was given. For example, with three
			// URLs and vindex 2, the third URL and name are chosen; a missing "vindex" reads as 0.
			if(path==""){
				if(bundle.getInt("vindex")>-1&&bundle.getInt("vindex")<list.size()){
					path=list.get(bundle.getInt("vindex"));
					name=list_name.get(bundle.getInt("vindex"));
					vindex=bundle.getInt("vindex");
					// As in the loop below, a missing time entry starts the video from the beginning.
					time=list_time.size()>vindex?Integer.parseInt(list_time.get(vindex))*1000:0;
				}
			
			}
			// list_name needs at least as many entries as list; list_time may be shorter, and
			// missing entries are stored as "0".
			for(int i=0;i<list.size();i++){
				VideoInfo vi=new VideoInfo();
				vi.setName(list_name.get(i));
				if(list_time.size()>i){
					vi.setTime(list_time.get(i));
				}else{
					vi.setTime("0");
				}
				
				vi.setUrl(list.get(i));
				data.add(vi);
				names.add(list_name.get(i));
			}
			
			
			// Fallback when vindex was out of range: the first entry plays from its listed time.
			if(path==""&&list.size()>0){
				path=list.get(0);
				name=list_name.get(0);
				time=list_time.size()>0?Integer.parseInt(list_time.get(0))*1000:0;
				vindex=0;
			}
		}
		

		
		// An empty path only raises a toast; the rest of the setup still runs with the empty path.
		if(path==""){
		
			Toast.makeText(VideoViewDemo.this.getApplicationContext(), "视频地址为空", Toast.LENGTH_LONG).show();
			
		}
		mVideoView = (VideoView) this.findViewById(UZResourcesIDFinder.getResIdID("surface_view"));
		
		mVideoView.setVideoPath(path);
		
		mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		
		currentURL=path;
		currentName=name;
		
		
		myMediaController = new MyMediaController(this, mVideoView,this);
		myMediaController.setFileName(name);
		//设置主要的监听
		myMediaController.setBackListener(backListener);
		myMediaController.setDownloadListener(downloadListener);

		mVideoView.setMediaController(myMediaController);
		
		//设置背景
		if(backBmp!=null){
			myMediaController.setBackPng(backBmp);
		}
	myMediaController.setBGColor(bgColor);
		
		myMediaController.setTextColor(textColor);
		
		//设置播放图片
		myMediaController.setPlayPauseBmp(playBmp,pauseBmp);
		// Downloading stays enabled only when "download" is exactly 1; a missing key reads as 0
		// and disables it.
		if(bundle.getInt("download")!=1){
			myMediaController.setCanDownload(0);
			
		}
		mVideoView.setVideoQuality(16);
		mVideoView.requestFocus();
		//设置列表监听
		myMediaController.setOnItemClickListener(itemClickListener,names);

		// Starts playback, then seeks to KXModule.time while the module is open, or else to the
		// intent's offset. The seek is skipped within five seconds of the end: with a duration of
		// 600000 and t = 597000, the difference of 3000 keeps playback at the start.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				myMediaController.hide4Frame(false);
				
				mediaPlayer.start();
				long t=0;
				if(KXModule.isOpen){
					t=KXModule.time;
				}else{
					t=time;
				}
				long duration=mediaPlayer.getDuration();
				
				if(duration-t>(1000*5)){
					myMediaController.seekToTime(t);
				}
				
			}
		});
		
		 // Each time the surface is recreated, for example after onPause suspended playback, the
		 // player seeks to the position stored in KXModule.time.
		 mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
	     		Log.i("HHH", "销毁");
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				
				if(mVideoView!=null){
					
				mVideoView.seekTo(KXModule.time);
				}
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
				Log.i("HHH", "改变");
			}
		});
		  
		  
		
		// At the end of a video the controls are shown and the next list item may start; see
		// nextVideo.
		mVideoView.setOnCompletionListener(new OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
               myMediaController.show();
               nextVideo();
            }


        });
		// While buffering, playback is paused and the spinner and percentage are shown; the poster
		// layer is made transparent so it no longer covers the video. When buffering ends they are
		// hidden and playback resumes. Returning false leaves the event to other handling.
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
		    @Override
		    public boolean onInfo(MediaPlayer mp, int what, int extra) {
		    	switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                
                	//暂停播放
                	if(mp.isPlaying()){
                		mp.pause();
                	}
                    gif1.setVisibility(View.VISIBLE);
                    tvpercent.setVisibility(View.VISIBLE);
                    progressbg.setAlpha(0);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
               
                	//开始播放
                    gif1.setVisibility(View.INVISIBLE);
                    tvpercent.setVisibility(View.INVISIBLE);
                    
                	mp.start();
                    break;
                case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                	Log.i("download rate:" + extra,"lumo");
                    break;
                }
		        return false;
		    }
		});
		
		progressbg.setClickable(true);
		// Tapping the poster layer brings the controls back.
		progressbg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myMediaController.show();
			}
		});
		// The receivers registered here are unregistered in onDestroy.
		this.registerBroadcastReceiver();
		// The clock thread posts to mHandler until the activity is destroyed; see run.
		new Thread(this).start();
    }
    private void openCallBack(JSONObject data){
    	if(moduleContext!=null){
		  	moduleContext.success(data,false);
    	}
    }
    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			updateSecondaryProgress(percent);

		}
	};
	/**
	 * Shows the buffer level as text, for example 42 becomes "42%".
	 */
	private void updateSecondaryProgress(int percent) {
		Log.i("buffer",percent);
		tvpercent.setText(String.valueOf(percent)+"%");
	}
	/**
	 * Reports the current position first, even when the tapped row is the item already playing;
	 * that case then stops. Otherwise the previous highlight is cleared, the new item plays, and
	 * the tapped row is highlighted.
	 */
	private OnItemClickListener itemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		 sendTime2JS();
		 if (position == vindex) return;
		 if(preView!=null){
			 preView.setBackgroundColor(Color.TRANSPARENT); 
		 }
		 preView=view;
		 
		 playVideo(position);
		
		 view.setBackgroundColor(Color.parseColor("#8800ffff"));  
		 myMediaController.hideListView();
		
		}
	};

	/**
	 * The cast applies before the division, so 125400 ms is reported as 125 seconds. Order:
	 * callback, shared statics, finish, then stop the player. Any exception in the try block is
	 * swallowed and the remaining steps are skipped, including clearing the statics.
	 */
	public void backFunction(){
		JSONObject obj=new JSONObject();
		//界面回调
    	try {
			obj.put("time",(int) myMediaController.getCurTime()/1000);
			obj.put("vindex", vindex);
			obj.put("back", "true");
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		openCallBack(obj);
        KXModule.vindex=vindex;
        KXModule.time=myMediaController.getCurTime();
        KXModule.fromvvd=true;
        this.finish();
        try {
        	mVideoView.setVolume(0, 0);
			mVideoView.pause();
			mVideoView.stopPlayback();
			
			// The module's frame view is reopened only when a frame object with a non-zero height
			// was passed in.
			if(KXModule.moduleContext.optJSONObject("frame")!=null&&KXModule.moduleContext.optJSONObject("frame").getInt("h")!=0){
				kxModule.jsmethod_open(moduleContext);
			}
			moduleContext=null;
			kxModule=null;
		} catch (Exception e) {
		}
        
	}
	private OnClickListener backListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			backFunction();
		}
	};
	/**
	 * http(s) URLs are reported with "download" and "title" for the caller to handle; any other
	 * URL only gets a toast.
	 */
	private OnClickListener downloadListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(currentURL.startsWith("http")){
			Toast.makeText(getApplicationContext(), "正在下载   "+currentName, Toast.LENGTH_LONG).show();
			JSONObject object=new JSONObject();
	    	try {
	    		object.put("download",currentURL);
				object.put("title",currentName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	openCallBack(object);}else{
	    		Toast.makeText(getApplicationContext(), "已缓存    "+currentName, Toast.LENGTH_LONG).show();
	    	}
		}
	};
	
	//可以利用这个传送播放时间
	private void playVideo(int index){
		// The spinner is shown up front only for network sources; MEDIA_INFO_BUFFERING_END hides
		// it again.
		if(data.get(index).getUrl().startsWith("http")){
			gif1.setVisibility(View.VISIBLE);
		}
		time=Integer.parseInt(data.get(index).getTime())*1000;
		KXModule.time=time;
		mVideoView.setVideoPath(data.get(index).getUrl());
		myMediaController.setFileName(data.get(index).getName());
		KXModule.vindex=index;
		currentURL=data.get(index).getUrl();
		currentName=data.get(index).getName();
		myMediaController.setBattery(currentBattery);
		VideoViewDemo.vindex=index;
		JSONObject obj=new JSONObject();
		//界面回调
    	try {
    		obj.put("next", true);
			obj.put("vindex", index);
			// getCurTime is read after the new path is set, so this reports the controller's
			// position at the moment of switching.
			obj.put("time",(int) myMediaController.getCurTime()/1000);
		} catch (JSONException e) {}
		openCallBack(obj);
	}
	/**
	 * Sends the same shape as playVideo's callback, but for the item still playing, so the caller
	 * can record where it stopped.
	 */
	private void sendTime2JS(){
    	JSONObject obj=new JSONObject();
		//界面回调
    	try {
    		obj.put("next", true);
			obj.put("vindex", vindex);
			obj.put("time",(int) myMediaController.getCurTime()/1000);
		} catch (JSONException e) {}
		openCallBack(obj);
	}
	/**
	 * Advances only when the controller's autoNextFunc returns true and another item exists. After
	 * the last item, only the position is reported.
	 */
	public void nextVideo(){
		sendTime2JS();
		
		if(myMediaController.autoNextFunc()&&(vindex+1)<data.size()){
		
			vindex++;
			Toast.makeText(getApplicationContext(),"准备播放下一集",Toast.LENGTH_SHORT).show();
			playVideo(vindex);
		}
		  
	}
	
	 /**
	  * Re-applies scaled layout so the video fits the new screen dimensions.
	  */
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        if (mVideoView != null)
	            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
	        super.onConfigurationChanged(newConfig);
	    }
	 /**
	  * An IllegalArgumentException from an unregister call is ignored; it also skips any later
	  * step in the try block.
	  */
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			try {
				mVideoView.stopPlayback();
				this.unregisterReceiver(batteryBroadcastReceiver);
				unregisterReceiver(screenChangeReceiver);
			} catch (IllegalArgumentException e) {
				
			}
		}
	 
	 public void registerBroadcastReceiver(){
	        //注册广播
	        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	        registerReceiver(batteryBroadcastReceiver, ifilter);
	        
	        //锁屏广播   
	        IntentFilter filter = new IntentFilter();               
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        filter.addAction(Intent.ACTION_USER_PRESENT);
	        registerReceiver(screenChangeReceiver, filter);  
	        
	    }
		 /**
		  * Converts the level to a percentage, for example level 45 with scale 50 gives "90";
		  * scale defaults to 100 when the extra is missing.
		  */
		 private BroadcastReceiver batteryBroadcastReceiver = new BroadcastReceiver(){ 
		        @Override  
		        public void onReceive(Context context, Intent intent) { 
		            String action = intent.getAction(); 
		            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) { 
		                int level = intent.getIntExtra("level", 0);      
		                int scale = intent.getIntExtra("scale", 100);  
		                Message message=new Message();
		                message.obj=(level*100)/scale+"";
		                message.what=BATTERY;
		                mHandler.sendMessage(message);

		            }  
		        }
		    };
	
	



	/**
	 * Posts the formatted clock once a second; isDestroyed needs API 17 or later.
	 */
	@Override
	public void run() {
		// The loop ends once the activity is destroyed.
		while(!isDestroyed()){
		
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");    
			Date curDate =  new Date(System.currentTimeMillis());//获取当前时间      
			String  str = formatter.format(curDate);   
			Message message=new Message();
	        message.obj=str;
	        message.what=TIME;
			mHandler.sendMessage(message);
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		
		}
	}
	
	
	/**
	 * XOR flips each flag, so every call toggles the bars. onCreate calls it once with the flags
	 * clear, which hides the navigation and status bars and turns on sticky immersive mode.
	 * immersiveness is detected by checking whether OR-ing the sticky flag leaves the value
	 * unchanged.
	 */
	@SuppressLint("InlinedApi") 
	
	public void toggleHideyBar() {

	    // The UI options currently enabled are represented by a bitfield.
	    // getSystemUiVisibility() gives us that bitfield.
	    int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
	    int newUiOptions = uiOptions;
	    boolean isImmersiveModeEnabled =
	            ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
	    if (isImmersiveModeEnabled) {
	        Log.i(TAG, "Turning immersive mode mode off. ");
	    } else {
	        Log.i(TAG, "Turning immersive mode mode on.");
	    }

	    // Navigation bar hiding:  Backwards compatible to ICS.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	    }    
	    // Status bar hiding: Backwards compatible to Jellybean
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
	    }
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	    }

	    getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	/**
	 * Screen off pauses the player, and unlocking (USER_PRESENT) resumes it. Screen on does
	 * nothing, so the video does not play behind the lock screen.
	 */
	private  BroadcastReceiver screenChangeReceiver = new BroadcastReceiver(){
        private String action = null;
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            action = intent.getAction();           
          if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mVideoView.pause();
            }
            else if (Intent.ACTION_USER_PRESENT.equals(action)){ // 解锁
            	mVideoView.start();
            }
        }
    };
	/**
	 * Returns true for every key, so the view consumes all key events; only Back runs
	 * backFunction.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	backFunction();
	    }

		return true;
	}
	/**
	 * backFunction has already called finish; super.onBackPressed then runs its default handling
	 * as well.
	 */
	@Override
	public void onBackPressed() {
		backFunction();
		super.onBackPressed();
	}
	/**
	 * The position is saved into KXModule.time only while the video is playing, before pause and
	 * suspend; surfaceCreated seeks back to it when the surface is recreated.
	 */
	@Override
	protected void onPause() {
		Log.e("onPause", "lumowind");
		if(mVideoView.isPlaying()){
		   
		    KXModule.time=mVideoView.getCurrentPosition();
		   
			mVideoView.pause();
			mVideoView.suspend();
		}
		
		super.onPause();
	}
	
	

}

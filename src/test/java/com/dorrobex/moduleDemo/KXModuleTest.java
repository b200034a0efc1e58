/*
 * Drives KXModule through its page-callable methods on a Robolectric page and checks what it
 * starts, lays out and reports back. Each test calls the module by name with a JSON parameter
 * string. It then inspects the views placed in the window, the intents collected in page.started,
 * or the JSON reports the page received. The open helper declares EP1 as a 60-second medium before
 * opening the embedded player, and ask keeps only one call's own answer. Reports give times in
 * whole seconds while the player works in milliseconds, so 60000 ms reads back as 60.
 */
package com.dorrobex.moduleDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.example.Page;
import com.dorrobex.example.TestPage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.vov.vitamio.demo.MyMediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KXModuleTest {
	/**
	 * Name under which the page reaches the module; every call in these tests goes through it.
	 */
	private static final String KX = "KXModule";
	private static final String EP1 = "http://media.example/ep1.mp4";
	/**
	 * Frame of the embedded player in dp, as JSON members spliced into the open parameters; its w
	 * 320 and h 200 come back in the layout asserts at default density, where 1 dp is 1 px.
	 */
	private static final String FRAME = "\"frame\":{\"x\":0,\"y\":0,\"w\":320,\"h\":200}";
	/**
	 * JUnit makes a new instance per test, so reports and started intents never carry over between
	 * tests.
	 */
	private final TestPage page = new TestPage();

	@After
	public void closePlayer() throws Exception {
		// Runs after every test, so a player or its position reports left by one test cannot show
		// up in the next.
		page.call(KX, "close", "{}");
	}

	/** The embedded player on EP1 (60 s), prepared; extra: more parameters of open. */
	private VideoView open(String extra) throws Exception {
		// Declares EP1 as 60000 ms long, which the asserts see as a duration of 60.
		Page.media(EP1, 60000);
		// extra is spliced in after the title, so it must begin with a comma, as in ,"pos":40.
		page.call(KX, "open", "{" + FRAME + ",\"url\":\"" + EP1 + "\",\"title\":\"第一集\"" + extra + "}");
		return page.find(VideoView.class);
	}

	/** The answer to this call alone: position reports come in at any time. */
	private JSONObject ask(String method) throws Exception {
		// A one-slot array, because the lambda may only capture an effectively final holder; it is
		// read right after the call, so the answer must come back synchronously or null is
		// returned.
		final JSONObject[] answer = new JSONObject[1];
		page.call(KX, method, new JSONObject(), json -> answer[0] = json);
		return answer[0];
	}

	private List<String> started() {
		List<String> uris = new ArrayList<String>();
		// Intents with an explicit component are listed by package, the others by data URI, so
		// store apps and URL launches fit in one list.
		for (Intent intent : page.started) {
			uris.add(intent.getComponent() != null ? intent.getComponent().getPackageName()
					: intent.getDataString());
		}
		return uris;
	}

	@Test
	public void openTbOpensShopLinksInTheirAppsWhenTheDomainFollowsTheStart() throws Exception {
		// Of the four links, only the first two are expected to start anything: the scheme-less
		// taobao.com link and the foreign shop start nothing.
		page.call(KX, "openTb", "{\"url\":\"https://item.taobao.com/item.htm?id=1\"}");
		page.call(KX, "openTb", "{\"url\":\"https://detail.tmall.com/item.htm?id=2\"}");
		page.call(KX, "openTb", "{\"url\":\"taobao.com/item.htm?id=3\"}");
		page.call(KX, "openTb", "{\"url\":\"https://shop.example/item\"}");
		assertEquals(List.of("taobao://item.taobao.com/item.htm?id=1",
				"tmall://tmallclient/?https://detail.tmall.com/item.htm?id=2"), started());
	}

	@Test
	public void myScoreOpensStorePageOfGivenOrDefaultPackage() throws Exception {
		page.call(KX, "myScore", "{\"package\":\"com.minelor.yts\"}");
		// With no package given, the default package is put into the market URI.
		page.call(KX, "myScore", "{}");
		assertEquals(List.of("market://details?id=com.minelor.yts", "market://details?id=com.acc5.congyevip"),
				started());
	}

	/** An app on the device that takes this intent. */
	private void install(Intent intent) {
		// Registers a resolver entry so the shadow package manager finds an app for this exact
		// intent; the component's package and class fill the activity info.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = intent.getComponent().getPackageName();
		app.activityInfo.name = intent.getComponent().getClassName();
		shadowOf(page.activity.getPackageManager()).addResolveInfoForIntent(intent, app);
	}

	@Test
	public void myScoreFallsBackToSamsungThenLeTVStore() throws Exception {
		// With activity checking on, an intent that no app resolves cannot start, and with no
		// store installed page.started stays empty.
		shadowOf(page.activity.getApplication()).checkActivities(true);
		page.call(KX, "myScore", "{}");
		assertTrue(page.started.isEmpty());

		// Only the LeTV store is present now, so the next myScore is expected to reach it.
		install(new Intent("com.letv.app.appstore.appdetailactivity").setComponent(new ComponentName(
				"com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity")));
		page.call(KX, "myScore", "{}");
		// Once the Samsung store is present too, it is preferred, so the second started entry is
		// Samsung's.
		install(new Intent().setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main")
				.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.acc5.congyevip")));
		page.call(KX, "myScore", "{}");
		assertEquals(List.of("com.letv.app.appstore", "com.sec.android.app.samsungapps"), started());
		// LeTV's detail screen receives the default package as its packageName extra.
		assertEquals("com.acc5.congyevip", page.started.get(0).getStringExtra("packageName"));
	}

	@Test
	public void openPlaysInFrameAndReportsItsProgress() throws Exception {
		TestPage.bufferingMedia(EP1);
		// The videos-list form of open rather than url; vindex 0 in the playing report below is
		// this first entry.
		page.call(KX, "open", "{" + FRAME + ",\"videos\":[{\"video\":\"" + EP1 + "\",\"title\":\"第一集\",\"time\":0}]}");
		assertEquals(60, page.last("status", "statusReady").getLong("duration"));
		VideoView video = page.find(VideoView.class);
		assertTrue(video.isPlaying());
		assertEquals(320, ((View) video.getParent()).getLayoutParams().width);
		MyMediaController bar = page.find(MyMediaController.class);
		// 150 dp is the frame's 200 dp height minus 50 dp, so the bar sits on the frame's bottom
		// edge.
		assertEquals(UZUtility.dipToPix(150), ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).topMargin);

		page.waitFor(500);
		assertEquals("0_0", page.last("ready", "true").getString("ratio"));
		assertTrue(video.isPlaying());
		// A wall-clock sleep gives the module's position thread time to send a playing report.
		Thread.sleep(2500);
		JSONObject playing = page.last("cmd", "playing");
		assertEquals("true", playing.getString("timeupdate"));
		assertEquals(0, playing.getInt("vindex"));

		// A touch on the video is expected to hide the bar and report controllerStatus 0.
		page.touch(video);
		assertNotNull(page.last("controllerStatus", 0));
		assertFalse(bar.isShowing());
	}

	/**
	 * At xhdpi the density is 2, so dp and px differ: dipToPix(320) is (int)(320 * 2 + 0.5) = 640,
	 * which shows open takes the frame in dp.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void frameIsInDpAndBarSitsOnItsBottom() throws Exception {
		VideoView video = open("");
		assertEquals(UZUtility.dipToPix(320), ((View) video.getParent()).getLayoutParams().width);
		assertEquals(UZUtility.dipToPix(150),
				((ViewGroup.MarginLayoutParams) page.find(MyMediaController.class).getLayoutParams()).topMargin);

		// A frame height of 0 is expected to put the bar 50 dp above the bottom of the whole
		// content view instead of the frame.
		page.call(KX, "open", "{\"frame\":{\"x\":0,\"y\":0,\"w\":320,\"h\":0},\"url\":\"" + EP1 + "\"}");
		assertEquals(page.activity.findViewById(android.R.id.content).getHeight() - UZUtility.dipToPix(50),
				((ViewGroup.MarginLayoutParams) page.find(MyMediaController.class).getLayoutParams()).topMargin);
	}

	/**
	 * Counts threads in KXModule once playback runs, then reopens twice; an unchanged count shows
	 * each open replaces the previous position thread instead of adding another.
	 */
	@Test
	public void reopeningAfterPlayKeepsOnePositionThread() throws Exception {
		open("");
		Thread.sleep(1500);
		int running = TestPage.threadsIn(KXModule.class);
		for (int i = 0; i < 2; i++) {
			page.call(KX, "openTb", "{}");
			open("");
		}
		// Gives any replaced thread time to end before the second count.
		Thread.sleep(2000);
		assertEquals(running, TestPage.threadsIn(KXModule.class));
	}

	@Test
	public void openReportsFailures() throws Exception {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
		// Schedules info 1002 at 100 ms into playback, which the module is expected to report as
		// statusFailed.
		info.scheduleInfoAtOffset(100, 1002, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), info);
		page.call(KX, "open", "{" + FRAME + ",\"url\":\"" + EP1 + "\"}");
		page.waitFor(200);
		assertNotNull(page.last("status", "statusFailed"));

		// A URL with no declared medium is expected to come back as MEDIA_ERROR_MALFORMED.
		page.call(KX, "setPath", "{\"url\":\"http://media.example/missing.mp4\"}");
		assertNotNull(page.last("status", "MEDIA_ERROR_MALFORMED"));
	}

	@Test
	public void closeAndRemoveViewTakePlayerOffPage() throws Exception {
		open("");
		page.waitFor(3000);
		page.call(KX, "close", "{}");
		// After close only one child is left in the window, and the last playing report carries
		// time 3 from the 3000 ms played.
		assertEquals(1, page.window().getChildCount());
		assertEquals(3, page.last("cmd", "playing").getInt("time"));

		VideoView video = open("");
		page.call(KX, "removeView", "{}");
		assertEquals(1, page.window().getChildCount());
		// removeView also stops playback, not only the view.
		assertFalse(video.isPlaying());
	}

	@Test
	public void fullscreenAndBackToFrame() throws Exception {
		VideoView video = open("");
		page.call(KX, "fullscreen", "{}");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.getRequestedOrientation());
		assertTrue((page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, ((View) video.getParent()).getLayoutParams().height);
		assertNotNull(page.last("cmd", "fullscreen"));

		page.call(KX, "cancelFullscreen", "{}");
		// cancelFullscreen restores portrait and the 200 height of the open frame.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity.getRequestedOrientation());
		assertEquals(200, ((View) video.getParent()).getLayoutParams().height);
		assertNotNull(page.last("cmd", "cancelFullscreen"));

		// Clears earlier reports so the asserts below see only what the taps send.
		page.received.clear();
		// The same fullscreen button toggles: the first tap goes full screen, the second returns
		// to the frame.
		page.tap("fullscreen", -1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.getRequestedOrientation());
		assertNotNull(page.last("cmd", "fullscreen"));
		page.tap("fullscreen", -1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity.getRequestedOrientation());
		assertNotNull(page.last("cmd", "cancelFullscreen"));
	}

	@Test
	public void pauseResumeStartAndReplay() throws Exception {
		// Even before any player is open, pause answers with its cmd name.
		assertEquals("pause", ask("pause").getString("cmd"));
		VideoView video = open("");
		View playBtn = page.view("playBtn");
		page.waitFor(2000);
		page.call(KX, "pause", "{}");
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, playBtn.getVisibility());
		page.call(KX, "resume", "{}");
		assertTrue(video.isPlaying());
		assertEquals(View.INVISIBLE, playBtn.getVisibility());
		page.call(KX, "pause", "{}");
		page.call(KX, "start", "{}");
		assertTrue(video.isPlaying());
		page.call(KX, "replay", "{}");
		assertEquals(0, video.getCurrentPosition());
		for (String cmd : new String[] { "pause", "resume", "start", "replay" }) {
			// Each of the four controls is expected to have reported status 1.
			assertEquals(1, page.last("cmd", cmd).getInt("status"));
		}
	}

	@Test
	public void setPathPlaysAnotherVideo() throws Exception {
		open("");
		Page.media("http://media.example/ep2.mp4", 45000);
		// ep2 was declared 45000 ms, so both the statusReady report and getDuration give 45.
		page.call(KX, "setPath", "{\"url\":\"http://media.example/ep2.mp4\",\"title\":\"第二集\"}");
		assertEquals(45, page.last("status", "statusReady").getLong("duration"));
		assertEquals(45, ask("getDuration").getInt("data"));
	}

	@Test
	public void setRectMovesPlayerOrMakesItFullScreen() throws Exception {
		VideoView video = open("");
		// setRect takes dp like open: y 20 becomes the frame's top margin and w 100 its width,
		// each through dipToPix.
		page.call(KX, "setRect", "{\"rect\":{\"x\":10,\"y\":20,\"w\":100,\"h\":50}}");
		RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) ((View) video.getParent()).getLayoutParams();
		assertEquals(UZUtility.dipToPix(20), frame.topMargin);
		assertEquals(UZUtility.dipToPix(100), frame.width);
		assertNotNull(page.last("cmd", "setRect"));

		// fullscreen true is expected to take the player full screen whether a rect is given or
		// not.
		page.call(KX, "setRect", "{\"rect\":{\"x\":10,\"y\":20,\"w\":100,\"h\":50},\"fullscreen\":true}");
		assertNotNull(page.last("cmd", "fullscreen"));
		page.call(KX, "setRect", "{\"fullscreen\":true}");
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, ((View) video.getParent()).getLayoutParams().width);
	}

	@Test
	public void rateIsKeptWithinHalfAndTwo() throws Exception {
		open("");
		// 3 is clamped down to 2 and 0.1 up to 0.5; rates come back as text with two decimals.
		page.call(KX, "setRate", "{\"speed\":3}");
		assertEquals("2.00", ask("getRate").getString("data"));
		page.call(KX, "setRate", "{\"speed\":0.1}");
		assertEquals("0.50", ask("getRate").getString("data"));
		page.call(KX, "setRate", "{\"speed\":1.5}");
		assertEquals("1.50", ask("getRate").getString("data"));
		assertEquals(1, page.last("cmd", "setRate").getInt("status"));
	}

	@Test
	public void seekGetCurrentAndGetDurationInSeconds() throws Exception {
		open("");
		page.call(KX, "seek", "{\"pos\":20}");
		JSONObject current = ask("getCurrent");
		assertEquals("getCurrent", current.getString("cmd"));
		assertEquals(20, current.getInt("data"));
		assertEquals(60, ask("getDuration").getInt("data"));
	}

	@Test
	public void savedPositionIsSoughtOnlyWithMoreThanFiveSecondsLeft() throws Exception {
		// A saved pos is sought only with more than five seconds left after it: 60 - 40 = 20 is
		// enough, 60 - 57 = 3 is not, so the second open starts at 0.
		open(",\"pos\":40");
		assertEquals(40, ask("getCurrent").getInt("data"));
		open(",\"pos\":57");
		assertEquals(0, ask("getCurrent").getInt("data"));
	}

	@Test
	public void touchInTheLastSecondPausesAndReportsComplete() throws Exception {
		VideoView video = open("");
		// Early in playback a touch reports controllerStatus without eventType; after seeking to
		// 59 of 60 seconds, a touch pauses and reports complete.
		page.touch(video);
		assertFalse(page.last("controllerStatus", 0).has("eventType"));
		page.call(KX, "seek", "{\"pos\":59}");
		page.waitFor(200);
		page.touch(video);
		assertNotNull(page.last("eventType", "complete"));
		assertFalse(video.isPlaying());
	}

	@Test
	public void volumeIsAFractionOfTheMusicMaximum() throws Exception {
		open("");
		AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		page.call(KX, "setVol", "{\"value\":0.5}");
		// Integer division: for an odd maximum such as 15 the stream goes to 7, and getVol then
		// reads 7/15 as 0.47.
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		JSONObject vol = ask("getVol");
		assertEquals(String.format("%.2f", (double) (max / 2) / max), vol.getString("data"));
		// data and music carry the same fraction.
		assertEquals(vol.getString("data"), vol.getString("music"));
	}

	@Test
	public void brightnessIsCappedAtOne() throws Exception {
		open("");
		page.call(KX, "setBrightness", "{\"value\":0.3}");
		assertEquals("0.30", ask("getBrightness").getString("data"));
		// 1.5 is capped and reads back as 1.00.
		page.call(KX, "setBrightness", "{\"value\":1.5}");
		assertEquals("1.00", ask("getBrightness").getString("data"));
		assertEquals(1, page.last("cmd", "setBrightness").getInt("status"));
	}

	@Test
	public void barPlaysPausesShowsTimesAndSeeksWhereDragged() throws Exception {
		VideoView video = open("");
		page.waitFor(3500);
		// After 3.5 s the current label shows whole seconds, 00:03, and the total of 60 s shows as
		// 01:00.
		assertEquals("00:03", ((TextView) page.view("mediacontroller_time_current")).getText().toString());
		assertEquals("01:00", ((TextView) page.view("mediacontroller_time_total")).getText().toString());
		page.tap("mediacontroller_play_pause", -1);
		assertFalse(video.isPlaying());

		// The seekbar tap is expected to seek to 30 s, half of 60, and the playing report follows
		// it.
		page.tap("mediacontroller_seekbar", -1);
		assertEquals(30, video.getCurrentPosition() / 1000);
		assertEquals(30, page.last("cmd", "playing").getInt("time"));
		page.tap("mediacontroller_play_pause", -1);
		assertTrue(video.isPlaying());
	}

	@Test
	public void hideControllerHidesTheBar() throws Exception {
		open("");
		page.call(KX, "hideController", "{}");
		assertFalse(page.find(MyMediaController.class).isShowing());
	}

	@Test
	public void danmuCrossesOpenPlayerOnceFromRightToLeft() throws Exception {
		// sendDanmu is called directly on the module object rather than through page.call, with a
		// context that has no callback.
		ViewGroup frame = (ViewGroup) open("").getParent();
		((KXModule) page.module(KX)).jsmethod_sendDanmu(new UZModuleContext(new JSONObject(
				"{\"uid\":\"u1\",\"content\":\"好看\",\"withBorder\":true,\"textSize\":18}"), null));
		// The danmu is the frame's third child, after the two that open placed there.
		TextView danmu = (TextView) frame.getChildAt(2);
		assertEquals("好看", danmu.getText().toString());
		assertEquals(18, danmu.getTextSize(), 0.1);
		assertNotNull(danmu.getBackground());
		// It starts at x 320, the frame's right edge, and after settling has moved to minus its
		// own width, fully off the left side, then is removed from the frame.
		assertEquals(320, danmu.getTranslationX(), 0.1);
		page.settle();
		assertEquals(-danmu.getMeasuredWidth(), danmu.getTranslationX(), 0.1);
		assertNull(danmu.getParent());
	}
}

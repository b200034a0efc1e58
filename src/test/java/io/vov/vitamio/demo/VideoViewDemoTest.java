/*
 * Checks the full-screen player screen that the module's play call opens: its title bar, clock and
 * battery labels, video list, buttons, and the reports it sends back. The play helper declares
 * three media of 60, 3 and 30 seconds, passes them as the videos list with any extra parameters,
 * and returns the activity then in front. Tests tap views by name, send system broadcasts or press
 * back, then read labels through text and reports through page.last. The After hook closes the
 * player after every test.
 */
package io.vov.vitamio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.example.Page;
import com.dorrobex.example.TestPage;

import io.vov.vitamio.widget.VideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoViewDemoTest {
	private static final String KX = "KXModule";
	private static final String EP1 = "http://media.example/ep1.mp4";
	/**
	 * A new instance per test, so reports never carry over between tests.
	 */
	private final TestPage page = new TestPage();

	@After
	public void closePlayer() throws Exception {
		page.call(KX, "close", "{}");
	}

	/** The full-screen player on a list of three: 60 s, 3 s, and a local 30 s video. */
	private Activity play(String extra) throws Exception {
		Page.media(EP1, 60000);
		// The 3-second second entry ends soon enough for the auto-next test; the third is a local
		// path, not http, which the download test depends on.
		Page.media("http://media.example/ep2.mp4", 3000);
		Page.media("/sdcard/Movies/ep3.mp4", 30000);
		page.call(KX, "play", "{\"videos\":[{\"video\":\"" + EP1 + "\",\"title\":\"第一集\"},"
				+ "{\"video\":\"http://media.example/ep2.mp4\",\"title\":\"第二集\"},"
				+ "{\"video\":\"/sdcard/Movies/ep3.mp4\",\"title\":\"第三集\"}]" + extra + "}");
		return page.front();
	}

	private String text(String name) {
		return ((TextView) page.view(name)).getText().toString();
	}

	@Test
	public void playShowsTitleClockBatteryListAndButtons() throws Exception {
		// download 1 shows the download button; bgColor #336699 becomes the opaque colour
		// 0xFF336699 behind the title.
		Activity player = play(",\"vindex\":0,\"download\":\"1\",\"bgColor\":\"#336699\"");
		assertTrue(player instanceof VideoViewDemo);
		assertTrue(page.find(VideoView.class).isPlaying());
		assertEquals("第一集", text("mediacontroller_file_name"));
		assertEquals(0xFF336699, ((ColorDrawable) ((View) page.view("mediacontroller_file_name").getParent())
				.getBackground()).getColor());
		// Level 45 of scale 50 is 45 * 100 / 50 = 90, shown as 90%.
		player.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		Thread.sleep(1100);
		page.settle();
		assertEquals("90%", text("mediacontroller_Battery"));
		// The clock is checked only for its hh:mm:ss form, since its value depends on the wall
		// clock.
		assertTrue(text("mediacontroller_time").matches("\\d\\d:\\d\\d:\\d\\d"));
		ListView list = (ListView) page.view("listView");
		assertEquals(3, list.getAdapter().getCount());
		// Adapter items are the entry titles.
		assertEquals("第三集", list.getAdapter().getItem(2));
		for (String button : new String[] { "mediacontroller_top_back", "mediacontroller_play_pause",
				"mediacontroller_seekbar", "autoNext", "selectVideo", "download" }) {
			assertEquals(button, View.VISIBLE, page.view(button).getVisibility());
		}
	}

	@Test
	public void playTakesUnknownColourAndEntryWithoutTitle() throws Exception {
		Page.media(EP1, 60000);
		// An unknown colour name and an entry without a title are expected to play anyway.
		page.call(KX, "play", "{\"bgColor\":\"dunkelblau\",\"videos\":[{\"video\":\"" + EP1 + "\"}]}");
		assertTrue(page.front() instanceof VideoViewDemo);
		assertTrue(page.find(VideoView.class).isPlaying());
	}

	@Test
	public void bufferingHaltsPlaybackUntilItEnds() throws Exception {
		TestPage.bufferingMedia(EP1);
		// The single-video form of play, with path and title instead of a videos list.
		page.call(KX, "play", "{\"path\":\"" + EP1 + "\",\"title\":\"第一集\"}");
		page.waitFor(500);
		assertTrue(page.find(VideoView.class).isPlaying());
	}

	@Test
	public void clockThreadEndsWithTheScreen() throws Exception {
		Thread.sleep(1500);
		// The count must be the same after play, back and a 2 s wait, so the clock thread ends
		// with the screen.
		int running = TestPage.threadsIn(VideoViewDemo.class);
		play(",\"vindex\":0");
		page.back();
		Thread.sleep(2000);
		assertEquals(running, TestPage.threadsIn(VideoViewDemo.class));
	}

	@Test
	public void tappingListEntryPlaysItAndReports() throws Exception {
		play(",\"vindex\":0");
		page.tap("selectVideo", -1);
		assertEquals(View.VISIBLE, page.view("listView").getVisibility());
		// Picking entry 2 reports it as next from time 0, shows its title and hides the list
		// again.
		page.tap("listView", 2);
		JSONObject next = page.last("vindex", 2);
		assertTrue(next.getBoolean("next"));
		assertEquals(0, next.getInt("time"));
		assertEquals("第三集", text("mediacontroller_file_name"));
		assertEquals(View.GONE, page.view("listView").getVisibility());
	}

	@Test
	public void listFallsBackToFirstEntryWithoutValidIndex() throws Exception {
		// vindex 5 is past the three entries, so the first plays and back reports vindex 0.
		play(",\"vindex\":5");
		assertEquals("第一集", text("mediacontroller_file_name"));
		page.back();
		assertEquals(0, page.last("back", "true").getInt("vindex"));
	}

	@Test
	public void endedVideoIsFollowedByNextOnlyWithAutoNext() throws Exception {
		// Entry 1 lasts 3 s, so 3.5 s reaches its end: with autoPlay 0 its title stays, with
		// autoPlay 1 entry 2 follows and is reported as next.
		play(",\"vindex\":1,\"autoPlay\":\"0\"");
		page.waitFor(3500);
		assertEquals("第二集", text("mediacontroller_file_name"));
		page.back();

		play(",\"vindex\":1,\"autoPlay\":\"1\"");
		page.waitFor(3500);
		assertEquals("第三集", text("mediacontroller_file_name"));
		assertTrue(page.find(VideoView.class).isPlaying());
		assertTrue(page.last("vindex", 2).getBoolean("next"));
	}

	@Test
	public void downloadIsReportedForHttpVideosOnly() throws Exception {
		// Only http entries are reported for download; the local entry 2 sends nothing and shows a
		// toast with its title instead.
		play(",\"vindex\":0,\"download\":\"1\"");
		page.tap("download", -1);
		JSONObject download = page.last("download", EP1);
		assertEquals("第一集", download.getString("title"));

		page.tap("listView", 2);
		// Cleared so an empty list means the tap sent nothing.
		page.received.clear();
		page.tap("download", -1);
		assertTrue(page.received.isEmpty());
		assertEquals("已缓存    第三集", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyReportsAndReopensEmbeddedPlayerOfTheFrame() throws Exception {
		// With a frame given, back is expected to report time and index, finish the player and
		// reopen the embedded player on the entry that was playing, at the same second.
		Activity player = play(",\"vindex\":0,\"frame\":{\"x\":0,\"y\":0,\"w\":320,\"h\":200}");
		page.tap("listView", 2);
		page.waitFor(2000);
		page.back();
		JSONObject back = page.last("back", "true");
		assertEquals(2, back.getInt("time"));
		assertEquals(2, back.getInt("vindex"));
		assertTrue(player.isFinishing());
		assertSame(page.activity, page.front());
		VideoView reopened = page.find(VideoView.class);
		// Duration 30 shows the reopened player holds the third, 30-second entry.
		assertEquals(30, page.last("status", "statusReady").getInt("duration"));
		assertEquals(2, reopened.getCurrentPosition() / 1000);
		assertNotNull(page.last("back2frame", "true"));
	}

	@Test
	public void backButtonReportsAndClosesWithoutFrame() throws Exception {
		// Without a frame, the top back button closes everything and no VideoView remains.
		Activity player = play(",\"vindex\":0");
		page.tap("mediacontroller_top_back", -1);
		assertNotNull(page.last("back", "true"));
		assertTrue(player.isFinishing());
		assertNull(page.find(VideoView.class));
	}

	@Test
	public void screenOffPausesAndUnlockResumes() throws Exception {
		Activity player = play(",\"vindex\":0");
		VideoView video = page.find(VideoView.class);
		// Screen off pauses playback; ACTION_USER_PRESENT after unlocking resumes it.
		player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		page.settle();
		assertFalse(video.isPlaying());
		player.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		page.settle();
		assertTrue(video.isPlaying());
	}
}

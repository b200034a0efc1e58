/*
 * Drives the ID card scan module through the example page on Robolectric. DeviceCamera stands in
 * for the camera shadow, so each autoFocus reports success on the main looper. openCamera creates
 * the module, grants the permissions it asked for and calls a method, which leaves CameraActivity
 * in front. A tap on the preview then focuses, shoots and finishes that screen, and Page.settle
 * hands its result back to the module. The tests check the JSON the page receives, what the camera
 * screen shows, that the camera is released, that a refusal or a close sends nothing, and that a
 * result for an unknown side is dropped.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.example.Page;
import com.dorrobex.example.TestPage;
import com.dorrobex.idcard.CameraActivity;
import com.dorrobex.sdk.idCardScan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.DeviceCamera.class)
public class YJIdCardScanModuleTest {
	private static final String MODULE = "YJIdCardScanModule";
	/**
	 * JUnit builds a new instance for each test, so every test gets a fresh page, PageActivity and
	 * module.
	 */
	private final TestPage page = new TestPage();

	/** The user allows, then the page calls METHOD and the camera screen comes up. */
	private CameraActivity openCamera(String method) throws Exception {
		page.module(MODULE);
		// Answered before the call, so the method runs with the permissions asked for at creation
		// already granted.
		page.answer(true);
		page.call(MODULE, method, "{}");
		// The cast holds only if the call started CameraActivity and the page launched it in
		// front.
		return (CameraActivity) page.front();
	}

	private void assertScanAnswered(String side) {
		// Index 0 is the single answer; both scan tests first check that exactly one arrived.
		JSONObject answer = page.received.get(0);
		assertEquals(0, answer.optInt("code"));
		assertEquals("成功!", answer.optString("msg"));
		assertEquals(side, answer.optJSONObject("result").optString("side"));
		// The image arrives as Base64 text; decoding it to at least one byte shows the crop
		// reached the page.
		assertTrue(Base64.decode(answer.optString("image"), Base64.DEFAULT).length > 0);
	}

	@Test
	public void frontScanAnswersPageWithResultAndImage() throws Exception {
		openCamera("front");
		page.tap("camera_preview", -1);
		assertEquals(1, page.received.size());
		assertScanAnswered("front");
	}

	@Test
	public void backScanAnswersPageWithResultAndImage() throws Exception {
		openCamera("back");
		page.tap("camera_preview", -1);
		assertEquals(1, page.received.size());
		assertScanAnswered("back");
	}

	@Test
	public void cameraScreenShowsTheSideOverPreviewAndReleasesCamera() throws Exception {
		CameraActivity camera = openCamera("back");
		assertEquals(camera.getString(R.string.touch_to_back),
				((TextView) camera.findViewById(R.id.view_camera_crop_top)).getText().toString());
		assertEquals(R.mipmap.camera_idcard_back, shadowOf(
				((ImageView) camera.findViewById(R.id.iv_camera_crop)).getDrawable()).getCreatedFromResId());
		SurfaceView preview = camera.findViewById(R.id.camera_preview);
		// Robolectric does not create the surface by itself, so the test fires the holder's
		// callbacks, and these start the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		ShadowCamera device = shadowOf(Page.DeviceCamera.lastOpened);
		assertTrue(device.isPreviewing());

		page.tap("iv_camera_close", -1);
		assertTrue(device.isReleased());
	}

	@Test
	public void refusedPermissionOpensNothing() throws Exception {
		page.module(MODULE);
		// Three permissions are asked for as soon as the module is created, before any call.
		assertEquals(3, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions.length);
		page.answer(false);
		page.call(MODULE, "front", "{}");
		assertTrue(page.started.isEmpty());
		assertTrue(page.received.isEmpty());
	}

	@Test
	public void closingCameraSendsNothing() throws Exception {
		Activity camera = openCamera("front");
		page.tap("iv_camera_close", -1);
		assertTrue(camera.isFinishing());
		assertTrue(page.received.isEmpty());
	}

	@Test
	public void flashSwitchTurnsTorchOnAndOff() throws Exception {
		openCamera("front");
		Camera camera = Page.DeviceCamera.lastOpened;
		page.tap("iv_camera_flash", -1);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		page.tap("iv_camera_flash", -1);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}

	@Test
	public void resultOfUnknownSideIsIgnored() throws Exception {
		openCamera("front");
		Intent data = new Intent().putExtra("type", 3).putExtra("result", "{}")
				.putExtra("image", new byte[] { 1 });
		// Code 200 matches CameraActivity.REQUEST_CODE, so the side 3 is the only thing that
		// differs from a real scan result.
		page.module(MODULE).onActivityResult(200, Activity.RESULT_OK, data);
		assertTrue(page.received.isEmpty());
	}
}

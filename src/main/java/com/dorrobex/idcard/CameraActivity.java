/*
 * Shows the back camera's preview under the outline of one side of the card and returns one
 * cropped shot to the module that started it. toCameraActivity starts it for a result, with the
 * side in the "type" extra. onCreate sets the outline and hint for that side, onResume opens the
 * camera, and surfaceCreated starts the preview on the SurfaceView. A tap on the preview asks for
 * focus, and onAutoFocus takes the picture only when focus succeeds. onPictureTaken then crops,
 * compresses and recognises the picture and finishes with RESULT_OK. The close button finishes
 * with RESULT_CANCELED, and onPause stops and releases any open camera.
 */
package com.dorrobex.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.sdk.idCardScan.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ocr.idcard.IdCardRecognizer;

/**
 * 身份证拍照界面: the back camera's preview with the outline of one side of the card. A touch on
 * the preview focuses; once focused the picture is taken, cut to the outline, recognised and
 * handed back with the extras "type", "result" and "image".
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback,
        Camera.AutoFocusCallback, Camera.PictureCallback {
    /**
     * The request code given to startActivityForResult, so the module's onActivityResult sees 200
     * for a scan.
     */
    public static final int REQUEST_CODE = 200;

    /**
     * Holds 1 or 2 as given in the extra; any value other than 2 gets the front outline and hint,
     * and the value goes back unchanged in the result.
     */
    private int type;
    private Camera camera;
    private SurfaceView preview;
    private ImageView crop;
    private ImageView flash;
    /**
     * Starts false to match the off icon set in onCreate; switchFlash flips it before each change.
     */
    private boolean flashOn;

    /** type: 1 front, 2 back. */
    public static void toCameraActivity(UZModule module, int type) {
        Intent intent = new Intent(module.getContext(), CameraActivity.class);
        intent.putExtra("type", type);
        module.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // A missing extra falls back to 1, the front side.
        type = getIntent().getIntExtra("type", 1);

        preview = (SurfaceView) findViewById(R.id.camera_preview);
        crop = (ImageView) findViewById(R.id.iv_camera_crop);
        flash = (ImageView) findViewById(R.id.iv_camera_flash);
        TextView hint = (TextView) findViewById(R.id.view_camera_crop_top);

        crop.setImageResource(type == 2 ? R.mipmap.camera_idcard_back : R.mipmap.camera_idcard_front);
        hint.setText(type == 2 ? R.string.touch_to_back : R.string.touch_to_focus);
        hint.setBackgroundColor(getResources().getColor(R.color.preview_mock, getTheme()));
        flash.setImageResource(R.mipmap.camera_flash_off);

        // Registering this activity on the holder is what lets surfaceCreated start the preview
        // once the surface exists.
        preview.getHolder().addCallback(this);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is null between onPause and the next onResume, so a tap in that
                // window does nothing.
                if (camera != null) {
                    camera.autoFocus(CameraActivity.this);
                }
            }
        });
        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlash();
            }
        });
        findViewById(R.id.iv_camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened again on every resume, because onPause releases it and sets the field to null.
        camera = Camera.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the preview before release, and then clearing the field, keeps taps and
        // callbacks from reaching a released camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchFlash() {
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on during the preview, not only for the shot; the icon
        // follows the same flag.
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flash.setImageResource(flashOn ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // Only the JPEG callback is passed. A failed focus takes no picture, so the user must
            // tap again.
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The outline's place on the preview, scaled to the picture.
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Scales preview pixels to picture pixels. For example, a 1920-wide picture over a
        // 960-wide preview gives sx 2, so an outline at left 100 and width 400 is cut from x 200,
        // 800 pixels wide.
        float sx = (float) picture.getWidth() / preview.getWidth();
        float sy = (float) picture.getHeight() / preview.getHeight();
        Bitmap card = Bitmap.createBitmap(picture, (int) (crop.getLeft() * sx), (int) (crop.getTop() * sy),
                (int) (crop.getWidth() * sx), (int) (crop.getHeight() * sy));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90; the same bytes go to the recogniser and back to the caller.
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = jpeg.toByteArray();

        Intent result = new Intent();
        result.putExtra("type", type);
        // Recognition runs on the cropped JPEG, not on the full picture.
        result.putExtra("result", IdCardRecognizer.recognize(image, type));
        result.putExtra("image", image);
        setResult(RESULT_OK, result);
        finish();
    }
}

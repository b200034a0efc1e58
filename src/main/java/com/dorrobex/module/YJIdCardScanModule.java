/*
 * Exposes front and back ID-card scanning to web-view scripts: each script call stores its
 * callback context, runs a storage and camera permission check through PermissionUtils, and starts
 * CameraActivity with a side code. The activity result returns through onActivityResult, which
 * wraps the OCR JSON and a Base64 copy of the image into one success reply. mContext is the only
 * state shared between the call and the result, so a second call before the result arrives
 * replaces the stored context.
 */
package com.dorrobex.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.dorrobex.idcard.CameraActivity;
import com.dorrobex.idcard.PermissionUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YJIdCardScanModule extends UZModule {
    /**
     * Callback context of the pending scan; it is cleared after a reply so each context is
     * answered once.
     */
    private UZModuleContext mContext;
    /**
     * Request code passed with every permission check made by this module.
     */
    public static final int PERMISSION_CODE_SECOND = 19;


    public YJIdCardScanModule(UZWebView webView) {
        super(webView);
        // Permissions are asked for as soon as the module is built; the returned flag is not used
        // here.
        PermissionUtils.checkPermissionFirst(activity(),PERMISSION_CODE_SECOND, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        });
    }

    //正面
    public void jsmethod_front(final UZModuleContext moduleContext) {
        mContext = moduleContext;
        // The camera opens only when the check returns true; otherwise nothing starts and the
        // stored context gets no reply from this call.
        if (PermissionUtils.checkPermissionFirst(activity(),PERMISSION_CODE_SECOND,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA})){
            // Side code 1 matches the type value 1 handled in onActivityResult.
            CameraActivity.toCameraActivity(this, 1);
        }
    }

    //反面
    public void jsmethod_back(final UZModuleContext moduleContext) {
        mContext = moduleContext;
        if (PermissionUtils.checkPermissionFirst(activity(),PERMISSION_CODE_SECOND,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA})){
            CameraActivity.toCameraActivity(this, 2);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes fall through with no callback.
        if (resultCode == Activity.RESULT_OK && requestCode == CameraActivity.REQUEST_CODE) {

            String ocr_result = data.getStringExtra("result");
            byte[] imageBytes = data.getByteArrayExtra("image");
            // A missing type extra counts as the front side.
            int type = data.getIntExtra("type", 1);
            if (type == 1) {         //正面图片
                try {
                    String image = base64String(imageBytes);
                    JSONObject json_ret = new JSONObject();
                    // The result extra must be a JSON object string; it is nested under the
                    // reply's result key.
                    JSONObject jso = new JSONObject(ocr_result) ;
                    json_ret.put("code", 0);
                    json_ret.put("msg", "成功!");
                    json_ret.put("result", jso);
                    json_ret.put("image", image);
                    mContext.success(json_ret, true);
                    mContext = null;
                } catch (JSONException | IOException e1) {
                }
            } else if(type == 2) {   //反面图片
                try {
                    String image = base64String(imageBytes);
                    JSONObject json_ret = new JSONObject();
                    JSONObject jso = new JSONObject(ocr_result) ;
                    json_ret.put("code", 0);
                    json_ret.put("msg", "成功!");
                    json_ret.put("result", jso);
                    json_ret.put("image", image);
                    mContext.success(json_ret, true);
                    mContext = null;
                } catch (JSONException | IOException e1) {
                }
            }
        }
    }

    /**
     * 图片字节转Base64字符串
     */
    private String base64String(byte[] in_data) throws IOException {
        InputStream input = null;
        try{
            input = byte2Input(in_data);
            // reads the bytes back into the same array; null if not all could be read
            int length = input.read(in_data, 0, in_data.length);
            if (in_data.length != length) {
                return null;
            }
            // Base64.DEFAULT adds line breaks to long output, so the string may contain newlines.
            return Base64.encodeToString(in_data, Base64.DEFAULT);
        }finally {
            input.close();
        }
    }

    /**
     * 将b[]转化为InputStream
     */
    private InputStream byte2Input(byte[] b) {
        // ByteArrayInputStream reads from the given array rather than a copy.
        return new ByteArrayInputStream(b) ;
    }


}

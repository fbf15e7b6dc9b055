/*
 * Opens the scanning screen from JavaScript and relays its result back to the JS callback. It
 * passes the scan mode and, for plate photos, the recognition URL and token as Intent extras. The
 * result travels through the ResultListening singleton: this module installs a listener there, and
 * ScanActivity calls it once a code or plate is found.
 */
package com.ralnevik.uniapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.yanzhenjie.permission.AndPermission;

public class Camera extends WXModule {

    @JSMethod(uiThread = false)
    public void openCamera(final JSONObject jsonObject, final JSCallback callback) {
        String scanType = jsonObject.getString("scanType");
        // These stay empty unless scanType is "TakingPictures", so code scans send blank extras.
        String carCodeUrl="";
        String token="";
        if(scanType.equals("TakingPictures")){
            carCodeUrl=jsonObject.getString("carCodeUrl");
            token=jsonObject.getString("token");
        }
        final JSONObject result = new JSONObject();
        Intent intent = new Intent(mWXSDKInstance.getContext(), ScanActivity.class);
        intent.putExtra("ScanType", scanType);
        intent.putExtra("carCodeUrl", carCodeUrl);
        intent.putExtra("token", token);
        if (
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            // 有权限，直接打开扫描页
            mWXSDKInstance.getContext().startActivity(intent);
            // This is installed right after startActivity, and each call replaces the previous
            // listener, so only the latest JS callback receives results.
            ResultListening.getInstance().setResultListener(new ResultListening.ResultListener() {
                @Override
                public void onResult(String msg) {
                    result.put("result", msg);
                    callback.invokeAndKeepAlive(result);
                }
            });
        } else {
            // Without all three permissions only the request is sent. The screen is not opened and
            // no listener is installed, so the JS side has to call again after the permissions are
            // granted.
            AndPermission.with((Activity) mWXSDKInstance.getContext())
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }

    }
}

/*
 * Bridges a JS call from the Weex page to the native scan screen. The option values are read from
 * the JSON argument and copied, under the same keys, into the Intent that opens
 * ScanInStorageActivity. The screen opens only when the camera permission and both storage
 * permissions are already held. Otherwise a permission request is sent and nothing comes back to
 * the JS side for that call. Results travel back through the ResultListening singleton, whose
 * listener forwards each string to the kept-alive JS callback.
 */
package com.ralnevik.uniapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnevik.uniapp.scaninstorage.ScanInStorageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.yanzhenjie.permission.AndPermission;

public class ScanInStorage extends WXModule {
    @JSMethod(uiThread = false)
    public void openScanInStorage(JSONObject options, final JSCallback callback) {
        // The extras below reuse these JSON key names letter for letter, so a key renamed here
        // must also be renamed wherever the extras are read.
        String CheckInUrl = options.getString("CheckInUrl");
        String SubmitInUrl = options.getString("SubmitInUrl");
        String token = options.getString("token");
        boolean isAddOrder = options.getBoolean("isAddOrder");
        String Province = options.getString("Province");
        String City = options.getString("City");
        String Area = options.getString("Area");
        String ScanAddress = options.getString("ScanAddress");
        String Longitude = options.getString("Longitude");
        String Latitude = options.getString("Latitude");
        final JSONObject jsonObject = new JSONObject();
        //跳转入库扫描页面
        Intent intent = new Intent(mWXSDKInstance.getContext(), ScanInStorageActivity.class);
        intent.putExtra("CheckInUrl", CheckInUrl);
        intent.putExtra("SubmitInUrl", SubmitInUrl);
        intent.putExtra("token", token);
        intent.putExtra("isAddOrder", isAddOrder);
        intent.putExtra("Province", Province);
        intent.putExtra("City", City);
        intent.putExtra("Area", Area);
        intent.putExtra("ScanAddress", ScanAddress);
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("Latitude", Latitude);
        if (AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.CAMERA) &&
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mWXSDKInstance.getContext().startActivity(intent);
            // The listener writes into the one jsonObject made for this call, so each later result
            // overwrites the "result" key. invokeAndKeepAlive lets the same callback fire again
            // for it.
            ResultListening.getInstance().setResultListener(new ResultListening.ResultListener() {
                @Override
                public void onResult(String str) {
                    jsonObject.put("result", str);
                    callback.invokeAndKeepAlive(jsonObject);
                }
            });
        }else {
            // The cast needs the Weex context to be an Activity. Request code 100 is sent with no
            // answer to the callback here, so the page must call again after the user grants.
            AndPermission.with((Activity) (mWXSDKInstance.getContext()))
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();

        }
    }
}

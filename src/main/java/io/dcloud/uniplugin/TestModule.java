/*
 * Exposes openMap to JS: it keeps the JS callback and opens MapActivity for a result, and
 * onActivityResult later turns the returned place extras into one JSON object for that callback.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 打开地图选点页面，选中的地点回传给JS
 */
public class TestModule extends WXModule {
    public static int REQUEST_CODE = 1000;

    private JSCallback callback;

    @JSMethod(uiThread = true)
    public void openMap(JSONObject options, JSCallback callback) {
        // Only the latest callback is kept, so a second openMap before a result replaces the
        // first, which then gets no answer.
        this.callback = callback;
        // The Weex instance's context must be an Activity for the cast on the next line.
        Intent intent = new Intent(mWXSDKInstance.getContext(), MapActivity.class);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MapActivity answers REQUEST_CODE as its result code when a place is sent; back gives no data.
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE && data != null && callback != null) {
            JSONObject result = new JSONObject();
            for (String key : new String[] {"address", "latitude", "longitude", "province", "city", "district", "label"}) {
                // An extra that is absent is put as null.
                result.put(key, data.getStringExtra(key));
            }
            callback.invoke(result);
        } else {
            // Results for other requests, a different result code or no data go on to the base
            // module.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

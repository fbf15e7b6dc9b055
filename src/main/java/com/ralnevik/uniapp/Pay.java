/*
 * Lets JavaScript start a Lakala payment. It reads "payData" from the argument and hands it to
 * LaKaLaPayUtil with the current Activity. The outcome is written as "code" and "message" into one
 * result object, which is sent to the JS callback.
 */
package com.ralnevik.uniapp;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class Pay extends WXModule {

    @JSMethod(uiThread = false)
    public void pay(final JSONObject jsonObject, final JSCallback callback) {
        String payData = jsonObject.getString("payData");
        final JSONObject result = new JSONObject();
        // The cast requires the Weex instance to run inside an Activity; any other Context throws
        // ClassCastException.
        LaKaLaPayUtil.getInstance().pay((Activity) mWXSDKInstance.getContext(), payData, new LaKaLaPayUtil.PayCallback() {

            @Override
            public void onPaySuccess(int payCode) {
                result.put("code", payCode);
                result.put("message", "支付成功");
                callback.invokeAndKeepAlive(result);
            }

            @Override
            public void onPayError(int error_code, String error_msg) {
                result.put("code", error_code);
                result.put("message", error_msg);
                callback.invokeAndKeepAlive(result);
            }
        });
        // This runs right after pay is started, so the JS callback first receives the result
        // object before any payment outcome is written into it.
        callback.invokeAndKeepAlive(result);
    }

}

/*
 * Exposes TPNS push functions to JavaScript as a Weex module: switching SDK debug logging, reading
 * the device tokens and registering the device. Each JS method takes its Context from the Weex
 * instance and answers through a JSCallback with a JSON object carrying a "type" and a "code". The
 * static init is called from the app hook proxy and stores an application Context; the methods
 * shown here take theirs from mWXSDKInstance instead.
 */
package com.app.tpns;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class  TpnsPush extends WXModule {
    /**
     * Set only by init and shared by every module instance because it is static.
     */
    private  static  Context context;
    @JSMethod(uiThread=false)
    public static void init(Context context) {
        TpnsPush.context = context;
    }
    @JSMethod(uiThread=false)
    public void enableDebug(Boolean is){
        Context context = mWXSDKInstance.getContext();
        XGPushConfig.enableDebug(context, is);
    }
    @JSMethod(uiThread=false)
    public void getToken(JSCallback callback){
        JSONObject result = new JSONObject();
        // Both tokens are read synchronously, so a call made before registration has finished
        // returns whatever the SDK holds at that moment.
        String token = XGPushConfig.getToken(mWXSDKInstance.getContext());
        String aToken = XGPushConfig.getOtherPushToken(mWXSDKInstance.getContext());
        result.put("type", "getToken");
        result.put("code", 200);
        result.put("token", token);
        result.put("aToken", aToken);
        // invokeAndKeepAlive keeps the JS callback usable after this reply, so it can be called
        // again.
        callback.invokeAndKeepAlive(result);
    }
    @JSMethod(uiThread=false)
    public void register(JSONObject jsonObject,JSCallback callback){
        Log.e("TPush","注册开始-------------------------------------");
        // Registration is asynchronous; its outcome arrives later on exactly one of the two
        // methods below.
        XGPushManager.registerPush(mWXSDKInstance.getContext(),
                new XGIOperateCallback() {
                    // One result object per registration call: onSuccess puts the device token
                    // under "data", while onFail adds the SDK error code and message.
                    final JSONObject jsonObject = new JSONObject();
                    @Override
                    public void onSuccess(Object data, int flag) {
                        jsonObject.put("type", "registerSuccess");
                        jsonObject.put("code", 200);
                        jsonObject.put("data", data);
                        Log.e("TPush","注册成功，设备token为："+data);

                        callback.invokeAndKeepAlive(jsonObject);
                    }
                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        jsonObject.put("type", "error");
                        jsonObject.put("code", errCode);
                        jsonObject.put("msg",msg);
                        jsonObject.put("data", data);
                        callback.invokeAndKeepAlive(jsonObject);
                        Log.e("TPush","注册失败，错误码："+ errCode + ",错误信息：" + msg);
                    }
                });
    }
}

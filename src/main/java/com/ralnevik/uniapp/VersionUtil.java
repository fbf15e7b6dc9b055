/*
 * Answers a JS call with the installed app's version code. The code is read from PackageManager
 * for the app's own package and sent back as {"versionCode": n}.
 */
package com.ralnevik.uniapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class VersionUtil extends WXModule {
    @JSMethod(uiThread = false)
    public void GetVersionCode(JSONObject options, final JSCallback callback){
        //获取packagemanager的实例
        PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
        //getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        // Stays 0 if the package lookup throws, so the callback still fires and the JS side gets 0
        // instead of no answer.
        int VersionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(mWXSDKInstance.getContext().getPackageName(),0);
            VersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("versionCode", VersionCode);
        callback.invokeAndKeepAlive(jsonObject);
    }
}

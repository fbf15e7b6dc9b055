/*
 * Listens for barcode broadcasts from built-in hardware scanners and forwards each decoded string
 * to the JS callback. Two receivers are registered on the Weex context, one for each broadcast
 * action and extra format, and both write into the same result object under "result". The
 * receivers stay registered until the next startScan or until the Activity is destroyed. The
 * callback is kept alive so that every scan reaches it.
 */
package com.ralnevik.uniapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class Scan extends WXModule {

    /**
     * Kept as fields so that a later call and onActivityDestroy can unregister them.
     */
    BroadcastReceiver broadcastReceiver,broadcastReceiverO;

    @JSMethod(uiThread = false)
    public void startScan(final JSONObject jsonObject, final JSCallback callback) {
        jsonObject.getInteger("num1");
        final JSONObject result = new JSONObject();
        // A repeated call replaces the receivers of the call before it.
        if (broadcastReceiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiver);
        }
        if (broadcastReceiverO != null) {
            mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiverO);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("scan.rcv.message");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This action carries the code as a byte array under "barocode", which is turned
                // into a String with the platform default charset.
                byte[] barocode = intent.getByteArrayExtra("barocode");
                String barcodeStr = new String(barocode);
                result.put("result", barcodeStr);
                callback.invokeAndKeepAlive(result);
            }
        };
        mWXSDKInstance.getContext().registerReceiver(broadcastReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.android.server.scannerservice.broadcast");
        broadcastReceiverO = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This action already carries the code as a String under "scannerdata".
                String barcodeStr = intent.getStringExtra("scannerdata");
                result.put("result", barcodeStr);
                callback.invokeAndKeepAlive(result);
            }
        };
        mWXSDKInstance.getContext().registerReceiver(broadcastReceiverO, intentFilter1);
    }


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Unregisters both receivers so they do not outlive the page.
        if (broadcastReceiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiver);
        }
        if (broadcastReceiverO != null) {
            mWXSDKInstance.getContext().unregisterReceiver(broadcastReceiverO);
        }
    }


}

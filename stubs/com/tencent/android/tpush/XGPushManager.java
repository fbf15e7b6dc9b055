/* Stand-in for Tencent push (TPNS), whose service can't be reached: registration issues a device
 * token once and keeps it, as the service would for this device. */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (context == null) {
            callback.onFail(null, -1, "context is null");
            return;
        }
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            if (!XGPushConfig.prefs(context).edit().putString(XGPushConfig.TOKEN, token).commit()) {
                callback.onFail(null, -2, "token could not be stored");
                return;
            }
        }
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registered, token " + token);
        }
        callback.onSuccess(token, 0);
    }
}

/* Stand-in for Tencent push (TPNS), whose service can't be reached: settings and the device token,
 * kept in the app's own storage. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static final String PREFS = "tpns";
    static final String TOKEN = "token";
    static boolean debug;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    /** The token that registerPush issued, or null before the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, null);
    }

    /** A vendor channel's token; no vendor channel is bound here. */
    public static String getOtherPushToken(Context context) {
        return null;
    }
}

/* Stand-in for the uni-app (Weex) runtime's page instance: only what the plug-in's modules use. */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

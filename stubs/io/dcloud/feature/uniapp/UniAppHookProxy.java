/* Stand-in for the uni-app runtime's hook that it calls when the app's processes start. */
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application mainApp);

    void onSubProcessCreate(Application subProcessApp);
}

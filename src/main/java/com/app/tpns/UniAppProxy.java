/*
 * Gives the push module an application Context when the uni-app main process or a sub-process is
 * created; the main process also initialises Utils first.
 */
package com.app.tpns;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class UniAppProxy implements UniAppHookProxy {

    @Override
    public void onCreate(Application mainApp) {
        Utils.init(mainApp);
        TpnsPush.init(mainApp.getApplicationContext());
    }

    @Override
    public void onSubProcessCreate(Application subProcessApp) {
        TpnsPush.init(subProcessApp.getApplicationContext());
    }
}

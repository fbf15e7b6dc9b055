package com.app.tpns;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class UniAppProxy implements UniAppHookProxy {

    @Override
    public void onCreate(Application mainApp) {
        TpnsPush.init(mainApp.getApplicationContext());
    }

    @Override
    public void onSubProcessCreate(Application subProcessApp) {
        TpnsPush.init(subProcessApp.getApplicationContext());
    }
}

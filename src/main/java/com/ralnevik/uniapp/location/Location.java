/*
 * Gets a single location fix for the JS side through the AMap location client. When all four
 * storage and location permissions are held, a new client is built, given a listener, set for one
 * high-accuracy fix with address data, and started. The listener reports either the fix or the
 * error to the JS callback and then shuts that client down. Without the permissions only a
 * permission request is sent, and the callback is not called for that call.
 */
package com.ralnevik.uniapp.location;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.yanzhenjie.permission.AndPermission;

import io.dcloud.common.util.ReflectUtils;

public class Location extends WXModule {
    /**
     * Replaced on every startLocation call. Each listener stops and destroys its own client.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Rebuilt on each call with the same settings; it is stored in this field, but the listener
     * never reads it back.
     */
    public AMapLocationClientOption mLocationOption = null;
    @JSMethod(uiThread = false)
    public void startLocation(JSONObject options, final JSCallback callback) {
        // One result object per call, filled only by this call's listener. On a fix it carries the
        // place and coordinate keys; on a failure it carries only errorCode and errorInfo.
        final JSONObject jsonObject = new JSONObject();
        // All four permissions must already be held; having only the two location permissions
        // still leads to the request branch.
        if(AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                AndPermission.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)){
            //初始化定位
            final AMapLocationClient client = mLocationClient = new AMapLocationClient(ReflectUtils.getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Error code 0 is a fix; any other code is answered with its code and text.
                    if (aMapLocation.getErrorCode() == 0) {
                        jsonObject.put("province", aMapLocation.getProvince());
                        jsonObject.put("city", aMapLocation.getCity());
                        jsonObject.put("district", aMapLocation.getDistrict());
                        jsonObject.put("address", aMapLocation.getAddress());
                        // Longitude and latitude go in as the doubles from the fix, while the
                        // place fields above go in as text.
                        jsonObject.put("longitude", aMapLocation.getLongitude());
                        jsonObject.put("latitude", aMapLocation.getLatitude());
                    } else {
                        jsonObject.put("errorCode", aMapLocation.getErrorCode());
                        jsonObject.put("errorInfo", aMapLocation.getErrorInfo());
                    }
                    callback.invokeAndKeepAlive(jsonObject);
                    // Stops the client this call started, even if another call started a newer
                    // one in the meantime. The client is destroyed here, so every call builds its
                    // own.
                    client.stopLocation();
                    client.onDestroy();
                }
            });
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否仅定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
            mLocationOption.setOnceLocationLatest(true);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }else {
            // The cast needs the Weex context to be an Activity. After the user answers, the page
            // has to call startLocation again to get a fix.
            AndPermission.with((Activity) (mWXSDKInstance.getContext()))
                    .requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .send();
        }
    }
}

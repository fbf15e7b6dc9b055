/*
 * Tests the uni-app modules through HostTest's page: push registration and token, debug logging,
 * version code, scanner broadcasts, payment result mapping and location. Each test calls a module
 * as JS would, drives the platform through Robolectric shadows, and checks the strings recorded in
 * answers.
 */
package com.ralnevik.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.tpns.TpnsPush;
import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxSDK;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

public class ModulesTest extends HostTest {

    /**
     * The forced payment result and the geocoder's places are static, so both are cleared to keep
     * one test's setup out of the next.
     */
    @After
    public void resetStandIns() {
        PaymaxSDK.setResultForTest(null);
        DeviceGeocoder.places.clear();
    }

    @Test
    public void pushRegistersOnceAndGetTokenAnswersThatToken() {
        TpnsPush push = module(new TpnsPush());
        push.register(new JSONObject(), js);
        push.register(new JSONObject(), js);
        push.getToken(js);
        String token = JSON.parseObject(answers.get(0)).getString("data");
        assertNotNull(token);
        assertEquals("registerSuccess", JSON.parseObject(answers.get(1)).getString("type"));
        assertEquals(token, JSON.parseObject(answers.get(1)).getString("data"));
        assertEquals(token, JSON.parseObject(answers.get(2)).getString("token"));
    }

    @Test
    public void pushDebugFollowsWhatJsAsks() {
        TpnsPush push = module(new TpnsPush());
        // With debug off nothing is logged under XGPush; after enableDebug(true), the next
        // register logs exactly one line.
        push.enableDebug(false);
        push.register(new JSONObject(), js);
        assertTrue(ShadowLog.getLogsForTag("XGPush").isEmpty());
        push.enableDebug(true);
        push.register(new JSONObject(), js);
        assertEquals(1, ShadowLog.getLogsForTag("XGPush").size());
    }

    @Test
    public void versionAnswersManifestVersionCode() {
        // Expects exactly one answer, carrying versionCode 10.
        module(new VersionUtil()).GetVersionCode(new JSONObject(), js);
        assertEquals(Arrays.asList("{\"versionCode\":10}"), answers);
    }

    @Test
    public void scanAnswersBothBroadcastFormsUntilThePageIsDestroyed() {
        Scan scan = module(new Scan());
        scan.startScan(new JSONObject(), js);
        // The two broadcast forms differ: one carries the code as bytes under barocode, the other
        // as a string under scannerdata; both must come back under result.
        page.sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", "690123".getBytes()));
        page.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "LL-1"));
        idle();
        // After onActivityDestroy the receiver no longer answers, so the late broadcast adds
        // nothing.
        scan.onActivityDestroy();
        page.sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", "late".getBytes()));
        idle();
        assertEquals(Arrays.asList("{\"result\":\"690123\"}", "{\"result\":\"LL-1\"}"), answers);
    }

    @Test
    public void payAnswersUnpaidWithCodeAndMessage() {
        JSONObject options = new JSONObject();
        options.put("payData", "{}");
        // With payData "{}" the module answers twice: first the data echoed, then code 4004 with
        // the cancel message once the looper runs.
        module(new Pay()).pay(options, js);
        idle();
        assertEquals(Arrays.asList("{}", "{\"code\":4004,\"message\":\"取消支付\"}"), answers);
    }

    @Test
    public void payMapsKnownCodesToMessagesOthersToTheirDescriptionAndSuccessToNothing() {
        final StringBuilder got = new StringBuilder();
        LaKaLaPayUtil.PayCallback callback = new LaKaLaPayUtil.PayCallback() {
            @Override
            public void onPaySuccess(int payCode) {
                got.append("success ").append(payCode).append(';');
            }

            @Override
            public void onPayError(int code, String msg) {
                got.append(code).append(' ').append(msg).append(';');
            }
        };
        // Each forced result is fed through pay in turn: 4003 and 4301 replace the SDK's text with
        // fixed messages, 5000 keeps its own text, and 2000 calls neither callback, so the log
        // holds three entries.
        for (PayResult result : Arrays.asList(new PayResult(4003, "x"), new PayResult(4301, "x"),
                new PayResult(5000, "网络异常"), new PayResult(2000, "ok"))) {
            PaymaxSDK.setResultForTest(result);
            LaKaLaPayUtil.getInstance().pay(page, "{}", callback);
            idle();
        }
        assertEquals("4003 渠道错误;4301 商户号为空;5000 网络异常;", got.toString());
    }

    private LocationManager grantLocation() {
        // Grants storage and both location permissions so startLocation goes straight to a fix
        // instead of the permission screen.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) page.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    @Test
    public void locationAnswersOneFixWithItsAddress() {
        LocationManager locationManager = grantLocation();
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        place.setAddressLine(0, "科技园");
        // The shadow geocoder answers this one place for any coordinate.
        DeviceGeocoder.places.add(place);
        module(new com.ralnevik.uniapp.location.Location()).startLocation(new JSONObject(), js);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        shadowOf(locationManager).simulateLocation(fix);
        // A second fix after the first must not give a second answer: one call, one answer.
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        assertEquals(1, answers.size());
        JSONObject answer = JSON.parseObject(answers.get(0));
        // The answer splits the place into province, city, district and address fields, which join
        // back into the four parts set above.
        assertEquals("广东省深圳市南山区科技园", answer.getString("province") + answer.getString("city")
                + answer.getString("district") + answer.getString("address"));
        assertEquals(22.5, answer.getDoubleValue("latitude"), 0);
        assertEquals(113.9, answer.getDoubleValue("longitude"), 0);
    }

    @Test
    public void locationAnswersEachCallWhenASecondStartsBeforeTheFirstFix() {
        LocationManager locationManager = grantLocation();
        com.ralnevik.uniapp.location.Location location = module(new com.ralnevik.uniapp.location.Location());
        location.startLocation(new JSONObject(), js);
        // Both calls are pending when the first fix arrives, yet each gets its own answer.
        location.startLocation(new JSONObject(), js);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        assertEquals(2, answers.size());
        assertEquals(22.5, JSON.parseObject(answers.get(1)).getDoubleValue("latitude"), 0);
    }

    @Test
    public void locationFailureAnswersItsErrorAndNoCoordinates() {
        LocationManager locationManager = grantLocation();
        // With every provider off, the module must report error code 13 and no latitude key.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setProviderEnabled(provider, false);
        }
        module(new com.ralnevik.uniapp.location.Location()).startLocation(new JSONObject(), js);
        idle();
        JSONObject answer = JSON.parseObject(answers.get(0));
        assertEquals(13, answer.getIntValue("errorCode"));
        assertFalse(answer.containsKey("latitude"));
    }

    @Test
    public void locationWithoutPermissionsOnlyAsksForThem() {
        // No permissions were granted, so the only effect is the permission screen being started.
        module(new com.ralnevik.uniapp.location.Location()).startLocation(new JSONObject(), js);
        idle();
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(answers.isEmpty());
    }
}

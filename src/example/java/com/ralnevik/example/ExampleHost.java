/*
 * Runs the plug-in's modules under Robolectric the way a uni-app page would. It starts the proxy
 * on the test application, makes a plain Activity to act as the page, and binds each module to
 * that page through module(). It then calls the module's JS methods with callbacks that print what
 * they receive. The host supplies the device's side itself: broadcasts, permission grants,
 * geocoder entries, location fixes, camera frames and a local back end. It drives the main looper
 * with idle() and polls with until(). screen() reads the page's next started Activity, so it must
 * follow the module call that started that screen.
 */
package com.ralnevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.tpns.TpnsPush;
import com.app.tpns.UniAppProxy;
import com.ralnevik.backend.BackEndServer;
import com.ralnevik.lklpay.R;
import com.ralnevik.uniapp.Camera;
import com.ralnevik.uniapp.DeviceGeocoder;
import com.ralnevik.uniapp.Pay;
import com.ralnevik.uniapp.Scan;
import com.ralnevik.uniapp.ScanActivity;
import com.ralnevik.uniapp.ScanInStorage;
import com.ralnevik.uniapp.scaninstorage.ScanInStorageActivity;
import com.ralnevik.uniapp.VersionUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.uniplugin.MapActivity;
import io.dcloud.uniplugin.TestModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import cn.bertsir.zbar.CameraPreview;

/**
 * The example host: does the uni-app runtime's part (starts the plug-in, makes each module on a
 * page's Activity, calls its JS methods as a page would) and prints every answer that reaches JS.
 * Where a job needs the device (a scanner's broadcast, a location fix), this host plays the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ExampleHost {
    /**
     * Set once in run() before any module() call; every module's WXSDKInstance wraps it, and
     * screen() reads the Activities that modules start from it.
     */
    private Activity page;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The plug-in proxy is started on the application before any module exists, matching the
        // runtime's order.
        new UniAppProxy().onCreate(app);
        // setup() takes the Activity through create, start and resume, so it is a live page when
        // modules use it.
        page = Robolectric.buildActivity(Activity.class).setup().get();

        TpnsPush push = module(new TpnsPush());
        push.enableDebug(true);
        push.register(new JSONObject(), answer("TpnsPush.register"));
        push.getToken(answer("TpnsPush.getToken"));

        module(new VersionUtil()).GetVersionCode(new JSONObject(), answer("VersionUtil.GetVersionCode"));

        Scan scan = module(new Scan());
        scan.startScan(new JSONObject(), answer("Scan.startScan"));
        // Both broadcasts come after startScan and before onActivityDestroy. One carries the code
        // as bytes under "barocode", the other as a string under "scannerdata".
        page.sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", "6901234567892".getBytes()));
        page.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "LL-0001"));
        // Robolectric delivers the queued broadcasts only when the main looper runs.
        idle();
        scan.onActivityDestroy();

        JSONObject payOptions = new JSONObject();
        // payData is itself a JSON text nested as a string value.
        payOptions.put("payData", "{\"aliToken\":\"example\"}");
        module(new Pay()).pay(payOptions, answer("Pay.pay"));
        idle();

        com.ralnevik.uniapp.location.Location location = module(new com.ralnevik.uniapp.location.Location());
        // The first call is made before any permission is granted, so this answer shows the
        // no-permission path.
        location.startLocation(new JSONObject(), answer("Location.startLocation (no permission yet)"));
        // Permissions are granted on the application's shadow; the later startLocation call and
        // the camera screens run with them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        place.setAddressLine(0, "广东省深圳市南山区科技园");
        // DeviceGeocoder is the shadow installed by @Config. The address goes into its places list
        // before the second startLocation and before the fix arrives.
        DeviceGeocoder.places.add(place);
        location.startLocation(new JSONObject(), answer("Location.startLocation"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(113.9360);
        // The fix at 22.5431, 113.9360 is pushed through the LocationManager shadow. The same
        // coordinates reappear as strings in the stock requests below.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        // The local back end serves the plate and stock URLs built with url() and is stopped once
        // the stock loop ends.
        BackEndServer backEnd = new BackEndServer("粤B12345");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JSONObject qr = new JSONObject();
        qr.put("scanType", "ScanQrcode");
        module(new Camera()).openCamera(qr, answer("Camera.openCamera (QR)"));
        // screen() picks up the ScanActivity that openCamera started, and the host feeds it a QR
        // payload as if the camera had read it.
        scan(screen(ScanActivity.class), "https://example.org/order/42");

        JSONObject plate = new JSONObject();
        plate.put("scanType", "TakingPictures");
        plate.put("carCodeUrl", backEnd.url("/Plate"));
        plate.put("token", "example-token");
        module(new Camera()).openCamera(plate, answer("Camera.openCamera (plate)"));
        Activity plateScreen = screen(ScanActivity.class);
        // Advances the main looper's clock by two seconds, running tasks the plate screen posted
        // with delays up to that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(plateScreen::isFinishing);

        // Two passes: "/CheckIn" sends isAddOrder false and "/CheckOut" sends isAddOrder true;
        // both share the "/SubmitIn" URL.
        for (String mode : new String[] {"/CheckIn", "/CheckOut"}) {
            JSONObject stock = new JSONObject();
            stock.put("CheckInUrl", backEnd.url(mode));
            stock.put("SubmitInUrl", backEnd.url("/SubmitIn"));
            stock.put("token", "example-token");
            stock.put("isAddOrder", mode.equals("/CheckOut"));
            stock.put("Province", "广东省");
            stock.put("City", "深圳市");
            stock.put("Area", "南山区");
            stock.put("ScanAddress", "科技园");
            stock.put("Longitude", "113.936");
            stock.put("Latitude", "22.5431");
            module(new ScanInStorage()).openScanInStorage(stock, answer("ScanInStorage.openScanInStorage " + mode));
            Activity stockScreen = screen(ScanInStorageActivity.class);
            TextView hint = stockScreen.findViewById(R.id.tv_scan_storage_hint);
            scan(stockScreen, "6901234567892");
            // The hint changes only after the back end has answered, so the host polls until it
            // reads "已添加1条" before scanning the second code.
            until(() -> hint.getText().toString().equals("已添加1条"));
            scan(stockScreen, "Q6902345678901");
            until(() -> hint.getText().toString().equals("已添加2条"));
            System.out.println("ScanInStorageActivity " + mode + ": " + hint.getText());
            // Pressing confirm ends the screen; until() waits for isFinishing so the next pass
            // starts clean.
            stockScreen.findViewById(R.id.ll_scan_flashlight_confirm).performClick();
            until(stockScreen::isFinishing);
        }
        backEnd.stop();

        TestModule picker = module(new TestModule());
        picker.openMap(new JSONObject(), answer("TestModule.openMap"));
        // MapActivity is built from the intent TestModule started for result on the page and is
        // made visible so its views exist.
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().visible().get();
        // The same fix is replayed so the map screen gets a location of its own.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        ListView places = map.findViewById(uni.dcloud.io.uniplugin_module.R.id.lv_suggestions);
        // populateItems makes the ListView create its child views, without which getChildAt(1)
        // would have no row to click.
        shadowOf(places).populateItems();
        // Picks the suggestion at position 1 (the second row) with id 1.
        places.performItemClick(places.getChildAt(1), 1, 1);
        map.findViewById(uni.dcloud.io.uniplugin_module.R.id.ab_send).performClick();
        // The map's result code and intent are handed to the module by hand, since nothing else
        // routes them back to it.
        picker.onActivityResult(TestModule.REQUEST_CODE, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Starts the screen that a module asked for, as Android would. */
    private Activity screen(Class<? extends Activity> type) {
        // getNextStartedActivity consumes the page's oldest unread start, so each call must pair
        // with exactly one module call that started a screen.
        return Robolectric.buildActivity(type, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The camera sees a code until the screen takes it. */
    private static void scan(Activity screen, String code) throws InterruptedException {
        CameraPreview preview = screen.findViewById(R.id.cp);
        // onFrameDecoded is called again each pass until it returns true, meaning the screen
        // accepted the code.
        until(() -> preview.mPreviewCallback.onFrameDecoded(code));
        idle();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 checks about 20 ms apart, roughly 20 s, with the main looper run between
        // them. When the limit is reached it returns without an error.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private <T extends WXModule> T module(T module) {
        // A fresh WXSDKInstance on the page is set before any JS method is called; the module
        // itself is returned so calls can chain.
        module.mWXSDKInstance = new WXSDKInstance(page);
        return module;
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both delivery paths print the same "method -> data" line, so one-shot and kept-alive answers
     * look alike in the output.
     */
    private static JSCallback answer(final String method) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(method + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(method + " -> " + data);
            }
        };
    }
}

/*
 * Tests the screens the scanning modules open: QR scanning, plate photos read by a local back end,
 * the camera permission, and the stock-in list with its per-code check, duplicate refusal,
 * deletion and submit. Each test calls the module, starts the screen from the intent the page
 * recorded, feeds decoded codes into the camera preview, and waits on the looper for the back
 * end's replies.
 */
package com.ralnevik.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnevik.backend.BackEndServer;
import com.ralnevik.lklpay.R;
import com.ralnevik.uniapp.scaninstorage.ScanInStorageActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.bertsir.zbar.CameraPreview;

public class ScanScreensTest extends HostTest {
    /**
     * Started before and stopped after each test; its constructor value is the plate the tests
     * expect back, and tests compare its requests value before and after a scan to see whether the
     * scan reached it.
     */
    private BackEndServer backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new BackEndServer("粤B12345");
        // Camera and storage are granted up front so the screens open directly; the permission
        // test denies camera again.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    /** Starts the screen that the module asked for, as Android would. */
    private <T extends Activity> T started(Class<T> type) {
        // Takes the intent the module started and removes it from the queue, so each call sees the
        // next screen in order.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent hands the module's options to the screen as extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The camera keeps seeing the code until the screen takes it. */
    private static void scan(Activity screen, String code) throws InterruptedException {
        CameraPreview cp = screen.findViewById(R.id.cp);
        // onFrameDecoded returns whether the screen took the code; the loop repeats it until it
        // does, as a camera re-reading a code would.
        waitUntil(() -> cp.mPreviewCallback.onFrameDecoded(code));
        idle();
    }

    private ScanInStorageActivity openStockIn(String checkUrl, boolean isAddOrder) {
        JSONObject options = new JSONObject();
        // Check and submit both go to the local back end; isAddOrder picks between the stock-in
        // and add-order modes tested below.
        options.put("CheckInUrl", backEnd.url(checkUrl));
        options.put("SubmitInUrl", backEnd.url("/SubmitIn"));
        options.put("token", "t-1");
        options.put("isAddOrder", isAddOrder);
        options.put("Province", "广东省");
        module(new ScanInStorage()).openScanInStorage(options, js);
        return started(ScanInStorageActivity.class);
    }

    private static String hint(Activity screen) {
        // The tests use this hint line as the row count.
        return ((TextView) screen.findViewById(R.id.tv_scan_storage_hint)).getText().toString();
    }

    private static void tapConfirm(Activity screen) {
        screen.findViewById(R.id.ll_scan_flashlight_confirm).performClick();
    }

    @Test
    public void qrScanAnswersTheCodeAndCloses() throws Exception {
        JSONObject options = new JSONObject();
        options.put("scanType", "ScanQrcode");
        module(new Camera()).openCamera(options, js);
        ScanActivity screen = started(ScanActivity.class);
        scan(screen, "https://example.org/q/1");
        assertEquals(Arrays.asList("{\"result\":\"https://example.org/q/1\"}"), answers);
        assertTrue(screen.isFinishing());
    }

    private ScanActivity openPlate(String path) {
        JSONObject options = new JSONObject();
        options.put("scanType", "TakingPictures");
        options.put("carCodeUrl", backEnd.url(path));
        options.put("token", "t-1");
        module(new Camera()).openCamera(options, js);
        return started(ScanActivity.class);
    }

    @Test
    public void platePhotoIsTakenAfterTwoSecondsAndAnswersThePlate() throws Exception {
        // The photo is taken without a tap after two seconds of looper time; the plate the back
        // end was built with comes back and the screen finishes.
        ScanActivity screen = openPlate("/Plate");
        assertEquals("识别车牌", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("{\"result\":\"粤B12345\"}"), answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plateNotRecognizedTakesAnotherPicture() throws Exception {
        // /Unknown gives no plate; after a manual shot the screen keeps trying until at least
        // three requests have reached the back end, and nothing is sent to JS.
        ScanActivity screen = openPlate("/Unknown");
        screen.findViewById(R.id.iv_taking_pictures).performClick();
        waitUntil(() -> backEnd.requests.get() >= 3);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void cameraWithoutPermissionsOnlyAsksForThem() {
        // With camera denied, the only effect is the permission screen being started.
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        JSONObject options = new JSONObject();
        options.put("scanType", "ScanQrcode");
        module(new Camera()).openCamera(options, js);
        idle();
        assertEquals(PermissionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void stockInChecksEachCodeAndSubmitsTheList() throws Exception {
        ScanInStorageActivity screen = openStockIn("/CheckIn", false);
        // Confirm on an empty list only shows the please-scan toast.
        tapConfirm(screen);
        assertEquals("请扫描条码", ShadowToast.getTextOfLatestToast());
        scan(screen, "6901234567892");
        // A check request shows the loading dialog with its fetching text, and the dialog closes
        // once the row is added.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("获取数据中...", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        waitUntil(() -> hint(screen).equals("已添加1条"));
        assertFalse(loading.isShowing());
        scan(screen, "6902345678901");
        waitUntil(() -> hint(screen).equals("已添加2条"));
        // A code the back end does not know gives the not-found toast and no row.
        scan(screen, "6900000000000");
        waitUntil(() -> "条码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Confirm with two rows submits them; the success text comes back and the screen finishes.
        tapConfirm(screen);
        waitUntil(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("{\"result\":\"入库成功\"}"), answers);
        assertTrue(screen.isFinishing());

        // A new session against the same back end refuses the code already stocked in, and the
        // list stays empty.
        ScanInStorageActivity again = openStockIn("/CheckIn", false);
        scan(again, "6901234567892");
        waitUntil(() -> "该条码已入库".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_scan_storage)).getAdapter().getCount());
    }

    @Test
    public void repeatedBarcodeOrQrCodeIsRefusedWithoutARequest() throws Exception {
        ScanInStorageActivity screen = openStockIn("/CheckIn", false);
        scan(screen, "6901234567892");
        waitUntil(() -> hint(screen).equals("已添加1条"));
        // Records the count after the first check so the two rescans can be shown to send no
        // request.
        int sent = backEnd.requests.get();
        scan(screen, "6901234567892");
        assertEquals("已存在重复条码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A Q prefix does not make a new code: Q6901234567892 is refused as a duplicate of
        // 6901234567892.
        scan(screen, "Q6901234567892");
        assertEquals("已存在重复条码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backEnd.requests.get());
    }

    @Test
    public void aCheckThatFailsToReachTheBackEndLetsTheNextScanThrough() throws Exception {
        // With the back end stopped, a failed check must close the dialog and not keep the code,
        // in both modes; scan() returns only once a code is taken, so a refused rescan would time
        // out.
        ScanInStorageActivity stockIn = openStockIn("/CheckIn", false);
        ScanInStorageActivity addOrder = openStockIn("/CheckOut", true);
        backEnd.stop();
        for (ScanInStorageActivity screen : Arrays.asList(stockIn, addOrder)) {
            scan(screen, "6901234567892");
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            scan(screen, "6901234567892");
        }
    }

    @Test
    public void deletingARowRenumbersTheRest() throws Exception {
        ScanInStorageActivity screen = openStockIn("/CheckIn", false);
        scan(screen, "6901234567892");
        waitUntil(() -> hint(screen).equals("已添加1条"));
        scan(screen, "6902345678901");
        waitUntil(() -> hint(screen).equals("已添加2条"));
        ListView list = screen.findViewById(R.id.lv_scan_storage);
        // getView builds a fresh row for position 0, whose close button acts on that position.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_scan_storage_item_close).performClick();
        assertEquals("已添加1条", hint(screen));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_scan_storage_item_no)).getText().toString());
        assertEquals("6902345678901", ((TextView) row.findViewById(R.id.tv_scan_storage_item_code)).getText().toString());
    }

    @Test
    public void addOrderAnswersTheCheckedOutListAsJson() throws Exception {
        // In add-order mode the Q prefix is dropped, so the row's BCode is 6903456789012, and
        // confirm answers the rows as a JSON array string under result, each with the product item
        // the back end returned.
        ScanInStorageActivity screen = openStockIn("/CheckOut", true);
        scan(screen, "Q6903456789012");
        waitUntil(() -> hint(screen).equals("已添加1条"));
        tapConfirm(screen);
        JSONArray list = JSON.parseArray(JSON.parseObject(answers.get(0)).getString("result"));
        assertEquals("6903456789012", list.getJSONObject(0).getString("BCode"));
        assertEquals("YG-24", list.getJSONObject(0).getJSONObject("ProdItem").getString("Code"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bluetoothScannerButtonAnswersItsNameAndFlashlightButtonToggles() {
        ScanInStorageActivity screen = openStockIn("/CheckIn", false);
        android.view.View light = screen.findViewById(R.id.ll_scan_flashlight);
        light.performClick();
        assertEquals(R.drawable.flashlight_bg_false, shadowOf(light.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.flashlight_false, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.iv_scan_flashlight)).getDrawable()).getCreatedFromResId());
        assertTrue(((CameraPreview) screen.findViewById(R.id.cp)).isFlashOn());
        light.performClick();
        assertEquals(R.drawable.flashlight_bg, shadowOf(light.getBackground()).getCreatedFromResId());
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(Arrays.asList("{\"result\":\"蓝牙扫码枪\"}"), answers);
        assertTrue(screen.isFinishing());
    }
}

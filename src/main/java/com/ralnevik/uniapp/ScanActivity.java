/*
 * Full-screen camera screen that either scans a code or photographs a vehicle plate, chosen by the
 * "ScanType" extra and defaulting to code scanning. A scanned code goes straight to the
 * ResultListening listener, and then the screen finishes. In plate mode a picture is taken after
 * two seconds or when the camera button is pressed. The photo is compressed with Luban,
 * Base64-encoded and posted as JSON to carCodeUrl with the token. A successful reply's plate code
 * goes to the listener, and a failed reply or network error requests another picture. A light
 * sensor shows the flash button in the dark.
 */
package com.ralnevik.uniapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.android.volley.VolleyError;
import com.ralnevik.lklpay.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ScanActivity extends Activity implements View.OnClickListener, SensorEventListener {

    /**
     * These two values must match the scanType strings sent through Camera; any other value leaves
     * the title unset and the camera not started.
     */
    private static final String ScanQrcode = "ScanQrcode";
    private static final String TakingPictures = "TakingPictures";

    private CameraPreview cp;
    private ScanView sv;
    private String scanType = "";
    /**
     * Read from the "TYPE" extra with a default of 0; Camera never puts that extra, so it stays 0
     * when launched from there.
     */
    private int type;

    /**
     * Holds whatever cp.start returns in onResume.
     */
    android.hardware.Camera camera;
    Dialog dialog;
    /**
     * 车牌识别接口
     */
    String carCodeUrl;
    /**
     * Sent with the recognition request; it is set only in plate mode.
     */
    String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing or empty extra falls back to code scanning.
        scanType = getIntent().getStringExtra("ScanType");
        if (TextUtils.isEmpty(scanType)) {
            scanType = ScanQrcode;
        }
        type = getIntent().getIntExtra("TYPE", 0);
        // The URL and token are read only in plate mode, so they stay null for code scans.
        if (scanType.equals(TakingPictures)) {
            carCodeUrl = getIntent().getStringExtra("carCodeUrl");
            token = getIntent().getStringExtra("token");
        }
        initViews();


    }

    private void initViews() {
        // Static handle to the current screen, set here and cleared in onDestroy.
        myActivity = this;

        // Symbol settings are static fields, so every ScanActivity overwrites them for the whole
        // process.
        Symbol.scanType = 3;
        Symbol.scanFormat = 13;
        Symbol.is_only_scan_center = true;

        cp = findViewById(R.id.cp);
        //控件与布局
        sv = findViewById(R.id.sv);


        sv.setType(3);
        sv.setIsScanLandscape(false);
        // Scanning is started here and again on every onResume.
        sv.startScan();


        sv.setCornerColor(Color.parseColor("#01AEFE"));
        sv.setLineSpeed(3000);
        ImageView ivlight = findViewById(R.id.iv_light);
        ivlight.setOnClickListener(this);
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_taking_pictures = findViewById(R.id.iv_taking_pictures);
        iv_taking_pictures.setOnClickListener(this);
        if (TakingPictures.equals(scanType)) {
            tv_title.setText(getString(R.string.scan_plate));
            sv.setContent(getString(R.string.scan_plate_hint));
            // 延迟后自动拍照
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This fires once, 2000 ms after the views are set up; later pictures come
                    // from the camera button or from a failed recognition setting the flag again.
                    cp.mPreviewCallback.setIsTakePicture(true);
                }
            }, 2 * 1000);

        } else if (ScanQrcode.equals(scanType)) {
            tv_title.setText("扫码");
            sv.setContent("扫码");
        }


        // The scan view's own light control toggles the flash the same way iv_light does in
        // onClick.
        sv.setOnLightListener(new ScanView.OnLightListener() {
            @Override
            public void OnLight() {
                cp.setFlash(sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both modes install the same callback and differ only in the argument passed to cp.start.
        if (cp != null) {
            if (ScanQrcode.equals(scanType)) {
                cp.setScanCallback(resultCallback);
                sv.startScan();
                camera = cp.start(0);

            } else if (TakingPictures.equals(scanType)) {
                cp.setScanCallback(resultCallback);
                sv.startScan();
                camera = cp.start(1);
            }
        }
        sv.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registered on every resume and unregistered in onPause, so light readings arrive only
        // while the screen is in front.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        if (cp != null) {
            // The flash is switched off before the camera is stopped, so it is not left lit when
            // the screen closes.
            cp.setFlash(false, sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            cp.stop();
        }

        myActivity = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        if (cp != null) {
            cp.stop();
        }

        sv.onPause();
        // Shuts down the preview callback's scheduled executor on each pause.
        cp.mPreviewCallback.scheduledExecutorService.shutdown();
    }

    /**
     * Public static reference to the current screen; it keeps the Activity reachable until
     * onDestroy clears it.
     */
    public static ScanActivity myActivity = null;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_light) {
            if (cp != null) {
                cp.setFlash(sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            }
        } else if (id == R.id.iv_taking_pictures) {
            // Requests a picture the same way the automatic timer does.
            cp.mPreviewCallback.setIsTakePicture(true);
        }
    }

    /**
     * There are two result paths. A non-empty text result ends the scan at once. A result that
     * comes with a type is treated as a photo path and goes through compression and upload. Empty
     * results are ignored, so scanning continues.
     */
    private ScanCallback resultCallback = new ScanCallback() {

        @Override
        public void onScanResult(String result) {
            if (!TextUtils.isEmpty(result)) {
                if (cp != null) {
                    cp.setFlash(false, sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
                }
                // Calls the listener field directly, so Camera must have installed a listener
                // before this screen produces a result.
                ResultListening.getInstance().resultListener.onResult(result);
                finish();
            }
        }

        @Override
        public void onScanResult(String result, int type) {
            if (!TextUtils.isEmpty(result)) {
                if (cp != null) {
                    cp.setFlash(false, sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
                }
                // The result is the path of the captured picture, and the screen stays open until
                // recognition succeeds.
                compress(result);//压缩图片

            }
        }


        @Override
        public void onScanResult(byte[] result) {

        }

        @Override
        public void onScanResult(byte[] result, int width, int height) {
        }

        @Override
        public void onScanResult(byte[] result, Bitmap bitmap) {
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // Light sensor values are in lux, so at 20 or below the flash button is shown.
            if (event.values[0] <= 20) {
                sv.showLight();
            } else if (sv.getTv_light().getText().toString().equals("点击开启闪光灯")) {
                sv.hideLight();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 压缩图片
     *
     * @param path 图片路径
     */
    private void compress(final String path) {
        File file = new File(path);

        // Compression runs asynchronously. Only onSuccess continues to recognition; onError shows
        // a toast and does not request a new picture.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    // The original path is passed along as well, so that file can be deleted once
                    // the server answers.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        GetVehiclePlateDistinguishByImg(path, file, carCodeUrl, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        Toast.makeText(ScanActivity.this,"识别失败,请重试", Toast.LENGTH_LONG).show();
                    }
                }).launch();
    }

    /**
     * @Description: 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
     */
    private String fileToBase64(File file) {
        // Stays null and is returned as null if the file cannot be opened or read.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by available(), and only the bytes actually read (length) are
            // encoded. Base64.DEFAULT wraps the output with line breaks.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }


    /**
     * 图片识别车牌
     *
     * @param imgUrl 图片路径
     * @param file   压缩后图片文件
     */
    private void GetVehiclePlateDistinguishByImg(final String imgUrl, File file, String Url, String token) {

        // The request body has the form {"ImageBase64": "<encoded compressed photo>"}.
        JSONObject data = new JSONObject();
        try {
            data.put("ImageBase64", fileToBase64(file));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error sets the take-picture flag again, so a fresh photo is captured
                // and uploaded. This repeats until recognition succeeds or the user leaves the
                // screen.
                cp.mPreviewCallback.setIsTakePicture(true);
            }

            @Override
            public void onResponse(JSONObject response) {
                // The original, uncompressed photo is deleted on any server reply, successful or
                // not; the compressed file is not touched here.
                File file = new File(imgUrl);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    // The expected reply has the form {"Success": true, "Result": "<JSON
                    // string>"}, where Result is itself a JSON string whose "Code" is passed to
                    // the listener. A missing field throws JSONException, which is only printed,
                    // so the screen stays open and no new picture is requested.
                    if (response.getBoolean("Success")) {
                        String Result = response.getString("Result");
                        JSONObject jsonObject = new JSONObject(Result);
                        String Code = jsonObject.getString("Code");
                        ResultListening.getInstance().resultListener.onResult(Code);
                        finish();
                    } else {
                        // When the server reports no success, another picture is requested.
                        cp.mPreviewCallback.setIsTakePicture(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Posts the JSON body through HttpUtil, which is given the token together with the URL and
        // the listener.
        HttpUtil.getInstance(getApplicationContext()).volleStringRequestPostJson(Url, data, listener, token);
    }
}

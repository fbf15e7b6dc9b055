/*
 * Scans barcodes with the camera, checks each one against a server and collects the accepted ones
 * in a list whose rows can be deleted. Intent extras supply the two URLs, the token, the mode flag
 * and six location values, and every request carries the location values. In the default mode each
 * scan is posted by CheckIn, and the confirm button sends the whole list as one batch to
 * SubmitInUrl. In add-order mode each scan is posted by CheckOut, whose reply also carries a
 * product item. There the confirm button hands the list as JSON to ResultListening's listener and
 * closes the screen. onResume and onPause start and stop the preview and the light sensor, and one
 * dialog field holds the loading dialog of the latest request.
 */
package com.ralnevik.uniapp.scaninstorage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.android.volley.VolleyError;
import com.ralnevik.lklpay.R;
import com.ralnevik.uniapp.DialogUtil;
import com.ralnevik.uniapp.HttpUtil;
import com.ralnevik.uniapp.ListenerJSONObject;
import com.ralnevik.uniapp.ResultListening;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the back, flashlight and picture buttons, and SensorEventListener
 * for the light sensor that onResume registers and onPause unregisters.
 */
public class ScanInStorageActivity extends Activity implements View.OnClickListener, SensorEventListener {
    private CameraPreview cp;
    private ScanView sv;
    private SoundPool soundPool;
    /**
     * Assigned to the current instance in initViews and cleared in onDestroy.
     */
    public static ScanInStorageActivity myActivity;

    /**
     * Decides only which icon and background the ll_scan_flashlight button shows; setFlash is
     * never passed this value.
     */
    boolean isOpenLight = false;

    ListView lv_scan_storage;
    TextView tv_scan_storage_hint;
    ScanInStorageListViewAdapter scanInStorageListViewAdapter;

    /**
     * Accepted scans in the order they were added. The adapter holds this same list, so each add
     * or remove here is followed by notifyDataSetChanged. It is also what the duplicate checks
     * search and what SubmitIn sends.
     */
    List<CheckIn> checkInList = new ArrayList<>();

    String CheckInUrl;   //验证条码
    String SubmitInUrl;    //提交入库
    String token;    //token
    /**
     * Read once from the intent, defaulting to false. It picks the title and confirm texts, the
     * handler each scan goes to, and what the confirm button does.
     */
    boolean isAddOrder; //是否开启添加模式（开单）
    /*Province	[string]	省份（必填）
            City	[string]	地市（必填）
            Area	[string]	区县（必填）
            ScanAddress	[string]	扫码地址（必填）
            Longitude	[string]	经度（必填）
            Latitude	[string]	纬度（必填）*/
    String Province;
    /**
     * All six location strings come unchanged from intent extras and go into every check request
     * and the batch body.
     */
    String City;
    String Area;
    String ScanAddress;
    String Longitude;
    String Latitude;

    Camera camera;
    LinearLayout ll_scan_flashlight;
    ImageView iv_scan_flashlight;
    LinearLayout ll_scan_flashlight_confirm;
    TextView tv_scan_flashlight_confirm;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_in_storage);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); //取消强制非全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏

        // An absent extra leaves its field null, and JSONObject.put with a null value removes that
        // key, so the check request then simply omits it.
        CheckInUrl = this.getIntent().getStringExtra("CheckInUrl"); //验证条码
        SubmitInUrl = this.getIntent().getStringExtra("SubmitInUrl"); //提交入库
        token = this.getIntent().getStringExtra("token"); //token
        isAddOrder = this.getIntent().getBooleanExtra("isAddOrder", false); //是否开启添加模式（开单）
        Province = this.getIntent().getStringExtra("Province");
        City = this.getIntent().getStringExtra("City");
        Area = this.getIntent().getStringExtra("Area");
        ScanAddress = this.getIntent().getStringExtra("ScanAddress");
        Longitude = this.getIntent().getStringExtra("Longitude");
        Latitude = this.getIntent().getStringExtra("Latitude");
        // Must run after the extras are read, because initViews chooses its texts from isAddOrder.
        initViews();
    }

    private void initViews() {
        myActivity = this;

        // These are static fields on the library's Symbol class, so they apply process-wide rather
        // than to this view only.
        Symbol.scanType = 2;
        Symbol.scanFormat = 13;
        Symbol.is_only_scan_center = false;
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); //初始化音频播放器
        // onScanResult plays sound ID 1 and relies on this being the pool's only load.
        soundPool.load(this, R.raw.qrcode, 1); //加载音频资源
        cp = findViewById(R.id.cp);
        sv = findViewById(R.id.sv);
        sv.setType(2); //设置扫码模式
        sv.setIsScanLandscape(true);
        sv.startScan();
        sv.setCornerColor(Color.parseColor("#01AEFE")); //设置四角的颜色
        sv.setLineSpeed(3000); //设置扫码扫描线的速度

        ImageView iv_light = findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);
        ll_scan_flashlight = findViewById(R.id.ll_scan_flashlight);
        ll_scan_flashlight.setOnClickListener(this);
        iv_scan_flashlight = findViewById(R.id.iv_scan_flashlight);
        ll_scan_flashlight_confirm = findViewById(R.id.ll_scan_flashlight_confirm);
        tv_scan_flashlight_confirm = findViewById(R.id.tv_scan_flashlight_confirm);
        // The title and confirm button texts name the mode, so the user can see which request a
        // scan will trigger.
        if (isAddOrder) {
            tv_title.setText("扫码开单");
            tv_scan_flashlight_confirm.setText("去开单");
        } else {
            tv_title.setText("扫码入库");
            tv_scan_flashlight_confirm.setText("确定入库");
        }
        tv_scan_storage_hint = findViewById(R.id.tv_scan_storage_hint);
        //闪光灯点击回调
        sv.setOnLightListener(new ScanView.OnLightListener() {

            @Override
            public void OnLight() {
                cp.setFlash(sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            }
        });

        lv_scan_storage = findViewById(R.id.lv_scan_storage);
        scanInStorageListViewAdapter = new ScanInStorageListViewAdapter(checkInList, this);
        // The position comes from the row's close icon in the adapter. The list shifts down after
        // remove, and the count text and adapter are refreshed so each row is rebound to its new
        // index.
        scanInStorageListViewAdapter.setOnItemClickListener(new ScanInStorageListViewAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                checkInList.remove(position);
                tv_scan_storage_hint.setText("已添加" + checkInList.size() + "条");
                scanInStorageListViewAdapter.notifyDataSetChanged();
            }
        });
        lv_scan_storage.setAdapter(scanInStorageListViewAdapter);

        ll_scan_flashlight_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddOrder) {
                    // PascalNameFilter upper-cases the first letter of each property name, so a
                    // property bCode is written as BCode. No size check is made here, so an empty
                    // list is sent as [].
                    ResultListening.getInstance().resultListener.onResult(JSON.toJSONString(checkInList, new PascalNameFilter()));
                    ScanInStorageActivity.this.finish();
                } else {
                    SubmitIn();
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed text is handed back instead of scan data, and the screen closes.
                ResultListening.getInstance().resultListener.onResult("蓝牙扫码枪");
                ScanInStorageActivity.this.finish();
            }
        });

    }


    //重写里面的方法
    @Override
    public void onResume() {
        super.onResume();
        if (cp != null) {
            // The scan callback and scan view are set again on every resume, before the camera is
            // started, so scans still reach resultCallback after a pause.
            cp.setScanCallback(resultCallback);
            sv.setIsScanLandscape(true);
            sv.setContent("请将条码放入框内扫描");
            sv.startScan();
            camera = cp.start(0);
        }
        sv.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // If the device has no light sensor, getDefaultSensor returns null and no light events
        // arrive, so onSensorChanged never runs.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
    }

    //重写里面的方法
    @Override
    protected void onDestroy() {
        if (cp != null) {
            // The flash is switched off before the preview is stopped, so it does not stay lit
            // after the screen goes away.
            cp.setFlash(false, sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            cp.stop();
        }
        soundPool.release();
        // Cleared so the static field no longer points at a destroyed activity.
        myActivity = null;
        super.onDestroy();
    }

    //重写里面的方法
    @Override
    public void onPause() {
        // Stops the preview and the light sensor, and shuts down the preview callback's executor.
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        if (cp != null) {
            cp.stop();
        }
        sv.onPause();
        cp.mPreviewCallback.scheduledExecutorService.shutdown();
    }

    //重写成功后返回的方法
    private ScanCallback resultCallback = new ScanCallback() {
        // Only this String overload acts. TextUtils.isEmpty is true for null as well as an empty
        // string, so neither one reaches a handler.
        @Override
        public void onScanResult(String content) {
            if (!TextUtils.isEmpty(content)) {
                // Beeps and turns the flash off, with its button, before the barcode is handed on.
                soundPool.play(1, 1, 1, 0, 0, 1);
                if (cp != null) {
                    cp.setFlash(false, sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
                    // Resetting the flag and the button here matches the flash just turned off.
                    // Trace: flash on with isOpenLight true, a scan then sets it false, so the
                    // next tap in onClick takes the else branch and shows the on look.
                    isOpenLight = false;
                    ll_scan_flashlight.setFocusable(true);
                    iv_scan_flashlight.setImageResource(R.drawable.flashlight_true);
                    ll_scan_flashlight.setBackgroundResource(R.drawable.flashlight_bg);
                }
                // The mode picks the request: CheckOut for add-order and CheckIn otherwise.
                if (isAddOrder) {
                    CheckOut(content);
                } else {
                    CheckIn(content);
                }
            }
        }

        // The remaining overloads are empty, so results delivered through them are dropped.
        @Override
        public void onScanResult(String content, int barCodeType) {
        }

        @Override
        public void onScanResult(byte[] rawBytes) {
        }

        @Override
        public void onScanResult(byte[] rawBytes, Bitmap bitmap) {
        }

        @Override
        public void onScanResult(byte[] rawBytes, int rawX, int rawY) {
        }
    };

    /**
     * isOpenLight changes in this handler and when a scan turns the flash off.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //销毁（返回）
        if (id == R.id.iv_left) {
            finish();
        //开启隐藏闪关灯
        } else if (id == R.id.ll_scan_flashlight || id == R.id.iv_light) {
            if (cp != null) {
                if (isOpenLight) {
                    isOpenLight = false;
                    ll_scan_flashlight.setFocusable(true);
                    iv_scan_flashlight.setImageResource(R.drawable.flashlight_true);
                    ll_scan_flashlight.setBackgroundResource(R.drawable.flashlight_bg);
                } else {
                    isOpenLight = true;
                    ll_scan_flashlight.setFocusable(false);
                    iv_scan_flashlight.setImageResource(R.drawable.flashlight_false);
                    ll_scan_flashlight.setBackgroundResource(R.drawable.flashlight_bg_false);
                }
                cp.setFlash(sv.getIv_light(), sv.getIv_light_landscape(), sv.getTv_light(), sv.getTv_light_landscape());
            }
        //拍照
        } else if (id == R.id.iv_taking_pictures) {
            cp.mPreviewCallback.setIsTakePicture(true);
        }
    }

    //光线传感器：光线暗时显示闪光灯按钮
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For TYPE_LIGHT, values[0] is the light level in lux. At 20 or less the light control is
        // shown. Above 20 it is hidden only while its text still reads the turn-on prompt, so a
        // light the user has switched on stays visible in bright light.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            if (sensorEvent.values[0] <= 20) {
                sv.showLight();
            } else {
                if (sv.getTv_light().getText().toString().equals("点击开启闪光灯")) {
                    sv.hideLight();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Rejects a code that equals any listed item's BCode or qCode. Otherwise it posts the code and
     * location to CheckInUrl under a loading dialog, and the reply decides whether a CheckIn is
     * appended.
     */
    private void CheckIn(String bCode) {
        for (int i = 0; i < checkInList.size(); i++) {
            if (checkInList.get(i).getBCode().equals(bCode)) { //检查条码是否重复
                Toast.makeText(this, "已存在重复条码", Toast.LENGTH_LONG).show();  //提示条码重复
                // This duplicate path, the reply branches and the network error all wait 2000 ms
                // on a new thread before calling setAllowAnalysis(true), rather than calling it at
                // once.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        //2秒后重新允许识别
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
                // Returns before any request or dialog, so a duplicate costs no server call.
                return;
            }
            String qCode = checkInList.get(i).getqCode();
            // qCode can be null, so it is checked before comparing. A scan that matches either
            // code of a listed item counts as a duplicate.
            if (qCode != null && qCode.equals(bCode)) { //检查条码是否重复
                Toast.makeText(this, "已存在重复条码", Toast.LENGTH_LONG).show();  //提示条码重复
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        //2秒后重新允许识别
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
                return;
            }
        }
        // A JSONException while filling the body is only logged, and the request is still sent
        // with whatever was put.
        JSONObject jsonObject = new JSONObject(); //初始化Json对象
        try {
            jsonObject.put("BCode", bCode);   //写入code参数
            jsonObject.put("Province", Province);   //写入Province参数
            jsonObject.put("City", City);   //写入City参数
            jsonObject.put("Area", Area);   //写入Area参数
            jsonObject.put("ScanAddress", ScanAddress);   //写入ScanAddress参数
            jsonObject.put("Longitude", Longitude);   //写入Longitude参数
            jsonObject.put("Latitude", Latitude);   //写入Latitude参数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 重写ListenerJSONObject重写方法
         */
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // There are two levels of answer. Success true with CheckResult false shows
                    // the item's Result text and adds nothing. Success false shows the reply's
                    // Message.
                    if (response.getBoolean("Success")) {
                        // fastjson maps the Result string straight onto a CheckIn, which is the
                        // object kept in the list and later sent.
                        CheckIn checkIn = JSON.parseObject(response.getString("Result"), CheckIn.class);
                        if (checkIn.isCheckResult()) {
                            checkInList.add(checkIn);
                            scanInStorageListViewAdapter.notifyDataSetChanged();
                            // The count text is set after the add, so it reads the new size:
                            // adding to 2 items shows 已添加3条.
                            tv_scan_storage_hint.setText("已添加" + checkInList.size() + "条");
                        } else {
                            Toast.makeText(ScanInStorageActivity.this, checkIn.getResult(), Toast.LENGTH_LONG).show();
                        }

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //2秒后重新允许识别
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                cp.mPreviewCallback.setAllowAnalysis(true);
                            }
                        }.start();
                    } else {  //返回错误信息（弹框）
                        //再次开启扫码
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //2秒后重新允许识别
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                cp.mPreviewCallback.setAllowAnalysis(true);
                            }
                        }.start();
                        String ResultMessage = response.getString("Message");   //请求成功后返回的错误信息
                        //做弹框提示
                        Toast.makeText(ScanInStorageActivity.this, ResultMessage, Toast.LENGTH_LONG).show();  //提示错误信息
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure only closes the dialog and re-enables analysis; no message
                // is shown.
                dialog.dismiss();
                //2秒后重新允许识别
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
            }
        };
        // The dialog field is overwritten for each request. Listeners read the field when the
        // reply arrives, so they dismiss whichever dialog was stored last.
        dialog = DialogUtil.createLoadingDialog(this, "获取数据中...");
        dialog.show();   //显示等待对话框
        //提交条码到服务器验证
        HttpUtil.getInstance(getApplicationContext()).volleStringRequestPostJson(CheckInUrl, jsonObject, listener, token);

    }

    /**
     * Uses the same duplicate check, request body, retry delay and CheckInUrl as CheckIn. It
     * differs only in how the reply's Result is read.
     */
    private void CheckOut(String bCode) {
        for (int i = 0; i < checkInList.size(); i++) {
            if (checkInList.get(i).getBCode().equals(bCode)) { //检查条码是否重复
                Toast.makeText(this, "已存在重复条码", Toast.LENGTH_LONG).show();  //提示条码重复
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        //2秒后重新允许识别
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
                return;
            }
            String qCode = checkInList.get(i).getqCode();
            if (qCode != null && qCode.equals(bCode)) { //检查条码是否重复
                Toast.makeText(this, "已存在重复条码", Toast.LENGTH_LONG).show();  //提示条码重复
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        //2秒后重新允许识别
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
                return;
            }
        }
        JSONObject jsonObject = new JSONObject(); //初始化Json对象
        try {
            jsonObject.put("BCode", bCode);   //写入code参数
            jsonObject.put("Province", Province);   //写入Province参数
            jsonObject.put("City", City);   //写入City参数
            jsonObject.put("Area", Area);   //写入Area参数
            jsonObject.put("ScanAddress", ScanAddress);   //写入ScanAddress参数
            jsonObject.put("Longitude", Longitude);   //写入Longitude参数
            jsonObject.put("Latitude", Latitude);   //写入Latitude参数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 重写ListenerJSONObject重写方法
         */
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    if (response.getBoolean("Success")) {
                        // Here Result is itself JSON text with two members. BarCodeProductInfo
                        // becomes the CheckIn, and ProdItem is parsed as a ProdItem and attached
                        // with setProdItem. Example: {"BarCodeProductInfo":{...},"ProdItem":{...}}
                        // yields one CheckIn carrying its item, and the confirm handler later
                        // serializes that item.
                        String result = response.getString("Result");
                        // This local shadows the request body of the same name and holds only the
                        // parsed Result.
                        JSONObject jsonObject = new JSONObject(result);
                        String ProdItem = jsonObject.getString("ProdItem");
                        CheckIn checkIn = JSON.parseObject(jsonObject.getString("BarCodeProductInfo"), CheckIn.class);
                        checkIn.setProdItem(JSON.parseObject(ProdItem, ProdItem.class));
                        if (checkIn.isCheckResult()) {
                            checkInList.add(checkIn);
                            scanInStorageListViewAdapter.notifyDataSetChanged();
                            tv_scan_storage_hint.setText("已添加" + checkInList.size() + "条");
                        } else {
                            Toast.makeText(ScanInStorageActivity.this, checkIn.getResult(), Toast.LENGTH_LONG).show();
                        }

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //2秒后重新允许识别
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                cp.mPreviewCallback.setAllowAnalysis(true);
                            }
                        }.start();
                    } else {  //返回错误信息（弹框）
                        //再次开启扫码
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                //2秒后重新允许识别
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                cp.mPreviewCallback.setAllowAnalysis(true);
                            }
                        }.start();
                        String ResultMessage = response.getString("Message");   //请求成功后返回的错误信息
                        //做弹框提示
                        Toast.makeText(ScanInStorageActivity.this, ResultMessage, Toast.LENGTH_LONG).show();  //提示错误信息
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                //2秒后重新允许识别
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    }
                }.start();
            }
        };
        dialog = DialogUtil.createLoadingDialog(this, "获取数据中...");
        dialog.show();   //显示等待对话框
        //提交条码到服务器验证
        HttpUtil.getInstance(getApplicationContext()).volleStringRequestPostJson(CheckInUrl, jsonObject, listener, token);

    }

    /**
     * Loading dialog of the most recent request, shared by all three request methods and their
     * listeners.
     */
    Dialog dialog;
    /**
     * Blocks a second submit while one is pending. Both listener methods reset it, so a failed
     * submit can be retried.
     */
    boolean isSubmit = false;
    private void SubmitIn() {
        if (isSubmit) {
            return;
        }
        // With nothing scanned, no request is made and isSubmit stays false.
        if (checkInList.size() == 0) {
            Toast.makeText(this, "请扫描条码", Toast.LENGTH_LONG).show();  //提示先扫描条码
            return;
        }
        isSubmit = true;
        SubmitIn submitIn = new SubmitIn();
        // The batch code is the current time in milliseconds since the epoch, written as decimal
        // text.
        submitIn.setBatchCode("" + new Date().getTime());
        // setBarCodes stores this list itself, so the body is built from the live list at the
        // moment of serialization just below.
        submitIn.setBarCodes(checkInList);
        submitIn.setProvince(Province);
        submitIn.setCity(City);
        submitIn.setArea(Area);
        submitIn.setScanAddress(ScanAddress);
        submitIn.setLongitude(Longitude);
        submitIn.setLatitude(Latitude);

        JSONObject jsonObject = null;
        try {
            // No name filter is passed here, unlike the add-order result in the confirm handler.
            jsonObject = new JSONObject(JSON.toJSONString(submitIn)); //初始化Json对象
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 重写ListenerJSONObject重写方法
         */
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onResponse(JSONObject response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reset before the reply is read, so even a Success-false reply allows another tap
                // of confirm.
                isSubmit = false;
                try {
                    if (response.getBoolean("Success")) {
                        Toast.makeText(ScanInStorageActivity.this, "入库成功", Toast.LENGTH_LONG).show();  //提示入库成功
                        // The caller is told before finish(). On failure the list is kept as is,
                        // so the user can submit again.
                        ResultListening.getInstance().resultListener.onResult("入库成功");
                        ScanInStorageActivity.this.finish();
                    } else {  //返回错误信息（弹框）
                        String ResultMessage = response.getString("Message");   //请求成功后返回的错误信息
                        Toast.makeText(ScanInStorageActivity.this, ResultMessage, Toast.LENGTH_LONG).show();  //提示错误信息
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isSubmit = false;
                dialog.dismiss();
            }
        };
        dialog = DialogUtil.createLoadingDialog(this, "保存数据中...");
        dialog.show();   //显示等待对话框
        HttpUtil.getInstance(getApplicationContext()).volleStringRequestPostJson(SubmitInUrl, jsonObject, listener, token);
    }

}

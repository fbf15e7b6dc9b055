/* Stand-in for the ZBar scanner library (camera and decoder, not served): the camera preview. There
 * is no camera hardware here; a frame is the view as drawn, the flash a state shown on its labels. */
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Executors;

public class CameraPreview extends FrameLayout {
    public PreviewCallback mPreviewCallback = new PreviewCallback(this);
    ScanCallback scanCallback;
    private boolean started;
    private boolean flash;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /** Starts the preview; answers the opened camera, none here. */
    public Camera start(int cameraId) {
        if (mPreviewCallback.scheduledExecutorService.isShutdown()) {
            mPreviewCallback.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        started = true;
        return null;
    }

    public void stop() {
        started = false;
    }

    boolean isStarted() {
        return started;
    }

    public boolean isFlashOn() {
        return flash;
    }

    public void setFlash(ImageView ivLight, ImageView ivLightLandscape, TextView tvLight, TextView tvLightLandscape) {
        setFlash(!flash, ivLight, ivLightLandscape, tvLight, tvLightLandscape);
    }

    public void setFlash(boolean on, ImageView ivLight, ImageView ivLightLandscape, TextView tvLight, TextView tvLightLandscape) {
        flash = on;
        String label = on ? "点击关闭闪光灯" : "点击开启闪光灯";
        tvLight.setText(label);
        tvLightLandscape.setText(label);
        ivLight.setSelected(on);
        ivLightLandscape.setSelected(on);
    }

    Bitmap frame() {
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 320), Math.max(getHeight(), 240), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.DKGRAY);
        draw(canvas);
        return frame;
    }
}

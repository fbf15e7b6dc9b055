/* Stand-in for the ZBar scanner library (camera and decoder, not served): the camera's frame
 * handler. A decoded code is handed over once while analysis is allowed (then analysis stops until
 * the screen allows it again); a requested picture is written as a JPEG and its path handed over. */
package cn.bertsir.zbar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PreviewCallback {
    public static final int TYPE_PICTURE = 1;

    public ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    private final CameraPreview preview;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean allowAnalysis = true;

    PreviewCallback(CameraPreview preview) {
        this.preview = preview;
    }

    public void setAllowAnalysis(boolean allowAnalysis) {
        this.allowAnalysis = allowAnalysis;
    }

    /** The decoder read a code from the current frame; answers whether it was handed over. */
    public boolean onFrameDecoded(final String content) {
        if (!allowAnalysis || !preview.isStarted()) {
            return false;
        }
        allowAnalysis = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                ScanCallback callback = preview.scanCallback;
                if (callback != null) {
                    callback.onScanResult(content);
                }
            }
        });
        return true;
    }

    /** Takes a picture of the current frame. */
    public void setIsTakePicture(boolean isTakePicture) {
        if (!isTakePicture || !preview.isStarted() || scheduledExecutorService.isShutdown()) {
            return;
        }
        final Bitmap frame = preview.frame();
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final File picture = new File(preview.getContext().getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ScanCallback callback = preview.scanCallback;
                        if (callback != null) {
                            callback.onScanResult(picture.getPath(), TYPE_PICTURE);
                        }
                    }
                });
            }
        });
    }
}

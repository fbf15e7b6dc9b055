/* Stand-in for the ZBar scanner library (camera and decoder, not served): where results go. */
package cn.bertsir.zbar;

import android.graphics.Bitmap;

public interface ScanCallback {
    void onScanResult(String content);

    /** A picture the camera took: its file path. */
    void onScanResult(String content, int type);

    void onScanResult(byte[] content);

    void onScanResult(byte[] content, int width, int height);

    void onScanResult(byte[] content, Bitmap bitmap);
}

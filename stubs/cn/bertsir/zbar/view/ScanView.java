/* Stand-in for the ZBar scanner library (camera and decoder, not served): the scan frame drawn over
 * the preview, with its hint text and the flash button and label (portrait and landscape). */
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScanView extends FrameLayout {
    public interface OnLightListener {
        void OnLight();
    }

    private final TextView content;
    private final LinearLayout light;
    private final LinearLayout lightLandscape;
    private final ImageView ivLight;
    private final ImageView ivLightLandscape;
    private final TextView tvLight;
    private final TextView tvLightLandscape;
    private OnLightListener onLightListener;
    private boolean landscape;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ivLight = new ImageView(context);
        tvLight = new TextView(context);
        light = lightButton(ivLight, tvLight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ivLightLandscape = new ImageView(context);
        tvLightLandscape = new TextView(context);
        lightLandscape = lightButton(ivLightLandscape, tvLightLandscape, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    private LinearLayout lightButton(ImageView icon, TextView label, int gravity) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        icon.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.YELLOW));
        button.addView(icon, new LinearLayout.LayoutParams(48, 48));
        label.setTextColor(Color.WHITE);
        label.setText("点击开启闪光灯");
        button.addView(label);
        button.setVisibility(GONE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLightListener != null) {
                    onLightListener.OnLight();
                }
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setType(int type) {
    }

    public void setIsScanLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Like setType, setLineSpeed, startScan, onResume and onPause, this has an empty body in this
     * stub, so nothing is styled or animated. The library's ScanView uses these calls to style and
     * animate its scan frame.
     */
    public void setCornerColor(int color) {
    }

    public void setLineSpeed(int speed) {
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void startScan() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setOnLightListener(OnLightListener onLightListener) {
        this.onLightListener = onLightListener;
    }

    public void showLight() {
        (landscape ? lightLandscape : light).setVisibility(VISIBLE);
    }

    public void hideLight() {
        light.setVisibility(GONE);
        lightLandscape.setVisibility(GONE);
    }

    public ImageView getIv_light() {
        return ivLight;
    }

    public ImageView getIv_light_landscape() {
        return ivLightLandscape;
    }

    public TextView getTv_light() {
        return tvLight;
    }

    public TextView getTv_light_landscape() {
        return tvLightLandscape;
    }
}

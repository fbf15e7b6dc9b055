/*
 * Runs an Android CountDownTimer on a TextView. start() must come first: it disables the view and
 * applies countingColor, each tick rewrites the remaining seconds, and onFinish restores the view
 * with finishColor and finishText.
 */
package com.velrorio.pay.utils.ui;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮：计时中不可点，显示“N+countingText”；结束后可点，显示finishText
 */
public class CountDownHelper {
    private final TextView view;
    private final ColorStateList countingColor;
    private final ColorStateList finishColor;
    private final String countingText;
    private final String finishText;
    private final CountDownTimer timer;

    public CountDownHelper(long millisInFuture, long interval, TextView view, ColorStateList countingColor,
                           ColorStateList finishColor, String countingText, String finishText) {
        this.view = view;
        this.countingColor = countingColor;
        this.finishColor = finishColor;
        this.countingText = countingText;
        this.finishText = finishText;
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick shows the full count: 59,400 ms left gives (59400 +
                // 999) / 1000 = 60, while exactly 59,000 ms gives 59.
                view.setText((millisUntilFinished + 999) / 1000 + countingText);
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setTextColor(finishColor);
                view.setText(finishText);
            }
        };
    }

    public void start() {
        // Cancelling first means a restart mid-count begins again from millisInFuture.
        timer.cancel();
        view.setEnabled(false);
        view.setTextColor(countingColor);
        timer.start();
    }

    /**
     * Stops ticking without running onFinish, so the view stays disabled with its last count until
     * start() runs again.
     */
    public void cancel() {
        timer.cancel();
    }
}

/*
 * Validates the SMS code field and starts the payment. Empty input only shows a toast; anything
 * else disables the submit button and calls bindCardPay.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;

class MessageCodeClickListener implements View.OnClickListener {

    private final InputMessageCodeActivity activity;

    MessageCodeClickListener(final InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity first because bindCardPay reads smsCode from there. A code made
        // only of spaces is not empty and is sent as typed.
        activity.smsCode = activity.msgCodeEdit.getText().toString();
        if (TextUtils.isEmpty(activity.smsCode)) {
            ToastUtils.show(activity.context, "验证码不能为空");
        } else {
            activity.sureButton.setEnabled(false);
            activity.sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
            activity.bindCardPay();
        }
    }
}

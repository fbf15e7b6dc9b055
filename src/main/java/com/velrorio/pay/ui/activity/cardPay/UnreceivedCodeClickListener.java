/*
 * Shows a TipDialog with fixed tips for a user who has not received the SMS code. The text is set
 * on the dialog's messageText before it is shown.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.R;
import com.velrorio.pay.widget.dialog.TipDialog;

class UnreceivedCodeClickListener implements View.OnClickListener {

    private final InputMessageCodeActivity activity;

    UnreceivedCodeClickListener(final InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TipDialog dialog = new TipDialog(activity, R.style.toast_dialog);
        dialog.messageText.setText("1.请确认银行预留手机号是否正确，且手机信号正常；\n2.请检查短信是否被安全软件拦截；\n3.倒计时结束后可重新发送验证码；\n4.仍收不到，请联系发卡银行客服。");
        dialog.show();
    }
}

package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {

    private final InputMessageCodeActivity activity;

    GetCodeClickListener(final InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabled until the reply: a success restarts the countdown, an error enables it again.
        v.setEnabled(false);
        activity.sendSms();
    }
}

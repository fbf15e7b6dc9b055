package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {

    private final SuccessActivity activity;

    NextClickListener(final SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same result as the back key in SuccessActivity: code 4 with payState "0".
        Intent intent = activity.getIntent();
        intent.putExtras(activity.resultBundle);
        activity.setResult(4, intent);
        activity.finish();
    }
}

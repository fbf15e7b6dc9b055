/*
 * Confirm-button handler for FailureActivity: merges its resultBundle (payState "1") into the
 * launching intent, returns result code 4 and closes the page.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.view.View;

class FailureClickListener implements View.OnClickListener {

    private final FailureActivity activity;

    FailureClickListener(final FailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtras(activity.resultBundle);
        activity.setResult(4, intent);
        activity.finish();
    }
}

/*
 * Handles the bind-card submit tap: the activity's checkInput runs first, then the agreement
 * checkbox is checked, and only when both pass is the form submitted.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;

class BindCardClickListener implements View.OnClickListener {

    private final BindCardActivity activity;

    BindCardClickListener(final BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.checkInput()) {
            if(activity.agreementCheckBox.isChecked()){
                activity.submit();
                // The grey background and disabled state stop a second tap from submitting again
                // while the request is running.
                activity.submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
                activity.submitButton.setEnabled(false);
            }else{
                ToastUtils.show(activity.context, "请先阅读拉卡拉服务协议并同意");
            }
        }
    }
}

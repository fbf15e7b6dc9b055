/*
 * Enables the next button on the card-number screen once the field holds any text, and disables it
 * again when the field is emptied; only afterTextChanged does any work.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrorio.pay.R;

class CardNoTextWatcher implements TextWatcher {

    private final InputCardNoActivity activity;

    CardNoTextWatcher(final InputCardNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, so even one character (say a single digit) enables
        // the button; no card-format check happens here.
        if (activity.cardNoEdit.getText().length() > 0) {
            activity.nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
            activity.nextButton.setEnabled(false);
        }
    }
}

/*
 * A dialog in the given theme showing the loading layout, which a touch outside it does not
 * dismiss.
 */
package com.velrorio.pay.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velrorio.pay.R;

/**
 * 请求中的加载框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.lkl_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}

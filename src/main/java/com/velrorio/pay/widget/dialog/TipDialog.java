/*
 * Builds a themed dialog from the tip layout, whose only button closes it.
 */
package com.velrorio.pay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrorio.pay.R;

/**
 * 提示框：一段提示和“确定”按钮
 */
public class TipDialog extends Dialog {
    /**
     * Callers set the tip text through this public view before showing the dialog.
     */
    public final TextView messageText;

    public TipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.lkl_dialog_tip);
        messageText = findViewById(R.id.tv_tipMessage);
        findViewById(R.id.btn_tipSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; no result or callback goes back to the caller.
                dismiss();
            }
        });
    }
}

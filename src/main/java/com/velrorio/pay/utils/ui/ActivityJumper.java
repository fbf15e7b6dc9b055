/*
 * Starts the target screen for a result under REQUEST_CODE, setting the action only when it is
 * non-empty; the context must be an Activity, since it is cast to one.
 */
package com.velrorio.pay.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityJumper {
    /**
     * Every jump uses this one code, so a caller's onActivityResult cannot tell targets apart by
     * it.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * 带参数跳转，并等待结果（结果码4逐级回传给商户）；action为空时不设置
     */
    public static void jump(Context context, Class<? extends Activity> target, String action, Bundle params) {
        Intent intent = new Intent(context, target);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        intent.putExtras(params);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}

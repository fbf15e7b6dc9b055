/*
 * Shows a failed payment built from params: the amount, the bank name with the card tail, the
 * merchant order number, and the error message that InputMessageCodeActivity put under errMsg. The
 * title's back arrow is hidden. The confirm button (through FailureClickListener) and the hardware
 * back key both finish with result code 4 and payState "1" in the returned intent. resultBundle is
 * filled in initData, so both exits depend on initData having run.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.pay.R;
import com.velrorio.pay.common.AmountFormatter;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import org.json.JSONObject;

/**
 * @description :支付失败页面
 */
public class FailureActivity extends CommonBaseActivity {

    private TextView amountText;
    private TextView payTypeText;
    private TextView orderNumText;
    private TextView reasonText;
    private Button confirmButton;
    private String totalAmount;
    Bundle resultBundle;

    @Override
    protected void initTitle() {
        setTitleText("支付结果");
        findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        totalAmount = params.getString("totalAmount");
        // The raw totalAmount string is passed to AmountFormatter with 2, and the unit suffix is
        // appended to its result.
        String amount = AmountFormatter.format(totalAmount, 2);
        amountText.setText(amount + "元");
        String bnkName = params.getString("bnkName");
        String crdNoLast = params.getString("crdNoLast");
        // A missing key shows as the text "null", because string concatenation turns a null into
        // that word.
        payTypeText.setText(bnkName + "(" + crdNoLast + ")");
        orderNumText.setText(params.getString("mercOrdNo"));
        reasonText.setText(params.getString("errMsg"));
        resultBundle = new Bundle();
        resultBundle.putString("payState","1");
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new FailureClickListener(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_aty_failure);
        amountText = findView(R.id.tv_payMoney);
        payTypeText = findView(R.id.tv_payType);
        orderNumText = findView(R.id.tv_orderNum);
        reasonText = findView(R.id.tv_failReason);
        confirmButton = findView(R.id.btn_sure);
    }

    @Override
    public void onResponse(String action, JSONObject jsonObject, String msg) {

    }

    @Override
    public void onErrorResponse(String action, HttpError error, String msg) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so that leaving this way reports result 4 with the payState bundle,
        // the same as the confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtras(resultBundle);
            setResult(4, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

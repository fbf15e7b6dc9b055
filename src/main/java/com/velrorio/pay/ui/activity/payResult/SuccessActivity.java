/*
 * Shows a completed payment from params: the formatted amount, the bank name with the card tail,
 * and the merchant order number. The title's back arrow is hidden, and initListener wires the next
 * button to NextClickListener. onKeyDown returns code 4, the same code FailureActivity uses, so a
 * caller has to tell the outcomes apart by the payState value in the extras.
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
 * @description :支付成功页面
 */
public class SuccessActivity extends CommonBaseActivity {

    private TextView amountText;
    private TextView payTypeText;
    private TextView orderNumText;
    private Button nextButton;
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
        // AmountFormatter receives the raw string and 2, and the unit suffix is appended, the same
        // as on the failure page.
        String amount = AmountFormatter.format(totalAmount, 2);
        amountText.setText(amount + "元");
        String bnkName = params.getString("bnkName");
        String crdNoLast = params.getString("crdNoLast");
        payTypeText.setText(bnkName + "(" + crdNoLast + ")");
        orderNumText.setText(params.getString("mercOrdNo"));
        resultBundle = new Bundle();
        // "0" marks success here, against "1" in FailureActivity.
        resultBundle.putString("payState","0");
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void initListener() {
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_aty_success);
        amountText = findView(R.id.tv_payMoney);
        payTypeText = findView(R.id.tv_payType);
        orderNumText = findView(R.id.tv_orderNum);
        nextButton = findView(R.id.rb_next);
    }

    @Override
    public void onResponse(String action, JSONObject jsonObject, String msg) {

    }

    @Override
    public void onErrorResponse(String action, HttpError error, String msg) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds resultBundle to the launching intent and returns it with code 4. Returning true
        // stops the default back handling from also running.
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

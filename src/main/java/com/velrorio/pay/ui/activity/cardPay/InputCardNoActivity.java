/*
 * First pay screen. Its params hold the merchant's extras. Pressing next posts QueryCrdBin with
 * the card number stripped of spaces. When the reply's return code equals MHC00000, it adds the
 * card number, its last four digits and the bank name, bank number and card type to params and
 * opens BindCardActivity. Any other reply, or a failed request, shows a toast and leaves the
 * screen in place.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityJumper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @description :输入银行卡号页面（支付流程的第一页，商户传入merchantId、mercUserNo、mercOrdNo、totalAmount）
 */
public class InputCardNoActivity extends CommonBaseActivity {
    EditText cardNoEdit;
    Button nextButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_input_card_no);
        cardNoEdit = findView(R.id.et_cardNo);
        nextButton = findView(R.id.btn_next);
    }

    @Override
    protected void initTitle() {
        setTitleText("银行卡支付");
        initTitleBar();
    }

    @Override
    protected void initData() {
        // The next button starts disabled.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initListener() {
        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查询卡号所属银行和卡类型
                Map<String, String> request = new HashMap<>();
                // Spaces are removed, so "6222 0212 3456" is sent as "622202123456".
                request.put("crdNo", cardNoEdit.getText().toString().replace(" ", ""));
                sendRequest("QueryCrdBin", request);
                progressDialog.show();
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void onResponse(String action, JSONObject jsonObject, String msg) {
        progressDialog.dismiss();
        if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
            String crdNo = cardNoEdit.getText().toString().replace(" ", "");
            params.putString("crdNo", crdNo);
            // Math.max keeps numbers shorter than four digits whole: "123" stays "123".
            params.putString("crdNoLast", crdNo.substring(Math.max(0, crdNo.length() - 4)));
            // optString gives "" when the reply lacks a key, so params never holds null for these.
            params.putString("bnkNo", jsonObject.optString("bnkNo"));
            params.putString("bnkName", jsonObject.optString("bnkName"));
            params.putString("crdTyp", jsonObject.optString("crdTyp"));
            ActivityJumper.jump(context, BindCardActivity.class, "", params);
        } else {
            ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String action, HttpError error, String msg) {
        progressDialog.dismiss();
        ToastUtils.show(context, msg);
    }
}

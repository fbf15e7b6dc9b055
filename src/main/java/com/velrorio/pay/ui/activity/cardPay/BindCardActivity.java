/*
 * Second pay screen. It shows the bank and card tail that InputCardNoActivity put into params, and
 * shows CVN2 and expiry fields only when crdTyp is "1". On submit it copies the holder's entries
 * into params and posts BindQuickCrdSendSms with them. When the reply's return code equals
 * MHC00000, it opens InputMessageCodeActivity with the same params. Otherwise it re-enables the
 * submit button and toasts the gateway's message.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelBindCrdSendSms;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityJumper;

import org.json.JSONObject;

/**
 * @description :绑定银行卡页面：填写持卡人信息，发送短信验证码
 */
public class BindCardActivity extends CommonBaseActivity {
    private TextView cardInfoText;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText phoneEdit;
    private EditText cvn2Edit;
    private EditText expDateEdit;
    /**
     * Package-private so the click listener in this package can reach these views.
     */
    CheckBox agreementCheckBox;
    Button submitButton;
    /**
     * The crdTyp the card-bin query returned; "1" and "0" are the only values given special
     * handling.
     */
    private String cardType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_bind_card);
        cardInfoText = findView(R.id.tv_cardInfo);
        nameEdit = findView(R.id.et_name);
        idNoEdit = findView(R.id.et_idNo);
        phoneEdit = findView(R.id.et_bankPhone);
        cvn2Edit = findView(R.id.et_cvn2);
        expDateEdit = findView(R.id.et_expDate);
        agreementCheckBox = findView(R.id.cb_agreement);
        submitButton = findView(R.id.btn_submit);
    }

    @Override
    protected void initTitle() {
        setTitleText("填写银行卡信息");
        initTitleBar();
    }

    @Override
    protected void initData() {
        cardType = params.getString("crdTyp");
        // Example: bnkName "B", crdNoLast "0123" and crdTyp "0" give "B(0123) 储蓄卡". Any type other
        // than "1" gets the second label.
        cardInfoText.setText(params.getString("bnkName") + "(" + params.getString("crdNoLast") + ")" + ("1".equals(cardType) ? " 信用卡" : " 储蓄卡"));
        // 信用卡才需要CVN2和有效期
        int creditOnly = "1".equals(cardType) ? View.VISIBLE : View.GONE;
        cvn2Edit.setVisibility(creditOnly);
        expDateEdit.setVisibility(creditOnly);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new BindCardClickListener(this));
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * 检查输入，空项提示并返回false
     */
    boolean checkInput() {
        // Fields are checked in a fixed order and only the first empty one is reported.
        String missing = null;
        if (TextUtils.isEmpty(nameEdit.getText())) {
            missing = "请输入持卡人姓名";
        } else if (TextUtils.isEmpty(idNoEdit.getText())) {
            missing = "请输入身份证号";
        } else if (TextUtils.isEmpty(phoneEdit.getText())) {
            missing = "请输入银行预留手机号";
        } else if ("1".equals(cardType) && TextUtils.isEmpty(cvn2Edit.getText())) {
            missing = "请输入信用卡背面CVN2";
        } else if ("1".equals(cardType) && TextUtils.isEmpty(expDateEdit.getText())) {
            missing = "请输入信用卡有效期";
        }
        if (missing != null) {
            ToastUtils.show(context, missing);
        }
        return missing == null;
    }

    /**
     * 发送短信验证码（与InputMessageCodeActivity.sendSms相同的请求）
     */
    void submit() {
        // Entries go into params so they travel on to the SMS screen.
        params.putString("usrName", nameEdit.getText().toString());
        params.putString("idNo", idNoEdit.getText().toString());
        params.putString("bnkPhone", phoneEdit.getText().toString());
        params.putString("cvn2", cvn2Edit.getText().toString());
        params.putString("crdExpDate", expDateEdit.getText().toString());
        ModelBindCrdSendSms sendSmsModel = new ModelBindCrdSendSms();
        sendSmsModel.request.crdTyp = cardType;
        // Type "0" sends empty CVN2 and expiry. Types other than "0" and "1" leave both null.
        if (TextUtils.equals("0", cardType)) {
            sendSmsModel.request.cvn2 = "";
            sendSmsModel.request.crdExpDate = "";
        } else if (TextUtils.equals("1", cardType)) {
            sendSmsModel.request.cvn2 = params.getString("cvn2");
            sendSmsModel.request.crdExpDate = params.getString("crdExpDate");
        }
        sendSmsModel.request.bnkNo = params.getString("bnkNo");
        sendSmsModel.request.crdNo = params.getString("crdNo");
        sendSmsModel.request.merchantId = params.getString("merchantId");
        sendSmsModel.request.mercUserNo = params.getString("mercUserNo");
        sendSmsModel.request.bnkPhone = params.getString("bnkPhone");
        sendSmsModel.request.idNo = params.getString("idNo");
        sendSmsModel.request.usrName = params.getString("usrName");
        sendRequest("BindQuickCrdSendSms", sendSmsModel.request.toMap());
        // Dismissed in onResponse and onErrorResponse.
        progressDialog.show();
    }

    private void enableSubmit() {
        // Restores the button and its blue background after a failed reply so the user can retry.
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }

    @Override
    public void onResponse(String action, JSONObject jsonObject, String msg) {
        progressDialog.dismiss();
        // responseCommon was replaced with this reply's values just before this callback ran.
        if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
            ActivityJumper.jump(context, InputMessageCodeActivity.class, "", params);
        } else {
            enableSubmit();
            ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String action, HttpError error, String msg) {
        progressDialog.dismiss();
        enableSubmit();
        ToastUtils.show(context, msg);
    }
}

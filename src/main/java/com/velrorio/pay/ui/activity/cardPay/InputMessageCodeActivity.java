/*
 * Runs the SMS-code step of a bound-card payment. initView finds the widgets, initData builds the
 * dialogs and the resend countdown and starts it, and initListener wires three listeners that call
 * back into sendSms and bindCardPay. Both requests go through sendRequest, and their results come
 * back to onResponse keyed by action name. onResponse reads the shared
 * LKL_ApplicationController.responseCommon rather than the JSON it is passed. A payment success
 * opens SuccessActivity; a failure either shows a tip dialog on this page or opens FailureActivity
 * with the message added to params.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.StringUtils;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelBindCrdPay;
import com.velrorio.pay.httpModel.request.ModelBindCrdSendSms;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityJumper;
import com.velrorio.pay.utils.ui.CountDownHelper;
import com.velrorio.pay.widget.dialog.LoadingDialog;
import com.velrorio.pay.widget.dialog.TipDialog;

import org.json.JSONObject;

/**
 * @description :输入短信验证码页面
 *
 * Screen where the user enters the SMS code for a bound-card payment. It can resend the code
 * and submits the payment.
 */
public class InputMessageCodeActivity extends CommonBaseActivity {
    private TextView getCodeText;
    /**
     * Package-private, like msgCodeEdit, loadingDialog and smsCode, so the listener classes in
     * this package can read and change it.
     */
    Button sureButton;
    EditText msgCodeEdit;
    private TextView bankPhoneText;
    private TextView unreceivedText;
    private CountDownHelper countDownHelper;
    private ModelBindCrdSendSms sendSmsModel;
    private ModelBindCrdPay bindPayModel;
    LoadingDialog loadingDialog;
    private TipDialog tipDialog;
    /**
     * Set by MessageCodeClickListener from the input just before it calls bindCardPay, which sends
     * this value.
     */
    String smsCode;
    private String bankPhone;
    private String cardType;

    @Override
    protected void initTitle() {
        setTitleText("短信验证码");
        initTitleBar();
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, R.style.toast_dialog);
        tipDialog = new TipDialog(this, R.style.toast_dialog);
        // A total of 60 * 1000 ms with 1000 ms ticks gives 60 one-second steps. The helper is
        // handed getCodeText, so initView must already have assigned that view.
        countDownHelper = new CountDownHelper(60 * 1000, 1000, getCodeText, getResources().getColorStateList(R.color.lkl_gray), getResources().getColorStateList(R.color.basic_color), "s后重发", "发送验证码");
        sendSmsModel = new ModelBindCrdSendSms();
        bindPayModel = new ModelBindCrdPay();
        bankPhone = params.getString("bnkPhone");
        // Only the masked form of the number is shown; the full value stays in bankPhone for later
        // use.
        String hidePhone = StringUtils.getHidePhoneNum(bankPhone);
        bankPhoneText.setText(hidePhone);
        cardType = params.getString("crdTyp");
        // The countdown starts as soon as the page opens, without calling sendSms.
        countDownHelper.start();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        getCodeText.setOnClickListener(new GetCodeClickListener(this));
        sureButton.setOnClickListener(new MessageCodeClickListener(this));
        unreceivedText.setOnClickListener(new UnreceivedCodeClickListener(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_input_message_code);
        getCodeText = findView(R.id.tv_getCode);
        sureButton = findView(R.id.btn_sure);
        msgCodeEdit = findView(R.id.et_msgCode);
        bankPhoneText = findView(R.id.tv_bankPhoneNo);
        unreceivedText = findView(R.id.tv_unReceiveCode);
    }

    /**
     * 绑卡支付
     */
    void bindCardPay() {
        // A fresh model on each call means no field from an earlier attempt carries over; agrNo is
        // sent empty and payType as "1".
        bindPayModel = new ModelBindCrdPay();
        bindPayModel.request.merchantId = params.getString("merchantId");
        bindPayModel.request.mercUserNo = params.getString("mercUserNo");
        bindPayModel.request.smsCode = smsCode;
        bindPayModel.request.payType = "1";
        bindPayModel.request.agrNo = "";
        sendRequest("BindQuickCrdPayBySdk", bindPayModel.request.toMap());
        // Dismissed by onResponse or onErrorResponse, both of which handle this action.
        progressDialog.show();
    }

    /**
     * 发送短信验证码
     */
    void sendSms() {
        sendSmsModel = new ModelBindCrdSendSms();
        sendSmsModel.request.crdTyp = cardType;
        // Card type "0" sends blank cvn2 and expiry date, and "1" copies both from params; any
        // other value leaves them as the new model sets them.
        if (TextUtils.equals("0", sendSmsModel.request.crdTyp)) {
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
        progressDialog.show();
    }


    @Override
    public void onResponse(String action, JSONObject jsonObject, String msg) {
        switch (action) {
            case "BindQuickCrdSendSms":
                progressDialog.dismiss();
                // Only a successful send restarts the countdown; any other return code just shows
                // the server's message.
                if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
                    countDownHelper.start();
                    ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
                } else {
                    ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
                }
                break;
            case "BindQuickCrdPayBySdk":
                progressDialog.dismiss();
                // Restores the button that MessageCodeClickListener disabled, whatever the
                // outcome, so the user can retry after a tip dialog.
                sureButton.setEnabled(true);
                sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
                    ActivityJumper.jump(context, SuccessActivity.class, "", params);
                } else {
                    String errMsg = LKL_ApplicationController.responseCommon.getMessage();
                    String errCode = LKL_ApplicationController.responseCommon.getReturnCode();
                    // These three codes keep the user on this page with the message in a tip
                    // dialog. Every other failure code goes to FailureActivity, which reads errMsg
                    // from params.
                    switch (errCode) {
                        case "BPG03182":
                        case "BPG03188":
                        case "BPG03205":
                            tipDialog.messageText.setText(errMsg);
                            tipDialog.show();
                            break;
                        default:
                            params.putString("errMsg", errMsg);
                            ActivityJumper.jump(context, FailureActivity.class, "", params);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The resend countdown would otherwise keep running, and hold this page, for its full minute.
        countDownHelper.cancel();
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(String action, HttpError error, String msg) {
        // A network or HTTP failure shows no message. It re-enables both controls and restores the
        // submit button's colour, so either action can be tried again.
        progressDialog.dismiss();
        getCodeText.setEnabled(true);
        sureButton.setEnabled(true);
        sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }
}

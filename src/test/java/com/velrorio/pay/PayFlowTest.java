/*
 * Walks the card payment flow end to end against a local gateway: card number, card binding with
 * the SMS request, SMS code entry and the success or failure screen. Each screen opens the next
 * for a result, so next() waits for that start and builds the following screen from its intent;
 * results are handed back up the chain by hand. Pay answers can be forced per test to reach the
 * unpaid, retry and paid outcomes.
 */
package com.velrorio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnevik.uniapp.HostTest;
import com.velrorio.gateway.PayGatewayServer;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.pay.ui.activity.cardPay.BindCardActivity;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.ui.activity.cardPay.InputMessageCodeActivity;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PayFlowTest extends HostTest {
    /**
     * One debit and one credit number: the tests expect the debit to bind as card type 0, and the
     * credit as type 1, needing CVN2 and expiry.
     */
    private static final String DEBIT = "6222021234567890123";
    private static final String CREDIT = "6225881234560042";
    private PayGatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new PayGatewayServer();
        // Set statically before each test so the flow's HTTP calls reach this server.
        LKL_ApplicationController.setGatewayUrl(gateway.url());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** The merchant app starts the flow with its order. */
    private InputCardNoActivity start(boolean withUser) {
        Bundle order = new Bundle();
        order.putString("merchantId", "M100001");
        // Without mercUserNo the gateway refuses the SMS request, which one test relies on.
        if (withUser) {
            order.putString("mercUserNo", "U2001");
        }
        order.putString("mercOrdNo", "ORD20261217001");
        // 12.5 is shown as 12.50 on the result screens.
        order.putString("totalAmount", "12.5");
        page.startActivityForResult(new Intent(page, InputCardNoActivity.class).putExtras(order), 7);
        // Builds the first screen from the intent the page recorded, so the order reaches it as
        // extras.
        return Robolectric.buildActivity(InputCardNoActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The screen that `from` opened for a result, once its reply has come. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // One-element array, because the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // A screen opens the next only after a gateway reply from a background thread, so this
        // polls the looper until a start is recorded.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0].intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private BindCardActivity bindCard(String card, boolean withUser) throws InterruptedException {
        InputCardNoActivity cardNo = start(withUser);
        type(cardNo, R.id.et_cardNo, card);
        cardNo.findViewById(R.id.btn_next).performClick();
        return next(cardNo, BindCardActivity.class);
    }

    private InputMessageCodeActivity smsCode(String cardNo) throws InterruptedException {
        BindCardActivity bind = bindCard(cardNo, true);
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.et_idNo, "440301199001011234");
        type(bind, R.id.et_bankPhone, "13812345678");
        type(bind, R.id.et_cvn2, "123");
        type(bind, R.id.et_expDate, "1230");
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        bind.findViewById(R.id.btn_submit).performClick();
        return next(bind, InputMessageCodeActivity.class);
    }

    private void pay(InputMessageCodeActivity sms) {
        // Any non-empty code passes the screen's own check; what follows depends on the gateway's
        // pay answer.
        type(sms, R.id.et_msgCode, "246810");
        sms.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void nextIsEnabledOnlyWithACardNumberAndCarriesTheBankOfTheCard() throws Exception {
        // The next button is disabled while empty, enabled after one digit with the blue
        // background, and disabled again once cleared.
        InputCardNoActivity cardNo = start(true);
        assertFalse(cardNo.findViewById(R.id.btn_next).isEnabled());
        type(cardNo, R.id.et_cardNo, "6");
        assertTrue(cardNo.findViewById(R.id.btn_next).isEnabled());
        assertEquals(R.drawable.lkl_bg_corner_lkl_blue, shadowOf(cardNo.findViewById(R.id.btn_next).getBackground()).getCreatedFromResId());
        type(cardNo, R.id.et_cardNo, "");
        assertFalse(cardNo.findViewById(R.id.btn_next).isEnabled());
        type(cardNo, R.id.et_cardNo, CREDIT);
        cardNo.findViewById(R.id.btn_next).performClick();
        // Bank lookup adds the last four digits, bank number, bank name and card type 1 to the
        // extras, alongside the order number.
        Bundle card = next(cardNo, BindCardActivity.class).getIntent().getExtras();
        assertEquals(CREDIT + "/0042/03080000/招商银行/1/ORD20261217001", card.getString("crdNo") + "/" + card.getString("crdNoLast")
                + "/" + card.getString("bnkNo") + "/" + card.getString("bnkName") + "/" + card.getString("crdTyp") + "/" + card.getString("mercOrdNo"));
    }

    @Test
    public void bindCardChecksInputAndAgreementThenSendsTheSms() throws Exception {
        BindCardActivity bind = bindCard(DEBIT, true);
        // Checks run in field order: an empty name is reported first, and with the fields filled
        // the unchecked agreement is reported next.
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.et_idNo, "440301199001011234");
        type(bind, R.id.et_bankPhone, "13812345678");
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先阅读拉卡拉服务协议并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        bind.findViewById(R.id.btn_submit).performClick();
        // The button stays disabled while the SMS request is out.
        assertFalse(bind.findViewById(R.id.btn_submit).isEnabled());
        Bundle params = next(bind, InputMessageCodeActivity.class).getIntent().getExtras();
        assertEquals("张三/13812345678/0/M100001", params.getString("usrName") + "/" + params.getString("bnkPhone")
                + "/" + params.getString("crdTyp") + "/" + params.getString("merchantId"));
        JSONObject sent = gateway.lastRequests.get("BindQuickCrdSendSms");
        // For a debit card with no CVN2 or expiry typed, the request carries both as empty
        // strings.
        assertEquals("", sent.getString("cvn2"));
        assertEquals("", sent.getString("crdExpDate"));
    }

    @Test
    public void creditCardNeedsCvn2AndARefusedSmsEnablesTheButtonAgain() throws Exception {
        BindCardActivity bind = bindCard(CREDIT, false);
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.et_idNo, "440301199001011234");
        type(bind, R.id.et_bankPhone, "13812345678");
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        bind.findViewById(R.id.btn_submit).performClick();
        // A credit card is refused on the screen until CVN2 is typed.
        assertEquals("请输入信用卡背面CVN2", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_cvn2, "123");
        type(bind, R.id.et_expDate, "1230");
        bind.findViewById(R.id.btn_submit).performClick();
        // The gateway refuses because mercUserNo is missing; its message is shown and the button
        // is enabled again.
        waitUntil(() -> bind.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("信息不完整：mercUserNo", ShadowToast.getTextOfLatestToast());
        assertEquals("123", gateway.lastRequests.get("BindQuickCrdSendSms").getString("cvn2"));
    }

    @Test
    public void smsScreenMasksThePhoneCountsDownAndRefusesAnEmptyCode() throws Exception {
        InputMessageCodeActivity sms = smsCode(DEBIT);
        // The phone keeps its first three and last four digits, with four asterisks between.
        assertEquals("138****5678", text(sms, R.id.tv_bankPhoneNo));
        assertFalse(sms.findViewById(R.id.tv_getCode).isEnabled());
        // 61 seconds covers the 60-second countdown, after which the button shows its send text
        // again.
        shadowOf(sms.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(sms, R.id.tv_getCode));
        sms.findViewById(R.id.tv_getCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A successful resend restarts the count, which shows 60 at once.
        assertEquals("60s后重发", text(sms, R.id.tv_getCode));
        // The did-not-get-code link opens a dialog.
        sms.findViewById(R.id.tv_unReceiveCode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An empty code is refused before any request.
        sms.findViewById(R.id.btn_sure).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidReplyOpensFailureWithTheGatewayMessage() throws Exception {
        InputMessageCodeActivity sms = smsCode(DEBIT);
        pay(sms);
        FailureActivity failure = next(sms, FailureActivity.class);
        // The failure screen shows the amount with two decimals, the bank with the card's last
        // four digits, the order number and the gateway's reason.
        assertEquals("12.50元|中国工商银行(0123)|ORD20261217001|支付未完成", text(failure, R.id.tv_payMoney) + "|"
                + text(failure, R.id.tv_payType) + "|" + text(failure, R.id.tv_orderNum) + "|" + text(failure, R.id.tv_failReason));
        // Back on the failure screen ends it with result code 4 and payState 1.
        failure.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(4, shadowOf(failure).getResultCode());
        assertEquals("1", shadowOf(failure).getResultIntent().getStringExtra("payState"));
    }

    @Test
    public void retryCodesShowTheTipAndKeepTheScreen() throws Exception {
        InputMessageCodeActivity sms = smsCode(DEBIT);
        // Each of these three codes must show the gateway message in a tip dialog and re-enable
        // the confirm button, with no new screen opened and no finish.
        for (String code : new String[] {"BPG03182", "BPG03188", "BPG03205"}) {
            gateway.setPayAnswerForTest(code, "验证码错误 " + code);
            pay(sms);
            waitUntil(() -> sms.findViewById(R.id.btn_sure).isEnabled());
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals("验证码错误 " + code, ((TextView) tip.findViewById(R.id.tv_tipMessage)).getText().toString());
            // Dismissing the tip lets the next pass find its own new latest dialog.
            tip.dismiss();
        }
        assertEquals(null, shadowOf(sms).getNextStartedActivityForResult());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void paidFlowReturnsCode4WithPayStateZeroThroughEveryScreen() throws Exception {
        // Forces the paid answer before the flow starts.
        gateway.setPayAnswerForTest("MHC00000", "支付成功");
        InputCardNoActivity cardNo = start(true);
        type(cardNo, R.id.et_cardNo, DEBIT);
        cardNo.findViewById(R.id.btn_next).performClick();
        BindCardActivity bind = next(cardNo, BindCardActivity.class);
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.et_idNo, "440301199001011234");
        type(bind, R.id.et_bankPhone, "13812345678");
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        bind.findViewById(R.id.btn_submit).performClick();
        InputMessageCodeActivity sms = next(bind, InputMessageCodeActivity.class);
        pay(sms);
        SuccessActivity success = next(sms, SuccessActivity.class);
        assertEquals("12.50元", text(success, R.id.tv_payMoney));
        // Leaving the success screen sets the result that is passed back below.
        success.findViewById(R.id.rb_next).performClick();
        Activity[] chain = {success, sms, bind, cardNo};
        // Robolectric does not deliver results between these separately built screens, so each
        // screen's result is fed to the one that opened it, which must then finish and pass code 4
        // up.
        for (int i = 1; i < chain.length; i++) {
            shadowOf(chain[i]).receiveResult(chain[i - 1].getIntent(), shadowOf(chain[i - 1]).getResultCode(), shadowOf(chain[i - 1]).getResultIntent());
            assertTrue(chain[i].isFinishing());
        }
        assertEquals(4, shadowOf(cardNo).getResultCode());
        // payState 0 marks paid, against 1 on the failure path.
        assertEquals("0", shadowOf(cardNo).getResultIntent().getStringExtra("payState"));
    }
}

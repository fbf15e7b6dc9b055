/*
 * Walks the bound-card pay screens against a local PayGatewayServer as a merchant app and a user
 * would. It points the gateway URL at the server, then starts InputCardNoActivity for result with
 * the order extras. Each following screen is built from the intent its predecessor started for
 * result, once the gateway's reply has caused that start. This run ends on FailureActivity.
 * Robolectric does not deliver results between these separately built Activities, so the loop at
 * the end hands each result to its parent with receiveResult. The printed result is the one
 * InputCardNoActivity returns to the merchant.
 */
package com.velrorio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.gateway.PayGatewayServer;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.pay.R;
import com.velrorio.pay.ui.activity.cardPay.BindCardActivity;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.ui.activity.cardPay.InputMessageCodeActivity;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pay screens' example: a merchant app starts the bound-card flow with its order, a person fills
 * each screen, and the merchant prints the result code and payState it gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void run() throws Exception {
        PayGatewayServer gateway = new PayGatewayServer();
        // Must precede every screen, because CommonBaseActivity posts each action to this URL with
        // the action name appended.
        LKL_ApplicationController.setGatewayUrl(gateway.url());
        Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle order = new Bundle();
        order.putString("merchantId", "M100001");
        order.putString("mercUserNo", "U2001");
        order.putString("mercOrdNo", "ORD20261217001");
        order.putString("totalAmount", "12.5");
        // Request code 7 is arbitrary here. CommonBaseActivity forwards result code 4 whatever the
        // request code.
        merchant.startActivityForResult(new Intent(merchant, InputCardNoActivity.class).putExtras(order), 7);

        Activity cardNo = next(merchant);
        ((EditText) cardNo.findViewById(R.id.et_cardNo)).setText("6222021234567890123");
        cardNo.findViewById(R.id.btn_next).performClick();
        // next() waits until the QueryCrdBin reply has made InputCardNoActivity start
        // BindCardActivity.
        BindCardActivity bind = (BindCardActivity) next(cardNo);
        ((EditText) bind.findViewById(R.id.et_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_idNo)).setText("440301199001011234");
        ((EditText) bind.findViewById(R.id.et_bankPhone)).setText("13812345678");
        ((CheckBox) bind.findViewById(R.id.cb_agreement)).setChecked(true);
        bind.findViewById(R.id.btn_submit).performClick();
        // Reached only after the gateway's BindQuickCrdSendSms reply starts the SMS screen.
        InputMessageCodeActivity sms = (InputMessageCodeActivity) next(bind);
        ((EditText) sms.findViewById(R.id.et_msgCode)).setText("246810");
        sms.findViewById(R.id.btn_sure).performClick();
        // The cast holds only while the gateway answers the pay step in a way that opens
        // FailureActivity.
        FailureActivity failure = (FailureActivity) next(sms);
        System.out.println("FailureActivity: " + ((TextView) failure.findViewById(R.id.tv_payMoney)).getText() + " "
                + ((TextView) failure.findViewById(R.id.tv_payType)).getText() + " " + ((TextView) failure.findViewById(R.id.tv_failReason)).getText());
        failure.findViewById(R.id.btn_sure).performClick();

        Activity[] chain = {failure, sms, bind, cardNo, merchant};
        for (int i = 1; i < chain.length; i++) {
            ShadowActivity done = shadowOf(chain[i - 1]);
            // Each parent receives its child's result code and intent. Example: FailureActivity's
            // code goes to the SMS screen; code 4 makes CommonBaseActivity copy it and finish, and
            // so on up to the merchant.
            shadowOf(chain[i]).receiveResult(chain[i - 1].getIntent(), done.getResultCode(), done.getResultIntent());
        }
        // InputCardNoActivity is what the merchant started, so its result is what the merchant app
        // gets.
        ShadowActivity flow = shadowOf(cardNo);
        System.out.println("merchant app gets result code " + flow.getResultCode() + ", payState "
                + flow.getResultIntent().getStringExtra("payState"));
        gateway.stop();
    }

    /** The screen that `from` opened, once the gateway's reply has come. */
    private static Activity next(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = null;
        // Up to 500 polls about 20 ms apart, roughly 10 s, with the main looper run each time. The
        // loop assumes a start shows up within that time.
        for (int i = 0; i < 500 && (started = shadowOf(from).getNextStartedActivityForResult()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The screen class is resolved from the started intent's component name, so next() works
        // for any screen in the flow.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }
}

/*
 * Starts an Alipay-token payment through the Paymax SDK and turns its numeric result code into an
 * error callback, using a fixed message for each known code. Callers get the shared instance from
 * getInstance and call pay with an activity, the token and a PayCallback. The SDK later calls
 * onPayFinished, which picks the callback from the switch.
 */
package com.ralnevik.lklpay;

import android.app.Activity;

import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxCallback;
import com.swwx.paymax.PaymaxSDK;

public class LaKaLaPayUtil {

    private static LaKaLaPayUtil laKaLaPayUtil;

    private LaKaLaPayUtil() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static LaKaLaPayUtil getInstance() {
        if (laKaLaPayUtil == null) {
            laKaLaPayUtil = new LaKaLaPayUtil();
        }
        return laKaLaPayUtil;
    }

    public void pay(Activity activity,String aliToken, final PayCallback callback) {
        PaymaxSDK.payWithAliToken(aliToken, activity, new PaymaxCallback() {
            @Override
            public void onPayFinished(PayResult payResult) {
                switch (payResult.getCode()) {
                    case 2000:
                        // success is not reported through the callback
                        break;
                    // Codes 4001 and 4002 report the same message, so a caller can tell them apart
                    // only by the code.
                    case 4001:
                        callback.onPayError(payResult.getCode(),"参数错误");
                        break;
                    case 4002:
                        callback.onPayError(payResult.getCode(),"参数错误");
                        break;
                    case 4003:
                        callback.onPayError(payResult.getCode(),"渠道错误");
                        break;
                    case 4004:
                        callback.onPayError(payResult.getCode(),"取消支付");
                        break;
                    case 4101:
                        callback.onPayError(payResult.getCode(),"未安装微信");
                        break;
                    case 4102:
                        callback.onPayError(payResult.getCode(),"微信版本过低");
                        break;
                    case 4103:
                        callback.onPayError(payResult.getCode(),"未知错误");
                        break;
                    case 4301:
                        callback.onPayError(payResult.getCode(),"商户号为空");
                        break;
                    // Any code not listed, such as 5000, passes the SDK's own description through
                    // with its code.
                    default:
                        if (payResult != null) {
                            callback.onPayError(payResult.getCode(),payResult.getDesc());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Implemented by the caller. onPayError gets the raw SDK code together with a message.
     */
    public interface PayCallback {
        public void onPaySuccess(int code);
        public void onPayError(int code, String errorMsg);
    }
}

/*
 * Wraps the Paymax SDK's payWithAliToken call and turns its result code into calls on the small
 * PayCallback interface. Known failure codes map to fixed messages, and unknown codes pass on the
 * SDK's own description. The class is a lazily created singleton holding no state of its own.
 */
package com.ralnevik.uniapp;

import android.app.Activity;

import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxCallback;
import com.swwx.paymax.PaymaxSDK;

public class LaKaLaPayUtil {

    private LaKaLaPayUtil() {

    }

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LaKaLaPayUtil laKaLaPayUtil;

    public static LaKaLaPayUtil getInstance() {
        if (laKaLaPayUtil == null) {
            laKaLaPayUtil = new LaKaLaPayUtil();
        }
        return laKaLaPayUtil;
    }

    /**
     * Receives the payment outcome; onPayError gets the SDK code together with a readable message.
     */
    public interface PayCallback {
        void onPaySuccess(int payCode);

        void onPayError(int error_code, String error_msg);
    }

    /**
     * 拉卡拉支付
     *
     * @param activity      上下文
     * @param payData       支付数据，JSON字符串
     * @param payCallback   支付回调
     */
    public void pay(Activity activity, String payData, final PayCallback payCallback) {
        // payData is handed to the SDK unchanged, and the result arrives later in onPayFinished
        // rather than as a return value.
        PaymaxSDK.payWithAliToken(payData, activity, new PaymaxCallback() {

            @Override
            public void onPayFinished(PayResult payResult) {
                //    2000   支付成功
                //    4001   参数错误
                //    4002   参数错误
                //    4003   渠道错误
                //    4004   取消支付
                //    4101   未安装微信
                //    4102   微信版本过低
                //    4301   商户号为空

                switch (payResult.getCode()) {
                    case 2000:
                        break;
                    case 4001:
                        payCallback.onPayError(payResult.getCode(), "参数错误");
                        break;
                    case 4002:
                        payCallback.onPayError(payResult.getCode(), "参数错误");
                        break;
                    case 4003:
                        payCallback.onPayError(payResult.getCode(), "渠道错误");
                        break;
                    case 4004:
                        payCallback.onPayError(payResult.getCode(), "取消支付");
                        break;
                    case 4101:
                        payCallback.onPayError(payResult.getCode(), "未安装微信");
                        break;
                    case 4102:
                        payCallback.onPayError(payResult.getCode(), "微信版本过低");
                        break;
                    // Code 4103 also gets a fixed message, although the code list above does not
                    // include it.
                    case 4103:
                        payCallback.onPayError(payResult.getCode(), "未知错误");
                        break;
                    case 4301:
                        payCallback.onPayError(payResult.getCode(), "商户号为空");
                        break;
                    // Any other code, for example 5000, is forwarded with the SDK's own getDesc
                    // text as the message.
                    default:
                        if (payResult != null) {
                            payCallback.onPayError(payResult.getCode(), payResult.getDesc());
                        }

                }
            }
        });
    }

}

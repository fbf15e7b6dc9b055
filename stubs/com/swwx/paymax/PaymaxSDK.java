/* Stand-in for the Paymax pay SDK, a billing service that isn't served: every payment ends unpaid
 * (cancelled), answered later on the main thread as the SDK's pay screen would. Only a test may
 * set another result, through setResultForTest. */
package com.swwx.paymax;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaymaxSDK {
    private static PayResult result;

    public static void setResultForTest(PayResult payResult) {
        result = payResult;
    }

    public static void payWithAliToken(String aliToken, Activity activity, final PaymaxCallback callback) {
        final PayResult answer = result != null ? result : new PayResult(4004, "unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFinished(answer);
            }
        });
    }
}

/* Stand-in for the Paymax pay SDK (a billing service): where a payment's result goes. */
package com.swwx.paymax;

public interface PaymaxCallback {
    void onPayFinished(PayResult payResult);
}

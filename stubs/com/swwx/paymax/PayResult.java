/* Stand-in for the Paymax pay SDK (a billing service): the result of one payment. */
package com.swwx.paymax;

public class PayResult {
    private final int code;
    private final String desc;

    public PayResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

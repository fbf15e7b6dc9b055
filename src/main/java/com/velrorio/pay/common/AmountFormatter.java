/*
 * Rounds an amount string half-up to a fixed number of decimal places.
 */
package com.velrorio.pay.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountFormatter {
    /**
     * 金额保留scale位小数，四舍五入：format("12.5", 2) → "12.50"
     */
    public static String format(String amount, int scale) {
        // Surrounding spaces are trimmed first. "12.345" with scale 2 gives "12.35". A non-numeric
        // string throws NumberFormatException.
        return new BigDecimal(amount.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}

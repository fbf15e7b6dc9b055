/*
 * Masks the middle of a phone number, keeping its first three and last four characters.
 */
package com.velrorio.http.util;

public class StringUtils {
    /**
     * 隐藏手机号中间四位：13812345678 → 138****5678
     */
    public static String getHidePhoneNum(String phone) {
        // Null and strings shorter than 7 are returned unchanged; "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}

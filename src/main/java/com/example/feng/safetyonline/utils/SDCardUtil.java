/*
 * Validates an 18-character ID number with a weighted checksum over its first 17 digits.
 */
package com.example.feng.safetyonline.utils;

public class SDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位身份证号校验（含校验码）
     */
    public static boolean isValidIdNo(String idNo) {
        // Null input, a wrong length or non-digit characters fail before the checksum; a lowercase
        // x is accepted in the last place.
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected last character from CHECK_CODES; for example,
        // a remainder of 2 expects 'X'.
        return Character.toUpperCase(idNo.charAt(17)) == CHECK_CODES[sum % 11];
    }
}

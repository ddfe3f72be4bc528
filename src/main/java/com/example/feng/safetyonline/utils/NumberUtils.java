/*
 * Formats a double to a fixed number of decimals with half-up rounding, returning the text.
 */
package com.example.feng.safetyonline.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 按指定位数保留小数（四舍五入）
     *
     * @param i
     * @param scale
     * @return
     */
    public static String formatDecimal(double i, int scale) {
        StringBuilder scaleBuilder = new StringBuilder("0.");
        for (int index = 0; index < scale; index++) {
            scaleBuilder.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(scaleBuilder.toString());
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        StringBuilder finalDegee = new StringBuilder(decimalFormat.format(i));
        // Guarantees a digit before the point, so a result like ".5" becomes "0.5"; e.g. (3.14159,
        // 2) uses pattern "0.00" and gives "3.14".
        if (finalDegee.charAt(0) == '.') {
            finalDegee.insert(0, "0");
        }
        return finalDegee.toString();
    }


}

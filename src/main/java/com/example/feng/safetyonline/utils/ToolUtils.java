/*
 * Regex checks on user input: a password containing at least one digit and one ASCII letter, and
 * an 11-digit mobile number.
 */
package com.example.feng.safetyonline.utils;

public class ToolUtils {

    /**
     * 密码需同时包含数字和英文字母
     */
    public static boolean checkCode(String code) {
        return code != null && code.matches(".*[0-9].*") && code.matches(".*[a-zA-Z].*");
    }

    /**
     * 11 位手机号
     */
    public static boolean checkPhoneNumber(String phone) {
        // matches needs the whole string to fit: a leading 1, a second digit from 3 to 9, then
        // nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}

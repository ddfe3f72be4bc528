/*
 * Returns a pseudo-random request tag by adding two Math.random draws, giving a value from 0 to
 * 10998.
 */
package com.example.feng.safetyonline.utils;

public class MyHttpUtils {
    //创建随机的请求tag
    public static int createRandomRequestTag() {
        int value = (int) (Math.random() * 10000);
        int secondValue = (int) (Math.random() * 1000);
        return value + secondValue;
    }
}

/*
 * Holds a single help count; unset it reads as 0, matching the sample.
 */
package com.example.feng.safetyonline.bean;

public class HandUpBean {

    /**
     * helpNum : 0
     */

    private int helpNum;

    public int getHelpNum() {
        return helpNum;
    }

    public void setHelpNum(int helpNum) {
        this.helpNum = helpNum;
    }
}

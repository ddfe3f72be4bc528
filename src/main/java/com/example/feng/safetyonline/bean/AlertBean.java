/*
 * Holds an alert-index response as a list of entries, each pairing an area name with a count,
 * exposed only through plain getters and setters.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

/**
 * 警情指数
 */

public class AlertBean {


    private List<ExponentialBean> exponential;

    public List<ExponentialBean> getExponential() {
        return exponential;
    }

    public void setExponential(List<ExponentialBean> exponential) {
        this.exponential = exponential;
    }

    public static class ExponentialBean {
        /**
         * areaName : 鞍山市
         * illegalNum : 159
         */
        private String areaName;
        /**
         * Kept as a String although the sample value is numeric, so parse it before any
         * arithmetic.
         */
        private String illegalNum;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getIllegalNum() {
            return illegalNum;
        }

        public void setIllegalNum(String illegalNum) {
            this.illegalNum = illegalNum;
        }
    }
}

/*
 * Carries SMS receiving settings as a nested bean: SmsConfig wraps one SmsConfigBean holding two
 * int codes and a start and end time kept as strings. Setters store values unchecked, so any
 * parsing or validation of the times is left to the caller.
 */
package com.example.feng.safetyonline.view.act.account.bean;

public class SmsConfig {

    private SmsConfigBean smsConfig;

    public SmsConfigBean getSmsConfig() {
        return smsConfig;
    }

    public void setSmsConfig(SmsConfigBean smsConfig) {
        this.smsConfig = smsConfig;
    }

    public static class SmsConfigBean {
        private int isReceive;
        private int receiveTimeType;
        /**
         * Kept as raw text with no enforced format; startTime and endTime are never compared with
         * each other here.
         */
        private String startTime;
        private String endTime;

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public int getReceiveTimeType() {
            return receiveTimeType;
        }

        public void setReceiveTimeType(int receiveTimeType) {
            this.receiveTimeType = receiveTimeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}

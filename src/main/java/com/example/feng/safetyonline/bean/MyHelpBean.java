/*
 * Holds a list of help records. Each record has an id, headImgOrig, nickName, userName, address, a
 * help type description and helpDesc text, an eventType code, a needed-people count, a state code,
 * an isEvaluate value, an appointment time and a creation time. The outer class only wraps the
 * list. Every member is a plain field with a getter and setter and no checks, so callers get
 * exactly what was set, with null strings and zero numbers when nothing was.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class MyHelpBean {

    /**
     * Returned as the same list object the setter stored; null until setHelpList runs.
     */
    private List<HelpListBean> helpList;

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    public static class HelpListBean {
        private String id;
        private String headImgOrig;
        private String nickName;
        private String userName;
        private String address;
        private String helpTypeDesc;
        private String helpDesc;
        /**
         * Raw int code, and no values are defined here.
         */
        private int eventType;
        /**
         * Plain int with no range check, so nothing here stops a zero or negative count.
         */
        private int needPepoleNum;
        private int state;
        /**
         * Stored as an int rather than a boolean, so any value can be held, not just 0 or 1.
         */
        private int isEvaluate;
        /**
         * appointmentTime and createDate are independent longs; neither is computed from the
         * other.
         */
        private long appointmentTime;
        private long createDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHelpTypeDesc() {
            return helpTypeDesc;
        }

        public void setHelpTypeDesc(String helpTypeDesc) {
            this.helpTypeDesc = helpTypeDesc;
        }

        public String getHelpDesc() {
            return helpDesc;
        }

        public void setHelpDesc(String helpDesc) {
            this.helpDesc = helpDesc;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public int getNeedPepoleNum() {
            return needPepoleNum;
        }

        public void setNeedPepoleNum(int needPepoleNum) {
            this.needPepoleNum = needPepoleNum;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public long getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(long appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}

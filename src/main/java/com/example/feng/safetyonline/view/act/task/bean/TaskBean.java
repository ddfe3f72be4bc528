/*
 * Carries a list of TaskListBean records, each a flat set of string, int and long fields: user
 * names and image, request type and description strings, state and event type codes, creation and
 * appointment times, address, remarks, a people count and an evaluation value. Every field is set
 * and read through its own accessor with no validation or derived values, so int and long fields
 * read 0 and strings null until assigned.
 */
package com.example.feng.safetyonline.view.act.task.bean;

import java.util.List;

public class TaskBean {

    /**
     * Null until setTaskList runs; the getter returns the same reference it was given, so callers
     * can change the shared list.
     */
    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBean {
        private String headImgOrig;
        private String nickName;
        private String userName;
        private String askType;
        /**
         * Kept as a separate string from the numeric state; nothing here keeps the two consistent.
         */
        private String stateDesc;
        private String remarks;
        private String eventId;
        /**
         * These int codes have no range check, and 0 is both the default and a value a setter may
         * store, so an unset field looks the same as an explicit 0.
         */
        private int state;
        /**
         * Times are stored as raw long values; this class applies no unit or time zone.
         */
        private long createDate;
        private String address;
        private String helpTypeDesc;
        private int eventType;
        private long appointmentTime;
        /**
         * Plain int count; zero and negative values are accepted unchanged.
         */
        private int needPepoleNum;
        private String helpDesc;
        /**
         * Stored as an int rather than a boolean, so any integer passes through and callers
         * interpret the value.
         */
        private int isEvaluate;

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

        public String getAskType() {
            return askType;
        }

        public void setAskType(String askType) {
            this.askType = askType;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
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

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public long getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(long appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public int getNeedPepoleNum() {
            return needPepoleNum;
        }

        public void setNeedPepoleNum(int needPepoleNum) {
            this.needPepoleNum = needPepoleNum;
        }

        public String getHelpDesc() {
            return helpDesc;
        }

        public void setHelpDesc(String helpDesc) {
            this.helpDesc = helpDesc;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }
    }
}

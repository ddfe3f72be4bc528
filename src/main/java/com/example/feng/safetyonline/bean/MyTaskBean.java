/*
 * Holds a list of task records that share most fields with MyHelpBean.HelpListBean: headImgOrig,
 * userName, address, help type description and text, people count, state, isEvaluate, and
 * appointment and creation times. The differences are that this record has an int helpType and an
 * eventId, while HelpListBean has id, nickName and eventType instead. The two are unrelated types,
 * so a record of one cannot be passed where the other is expected and must be copied field by
 * field. All members are plain accessors with no checks.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class MyTaskBean {

    /**
     * Returned as the same list object the setter stored; null until setTaskList runs.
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
        private String userName;
        private String address;
        private String helpTypeDesc;
        /**
         * Raw int kept beside helpTypeDesc. The class does nothing to keep the two consistent, so
         * they can disagree.
         */
        private int helpType;
        private long appointmentTime;
        private long createDate;
        private int needPepoleNum;
        private String helpDesc;
        private int state;
        /**
         * An int rather than a boolean, so any value can be stored.
         */
        private int isEvaluate;
        /**
         * A string id, null until setEventId runs.
         */
        private String eventId;

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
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

        public int getHelpType() {
            return helpType;
        }

        public void setHelpType(int helpType) {
            this.helpType = helpType;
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

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}

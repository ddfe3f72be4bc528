/*
 * Models a list of help events. Each event carries the requester's avatar and name, an address, a
 * description, an appointment time stored as a long and an event id. The outer object only wraps
 * the list, and entries are plain mutable records with getters and setters.
 */
package com.example.feng.safetyonline.view.act.control.bean;

import java.util.List;

public class ControlHelpListBean {

    /**
     * Stays null until setHelpEventList is called, so reading it earlier yields null rather than
     * an empty list.
     */
    private List<HelpEventListBean> helpEventList;

    public List<HelpEventListBean> getHelpEventList() {
        return helpEventList;
    }

    public void setHelpEventList(List<HelpEventListBean> helpEventList) {
        this.helpEventList = helpEventList;
    }

    public static class HelpEventListBean {
        private String headImg;
        private String userName;
        private String address;
        private String helpDesc;
        /**
         * Kept as a raw long with no conversion here; its unit is whatever the code that sets it
         * uses.
         */
        private long appointmentTime;
        private String eventId;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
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

        public String getHelpDesc() {
            return helpDesc;
        }

        public void setHelpDesc(String helpDesc) {
            this.helpDesc = helpDesc;
        }

        public long getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(long appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}

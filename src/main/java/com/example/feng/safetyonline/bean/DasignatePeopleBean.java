/*
 * Holds a list of PolicemansBean entries, each with a user id, a name, a head image string and a
 * select flag. The outer getter and setter pass the same List reference in and out without copying
 * it, so changes made through either side show up in the other.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class DasignatePeopleBean {

    private List<PolicemansBean> policemans;

    public List<PolicemansBean> getPolicemans() {
        return policemans;
    }

    public void setPolicemans(List<PolicemansBean> policemans) {
        this.policemans = policemans;
    }

    public static class PolicemansBean {
        private String userId;
        private String name;
        private String headImg;
        /**
         * Starts false and only changes through setSelect; nothing in this class links it to the
         * other three fields.
         */
        private boolean select;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

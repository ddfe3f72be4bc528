/*
 * Models a list of users, each with an id, an avatar string and a latitude and longitude pair, as
 * a plain mutable holder.
 */
package com.example.feng.safetyonline.view.act.server.assist.bean;

import java.util.List;

public class UserBean {

    /**
     * Null until setUserList is called.
     */
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {
        private String userId;
        private String headImg;
        /**
         * Primitive doubles default to 0.0, so an entry whose coordinates were never set reads as
         * 0, 0 rather than null.
         */
        private double latitude;
        private double longitude;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}

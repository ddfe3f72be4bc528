/*
 * Holds two independent lists: station entries with a location and contact text, and user position
 * entries with a location, two int flags, a user id and a head image. The two lists are not
 * linked, so a user entry carries no reference to any station.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class GPSBean {

    private List<StationsBean> stations;
    private List<UserPositionsBean> userPositions;

    public List<StationsBean> getStations() {
        return stations;
    }

    public void setStations(List<StationsBean> stations) {
        this.stations = stations;
    }

    public List<UserPositionsBean> getUserPositions() {
        return userPositions;
    }

    public void setUserPositions(List<UserPositionsBean> userPositions) {
        this.userPositions = userPositions;
    }

    /**
     * Coordinates are doubles with no range checks, so out-of-range latitude or longitude values
     * are stored as given.
     */
    public static class StationsBean {
        /**
         * An unset coordinate reads as 0.0, which is also a valid point, so a missing position
         * cannot be told apart from one at 0,0.
         */
        private double latitude;
        private double longitude;
        private String name;
        private String phone;
        private String address;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Shares the latitude and longitude layout with StationsBean but is a separate type, so code
     * that handles positions must deal with each class on its own.
     */
    public static class UserPositionsBean {
        private double latitude;
        private double longitude;
        private int state;
        /**
         * An int rather than a boolean, so values other than 0 and 1 pass through unchanged.
         */
        private int isTimeOut;
        private String userId;
        private String headImg;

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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getIsTimeOut() {
            return isTimeOut;
        }

        public void setIsTimeOut(int isTimeOut) {
            this.isTimeOut = isTimeOut;
        }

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
    }
}

/*
 * Detail data for one mission: mission describes it, userList holds the people attached with their
 * positions, and processList holds progress entries as date and text pairs. getPosition turns the
 * mission's coordinates into a Baidu LatLng for map use. Getters return the stored references as
 * they are, so callers must allow for null when a part was never set.
 */
package com.example.feng.safetyonline.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class AssistDetailBean {

    private MissionBean mission;
    private List<UserListBean> userList;
    private List<ProcessListBean> processList;

    public MissionBean getMission() {
        return mission;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public List<ProcessListBean> getProcessList() {
        return processList;
    }

    public void setProcessList(List<ProcessListBean> processList) {
        this.processList = processList;
    }

    /**
     * Mission header with owner contact, name, type, description, state, timing, head count and a
     * gathering point with coordinates.
     */
    public static class MissionBean {
        private String userId;
        private String userName;
        private String mobile;
        private String missionName;
        private int missionType;
        private String missionTypeDesc;
        private String missionDesc;
        /**
         * state is paired with its display text in stateDesc, as missionType is with
         * missionTypeDesc, so no number-to-label mapping is needed here.
         */
        private int state;
        private String stateDesc;
        /**
         * createDate and startTime are longs, unlike the String createDate in ProcessListBean, so
         * the two kinds of date need different formatting.
         */
        private long createDate;
        private long startTime;
        private int planTime;
        private int needPepoleNum;
        private String gatherAddress;
        /**
         * latitude and longitude are the only inputs to getPosition.
         */
        private double latitude;
        private double longitude;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMissionName() {
            return missionName;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
        }

        public String getMissionTypeDesc() {
            return missionTypeDesc;
        }

        public void setMissionTypeDesc(String missionTypeDesc) {
            this.missionTypeDesc = missionTypeDesc;
        }

        public String getMissionDesc() {
            return missionDesc;
        }

        public void setMissionDesc(String missionDesc) {
            this.missionDesc = missionDesc;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getPlanTime() {
            return planTime;
        }

        public void setPlanTime(int planTime) {
            this.planTime = planTime;
        }

        public int getNeedPepoleNum() {
            return needPepoleNum;
        }

        public void setNeedPepoleNum(int needPepoleNum) {
            this.needPepoleNum = needPepoleNum;
        }

        public String getGatherAddress() {
            return gatherAddress;
        }

        public void setGatherAddress(String gatherAddress) {
            this.gatherAddress = gatherAddress;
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

        /**
         * Builds a new LatLng on every call, latitude first as the constructor expects; with unset
         * fields it yields (0.0, 0.0).
         */
        public LatLng getPosition() {
            return new LatLng(latitude, longitude);
        }
    }

    /**
     * One entry of userList; it has no getPosition, so callers build a LatLng from latitude and
     * longitude themselves.
     */
    public static class UserListBean {
        private String userId;
        private String userName;
        private String mobile;
        private String headImgOrig;
        private String headImg;
        /**
         * Defaults to 0.0 when never set, and a map would place that at (0, 0), so a missing
         * position looks like a real one.
         */
        private double latitude;
        private double longitude;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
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

    /**
     * One progress entry; createDate is a String here, not a long, so it is shown or parsed as
     * text.
     */
    public static class ProcessListBean {
        private String createDate;
        private String description;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}

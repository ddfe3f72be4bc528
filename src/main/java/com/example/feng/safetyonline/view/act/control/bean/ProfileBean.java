/*
 * Holds one area's staffing summary and a list of users as plain getter/setter data objects, with
 * no logic beyond one label lookup. ProfileBean pairs a StatsBean with a list of UserListBean
 * entries. The StatsBean carries the area's id, name, center location, and total and online counts
 * for several staff groups. Each UserListBean carries one user's identity, contact, avatar,
 * coordinates, type, and event or task values. UserListBean.getUserTypeDesc turns the numeric user
 * type into a display label. Nothing is checked or defaulted beyond Java's defaults, so unset
 * objects and strings read null and unset numbers read zero.
 */
package com.example.feng.safetyonline.view.act.control.bean;

import java.util.List;

public class ProfileBean {

    /**
     * Null until setStats is called, so readers must check it before dereferencing.
     */
    private StatsBean stats;
    /**
     * The setter stores the given list reference as is. Later changes the caller makes to that
     * list show through getUserList, and null stays null.
     */
    private List<UserListBean> userList;

    public StatsBean getStats() {
        return stats;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Area-level figures: where the area is and how many people of each group it has in total and
     * online.
     */
    public static class StatsBean {
        private String areaId;
        private String areaName;
        /**
         * Kept as a single string; this class neither parses it nor checks its format.
         */
        private String centerLocation;

        public String getCenterLocation() {
            return centerLocation;
        }

        public void setCenterLocation(String centerLocation) {
            this.centerLocation = centerLocation;
        }

        /**
         * Counts come in total and online pairs for police, pubSecurity and security, while
         * volunteers have only an online count. All are plain ints that read zero when unset.
         */
        private int policeNum;
        private int policeOnline;
        private int pubSecurityNum;
        private int pubSecurityOnline;
        private int securityNum;
        private int securityOnline;
        private int volunteerOnline;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getPoliceNum() {
            return policeNum;
        }

        public void setPoliceNum(int policeNum) {
            this.policeNum = policeNum;
        }

        public int getPoliceOnline() {
            return policeOnline;
        }

        public void setPoliceOnline(int policeOnline) {
            this.policeOnline = policeOnline;
        }

        public int getPubSecurityNum() {
            return pubSecurityNum;
        }

        public void setPubSecurityNum(int pubSecurityNum) {
            this.pubSecurityNum = pubSecurityNum;
        }

        public int getPubSecurityOnline() {
            return pubSecurityOnline;
        }

        public void setPubSecurityOnline(int pubSecurityOnline) {
            this.pubSecurityOnline = pubSecurityOnline;
        }

        public int getSecurityNum() {
            return securityNum;
        }

        public void setSecurityNum(int securityNum) {
            this.securityNum = securityNum;
        }

        public int getSecurityOnline() {
            return securityOnline;
        }

        public void setSecurityOnline(int securityOnline) {
            this.securityOnline = securityOnline;
        }

        public int getVolunteerOnline() {
            return volunteerOnline;
        }

        public void setVolunteerOnline(int volunteerOnline) {
            this.volunteerOnline = volunteerOnline;
        }
    }

    /**
     * One user entry in the list, with position, contact and status values for that user.
     */
    public static class UserListBean {

        private String address;
        /**
         * Stored as a raw long; this class fixes neither its unit nor its epoch.
         */
        private long createDate;
        private String eventId;
        private int eventState;
        private String headImg;
        private String headImgOrig;
        /**
         * Flag-like values such as eventState, isHandUp, isInMission and isTimeOut are ints, not
         * booleans, so callers compare them against numbers.
         */
        private int isHandUp;
        private int isInMission;
        private int isTimeOut;
        /**
         * Stored as doubles with no range check; an unset entry reads 0.0 for both.
         */
        private double latitude;
        private double longitude;
        private String mobile;
        private int needPepoleNum;
        private int state;
        private String userId;
        private String userName;
        /**
         * Numeric code; getUserTypeDesc maps 0 through 8 onto labels.
         */
        private int userType;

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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * Looks userType up in a fixed switch of nine cases, 0 through 8, and returns the matching
         * label. Any other code, negatives included, falls to default and returns null, so callers
         * that put the result straight into a view must handle null. For example, userType 2
         * returns "警察" and userType 9 returns null.
         */
        public String getUserTypeDesc(){
            // Starts as null so the default branch can leave it unchanged.
            String strDesc = null;
            switch (userType){
                case 0:
                    strDesc = "民众";
                    break;
                case 1:
                    strDesc = "志愿者";
                    break;
                case 2:
                    strDesc = "警察";
                    break;
                case 3:
                    strDesc = "治安";
                    break;
                case 4:
                    strDesc = "保安";
                    break;
                case 5:
                    strDesc = "片警";
                    break;
                case 6:
                    strDesc = "所长";
                    break;
                case 7:
                    strDesc = "副所长";
                    break;
                case 8:
                    strDesc = "内勤";
                    break;
                default:
                    break;
            }
            return strDesc;
        }

        /**
         * A new type changes what getUserTypeDesc returns on its next call, because the label is
         * computed each time rather than stored.
         */
        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getIsHandUp() {
            return isHandUp;
        }

        public void setIsHandUp(int isHandUp) {
            this.isHandUp = isHandUp;
        }

        public int getIsInMission() {
            return isInMission;
        }

        public void setIsInMission(int isInMission) {
            this.isInMission = isInMission;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public int getEventState() {
            return eventState;
        }

        public void setEventState(int eventState) {
            this.eventState = eventState;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getNeedPepoleNum() {
            return needPepoleNum;
        }

        public void setNeedPepoleNum(int needPepoleNum) {
            this.needPepoleNum = needPepoleNum;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public int getIsTimeOut() {
            return isTimeOut;
        }

        public void setIsTimeOut(int isTimeOut) {
            this.isTimeOut = isTimeOut;
        }

        /**
         * Returned unchanged; any formatting for display is left to callers.
         */
        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}

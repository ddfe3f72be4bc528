/*
 * Snapshot of the user's current state in three nested parts. stateInfo carries a state number,
 * the id of a help event and an arrival flag. help carries that event's location and the people
 * involved, and mission carries an event id with a police flag. Each getter returns whatever was
 * set, possibly null.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class BehaviorStateBean {

    private StateInfoBean stateInfo;
    private HelpBean help;
    private MissionBean mission;

    public StateInfoBean getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(StateInfoBean stateInfo) {
        this.stateInfo = stateInfo;
    }

    public HelpBean getHelp() {
        return help;
    }

    public void setHelp(HelpBean help) {
        this.help = help;
    }

    public MissionBean getMission() {
        return mission;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    public static class StateInfoBean {
        private int state;
        /**
         * helpEventId, help.eventId and mission.eventId are separate fields, and nothing in this
         * class keeps them equal.
         */
        private String helpEventId;
        /**
         * An int, not a boolean, so callers compare it against a number.
         */
        private int isArrived;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getHelpEventId() {
            return helpEventId;
        }

        public void setHelpEventId(String helpEventId) {
            this.helpEventId = helpEventId;
        }

        public int getIsArrived() {
            return isArrived;
        }

        public void setIsArrived(int isArrived) {
            this.isArrived = isArrived;
        }
    }

    /**
     * The help event: its id, the event's own coordinates and the people listed in userInfo.
     */
    public static class HelpBean {
        private String eventId;
        private double latitude;
        private double longitude;
        /**
         * Each entry has its own coordinates and address, apart from the event's latitude and
         * longitude above.
         */
        private List<UserInfoBean> userInfo;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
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

        public List<UserInfoBean> getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(List<UserInfoBean> userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Per-person entry with display fields and a position; userTypeDesc is already text, so no
         * type lookup is needed.
         */
        public static class UserInfoBean {
            private String headImg;
            private String userName;
            private String userTypeDesc;
            private String mobile;
            private String address;
            private double latitude;
            private double longitude;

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

            public String getUserTypeDesc() {
                return userTypeDesc;
            }

            public void setUserTypeDesc(String userTypeDesc) {
                this.userTypeDesc = userTypeDesc;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

    public static class MissionBean {
        private String eventId;
        /**
         * isIsPolice and setIsPolice are the accessors for this field; a mapper that reads
         * properties through accessors takes the name from them, so renaming them can change the
         * key it expects.
         */
        private boolean isPolice;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public boolean isIsPolice() {
            return isPolice;
        }

        public void setIsPolice(boolean isPolice) {
            this.isPolice = isPolice;
        }
    }
}

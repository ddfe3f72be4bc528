/*
 * Holds a mission list response as a list of MissionListBean entries, each a plain record of one
 * mission's ids, type, description, state codes and creation time; nothing here validates or
 * converts values.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class AssistListBean {


    private List<MissionListBean> missionList;

    public List<MissionListBean> getMissionList() {
        return missionList;
    }

    public void setMissionList(List<MissionListBean> missionList) {
        this.missionList = missionList;
    }

    public static class MissionListBean {
        /**
         * A primitive long, so an entry whose creation time was never set reads as 0.
         */
        private long createDate;

        private String eventId;
        private int missionType;
        private String missionDesc;
        /**
         * state holds the code and stateDesc its text; the two are set independently, so nothing
         * keeps them in agreement.
         */
        private int state;
        private String stateDesc;
        /**
         * fullState and joinState are plain ints with no range checks; unset they read as 0.
         */
        private int fullState;
        private int joinState;
        /**
         * Changes only through setShowTime; nothing in this class derives it from createDate or
         * any other field.
         */
        private boolean showTime;
        private String missionName;

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public String getMissionName() {
            return missionName;
        }

        /**
         * Writes the same missionName field as setMissionName, so a value set through either name
         * is read back by getMissionName.
         */
        public void setMisssionName(String missionName) {
            this.missionName = missionName;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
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

        public int getFullState() {
            return fullState;
        }

        public void setFullState(int fullState) {
            this.fullState = fullState;
        }

        public int getJoinState() {
            return joinState;
        }

        public void setJoinState(int joinState) {
            this.joinState = joinState;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}

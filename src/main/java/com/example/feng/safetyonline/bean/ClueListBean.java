/*
 * Holds a clue list response as a list of CluesBean entries with address, content, type, state and
 * owner fields; all members are plain accessors with no validation.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class ClueListBean {


    private List<CluesBean> clues;

    public List<CluesBean> getClues() {
        return clues;
    }

    public void setClues(List<CluesBean> clues) {
        this.clues = clues;
    }

    public static class CluesBean {

        /**
         * showType and showTime are stored like the rest; nothing in this class sets them or
         * derives them from other fields.
         */
        private int showType;
        private String address;
        private String clueId;
        private int clueType;
        /**
         * Typed as Object, unlike the other text fields, so callers must check its runtime type
         * before treating it as text.
         */
        private Object clueTypeDesc;
        private String content;
        /**
         * A primitive long, so an entry whose time was never set reads as 0.
         */
        private long clueTime;
        /**
         * state is the code and stateDesc the text; each setter changes only its own field.
         */
        private int state;
        /**
         * userId and clueId are Strings kept as given, with no format or emptiness check.
         */
        private String userId;
        private String stateDesc;
        private boolean showTime;
        /**
         * Returned exactly as stored, and null when never set.
         */
        private String headImgOrig;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getClueType() {
            return clueType;
        }

        public void setClueType(int clueType) {
            this.clueType = clueType;
        }

        public Object getClueTypeDesc() {
            return clueTypeDesc;
        }

        public void setClueTypeDesc(Object clueTypeDesc) {
            this.clueTypeDesc = clueTypeDesc;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getClueTime() {
            return clueTime;
        }

        public void setClueTime(long clueTime) {
            this.clueTime = clueTime;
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
    }
}

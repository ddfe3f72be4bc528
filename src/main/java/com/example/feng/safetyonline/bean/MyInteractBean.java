/*
 * Holds an interaction list response as a list of AskBean entries, each one record of a question
 * with its ids, type, title, content, time, state and author details. All members are plain
 * accessors, and no field is derived from another.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

/**
 * 我的互动
 */

public class MyInteractBean {

    private List<AskBean> ask;

    public List<AskBean> getAsk() {
        return ask;
    }

    public void setAsk(List<AskBean> ask) {
        this.ask = ask;
    }

    public static class AskBean {
        /**
         * askId : 2222222
         * askCode : 222222
         * userId : 222
         * askTypeId : 1
         * askTypeName : 提问
         * askTypeImg : 图片路径
         * title : 哈哈或或
         * content : 呵呵呵呵呵呵
         * askTime : 1502098200000
         * state : 1
         */
        private String nickName;
        /**
         * nickName, stateDesc, userName, headImageOrig and isShowTime are not in the sample above;
         * the object fields among them stay null until set.
         */
        private String stateDesc;
        private String userName;
        private String headImageOrig;
        /**
         * The field is named isShowTime but its accessors are isShowTime and setShowTime, so
         * bean-style introspection sees a property called showTime.
         */
        private boolean isShowTime;
        /**
         * An int, unlike the String askCode and userId; unset it reads as 0.
         */
        private int askId;
        private String askCode;
        private String userId;
        /**
         * askTypeId is the code, with askTypeName and askTypeImg its text and image reference; the
         * class keeps none of them in step with the others.
         */
        private int askTypeId;
        private String askTypeName;
        private String askTypeImg;
        private String title;
        private String content;
        /**
         * A primitive long, so an entry with no time reads as 0.
         */
        private long askTime;

        /**
         * state is the code and stateDesc its text; setState does not update stateDesc.
         */
        private int state;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImageOrig() {
            return headImageOrig;
        }

        public void setHeadImageOrig(String headImageOrig) {
            this.headImageOrig = headImageOrig;
        }

        public boolean isShowTime() {
            return isShowTime;
        }

        /**
         * Assigns the isShowTime field without this, which works because the parameter name
         * showTime differs from the field name.
         */
        public void setShowTime(boolean showTime) {
            isShowTime = showTime;
        }

        public int getAskId() {
            return askId;
        }

        public void setAskId(int askId) {
            this.askId = askId;
        }

        public String getAskCode() {
            return askCode;
        }

        public void setAskCode(String askCode) {
            this.askCode = askCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getAskTypeId() {
            return askTypeId;
        }

        public void setAskTypeId(int askTypeId) {
            this.askTypeId = askTypeId;
        }

        public String getAskTypeName() {
            return askTypeName;
        }

        public void setAskTypeName(String askTypeName) {
            this.askTypeName = askTypeName;
        }

        public String getAskTypeImg() {
            return askTypeImg;
        }

        public void setAskTypeImg(String askTypeImg) {
            this.askTypeImg = askTypeImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAskTime() {
            return askTime;
        }

        public void setAskTime(long askTime) {
            this.askTime = askTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }
}

/*
 * Holds a list of message entries. Each entry has an isAsker code, userId, headImg, nickName,
 * userName, content, a showTime flag, a replyTime, a star count and evalConetent text. Its nested
 * class is also named MessagesBean, like the one in MesBean, but it is a separate type with
 * different fields, so imports must pick the right one. Accessors store and return values exactly
 * as given, with no checks.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class SessionBean {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public static class MessagesBean {
        /**
         * An int rather than a boolean, so the class does not limit it to two values.
         */
        private int isAsker;
        private String userId;
        private String headImg;
        private String content;
        private String nickName;
        private String userName;
        private boolean showTime;
        /**
         * A long with no unit conversion here; it reads 0 when unset.
         */
        private long replyTime;
        /**
         * star and evalConetent are set independently, so a star count may exist with null text,
         * or the other way round.
         */
        private int star;
        private String evalConetent;

        public int getIsAsker() {
            return isAsker;
        }

        public void setIsAsker(int isAsker) {
            this.isAsker = isAsker;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getEvalConetent() {
            return evalConetent;
        }

        public void setEvalConetent(String evalConetent) {
            this.evalConetent = evalConetent;
        }
    }
}

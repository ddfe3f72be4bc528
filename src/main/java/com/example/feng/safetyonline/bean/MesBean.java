/*
 * Holds a list of message records, each with a type code, an eventId, a title and content, a
 * createDate, a nested parameter object and a showTime flag. The outer class only wraps the list.
 * Each MessagesBean owns one MsgParamsBean, which holds a single string. Every member is a plain
 * field with a getter and setter, so nothing is checked or derived: unset references stay null,
 * ints and longs stay 0, and the flag stays false.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class MesBean {

    /**
     * The getter returns the same list object the setter stored, so a caller that edits the
     * returned list edits this object's contents. It is null until setMessages runs.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public static class MessagesBean {
        /**
         * Kept as a raw int code, and the class gives no meaning to any value. Zero is also what
         * an unset field reads as.
         */
        private int eventType;
        private String eventId;
        private String msgTitle;
        private String msgContent;
        private long createDate;
        /**
         * May be null, so reading getMsgParams().getPoliceTaskId() needs a null check first.
         */
        private MsgParamsBean msgParams;
        /**
         * Stored apart from createDate, so setting one never changes the other.
         */
        private boolean showTime;

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public MsgParamsBean getMsgParams() {
            return msgParams;
        }

        public void setMsgParams(MsgParamsBean msgParams) {
            this.msgParams = msgParams;
        }

        public boolean isShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public static class MsgParamsBean {
            private String policeTaskId;

            public String getPoliceTaskId() {
                return policeTaskId;
            }

            public void setPoliceTaskId(String policeTaskId) {
                this.policeTaskId = policeTaskId;
            }
        }
    }
}

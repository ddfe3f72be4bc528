/*
 * Holds one message with msgTag, title, content, a timestamp and a nested body carrying an
 * eventId. Both the outer class and BodyBean implement Serializable, so an instance and its body
 * can go through Java serialization as a unit. Fields are plain, with accessors and no checks.
 */
package com.example.feng.safetyonline.bean.mqtt;

import java.io.Serializable;

public class MqttBaseBean implements Serializable {

    private String msgTag;
    private String title;
    private String content;
    private long timestamp;
    /**
     * May be null, so getBody().getEventId() needs a null check first.
     */
    private BodyBean body;

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Must stay Serializable. Otherwise, serializing an MqttBaseBean whose body is non-null would
     * throw NotSerializableException.
     */
    public static class BodyBean implements Serializable {
        private String eventId;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}

/*
 * Plain data holder for an MQTT message: a tag, a title, content, and a nested body carrying an
 * event id. It has no logic beyond getters and setters.
 */
package com.example.feng.safetyonline.service.bean;

public class MqttLoginBean {

    private String msgTag;
    private String title;
    private String content;
    private BodyBean body;

    public MqttLoginBean() {
    }

    /**
     * Leaves msgTag and body null; set them separately when needed.
     */
    public MqttLoginBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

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

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an outer MqttLoginBean.
     */
    public static class BodyBean {
        private String eventId;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}

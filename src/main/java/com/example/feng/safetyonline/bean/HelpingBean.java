/*
 * Holds a notification count with the event id it belongs to; unset, the count reads 0 and the id
 * null.
 */
package com.example.feng.safetyonline.bean;

public class HelpingBean {

    /**
     * notifyNum : 0
     * eventId : 2222222
     */

    private int notifyNum;
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }
}

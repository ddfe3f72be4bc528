/*
 * Groups media picked with the Album library with the id and numeric type of the event they belong
 * to.
 */
package com.example.feng.safetyonline.bean;

import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class AsnyUpdataBean {

    private String eventId;
    private int eventType;
    /**
     * AlbumFile entries as the Album picker returns them; null until setFiles is called.
     */
    private List<AlbumFile> files;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public List<AlbumFile> getFiles() {
        return files;
    }

    public void setFiles(List<AlbumFile> files) {
        this.files = files;
    }
}

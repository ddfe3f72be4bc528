/*
 * Holds one message entry with a path, msg text, a second count, a time, an upload path, an upload
 * flag and an id. Four fields are public and can be read or written directly without the
 * accessors. The other three are private.
 */
package com.example.feng.safetyonline.bean;

public class MessageBean {

    public String path;
    public String msg;
    public int second;
    public long time;
    private String mUploadPath;
    private boolean upLoad;
    private String id;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSecond() {
        return second;
    }

    /**
     * Returns the private upload path, which is kept apart from the public path field.
     */
    public String getmUploadPath() {
        return mUploadPath;
    }

    public void setmUploadPath(String mUploadPath) {
        this.mUploadPath = mUploadPath;
    }

    public void setUpLoad(boolean upLoad) {
        this.upLoad = upLoad;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Holds three independent strings, type, tag and id, with no parsing or checks.
 */
package com.example.feng.safetyonline.bean;

public class JsBean {

    private String type;
    private String tag;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

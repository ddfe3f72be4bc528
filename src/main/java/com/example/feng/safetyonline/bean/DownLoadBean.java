/*
 * Groups three plain strings, path, dir and name, with no checks; nothing here joins dir and name
 * into a single location.
 */
package com.example.feng.safetyonline.bean;

public class DownLoadBean {

    private String path;
    private String dir;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds a list of file entries, each pairing a path with an originalFilename. The list is stored
 * and returned as the same object and is null until set. Each entry's two strings are set
 * independently.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class UploadBean {

    private List<FilesBean> files;

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public static class FilesBean {
        private String path;
        private String originalFilename;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getOriginalFilename() {
            return originalFilename;
        }

        public void setOriginalFilename(String originalFilename) {
            this.originalFilename = originalFilename;
        }
    }
}

/*
 * Carries a single file path string with a getter and a setter, nothing else.
 */
package com.example.feng.safetyonline.view.act.account.bean;

public class PDFBean {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

/*
 * Holds a list of AskLibListBean entries, each only a title and a content string, with plain
 * getters and setters and no validation; the list stays null until setAskLibList is called.
 */
package com.example.feng.safetyonline.view.act.server.interaction.bean;

import java.util.List;

public class LibListBean {

    private List<AskLibListBean> askLibList;

    public List<AskLibListBean> getAskLibList() {
        return askLibList;
    }

    public void setAskLibList(List<AskLibListBean> askLibList) {
        this.askLibList = askLibList;
    }

    public static class AskLibListBean {
        private String title;
        private String content;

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
    }
}

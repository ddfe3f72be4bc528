/*
 * Wraps a single notice holding an id, a title and content, each a string with a plain getter and
 * setter. The notice is null until setNotice runs, so callers must check getNotice() before
 * reading its fields.
 */
package com.example.feng.safetyonline.bean;

public class NoticesBean {

    private NoticeBean notice;

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public static class NoticeBean {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}

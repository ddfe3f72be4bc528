/*
 * Holds a list of CmsBean items, each with an id, a title, an issue time, a favorite state and its
 * own list of image file paths. Every accessor reads or writes a field directly, so the nested
 * lists are shared by reference and an absent list stays null rather than empty.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class DynamicBean {

    private List<CmsBean> cms;

    public List<CmsBean> getCms() {
        return cms;
    }

    public void setCms(List<CmsBean> cms) {
        this.cms = cms;
    }

    public static class CmsBean {
        private String id;
        private String title;
        /**
         * Declared as long, so values beyond the int range fit; a missing value reads as 0.
         */
        private long issueTime;
        /**
         * A plain int with no range check; when unset it reads as 0, so an unset state looks the
         * same as an explicit 0.
         */
        private int favoriteState;
        private List<ImgBean> img;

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

        public long getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(long issueTime) {
            this.issueTime = issueTime;
        }

        public int getFavoriteState() {
            return favoriteState;
        }

        public void setFavoriteState(int favoriteState) {
            this.favoriteState = favoriteState;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Carries only a file path. It is a separate type from the other ImgBean classes in this
         * package even though its shape matches some of them.
         */
        public static class ImgBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }
    }
}

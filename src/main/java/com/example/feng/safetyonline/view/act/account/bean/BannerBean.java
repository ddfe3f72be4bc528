/*
 * Data holder for a navigation banner: a nav object with a list of files, each holding a path, and
 * two integer timing values. It has only getters and setters, with no logic.
 */
package com.example.feng.safetyonline.view.act.account.bean;

import java.util.List;

public class BannerBean {

    private NavBean nav;

    public NavBean getNav() {
        return nav;
    }

    public void setNav(NavBean nav) {
        this.nav = nav;
    }

    public static class NavBean {
        /**
         * Null until set, so callers need a null check before iterating.
         */
        private List<FilesBean> files;
        private int intervalTime;
        private int jumpTime;

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getJumpTime() {
            return jumpTime;
        }

        public void setJumpTime(int jumpTime) {
            this.jumpTime = jumpTime;
        }

        /**
         * Static nested class, so it can be created without a NavBean instance.
         */
        public static class FilesBean {
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}

/*
 * Holds a list of rescuer records, each with headImgUrl, userName, userId, a star count, an
 * arrived flag and evaluation text. Fields are plain, with accessors and no checks. The list and
 * strings stay null, and the number and flag stay 0 and false, until set.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class RescuerBean {

    private List<RescuerInfoBean> rescuerInfo;

    public List<RescuerInfoBean> getRescuerInfo() {
        return rescuerInfo;
    }

    public void setRescuerInfo(List<RescuerInfoBean> rescuerInfo) {
        this.rescuerInfo = rescuerInfo;
    }

    public static class RescuerInfoBean {
        private String headImgUrl;
        private String userName;
        private String userId;
        /**
         * Plain int with no range check. When never set it reads 0, which cannot be told apart
         * here from an explicit 0.
         */
        private int star;
        /**
         * Its getter uses the is- prefix, as the boolean accessors in these classes do.
         */
        private boolean arrived;
        private String evaluation;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public boolean isArrived() {
            return arrived;
        }

        public void setArrived(boolean arrived) {
            this.arrived = arrived;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }
    }
}

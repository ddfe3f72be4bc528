/*
 * Holds a session participant list as ParticipateBean entries, each tying an ask id to one police
 * participant's id, phone, image path and name, all through plain accessors.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class SessionPoliceListBean {


    private List<ParticipateBean> participate;

    public List<ParticipateBean> getParticipate() {
        return participate;
    }

    public void setParticipate(List<ParticipateBean> participate) {
        this.participate = participate;
    }

    public static class ParticipateBean {
        /**
         * askId : 342
         * policeId : 1748
         * headImg : u/cms/www/201708/28091145lcsn.jpg
         */
        private int askId;
        /**
         * policeId is a String while askId is an int, the same type as askId in MyInteractBean's
         * entries.
         */
        private String policeId;
        /**
         * mobile and policeName are absent from the sample; both stay null until set.
         */
        private String mobile;
        /**
         * Stored exactly as given; the sample value is a relative path, returned unchanged.
         */
        private String headImg;
        private String policeName;

        public int getAskId() {
            return askId;
        }

        public void setAskId(int askId) {
            this.askId = askId;
        }

        public String getPoliceId() {
            return policeId;
        }

        public void setPoliceId(String policeId) {
            this.policeId = policeId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPoliceName() {
            return policeName;
        }

        public void setPoliceName(String policeName) {
            this.policeName = policeName;
        }
    }
}

/*
 * Wraps one UserInfoBean holding name, mobile, userType, headImgOrig, headImg, sex, cardId,
 * address, speciality, occupation and occupationDesc. The wrapper field is null until setUserInfo
 * runs, so callers must check it before reading any info. Each inner field is a plain value with a
 * getter and setter and no format or range checks.
 */
package com.example.feng.safetyonline.bean;

public class UserBean {

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {
        private String name;
        private String mobile;
        /**
         * Raw int code with no values defined in this class. Zero is also what an unset field
         * reads as.
         */
        private int userType;
        private String headImgOrig;
        /**
         * Kept apart from headImgOrig; setting one does not change the other.
         */
        private String headImg;
        /**
         * Raw int, and no mapping of its values is defined here.
         */
        private int sex;
        private String cardId;
        private String address;
        private String speciality;
        /**
         * occupation and occupationDesc are independent strings that the class does not keep
         * consistent.
         */
        private String occupation;
        private String occupationDesc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getOccupationDesc() {
            return occupationDesc;
        }

        public void setOccupationDesc(String occupationDesc) {
            this.occupationDesc = occupationDesc;
        }
    }
}

/*
 * Holds a list of LostBean records, each with text details, times, several int codes and a list of
 * images. LostBean and its nested ImgBean both implement Serializable, so a whole record,
 * including its images, can be written with Java object serialization. The outer Findbean does not
 * implement it, so only the individual LostBean entries can be serialized that way, not the
 * wrapper.
 */
package com.example.feng.safetyonline.bean;

import java.io.Serializable;
import java.util.List;

public class Findbean {

    private List<LostBean> lost;

    public List<LostBean> getLost() {
        return lost;
    }

    public void setLost(List<LostBean> lost) {
        this.lost = lost;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it and makes previously serialized instances fail to
     * deserialize.
     */
    public static class LostBean implements Serializable {
        private String lostId;
        private String userId;
        private String lostName;
        private String lostAddress;
        private String lostDescription;
        private String linkman;
        private String contactPhone;
        private long issueTime;
        private long lostTime;
        /**
         * lostType, state, processState, age, height, sex and isVisible are unchecked ints that
         * read 0 when unset.
         */
        private int lostType;
        private int state;
        private int processState;
        private int age;
        private int height;
        private int sex;
        /**
         * Stored as an int rather than a boolean, and exposed through getIsVisible and
         * setIsVisible, so any value, not only 0 and 1, is accepted.
         */
        private int isVisible;
        /**
         * Serializing a LostBean also serializes this list, so every element has to be
         * Serializable; otherwise writing the object throws NotSerializableException.
         */
        private List<ImgBean> img;

        public String getLostId() {
            return lostId;
        }

        public void setLostId(String lostId) {
            this.lostId = lostId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getLostName() {
            return lostName;
        }

        public void setLostName(String lostName) {
            this.lostName = lostName;
        }

        public String getLostAddress() {
            return lostAddress;
        }

        public void setLostAddress(String lostAddress) {
            this.lostAddress = lostAddress;
        }

        public String getLostDescription() {
            return lostDescription;
        }

        public void setLostDescription(String lostDescription) {
            this.lostDescription = lostDescription;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public long getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(long issueTime) {
            this.issueTime = issueTime;
        }

        public long getLostTime() {
            return lostTime;
        }

        public void setLostTime(long lostTime) {
            this.lostTime = lostTime;
        }

        public int getLostType() {
            return lostType;
        }

        public void setLostType(int lostType) {
            this.lostType = lostType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProcessState() {
            return processState;
        }

        public void setProcessState(int processState) {
            this.processState = processState;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getIsVisible() {
            return isVisible;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Must stay Serializable for LostBean to serialize with a non-empty img list; it has the
         * same missing serialVersionUID concern as its owner.
         */
        public static class ImgBean implements Serializable {
            private String filePath;
            /**
             * A second identifier stored next to filePath; nothing here keeps the two consistent
             * with each other.
             */
            private String fileId;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }
        }
    }
}

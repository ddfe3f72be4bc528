/*
 * Holds a list of found-item records. Each record has an id, title, found time and address,
 * thingsInfo, a linkman and contact phone, a creation time, a state code and a list of image
 * entries. Each image entry pairs a file path with a file id. FoundBean and ImgBean implement
 * Serializable, so a record can pass whole through Java serialization; the outer MissBean does
 * not. All members are plain fields with accessors and no checks.
 */
package com.example.feng.safetyonline.bean;

import java.io.Serializable;
import java.util.List;

public class MissBean {

    /**
     * Stored and returned as the same list object, and null until setFound runs.
     */
    private List<FoundBean> found;

    public List<FoundBean> getFound() {
        return found;
    }

    public void setFound(List<FoundBean> found) {
        this.found = found;
    }

    /**
     * Serializing a FoundBean also serializes its img list. That works only because ImgBean is
     * Serializable too, and only if the list object itself can be serialized.
     */
    public static class FoundBean implements Serializable {
        private String foundId;
        private String title;
        /**
         * Kept apart from createDate. Both are raw longs with no unit conversion here, and both
         * read 0 if never set.
         */
        private long foundTime;
        private String foundAddress;
        private String thingsInfo;
        private String linkman;
        private String contactPhone;
        private long createDate;
        /**
         * Raw int code, and no values are defined in this class.
         */
        private int state;
        /**
         * May be null or empty, so callers that iterate it must allow for both.
         */
        private List<ImgBean> img;

        public String getFoundId() {
            return foundId;
        }

        public void setFoundId(String foundId) {
            this.foundId = foundId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getFoundTime() {
            return foundTime;
        }

        public void setFoundTime(long foundTime) {
            this.foundTime = foundTime;
        }

        public String getFoundAddress() {
            return foundAddress;
        }

        public void setFoundAddress(String foundAddress) {
            this.foundAddress = foundAddress;
        }

        public String getThingsInfo() {
            return thingsInfo;
        }

        public void setThingsInfo(String thingsInfo) {
            this.thingsInfo = thingsInfo;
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

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Carries no behavior. filePath and fileId are set independently, so one may be null while
         * the other holds a value.
         */
        public static class ImgBean implements Serializable {
            private String filePath;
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

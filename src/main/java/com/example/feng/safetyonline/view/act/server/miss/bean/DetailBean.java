/*
 * Pairs two independent records under one object: a FoundInfoBean (linkman, time, address, title,
 * phone, thingsInfo text, integer state and images) and a ProcessInfoBean (name, time,
 * description, phone, address and images). Each part has its own nested image class holding a
 * single filePath string. Either part, and each image list, stays null until its setter runs, so
 * readers should check before dereferencing.
 */
package com.example.feng.safetyonline.view.act.server.miss.bean;

import java.util.List;

public class DetailBean {

    /**
     * Null until setFoundInfo runs; nothing ties it to processInfo, so either may be present
     * alone.
     */
    private FoundInfoBean foundInfo;
    private ProcessInfoBean processInfo;

    public FoundInfoBean getFoundInfo() {
        return foundInfo;
    }

    public void setFoundInfo(FoundInfoBean foundInfo) {
        this.foundInfo = foundInfo;
    }

    public ProcessInfoBean getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(ProcessInfoBean processInfo) {
        this.processInfo = processInfo;
    }

    public static class FoundInfoBean {
        private String linkman;
        /**
         * Held as a long; this class fixes no unit or epoch, and an unset value reads 0.
         */
        private long foundTime;
        private String foundAddress;
        private String title;
        private String contactPhone;
        private String thingsInfo;
        /**
         * Plain int with default 0; no allowed values are checked here.
         */
        private int state;
        /**
         * Stored and returned by reference, so the setter, the getter and the caller all share one
         * list.
         */
        private List<ImgBean> img;

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getThingsInfo() {
            return thingsInfo;
        }

        public void setThingsInfo(String thingsInfo) {
            this.thingsInfo = thingsInfo;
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
         * Structurally identical to ImgBeanX below but a separate type, so a list of one cannot be
         * assigned to a field of the other.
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

    public static class ProcessInfoBean {
        private String name;
        /**
         * Handled like foundTime: a raw long that reads 0 when never set.
         */
        private long returnTime;
        private String description;
        private String phone;
        private String returnAddress;
        /**
         * Holds ImgBeanX rather than ImgBean, so code that copies images between the two parts
         * must convert each element.
         */
        private List<ImgBeanX> img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(long returnTime) {
            this.returnTime = returnTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public List<ImgBeanX> getImg() {
            return img;
        }

        public void setImg(List<ImgBeanX> img) {
            this.img = img;
        }

        /**
         * Only a filePath string; how the path is resolved is left to callers.
         */
        public static class ImgBeanX {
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

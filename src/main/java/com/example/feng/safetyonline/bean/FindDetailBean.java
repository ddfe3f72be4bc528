/*
 * Pairs one LostInfoBean record with a list of CluesBean entries, each of which carries its own
 * voice, video and image file lists. The outer class only stores the two references, so lostInfo
 * can be null while clues is present, or the other way round. Nested types are declared per owner,
 * so the image type under LostInfoBean and the image type under CluesBean are distinct classes
 * even where their fields overlap.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class FindDetailBean {

    private LostInfoBean lostInfo;
    private List<CluesBean> clues;

    public LostInfoBean getLostInfo() {
        return lostInfo;
    }

    public void setLostInfo(LostInfoBean lostInfo) {
        this.lostInfo = lostInfo;
    }

    public List<CluesBean> getClues() {
        return clues;
    }

    public void setClues(List<CluesBean> clues) {
        this.clues = clues;
    }

    /**
     * Has fields similar to Findbean.LostBean, but this is a separate class. It does not implement
     * Serializable, and it has none of lostType, processState or isVisible.
     */
    public static class LostInfoBean {
        private String lostId;
        private String userId;
        private String lostName;
        private String lostAddress;
        private String lostDescription;
        private String linkman;
        private String contactPhone;
        /**
         * Both times are long with no unit conversion here; absent values stay 0, which callers
         * cannot tell apart from a real 0.
         */
        private long lostTime;
        private long issueTime;
        /**
         * sex, age, height, state and favoriteState are plain ints with no range checks, and each
         * defaults to 0 when unset.
         */
        private int sex;
        private int age;
        private int height;
        private int state;
        private int favoriteState;
        /**
         * Uses the ImgBean nested just below, which has only filePath and no fileId, unlike
         * Findbean.LostBean.ImgBean.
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

        public long getLostTime() {
            return lostTime;
        }

        public void setLostTime(long lostTime) {
            this.lostTime = lostTime;
        }

        public long getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(long issueTime) {
            this.issueTime = issueTime;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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
         * Unlike Findbean's image type, this one is not Serializable, so a LostInfoBean cannot
         * pass through Java serialization while its img list holds entries.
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

    /**
     * Each clue keeps three separate media lists; any of them can be null or empty independently,
     * so callers must check each one before iterating.
     */
    public static class CluesBean {
        private String processId;
        private String processDesc;
        private String mobile;
        private String helperName;
        /**
         * A long stored as given; the class never sorts clues by it, so list order is whatever the
         * setter received.
         */
        private long processTime;
        private int state;
        private List<VoiceBeanX> voice;
        private List<VideoBeanX> video;
        private List<ImgBeanX> img;

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public String getProcessDesc() {
            return processDesc;
        }

        public void setProcessDesc(String processDesc) {
            this.processDesc = processDesc;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHelperName() {
            return helperName;
        }

        public void setHelperName(String helperName) {
            this.helperName = helperName;
        }

        public long getProcessTime() {
            return processTime;
        }

        public void setProcessTime(long processTime) {
            this.processTime = processTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<VoiceBeanX> getVoice() {
            return voice;
        }

        public void setVoice(List<VoiceBeanX> voice) {
            this.voice = voice;
        }

        public List<VideoBeanX> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBeanX> video) {
            this.video = video;
        }

        public List<ImgBeanX> getImg() {
            return img;
        }

        public void setImg(List<ImgBeanX> img) {
            this.img = img;
        }

        /**
         * Voice entries carry only a path, while the video and image entries below also carry a
         * state int.
         */
        public static class VoiceBeanX {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

        /**
         * state defaults to 0 when unset and is not checked against any range.
         */
        public static class VideoBeanX {
            private String filePath;
            private int state;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        public static class ImgBeanX {
            private String filePath;
            private int state;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}

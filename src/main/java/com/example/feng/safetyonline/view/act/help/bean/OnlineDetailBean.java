/*
 * Models the detail of one consultation: asker name, type name, contact phone, text content, the
 * ask time as a long, and lists of images, videos and voice clips. Each attachment class holds
 * only a file path. Session2Activity turns images and videos into AlbumFile entries for a grid and
 * voice clips into MessageBean entries for a playable list. It checks each list for null before
 * using it.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.util.List;

public class OnlineDetailBean {

    private AskDetailBean askDetail;

    public AskDetailBean getAskDetail() {
        return askDetail;
    }

    public void setAskDetail(AskDetailBean askDetail) {
        this.askDetail = askDetail;
    }

    public static class AskDetailBean {
        private String askerName;
        private String askTypeName;
        private String contactPhone;
        private String content;
        /**
         * Session2Activity formats this through TimeUtils.getyyyyMMddHHmmTime, with no conversion
         * in between.
         */
        private long askTime;
        /**
         * Any of the three attachment lists may be null; the consumer shown skips a null list.
         */
        private List<ImgBean> img;
        private List<VideoBean> video;
        private List<VoiceBean> voice;

        public String getAskerName() {
            return askerName;
        }

        public void setAskerName(String askerName) {
            this.askerName = askerName;
        }

        public String getAskTypeName() {
            return askTypeName;
        }

        public void setAskTypeName(String askTypeName) {
            this.askTypeName = askTypeName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAskTime() {
            return askTime;
        }

        public void setAskTime(long askTime) {
            this.askTime = askTime;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public List<VoiceBean> getVoice() {
            return voice;
        }

        public void setVoice(List<VoiceBean> voice) {
            this.voice = voice;
        }

        /**
         * The image, video and voice entries have identical shapes. Only the list an entry arrives
         * in tells them apart, and Session2Activity uses that to pick TYPE_IMAGE or TYPE_VIDEO.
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

        public static class VideoBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

        public static class VoiceBean {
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

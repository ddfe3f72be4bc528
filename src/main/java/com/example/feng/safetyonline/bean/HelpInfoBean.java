/*
 * Holds one HelpEventBean, which combines text details, int codes, two long times, three media
 * lists and a list of process steps. Gson's SerializedName annotations on the process step fields
 * map JSON keys that differ from the Java field names.
 */
package com.example.feng.safetyonline.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpInfoBean {

    private HelpEventBean helpEvent;

    public HelpEventBean getHelpEvent() {
        return helpEvent;
    }

    public void setHelpEvent(HelpEventBean helpEvent) {
        this.helpEvent = helpEvent;
    }

    public static class HelpEventBean {
        private String mobile;
        private String userName;
        private String helpTypeDesc;
        private String address;
        private String helpDesc;
        private int state;
        private int eventType;
        /**
         * An unchecked int that reads 0 when unset.
         */
        private int needPepoleNum;
        /**
         * createDate and appointmentTime are longs that are stored as given and read 0 when unset.
         */
        private long createDate;
        private long appointmentTime;
        private List<VoiceBean> voice;
        private List<ImgBean> img;
        private List<VideoBean> video;
        /**
         * Each process step has its own media lists, separate from the event-level voice, img and
         * video lists above.
         */
        private List<EventProcessesBean> eventProcesses;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHelpTypeDesc() {
            return helpTypeDesc;
        }

        public void setHelpTypeDesc(String helpTypeDesc) {
            this.helpTypeDesc = helpTypeDesc;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHelpDesc() {
            return helpDesc;
        }

        public void setHelpDesc(String helpDesc) {
            this.helpDesc = helpDesc;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public int getNeedPepoleNum() {
            return needPepoleNum;
        }

        public void setNeedPepoleNum(int needPepoleNum) {
            this.needPepoleNum = needPepoleNum;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(long appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public List<VoiceBean> getVoice() {
            return voice;
        }

        public void setVoice(List<VoiceBean> voice) {
            this.voice = voice;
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

        public List<EventProcessesBean> getEventProcesses() {
            return eventProcesses;
        }

        public void setEventProcesses(List<EventProcessesBean> eventProcesses) {
            this.eventProcesses = eventProcesses;
        }

        /**
         * EventProcessesBean refers to ImgBean, VideoBean and VoiceBean by simple name, so it
         * reuses these sibling classes; changing them changes both the event-level and the
         * step-level media.
         */
        public static class VoiceBean {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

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

        /**
         * Its field names end in X, so without the annotations Gson would look for the keys imgX,
         * videoX and voiceX. The SerializedName values make Gson read and write img, video and
         * voice instead.
         */
        public static class EventProcessesBean {
            private long processTime;
            private String processDesc;
            /**
             * Renaming the Java field is harmless, but the annotation string has to match the JSON
             * key exactly, or the list silently stays null.
             */
            @SerializedName("img")
            private List<ImgBean> imgX;
            @SerializedName("video")
            private List<VideoBean> videoX;
            @SerializedName("voice")
            private List<VoiceBean> voiceX;

            public long getProcessTime() {
                return processTime;
            }

            public void setProcessTime(long processTime) {
                this.processTime = processTime;
            }

            public String getProcessDesc() {
                return processDesc;
            }

            public void setProcessDesc(String processDesc) {
                this.processDesc = processDesc;
            }

            public List<ImgBean> getImgX() {
                return imgX;
            }

            public void setImgX(List<ImgBean> imgX) {
                this.imgX = imgX;
            }

            public List<VideoBean> getVideoX() {
                return videoX;
            }

            public void setVideoX(List<VideoBean> videoX) {
                this.videoX = videoX;
            }

            public List<VoiceBean> getVoiceX() {
                return voiceX;
            }

            public void setVoiceX(List<VoiceBean> voiceX) {
                this.voiceX = voiceX;
            }
        }
    }
}

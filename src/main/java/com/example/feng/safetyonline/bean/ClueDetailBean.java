/*
 * Detail of one clue report and how it was handled: clue holds the report with its attachments,
 * and process lists the handling steps, each with attachments of its own. Attachments are split by
 * kind into image, video and voice lists. Report-side attachment beans carry filePath and fileId,
 * while the step-side X beans carry only filePath.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class ClueDetailBean {

    private ClueBean clue;
    private List<ProcessBean> process;

    public ClueBean getClue() {
        return clue;
    }

    public void setClue(ClueBean clue) {
        this.clue = clue;
    }

    public List<ProcessBean> getProcess() {
        return process;
    }

    public void setProcess(List<ProcessBean> process) {
        this.process = process;
    }

    public static class ClueBean {
        private String userName;
        private String clueTypeDesc;
        /**
         * clueType is the number and clueTypeDesc its display text; both are stored, so nothing
         * here maps one to the other.
         */
        private int clueType;
        /**
         * clueTime and assignTime are longs, like processTime in ProcessBean, and are formatted
         * the same way.
         */
        private long clueTime;
        private String address;
        private String content;
        private String mobile;
        /**
         * A bare int with no description field beside it, unlike clueType.
         */
        private int state;
        /**
         * assignorName and assignTime describe the assignment and are kept apart from the process
         * list.
         */
        private String assignorName;
        private long assignTime;
        /**
         * Each list holds one kind of media; there is no type field, so an attachment's kind is
         * known only from the list it sits in.
         */
        private List<ImgBean> img;
        private List<VideoBean> video;
        private List<VoiceBean> voice;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getClueTypeDesc() {
            return clueTypeDesc;
        }

        public void setClueTypeDesc(String clueTypeDesc) {
            this.clueTypeDesc = clueTypeDesc;
        }

        public int getClueType() {
            return clueType;
        }

        public void setClueType(int clueType) {
            this.clueType = clueType;
        }

        public long getClueTime() {
            return clueTime;
        }

        public void setClueTime(long clueTime) {
            this.clueTime = clueTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAssignorName() {
            return assignorName;
        }

        public void setAssignorName(String assignorName) {
            this.assignorName = assignorName;
        }

        public long getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(long assignTime) {
            this.assignTime = assignTime;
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
         * ImgBean, VideoBean and VoiceBean have the same fields but are distinct types, so a list
         * of one cannot be assigned to a field of another without copying.
         */
        public static class ImgBean {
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

        public static class VideoBean {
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

        public static class VoiceBean {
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

    /**
     * One handling step: a description, a long timestamp and media lists of the X types.
     */
    public static class ProcessBean {
        private String processDesc;
        private long processTime;
        /**
         * The X types hold filePath only, so code that reads fileId from ImgBean cannot take these
         * lists.
         */
        private List<ImgBeanX> img;
        private List<VideoBeanX> video;
        private List<VoiceBeanX> voice;

        public String getProcessDesc() {
            return processDesc;
        }

        public void setProcessDesc(String processDesc) {
            this.processDesc = processDesc;
        }

        public long getProcessTime() {
            return processTime;
        }

        public void setProcessTime(long processTime) {
            this.processTime = processTime;
        }

        public List<ImgBeanX> getImg() {
            return img;
        }

        public void setImg(List<ImgBeanX> img) {
            this.img = img;
        }

        public List<VideoBeanX> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBeanX> video) {
            this.video = video;
        }

        public List<VoiceBeanX> getVoice() {
            return voice;
        }

        public void setVoice(List<VoiceBeanX> voice) {
            this.voice = voice;
        }

        /**
         * Same shape as VideoBeanX and VoiceBeanX; the three differ only by class.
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

        public static class VideoBeanX {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

        public static class VoiceBeanX {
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

/*
 * Models the list of consultations waiting for a reply. Each entry carries the asker's avatar,
 * nickname and user name, the consultation type, a state description, the event id and a creation
 * time as a long. All fields are plain mutable values with no validation.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.util.List;

public class WaitAbswerBean {

    private List<CanReplyListBean> canReplyList;

    public List<CanReplyListBean> getCanReplyList() {
        return canReplyList;
    }

    public void setCanReplyList(List<CanReplyListBean> canReplyList) {
        this.canReplyList = canReplyList;
    }

    public static class CanReplyListBean {
        /**
         * nickName and userName are separate fields; neither is derived from the other, so a
         * display can choose either.
         */
        private String headImgOrig;
        private String nickName;
        private String userName;
        private String askType;
        /**
         * A ready-made description string rather than a numeric state code.
         */
        private String stateDesc;
        /**
         * A String id, whereas Session2Activity keeps its id as an int and matches pushed event
         * ids through String.valueOf.
         */
        private String eventId;
        private long createDate;

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAskType() {
            return askType;
        }

        public void setAskType(String askType) {
            this.askType = askType;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}

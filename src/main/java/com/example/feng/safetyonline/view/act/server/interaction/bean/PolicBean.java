/*
 * Wraps a list of MessagesBean records, each holding a head image, nickname, name, id, an integer
 * star value and content text. All access is through plain getters and setters, with no checks or
 * derived values.
 */
package com.example.feng.safetyonline.view.act.server.interaction.bean;

import java.util.List;

public class PolicBean {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through getMessages; a
     * null argument is kept too.
     */
    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * Static nested, so records can be built without a PolicBean instance.
     */
    public static class MessagesBean {
        private String headImg;
        private String policeNickName;
        private String policeName;
        private String policeId;
        /**
         * Primitive int, so it reads 0 when never set; no range is enforced here.
         */
        private int star;
        private String content;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPoliceNickName() {
            return policeNickName;
        }

        public void setPoliceNickName(String policeNickName) {
            this.policeNickName = policeNickName;
        }

        public String getPoliceName() {
            return policeName;
        }

        public void setPoliceName(String policeName) {
            this.policeName = policeName;
        }

        public String getPoliceId() {
            return policeId;
        }

        public void setPoliceId(String policeId) {
            this.policeId = policeId;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Models a list of rescuers, each with an avatar, a name, a user id and a mutable select flag. The
 * flag is the only field that does not describe the person; it defaults to false and changes only
 * through setSelect.
 */
package com.example.feng.safetyonline.view.act.control.bean;

import java.util.List;

public class HelperBean {

    private List<RescuerListBean> rescuerList;

    public List<RescuerListBean> getRescuerList() {
        return rescuerList;
    }

    public void setRescuerList(List<RescuerListBean> rescuerList) {
        this.rescuerList = rescuerList;
    }

    public static class RescuerListBean {
        private String headImg;
        private String userName;
        private String userId;
        /**
         * A primitive, so every new entry starts unselected.
         */
        private boolean select;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

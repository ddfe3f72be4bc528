/*
 * Models the list of help categories, each with an id, a display name and an image URL string, as
 * a plain mutable holder.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.util.List;

public class OffLineHelpTypeBean {

    private List<HelpTypeBean> helpType;

    public List<HelpTypeBean> getHelpType() {
        return helpType;
    }

    public void setHelpType(List<HelpTypeBean> helpType) {
        this.helpType = helpType;
    }

    public static class HelpTypeBean {
        /**
         * The id is a String, so it compares as text, not by numeric value.
         */
        private String typeId;
        private String typeName;
        private String imgUrl;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}

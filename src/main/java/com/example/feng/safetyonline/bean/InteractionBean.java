/*
 * Holds a list of AskTypeBean entries, each with an int type id, a name, two image URL strings, a
 * description and a select flag. The list is shared by reference through its accessors, and
 * nothing here indexes entries by typeId.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class InteractionBean {

    private List<AskTypeBean> askType;

    public List<AskTypeBean> getAskType() {
        return askType;
    }

    public void setAskType(List<AskTypeBean> askType) {
        this.askType = askType;
    }

    public static class AskTypeBean {
        /**
         * An int that reads 0 when unset, so an entry with no id cannot be told apart from one
         * whose id is 0.
         */
        private int typeId;
        private String typeName;
        /**
         * imgUrl and libImgUrl are two independent strings; nothing here picks between them.
         */
        private String imgUrl;
        private String description;
        private String libImgUrl;
        /**
         * Defaults to false and changes only through setSelect; nothing here limits how many
         * entries can be true at once.
         */
        private boolean select;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLibImgUrl() {
            return libImgUrl;
        }

        public void setLibImgUrl(String libImgUrl) {
            this.libImgUrl = libImgUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

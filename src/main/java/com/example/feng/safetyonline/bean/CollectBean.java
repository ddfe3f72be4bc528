/*
 * List of saved favorites from one response. Each FavoriteBean has display fields (title,
 * description, image URL), a long creation time, and an eventType with an eventId that point back
 * to the saved item.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class CollectBean {

    private List<FavoriteBean> favorite;

    public List<FavoriteBean> getFavorite() {
        return favorite;
    }

    public void setFavorite(List<FavoriteBean> favorite) {
        this.favorite = favorite;
    }

    public static class FavoriteBean {
        private long createDate;
        private String imageUrl;
        private String collectTitle;
        private String collectDesc;
        /**
         * eventType and eventId together identify the saved item; an id alone does not say which
         * kind of event to open.
         */
        private int eventType;
        private String eventId;

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCollectTitle() {
            return collectTitle;
        }

        public void setCollectTitle(String collectTitle) {
            this.collectTitle = collectTitle;
        }

        public String getCollectDesc() {
            return collectDesc;
        }

        public void setCollectDesc(String collectDesc) {
            this.collectDesc = collectDesc;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}

/*
 * Models an evaluation submission for one event: the event id plus one entry per evaluated user,
 * holding a comment, an arrival flag, a score and that user's id. It is a plain mutable holder
 * with no validation, so any range for score or isArrived comes from the code that fills it.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.util.List;

public class EvaluateUserBean {

    private String eventId;
    private List<EvaluateDataBean> evaluateData;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public List<EvaluateDataBean> getEvaluateData() {
        return evaluateData;
    }

    public void setEvaluateData(List<EvaluateDataBean> evaluateData) {
        this.evaluateData = evaluateData;
    }

    public static class EvaluateDataBean {
        private String content;
        /**
         * Kept as an int rather than a boolean; this class defines no meaning for its values.
         */
        private int isArrived;
        private int score;
        private String userId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsArrived() {
            return isArrived;
        }

        public void setIsArrived(int isArrived) {
            this.isArrived = isArrived;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

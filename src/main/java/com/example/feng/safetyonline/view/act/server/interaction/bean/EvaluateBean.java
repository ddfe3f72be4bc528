/*
 * Request body for submitting evaluations: the ask id plus scoreJson, which holds the serialised
 * ScoreJsonBean list as text rather than as a nested array. Each ScoreJsonBean carries one
 * officer's id, comment and integer score.
 */
package com.example.feng.safetyonline.view.act.server.interaction.bean;

/**
 * Describe: 评价实体
 */
public class EvaluateBean {

    /**
     * A long, while SessionEvaluateActivity passes its int id, which widens without loss.
     */
    private long askId;
    /**
     * ScoreJsonBean 列表的 JSON 字符串
     */
    private String scoreJson;

    public long getAskId() {
        return askId;
    }

    public void setAskId(long askId) {
        this.askId = askId;
    }

    public String getScoreJson() {
        return scoreJson;
    }

    public void setScoreJson(String scoreJson) {
        this.scoreJson = scoreJson;
    }

    public static class ScoreJsonBean {

        private String policeId;
        private String content;
        private int score;

        public String getPoliceId() {
            return policeId;
        }

        public void setPoliceId(String policeId) {
            this.policeId = policeId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}

/*
 * Models the evaluations already given, each with the evaluator's avatar and name, comment text,
 * score and arrival flag. Session2Activity reads the same evaluate key as a raw JSON array rather
 * than through this class, and treats a non-empty array as meaning an evaluation exists.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.util.List;

public class HasEvaluateBean {

    private List<EvaluateBean> evaluate;

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<EvaluateBean> evaluate) {
        this.evaluate = evaluate;
    }

    public static class EvaluateBean {
        private String headImgOrig;
        private String userName;
        private String content;
        private int score;
        /**
         * An int flag matching the same-named field in EvaluateUserBean; no values are checked
         * here.
         */
        private int isArrived;

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public int getIsArrived() {
            return isArrived;
        }

        public void setIsArrived(int isArrived) {
            this.isArrived = isArrived;
        }
    }
}

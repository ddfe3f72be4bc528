/*
 * Holds a clue-check response as a list of CluesBean entries, each carrying task and clue ids, a
 * type code with its text, a description, three times and a state code. Every member is a plain
 * getter or setter with no checks or conversion.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class ClueCheckBean {


    private List<CluesBean> clues;

    public List<CluesBean> getClues() {
        return clues;
    }

    public void setClues(List<CluesBean> clues) {
        this.clues = clues;
    }

    public static class CluesBean {
        /**
         * taskId : 3d6d242f-8726-4002-9639-3da49ff3ed47
         * clueType : 3
         * clueTypeDesc : 客运行业
         * description : 萨芬
         * clueTime : 1502098200000
         * assignTime : null
         * completeTime : null
         * state : 0
         */

        private String taskId;
        /**
         * clueType holds the code and clueTypeDesc its text; the class does not keep the two
         * consistent.
         */
        private int clueType;
        private String clueTypeDesc;
        private String description;
        /**
         * clueTime, assignTime and completeTime are primitive longs, so an unset time reads as 0,
         * never null, even though the sample above shows null for two of them.
         */
        private long clueTime;
        private long assignTime;
        private long completeTime;
        /**
         * An int with no range check; unset it reads as 0, the value the sample shows.
         */
        private int state;
        /**
         * clueId, orgTaskId and policeTaskId are String ids separate from taskId and absent from
         * the sample; each stays null until set.
         */
        private String clueId;
        private String orgTaskId;
        private String policeTaskId;
        /**
         * Image reference kept as a String, stored and returned without change.
         */
        private String headImgOrig;

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getPoliceTaskId() {
            return policeTaskId;
        }

        public void setPoliceTaskId(String policeTaskId) {
            this.policeTaskId = policeTaskId;
        }

        public String getOrgTaskId() {
            return orgTaskId;
        }

        public void setOrgTaskId(String orgTaskId) {
            this.orgTaskId = orgTaskId;
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public int getClueType() {
            return clueType;
        }

        public void setClueType(int clueType) {
            this.clueType = clueType;
        }

        public String getClueTypeDesc() {
            return clueTypeDesc;
        }

        public void setClueTypeDesc(String clueTypeDesc) {
            this.clueTypeDesc = clueTypeDesc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getClueTime() {
            return clueTime;
        }

        public void setClueTime(long clueTime) {
            this.clueTime = clueTime;
        }

        public long getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(long assignTime) {
            this.assignTime = assignTime;
        }

        public long getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(long completeTime) {
            this.completeTime = completeTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

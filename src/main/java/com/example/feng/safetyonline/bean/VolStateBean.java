/*
 * Holds a completeInfo flag and a nested audit record with a state code, its stateDesc and an
 * opinion. The flag and the audit record are independent: the flag can be true or false whether
 * auditInfo is set or null.
 */
package com.example.feng.safetyonline.bean;

public class VolStateBean {

    private boolean completeInfo;
    private AuditInfoBean auditInfo;

    public boolean isCompleteInfo() {
        return completeInfo;
    }

    public void setCompleteInfo(boolean completeInfo) {
        this.completeInfo = completeInfo;
    }

    public AuditInfoBean getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(AuditInfoBean auditInfo) {
        this.auditInfo = auditInfo;
    }

    public static class AuditInfoBean {
        /**
         * Raw int. stateDesc is stored beside it rather than derived from it, so the two can
         * disagree.
         */
        private int state;
        private String stateDesc;
        private String opinion;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }
    }
}

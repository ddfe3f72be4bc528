/*
 * Holds a response payload that wraps one nested code record, a code string plus an image string,
 * read and written only through plain getters and setters.
 */
package com.example.feng.safetyonline.view.act.account.bean;

public class CodeBean {

    private CodeInfoBean codeInfo;

    public CodeInfoBean getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(CodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }

    /**
     * Both fields stay null until setCode or setCodeImg is called.
     */
    public static class CodeInfoBean {
        private String code;
        private String codeImg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeImg() {
            return codeImg;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
        }
    }
}

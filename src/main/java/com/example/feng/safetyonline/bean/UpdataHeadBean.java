/*
 * Holds a result code, a result description and a nested data object whose one field, newHeadImg,
 * is a string. The data object may be null, so reading getData().getNewHeadImg() needs a null
 * check first. The result code is a raw int with no values defined here.
 */
package com.example.feng.safetyonline.bean;

public class UpdataHeadBean {

    private int resultCode;
    private String resultDesc;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String newHeadImg;

        public String getNewHeadImg() {
            return newHeadImg;
        }

        public void setNewHeadImg(String newHeadImg) {
            this.newHeadImg = newHeadImg;
        }
    }
}

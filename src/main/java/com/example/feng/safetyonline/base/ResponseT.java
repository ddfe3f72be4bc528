/*
 * Generic envelope with a result code, its text and an endpoint-specific payload in data; the
 * no-argument constructor and setters let a reflection-based JSON mapper fill it.
 */
package com.example.feng.safetyonline.base;

/**
 * 接口返回的统一格式 {resultCode, resultDesc, data}
 */
public class ResponseT<T> {
    private int resultCode;
    private String resultDesc;
    private T data;

    public ResponseT() {
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Holds a list of paramKey and paramValue string pairs. Entries are kept in list order; nothing
 * here removes duplicate keys or offers lookup by key, so finding a value means scanning the list.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class GolParams {

    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public static class ParamsBean {
        private String paramKey;
        private String paramValue;

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }
    }
}

/*
 * Holds one helperInfo object; the nested HelperInfoBean is Serializable, so it can be put in an
 * Intent or Bundle extra.
 */
package com.example.feng.safetyonline.bean;

import java.io.Serializable;

public class AcceptHelpingBean {

    private HelperInfoBean helperInfo;

    public HelperInfoBean getHelperInfo() {
        return helperInfo;
    }

    public void setHelperInfo(HelperInfoBean helperInfo) {
        this.helperInfo = helperInfo;
    }

    public static class HelperInfoBean implements Serializable {
    }
}

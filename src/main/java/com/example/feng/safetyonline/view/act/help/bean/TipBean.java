/*
 * Wraps one tip with a show flag and its text. Only the inner TipsBean implements Serializable, so
 * it alone can be put into an Intent or Bundle as a Serializable extra.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import java.io.Serializable;

public class TipBean {

    private TipsBean tips;

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public static class TipsBean implements Serializable {
        private boolean show;
        private String content;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Wraps a list of DictBean label and value pairs, each with its own select flag. The list is
 * stored and returned as the same reference, and nothing here checks for duplicate values or looks
 * entries up by value.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class DictsBean {

    private List<DictBean> dict;

    public List<DictBean> getDict() {
        return dict;
    }

    public void setDict(List<DictBean> dict) {
        this.dict = dict;
    }

    public static class DictBean {
        private String label;
        private String value;
        /**
         * Defaults to false and is independent of label and value, so two entries can both be true
         * unless a caller prevents it.
         */
        private boolean select;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

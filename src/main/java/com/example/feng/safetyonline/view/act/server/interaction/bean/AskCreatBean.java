/*
 * Holds a single ask id with its getter and setter.
 */
package com.example.feng.safetyonline.view.act.server.interaction.bean;

public class AskCreatBean {

    private int askId;

    public int getAskId() {
        return askId;
    }

    public void setAskId(int askId) {
        this.askId = askId;
    }
}

/*
 * Holds two request counts, help and ask. getAll returns their sum, which is computed with int
 * arithmetic and can overflow for very large values.
 */
package com.example.feng.safetyonline.view.act.help.bean;

public class HelpNumBean {
    private int helpNum;
    private int askNum;

    public int getAll(){
        return askNum+helpNum;
    }

    public int getHelpNum() {
        return helpNum;
    }

    public void setHelpNum(int helpNum) {
        this.helpNum = helpNum;
    }

    public int getAskNum() {
        return askNum;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }
}

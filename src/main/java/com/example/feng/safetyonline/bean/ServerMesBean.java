/*
 * Holds a service-flag response whose hasNewInfo carries eight per-service booleans directly, the
 * same set HasMesBean nests under serviceItems. The wrapper adds nothing beyond a getter and
 * setter.
 */
package com.example.feng.safetyonline.bean;

public class ServerMesBean {

  /**
   * hasNewInfo : {"help":false,"area":false,"mission":false,"found":false,"find":false,"clue":false,"ask":false}
   */

  private HasNewInfoBean hasNewInfo;

  /**
   * Null until set, so check it before reading any flag.
   */
  public HasNewInfoBean getHasNewInfo() {
    return hasNewInfo;
  }

  public void setHasNewInfo(HasNewInfoBean hasNewInfo) {
    this.hasNewInfo = hasNewInfo;
  }

  /**
   * Each flag is independent; no accessor reads or writes any field but its own.
   */
  public static class HasNewInfoBean {
    /**
     * help : false
     * area : false
     * mission : false
     * found : false
     * find : false
     * clue : false
     * ask : false
     */

    private boolean help;
    private boolean clue;
    /**
     * Not in the sample above; like every flag here it defaults to false when unset.
     */
    private boolean myTask;
    /**
     * find and found are separate flags; each setter changes only its own.
     */
    private boolean find;
    private boolean found;
    private boolean ask;
    private boolean mission;
    private boolean area;

    public boolean isHelp() {
      return help;
    }

    public void setHelp(boolean help) {
      this.help = help;
    }

    public boolean isClue() {
      return clue;
    }

    public void setClue(boolean clue) {
      this.clue = clue;
    }

    public boolean isMyTask() {
      return myTask;
    }

    public void setMyTask(boolean myTask) {
      this.myTask = myTask;
    }

    public boolean isFind() {
      return find;
    }

    public void setFind(boolean find) {
      this.find = find;
    }
    public boolean isFound() {
      return found;
    }

    public void setFound(boolean found) {
      this.found = found;
    }
    public boolean isAsk() {
      return ask;
    }

    public void setAsk(boolean ask) {
      this.ask = ask;
    }
    public boolean isMission() {
      return mission;
    }

    public void setMission(boolean mission) {
      this.mission = mission;
    }
    public boolean isArea() {
      return area;
    }

    public void setArea(boolean area) {
      this.area = area;
    }
  }
}

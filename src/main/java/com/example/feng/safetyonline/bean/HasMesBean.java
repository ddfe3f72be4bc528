/*
 * Holds a new-information check response: a wrapper around HasNewInfoBean, whose booleans flag new
 * messages, new content and new service entries, with per-service flags nested in
 * ServiceItemsBean. Values pass through plain getters and setters, and nothing combines or derives
 * one flag from another.
 */
package com.example.feng.safetyonline.bean;

public class HasMesBean {

  /**
   * hasNewInfo : {"hasNewMsg":false,"serviceItems":{"help":false,"area":false,"mission":false,"found":false,"find":false,"clue":false,"ask":false},"hasNewCms":false}
   */

  private HasNewInfoBean hasNewInfo;

  public HasNewInfoBean getHasNewInfo() {
    return hasNewInfo;
  }

  public void setHasNewInfo(HasNewInfoBean hasNewInfo) {
    this.hasNewInfo = hasNewInfo;
  }

  /**
   * Every primitive flag here defaults to false, so a missing key reads as no new item; only
   * serviceItems stays null when unset and must be checked before use.
   */
  public static class HasNewInfoBean {
    /**
     * hasNewMsg : false
     * serviceItems : {"help":false,"area":false,"mission":false,"found":false,"find":false,"clue":false,"ask":false}
     * hasNewCms : false
     */

    private boolean hasNewMsg;
    /**
     * Not in the sample above and not computed from serviceItems; it changes only through
     * setHasNewService.
     */
    private boolean hasNewService;
    private ServiceItemsBean serviceItems;
    private boolean hasNewCms;

    public boolean isHasNewService() {
      return hasNewService;
    }

    public void setHasNewService(boolean hasNewService) {
      this.hasNewService = hasNewService;
    }

    public boolean isHasNewMsg() {
      return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
      this.hasNewMsg = hasNewMsg;
    }

    public ServiceItemsBean getServiceItems() {
      return serviceItems;
    }

    public void setServiceItems(ServiceItemsBean serviceItems) {
      this.serviceItems = serviceItems;
    }

    public boolean isHasNewCms() {
      return hasNewCms;
    }

    public void setHasNewCms(boolean hasNewCms) {
      this.hasNewCms = hasNewCms;
    }

    /**
     * Eight independent flags, one per service; nothing here merges them into a single answer.
     */
    public static class ServiceItemsBean {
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
      private boolean area;
      private boolean mission;
      private boolean found;
      /**
       * find and found are distinct fields with separate accessors; setting one leaves the other
       * untouched.
       */
      private boolean find;
      private boolean clue;
      private boolean ask;
      /**
       * Absent from the sample; stays false unless setMyTask is called.
       */
      private boolean myTask;

      public boolean isMyTask() {
        return myTask;
      }

      public void setMyTask(boolean myTask) {
        this.myTask = myTask;
      }

      public boolean isArea() {
        return area;
      }

      public void setArea(boolean area) {
        this.area = area;
      }

      public boolean isHelp() {
        return help;
      }

      public void setHelp(boolean help) {
        this.help = help;
      }

      public boolean isMission() {
        return mission;
      }

      public void setMission(boolean mission) {
        this.mission = mission;
      }

      public boolean isFound() {
        return found;
      }

      public void setFound(boolean found) {
        this.found = found;
      }

      public boolean isFind() {
        return find;
      }

      public void setFind(boolean find) {
        this.find = find;
      }

      public boolean isClue() {
        return clue;
      }

      public void setClue(boolean clue) {
        this.clue = clue;
      }

      public boolean isAsk() {
        return ask;
      }

      public void setAsk(boolean ask) {
        this.ask = ask;
      }
    }
  }
}

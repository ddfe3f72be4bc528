/*
 * Holds a user's points summary as a tree of plain objects with getters and setters and no logic
 * of their own. The top object wraps one UserIntegralBean. That bean carries three totals and a
 * list of DetailsBean records, each describing one points event. Unset numeric fields read as 0,
 * and unset strings and lists read as null.
 */
package com.example.feng.safetyonline.view.act.integral.bean;

import java.util.List;

public class IntegralListBean {

    /**
     * Null until set, so callers reading the totals need to check it first.
     */
    private UserIntegralBean userIntegral;

    public UserIntegralBean getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(UserIntegralBean userIntegral) {
        this.userIntegral = userIntegral;
    }

    public static class UserIntegralBean {

        /**
         * The three totals are independent doubles, so fractional points can be stored; nothing
         * here computes available from income and expend or checks that they agree.
         */
        private double available;
        private double expend;
        private double income;
        /**
         * Stored and returned as the same reference, so changes made through the setter's argument
         * or the getter's result are seen by both; it may be null or empty.
         */
        private List<DetailsBean> details;

        public double getAvailable() {
            return available;
        }

        public void setAvailable(double available) {
            this.available = available;
        }

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
            this.expend = expend;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One points event; its fields are stored as given, with no checks.
         */
        public static class DetailsBean {

            /**
             * Nothing in the class limits the sign of amount or ties it to type or eventType.
             */
            private double amount;
            /**
             * Two separate long values; this class never converts, compares or orders them.
             */
            private long createDate;
            private long eventTime;
            /**
             * Both int codes have no defined set of values here, and 0 is also what an unset code
             * reads as.
             */
            private int eventType;
            private String remarks;
            private String title;
            private int type;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getEventTime() {
                return eventTime;
            }

            public void setEventTime(long eventTime) {
                this.eventTime = eventTime;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}

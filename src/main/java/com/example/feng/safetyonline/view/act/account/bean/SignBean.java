/*
 * Carries sign-in status as a nested bean: SignBean wraps one SigninInfoBean, whose flag, message,
 * day count and last-time value are exposed only through plain getters and setters, so a JSON
 * mapper or a caller can fill and read it.
 */
package com.example.feng.safetyonline.view.act.account.bean;

public class SignBean {

    private SigninInfoBean signinInfo;

    public SigninInfoBean getSigninInfo() {
        return signinInfo;
    }

    public void setSigninInfo(SigninInfoBean signinInfo) {
        this.signinInfo = signinInfo;
    }

    public static class SigninInfoBean {
        private boolean isSignined;
        private String message;
        /**
         * No range check is made; any int, negative included, is stored as given.
         */
        private int signinDays;
        /**
         * Kept as a raw long; this class never converts or validates it.
         */
        private long lastSigninTime;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isIsSignined() {
            return isSignined;
        }

        public void setIsSignined(boolean isSignined) {
            this.isSignined = isSignined;
        }

        public int getSigninDays() {
            return signinDays;
        }

        public void setSigninDays(int signinDays) {
            this.signinDays = signinDays;
        }

        public long getLastSigninTime() {
            return lastSigninTime;
        }

        public void setLastSigninTime(long lastSigninTime) {
            this.lastSigninTime = lastSigninTime;
        }
    }
}

/*
 * Groups what this class stores: a token record, a user record, a few top-level flags and strings,
 * a volunteer application status, background entries, a menu tree and an app version record. Each
 * nested type is a plain holder, and the outer getters return the same object references they were
 * given, so changes to a nested record show up everywhere that record is held. Absent objects and
 * lists stay null, while absent booleans read false.
 */
package com.example.feng.safetyonline.bean;

import java.util.List;

public class LoginBean {

    private TokenBean token;
    private UserBean user;
    private String serviceNumber;
    /**
     * The top-level bindCode is a boolean, while UserBean.bindCode is a String; the two are
     * separate fields of different types.
     */
    private boolean bindCode;
    /**
     * The getter is isSetPwd and the setter is setSetPwd, following the boolean accessor pattern
     * for a field called setPwd.
     */
    private boolean setPwd;
    private boolean completeInfo;
    private VolunteerApplyBean volunteerApply;
    private List<AppBgBean> appBg;
    private List<MenuBean> menu;
    /**
     * Its type is the AppVersionBean nested in VersionBean, which is resolved without an import
     * because it is in the same package; changes to that class change what this field holds.
     */
    private VersionBean.AppVersionBean appVersion;

    public TokenBean getToken() {
        return token;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public boolean isBindCode() {
        return bindCode;
    }

    public void setBindCode(boolean bindCode) {
        this.bindCode = bindCode;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    public boolean isCompleteInfo() {
        return completeInfo;
    }

    public void setCompleteInfo(boolean completeInfo) {
        this.completeInfo = completeInfo;
    }

    public VolunteerApplyBean getVolunteerApply() {
        return volunteerApply;
    }

    public void setVolunteerApply(VolunteerApplyBean volunteerApply) {
        this.volunteerApply = volunteerApply;
    }

    public List<AppBgBean> getAppBg() {
        return appBg;
    }

    public void setAppBg(List<AppBgBean> appBg) {
        this.appBg = appBg;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public VersionBean.AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(VersionBean.AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Holds three independent strings; nothing here checks, refreshes or relates accessToken,
     * token and aesKey.
     */
    public static class TokenBean {
        private String accessToken;
        private String aesKey;
        private String token;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAesKey() {
            return aesKey;
        }

        public void setAesKey(String aesKey) {
            this.aesKey = aesKey;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * A flat record of user details. Most fields are strings, while userType, sex and type are
     * ints that default to 0.
     */
    public static class UserBean {
        private String id;
        private String loginName;
        private String name;
        private String mobile;
        /**
         * userType and type are two separate ints, and setting one does not change the other;
         * userTypeDesc is also stored on its own and is not derived from userType.
         */
        private int userType;
        private String userTypeDesc;
        private String headImgOrig;
        /**
         * headImg and headImgOrig are independent strings; nothing here computes one from the
         * other.
         */
        private String headImg;
        private int sex;
        private String cardId;
        private String address;
        private String speciality;
        private String occupation;
        private String occupationDesc;
        private String orgId;
        private String nickName;
        private String bindCode;
        private String deviceSecret;
        private String areaId;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserTypeDesc() {
            return userTypeDesc;
        }

        public void setUserTypeDesc(String userTypeDesc) {
            this.userTypeDesc = userTypeDesc;
        }

        public String getHeadImgOrig() {
            return headImgOrig;
        }

        public void setHeadImgOrig(String headImgOrig) {
            this.headImgOrig = headImgOrig;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getOccupationDesc() {
            return occupationDesc;
        }

        public void setOccupationDesc(String occupationDesc) {
            this.occupationDesc = occupationDesc;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBindCode() {
            return bindCode;
        }

        public void setBindCode(String bindCode) {
            this.bindCode = bindCode;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * state is an unchecked int and stateDesc is a separate string; neither is derived from the
     * other.
     */
    public static class VolunteerApplyBean {
        private int state;
        private String stateDesc;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }
    }

    /**
     * A list of bgKey and path pairs; nothing here removes duplicate keys or provides lookup by
     * key.
     */
    public static class AppBgBean {
        private String bgKey;
        private String path;

        public String getBgKey() {
            return bgKey;
        }

        public void setBgKey(String bgKey) {
            this.bgKey = bgKey;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Menus have two levels: each MenuBean holds a name and its own ChildrenBean list, which can
     * be null when absent.
     */
    public static class MenuBean {
        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {
            private String code;
            private String name;
            /**
             * The accessors are isNew and setNew, so JavaBeans introspection sees a property named
             * new, while mapping done by field name sees isNew.
             */
            private boolean isNew;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean isNew) {
                this.isNew = isNew;
            }
        }
    }
}

/*
 * Typed getters and setters over one private SharedPreferences file, named after the app_name
 * string resource. Each setter writes one key with commit(), which saves synchronously on the
 * calling thread and returns whether the write succeeded. Each getter returns a fixed default when
 * its key is absent. The backing store comes either from init on the getInstant singleton or from
 * the Context constructor. Before that, every accessor except setSOSPhone dereferences a null mSp
 * and throws NullPointerException. Key strings are the stored identity, so renaming one makes
 * earlier saved values unreachable.
 */
package com.example.feng.safetyonline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.feng.safetyonline.R;

/**
 * Description：用户配置信息
 */
public class SharedPreferencesUtils {
    /**
     * Public and non-final, so other code can reassign it; getServerUrl does not fall back to it
     * and returns an empty string when unset.
     */
    public static String DEFAULT_SERVER_IP_URL = "http://203.0.113.10:8080/safeonline_api";
    private static SharedPreferencesUtils sharedPreferencesUtils = null;

    /**
     * Lazy singleton with a locked second null check; the instance it returns still has no store
     * until init is called.
     */
    public static SharedPreferencesUtils getInstant() {
        if (sharedPreferencesUtils == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sharedPreferencesUtils == null) {
                    sharedPreferencesUtils = new SharedPreferencesUtils();
                }
            }
        }
        return sharedPreferencesUtils;
    }

    private Context context;
    private SharedPreferences mSp;

    /**
     * Opens the file in MODE_PRIVATE. Calling again replaces mSp, but with the same file name it
     * points at the same stored data.
     */
    public void init(Context context) {
        this.context = context;
        mSp = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Leaves mSp null, so an instance made this way needs init before any accessor is used.
     */
    public SharedPreferencesUtils() {
    }

    /**
     * Produces an instance separate from the singleton that still reads and writes the same file,
     * because the file name is the same.
     */
    public SharedPreferencesUtils(Context mContext) {
        this.context = mContext;
        mSp = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

    }

  /**
     * @Description：SOS联系电话
     */
    public String getSOSPhone() {
        // Has no null guard, unlike its setter, so it throws if the store was never set up.
        return mSp.getString("sosphone", "");
            }

            public boolean setSOSPhone(String phone) {
                // The only accessor that checks for a missing store; it returns false instead of
                // throwing.
                if (mSp == null) return false;
                return mSp.edit().putString("sosphone", phone).commit();
    }
  /*===================================配置设置==================================*/

    /**
     * 设置用户APP版本
     *
     * @return
     */
    public boolean setVersionCode(int versionCode) {
        return mSp.edit().putInt("versionCode", versionCode).commit();
    }

    /**
     * 获取用户APP版本
     *
     * @return
     */
    public int getVersionCode() {
        // -1 means no version has been saved yet, so any stored real version code compares as
        // different.
        return mSp.getInt("versionCode", -1);
    }

    /*===================================服务器==================================*/
    /**
     * 获取服务器地址
     *
     * @return
     */
    public String getServerUrl() {
        // Gives an empty string when unset; callers must supply their own default address.
        return mSp.getString("ServerUrl", "");
    }

    /**
     * 设置服务器地址
     *
     * @return
     */
    public boolean setServerUrl(String serverUrl) {
        return mSp.edit().putString("ServerUrl", serverUrl).commit();
    }

    /*===================================登陆信息==================================*/
    /**
     * 获取登录名
     *
     * @return
     */
    public String getLoginName() {
        return mSp.getString("loginName", "");
    }

    /**
     * 设置登录名
     *
     * @return
     */
    public boolean setLoginName(String loginName) {
        return mSp.edit().putString("loginName", loginName).commit();
    }

    /**
     * 获取登录密码
     *
     * @return
     */
    public String getLoginPass() {
        return mSp.getString("loginPass", "");

    }

    /**
     * 设置登录密码
     *
     * @return
     */
    public boolean setLoginPass(String loginPass) {
        return mSp.edit().putString("loginPass", loginPass).commit();
    }


/*****************************登录返回信息**************************************************/

    public String getAccessToken() {
        return mSp.getString("accessToken", "");
    }

    public boolean setAccessToken(String accessToken) {
        // Kept under "accessToken", independent of the "token" and "tokenData" keys below.
        return mSp.edit().putString("accessToken", accessToken).commit();
    }

    public String getToken() {
        return mSp.getString("token", "");
    }
    /**
     * Writes "tokenData", not "token"; getToken/setToken and getTokenData/setTokenData are two
     * separate values.
     */
    public boolean setTokenData(String token) {
        return mSp.edit().putString("tokenData", token).commit();
    }
    public String getTokenData() {
        return mSp.getString("tokenData", "");
    }

    public boolean setToken(String token) {
        return mSp.edit().putString("token", token).commit();
    }

    public String getAesKey() {
        return mSp.getString("aesKey", "");
    }

    public boolean setAesKey(String aesKey) {
        return mSp.edit().putString("aesKey", aesKey).commit();
    }

    public String getUserOrgId() {
        // A String under "orgId"; the "current" org id below is a separate key stored as a long.
        return mSp.getString("orgId", "");
    }

    public boolean setUserOrgId(String orgId) {
        return mSp.edit().putString("orgId", orgId).commit();
    }

    /****************************   权限控制  ************************************************/

    public String getUserOrgName() {
        return mSp.getString("org_name", "");
    }

    public boolean setUserOrgName(String orgName) {
        return mSp.edit().putString("org_name", orgName).commit();
    }

    public Long getUserOrgIdCurrent() {
        // -1 means unset. The key holds a long, so reading it through getInt or getString
        // elsewhere would throw ClassCastException.
        return mSp.getLong("orgId_current", -1);
    }

    /**
     * The Long argument is unboxed for putLong, so passing null throws NullPointerException before
     * anything is written.
     */
    public boolean setUserOrgIdCurrent(Long orgId) {
        return mSp.edit().putLong("orgId_current", orgId).commit();
    }

    public String getUserOrgNameCurrent() {
        return mSp.getString("org_name_current", "");
    }

    public boolean setUserOrgNameCurrent(String orgName) {
        return mSp.edit().putString("org_name_current", orgName).commit();
    }

    public String getUserOrgPathCurrent() {
        return mSp.getString("org_path_current", "");
    }

    public boolean setUserOrgPathCurrent(String orgPath) {
        return mSp.edit().putString("org_path_current", orgPath).commit();
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserId() {
        // Stored under the bare key "id", separate from "personnelId".
        return mSp.getString("id", "");
    }

    /**
     * 设置用户ID
     *
     * @return
     */
    public boolean setUserId(String id) {
        return mSp.edit().putString("id", id).commit();
    }

    /**
     * 获取用户人员ID
     *
     * @return
     */
    public String getPersonnelId() {
        return mSp.getString("personnelId", "");
    }

    /**
     * 设置用户人员ID
     *
     * @return
     */
    public boolean setPersonnelId(String id) {
        return mSp.edit().putString("personnelId", id).commit();
    }

    /**
     * 获取用户name
     *
     * @return
     */
    public String getUserName() {
        return mSp.getString("userName", "");
    }

    /**
     * 设置用户name
     *
     * @return
     */
    public boolean setUserName(String name) {
        return mSp.edit().putString("userName", name).commit();
    }


    public String getLastUserName() {
        // Kept under "LastuserName", separate from "userName"; writing one never changes the
        // other.
        return mSp.getString("LastuserName", "");
    }

    public boolean setLastUserName(String username) {
        return mSp.edit().putString("LastuserName", username).commit();
    }

    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getNickName() {
        return mSp.getString("nickName", "");
    }

    /**
     * 设置用户昵称
     *
     * @return
     */
    public boolean setNickName(String nickName) {
        return mSp.edit().putString("nickName", nickName).commit();
    }

    /**
     * 获取用户身份
     *
     * @return
     */
    public int getUserJob() {
        // Key spelled "userJop" and read as an int defaulting to 0. The string set by
        // setOccupationDesc uses a different key.
        return mSp.getInt("userJop", 0);
    }

    /**
     * 设置用户身份
     *
     * @return
     */
    public boolean setUserJob(int userJop) {
        return mSp.edit().putInt("userJop", userJop).commit();
    }


    public boolean setOccupationDesc(String userJop) {
        // Stores text under "OccupationDesc", independent of the int "userJop" and of the
        // "Occupation" string set later.
        return mSp.edit().putString("OccupationDesc", userJop).commit();
    }


    public String getOccupationDesc() {
        return mSp.getString("OccupationDesc", "");
    }

    /**
     * 获取头像
     *
     * @return
     */
    public String getUserHeadImg() {
        return mSp.getString("userHeadImg", "");
    }

    /**
     * 设置头像
     *
     * @return
     */
    public boolean setUserHeadImg(String userHeadImg) {
        return mSp.edit().putString("userHeadImg", userHeadImg).commit();
    }

/*****************************基本信息**************************************************/
    /*获取心跳频率
     * */

    public int getOnlineFrequency() {
        // 0 when unset, as are the two port getters below, so 0 cannot be told apart from "never
        // saved".
        return mSp.getInt("onlineFrequency", 0);
    }

    public boolean setOnlineFrequency(int onlineFrequency) {
        return mSp.edit().putInt("onlineFrequency", onlineFrequency).commit();
    }

    public String getOnlineServerIp() {
        return mSp.getString("onlineServerIp", "");
    }

    public boolean setOnlineServerIp(String onlineServerIp) {
        return mSp.edit().putString("onlineServerIp", onlineServerIp).commit();
    }

    public int getOnlineServerPort() {
        return mSp.getInt("onlineServerPort", 0);
    }

    public boolean setOnlineServerPort(int onlineServerPort) {
        return mSp.edit().putInt("onlineServerPort", onlineServerPort).commit();
    }

    public String getOnlineMediaseviceIp() {
        return mSp.getString("mediaseviceIp", "");
    }

    public boolean setOnlineMediaseviceIp(String mediaseviceIp) {
        return mSp.edit().putString("mediaseviceIp", mediaseviceIp).commit();
    }

    public int getOnlineMediasevicePort() {
        return mSp.getInt("mediasevicePort", 0);
    }

    public boolean setOnlineMediasevicePort(int mediasevicePort) {
        return mSp.edit().putInt("mediasevicePort", mediasevicePort).commit();
    }

  /*=====================极光信息===============================*/

    /*  获取注册后的tags
     * @return
     */
    public String getPushTags() {
        return mSp.getString("pushTags", "");
    }

    /**
     * @Description：设置注册后的tags
     */
    public boolean setPushTags(String pushTags) {
        return mSp.edit().putString("pushTags", pushTags).commit();
    }

    /**
     * @Description：获取注册的别名
     */
    public String getPushAlias() {
        return mSp.getString("pushAlias", "");
            }

    /**
     * @Description：注册后的别名
     */
    public boolean setPushAlias(String pushAlias) {
        return mSp.edit().putString("pushAlias", pushAlias).commit();
            }

  //报警录屏
    public String getAlarmScreenshot() {
        return mSp.getString("alarmscreenshotjson", "");
            }

    public boolean setAlarmScreenshot(String phone) {
        // Same effect as the chained form used elsewhere: edit, put, then commit the single
        // change.
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString("alarmscreenshotjson", phone);
        return edit.commit();
            }

    public boolean setActivityLongitude(float longitude) {
        SharedPreferences.Editor edit = mSp.edit();
        // Saved as a float, which keeps about 7 significant digits, so 113.123456 is stored as
        // roughly 113.12346.
        edit.putFloat("Longitude", longitude);
        return edit.commit();
            }

    public boolean setActivityLatitude(float latitude) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putFloat("Latitude", latitude);
        return edit.commit();
    }

    public int getActivityOrgId() {
        // -1 marks an unset activity org id.
        return mSp.getInt("activityOrgId", -1);
        }

    public boolean setActivityOrgId(int activityorgatid) {
        SharedPreferences.Editor editer = mSp.edit();
        editer.putInt("activityOrgId", activityorgatid);
        return editer.commit();
            }

    public String getActivityName() {
        return mSp.getString("ActivityName", "");
            }

    public boolean setActivityName(String cityname) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString("ActivityName", cityname);
        return edit.commit();
    }

    public boolean getOpenBoot() {
        return mSp.getBoolean("openboot", false);
        }

    public boolean setOpenBoot(boolean openBoot) {
        return mSp.edit().putBoolean("openboot", openBoot).commit();
            }
    public boolean getOpenJPushMsg() {
        // Defaults to true, unlike the other flags here, so messages count as enabled until
        // explicitly turned off.
        return mSp.getBoolean("openjpushmsg", true);
        }

    public boolean setOpenJPushMsg(boolean open) {
        return mSp.edit().putBoolean("openjpushmsg", open).commit();
            }

    public boolean getDoLogin() {
        return mSp.getBoolean("dologin", false);
    }

    public boolean setDoLogin(boolean dologin) {
        return mSp.edit().putBoolean("dologin", dologin).commit();
            }

    /****************************主题色****************************************************************

    /**
     * 主题色转换
     */
    public boolean setThmem(int color) {
        return mSp.edit().putInt("Thmem", color).commit();
            }

    /**
     * 切换页面的主题色
     */
    public int getThmem() {
        // 16 is returned when no theme color has been saved.
        return mSp.getInt("Thmem", 16);
            }

    /**
     * 夜间模式开关
     * */
    public boolean setNigthEnble(boolean isNigth) {
        return mSp.edit().putBoolean("isNigth", isNigth).commit();
    }

    public boolean getIsNigth() {
        // Reads the same "isNigth" key that setNigthEnble writes.
        return mSp.getBoolean("isNigth", false);
    }

    /****************************第三方聊天参数***********************************************************
    /**
     * 第三方聊天參數
     * */
    public String getServiceToken() {
        return mSp.getString("serviceToken", "");
    }

    public boolean setServiceToken(String serviceToken) {
        return mSp.edit().putString("serviceToken", serviceToken).commit();
    }

    public String getServiceAppKey() {
        return mSp.getString("ServiceAppKey", "");
    }

    public boolean setServiceAppKey(String serviceAppKey) {
        return mSp.edit().putString("ServiceAppKey", serviceAppKey).commit();
    }

    /*****************************使用情况**************************************************
     */
    /**
     * 保存当前用户使用的何种功能
     */
    public boolean setUseType(int useType) {
        return mSp.edit().putInt("UseType", useType).commit();
            }

    public int getUseType() {
        // -1 means no use type has been recorded.
        return mSp.getInt("UseType", -1);
            }

    public boolean setUseTypeDesc(String desc) {
        return mSp.edit().putString("UseTypeDesc", desc).commit();
            }

    public String getUseTypeDesc() {
        return mSp.getString("UseTypeDesc", "");
    }

    /*****************************载体**************************************************
     */
    /**
     * userHeader
     *
     * @return
     */
    public boolean setUserMapHeader(String userheader) {
        return mSp.edit().putString("UserMapHeader", userheader).commit();
            }

    public String getUserMapHeader() {
        return mSp.getString("UserMapHeader", "");
            }

    public boolean setMenu(String menu) {
        return mSp.edit().putString("menu", menu).commit();
            }

    public String getMenu() {
        return mSp.getString("menu", "");
            }


    public boolean setLoginInfo(String loginInfo) {
        return mSp.edit().putString("LoginInfo", loginInfo).commit();
            }

    public String getLoginInfo() {
        return mSp.getString("LoginInfo", "");
            }

    public boolean setAppVersionInfo(String appVisionInfo) {
        return mSp.edit().putString("AppVersionInfo", appVisionInfo).commit();
            }

    public String getAppVersionInfo() {
        return mSp.getString("AppVersionInfo", "");
            }
/*====================================义工信息=========================================*/
    /*义工状态
     */
    public boolean setVolState(int VolState) {
        return mSp.edit().putInt("VolState", VolState).commit();
    }

    public int getVolState() {
        // -1 when no volunteer state has been stored.
        return mSp.getInt("VolState", -1);
            }

    public boolean setVolStateDec(String desc) {
        return mSp.edit().putString("VolStateDec", desc).commit();
            }

    public String getVolStateDec() {
        return mSp.getString("VolStateDec", "");
            }

    public boolean setDefaultHelpScope(int scope) {
        return mSp.edit().putInt("defaultHelpScope", scope).commit();
            }

    public int getDefaultHelpScope() {
        // "defaultHelpScope" and "helpScope" below are separate keys, and both fall back to 100
        // when unset.
        return mSp.getInt("defaultHelpScope", 100);
    }

    public int getLastHelpScope() {
        return mSp.getInt("helpScope", 100);


        }

    public boolean setLastHelpScope(int defaultHelpScope) {
        return mSp.edit().putInt("helpScope", defaultHelpScope).commit();
                    }
    /*服务调度上传时间*/
    public int getNavIntervalTime() {
        // Falls back to 30 when no interval has been saved.
        return mSp.getInt("NavIntervalTime", 30);
            }

    public boolean setNavIntervalTime(int time) {
        return mSp.edit().putInt("NavIntervalTime", time).commit();
            }

    public boolean setCurrentAddress(String addres) {
        return mSp.edit().putString("currentAddress", addres).commit();
            }

    public String getCurrentAddress() {
        return mSp.getString("currentAddress", "");
            }

    public boolean setCurrentState(int state) {
        return mSp.edit().putInt("CurrentState", state).commit();
            }

    public int getCurrentState() {
        return mSp.getInt("CurrentState", -1);
    }
    /*状态*/
    public boolean setHandUp(boolean handUp) {
        // Stored as a boolean under "handup".
        return mSp.edit().putBoolean("handup", handUp).commit();
            }
    /*当前事件id*/
    public boolean setHelpEventId(String HelpEventId) {
        return mSp.edit().putString("HelpEventId", HelpEventId).commit();
            }

    public String getHelpEventId() {
        return mSp.getString("HelpEventId", "");
            }

    /*设置义工接单Id*/
    public boolean setVolEventId(String VolEventId) {
        return mSp.edit().putString("VolEventId", VolEventId).commit();
            }

    public String getVolEventId() {
        return mSp.getString("VolEventId", "");
            }
    /*已到达*/
    public boolean setHelpArrive(int helpArrive) {
        return mSp.edit().putInt("HelpArrive", helpArrive).commit();
    }
    public int getHelpArrive() {
        // 0 when nothing has been stored.
        return mSp.getInt("HelpArrive", 0);
    }
    public boolean setDeviceSecret(String deviceSecret) {
        return mSp.edit().putString("deviceSecret", deviceSecret).commit();
    }

    public String getDeviceSecret() {
        return mSp.getString("deviceSecret", "");
    }

    public boolean setNavKey(String navKey) {
        return mSp.edit().putString("navKey", navKey).commit();
            }

    public String getNavKey() {
        return mSp.getString("navKey", "");
        }


    public boolean setAreaId(String areaId) {
        return mSp.edit().putString("areaId", areaId).commit();
    }

    public String getAreaId() {
        return mSp.getString("areaId", "");
    }

/*************************用户信息***************************************************************************/
    /*
    * 性别
    * */

    public boolean setSex(int sex) {
        return mSp.edit().putInt("sex", sex).commit();
    }


    public int getSex() {
        // -1 marks an unset sex value, keeping 0 and 1 free for real values.
        return mSp.getInt("sex", -1);
    }

    public boolean setOccupation(String occupation) {
        return mSp.edit().putString("Occupation", occupation).commit();
    }


    public String getOccupation() {
        return mSp.getString("Occupation", "");
    }

    public boolean setIDcard(String IDcard) {
        return mSp.edit().putString("IDcard", IDcard).commit();
    }


    public String getIDcard() {
        return mSp.getString("IDcard", "");
    }

    public boolean setGoodAt(String goodAt) {
        return mSp.edit().putString("GoodAt", goodAt).commit();
    }


    public String getGoodAt() {
        return mSp.getString("GoodAt", "");
    }

    public boolean setUserAddress(String useraddress) {
        return mSp.edit().putString("UserAddress", useraddress).commit();
    }


    public String getUserAddress() {
        return mSp.getString("UserAddress", "");
    }
    /*
    * 大类型
    * */
    public boolean setBigType(int bigType) {
        return mSp.edit().putInt("bigType", bigType).commit();
    }

    public int getBigType() {
        // -1 when no big type has been stored.
        return mSp.getInt("bigType", -1);
    }


    /**
     * 是否第一次进入
     *
     * @return
     */
    public boolean getIsFirstOpen() {
        // True on a fresh install, and stays true until setFirstOpen(false) is committed.
        return mSp.getBoolean("IsFirstOpen", true);
            }

    public boolean setFirstOpen(boolean first) {
        return mSp.edit().putBoolean("IsFirstOpen", first).commit();
            }
    public boolean setNoticeId(String noticeid) {
        return mSp.edit().putString("NoticeId", noticeid).commit();
    }

    public String getNoticeId() {
        return mSp.getString("NoticeId", "");
    }

    public boolean setServiceBack(String serviceback) {
        return mSp.edit().putString("serviceBack", serviceback).commit();
    }

    public String getServiceBack() {
        return mSp.getString("serviceBack", "");
    }

    public String getMineBack() {
        return mSp.getString("MineBack", "");
    }

    public boolean setMineBack(String minBack) {
        return mSp.edit().putString("MineBack", minBack).commit();
    }

    public String getMesBack() {
        return mSp.getString("MesBack", "");
    }

    public boolean setMesBack(String minBack) {
        return mSp.edit().putString("MesBack", minBack).commit();
    }


    public boolean setShareCode(String shareCode) {
        return mSp.edit().putString("ShareCode", shareCode).commit();
    }

    public String getShareCode() {
        //默认为空
        return mSp.getString("ShareCode", "");
    }

    //是否绑定邀请码
    public boolean setIsBindCode(boolean isbind) {
        return mSp.edit().putBoolean("IsBindCode", isbind).commit();
    }

    public boolean getIsBindCode() {
        // False until setIsBindCode(true) has been committed.
        return mSp.getBoolean("IsBindCode", false);
    }

    public boolean setSafeOnlineUrl(String url) {
        return mSp.edit().putString("SafeOnlineUrl", url).commit();
    }


    public String getSafeOnlineUrl() {
        return mSp.getString("SafeOnlineUrl", "");
    }

    /*
    * 联系客服
    * */
    public boolean setServerPhone(String phone) {
        return mSp.edit().putString("ServerPhone", phone).commit();
    }

    public String getServerPhone() {
        return mSp.getString("ServerPhone", "");
    }

}

/*
 * Holds the app's shared constants in static nested holder classes: REST endpoint URLs built from
 * one HOST base, MQTT topic and message-kind strings, JavaScript bridge method names, and numeric
 * codes for roles, states and message kinds. None of it has behaviour; other classes read these
 * fields directly. Each URL is HOST joined to a fixed path, and both parts are compile-time
 * constants. The Java compiler therefore inlines the joined strings into every class that uses
 * them, so changing HOST or a path needs all users recompiled. Several groups reuse the same
 * numbers, so a value such as 2 means something only together with the holder it came from.
 */
package com.example.feng.safetyonline.base;

/**
 * 说明 ：定义持久的常量
 */
public class Defind {

    /*
    地址  URL
     */
    public static class Url {

          /**
           * Base for every endpoint below. It has no trailing slash, so each path starts with one.
           * Its scheme, explicit port and leading path segment carry into every URL built from it.
           */
          public static final String HOST = "https://api.service.example:20443/safeonline_api";



        /**
         * Endpoints under the /api/h5 path prefix, as opposed to the module paths used by the
         * other groups.
         */
        public static class H5 {
            public static final String HOME = HOST + "/api/h5/home";
            /**
             * Differs from AlERT.EXPONENTIAL only by the h5 path segment in place of area, so the
             * two reach different endpoints.
             */
            public static final String EXPONENTIAL = HOST + "/api/h5/exponential";// 警告

        }


        /**
         * User account endpoints. A few point outside /api/user: GETATTACHES sits under /api/base
         * and ISFAVORITE under /api/cms. SIGNIN has the same path as APP.SIGN and GETATTACHES the
         * same as APP.GET_ATTACHE, so editing one means editing its twin.
         */
        public static class User {
            // 用户登录
            public static final String LOGIN = HOST + "/api/user/login";
            // 用户注册
            public static final String REGISTER = HOST + "/api/user/register";
            // 用户退出
            public static final String OUTLOGIN = HOST + "/api/user/logout";
            // 自动登录
            public static final String AUTOLOGIN = HOST + "/api/user/autoLogin";
            //用户签到
            public static final String SIGNIN = HOST + "/api/user/signin";
            //绑定验证码
            public static final String BINDCODE = HOST + "/api/user/bindCode";
            //获取用户信息
            public static final String USERINFO = HOST + "/api/user/getUserInfo";
            //    改变服务密码
            public static final String CHANGECODE = HOST + "/api/user/changePassword";
            //    绑定手机号
            public static final String MYCODE = HOST + "/api/user/myCode";
            //    更换手机号
            public static final String CHAGEPHONE = HOST + "/api/user/changePhone";
            //    反馈意见
            public static final String REMIND = HOST + "/api/user/feedback";
            //  我的收藏 列表
            public static final String FAVORITELIST = HOST + "/api/user/favorite/list";
            //    获取短信配置信息
            public static final String GETSMSCONFIG = HOST + "/api/user/getSmsConfig";
            //   设置短信配置
            public static final String SETSMSCONFIG = HOST + "/api/user/smsConfig";
            //  设置登录密码
            public static final String SETPW = HOST + "/api/user/setPassword";
            //  审核义工
            public static final String AUDITSTATE = HOST + "/api/user/volunteer/auditState";
            //  申请义工
            public static final String APPLYVOLUNTEER = HOST + "/api/user/volunteer/apply";
            // 申诉电话
            public static final String APPEALPHONE = HOST + "/api/user/appealPhone";
            // 修改密码
            public static final String RESETPASSWORD = HOST + "/api/user/resetPassword";
            // 上传头像
            public static final String UPLOADHEAD = HOST + "/api/user/uploadHeadImg";
            // 收藏文章
            public static final String ADDFAVORITE = HOST + "/api/user/favorite/add";
            // 取消收藏
            public static final String CANCELFAVORITE = HOST + "/api/user/favorite/cancel";
            //  设置登录名
            public static final String SETLOGINNAME = HOST + "/api/user/setUserLoginName";
            // 改变用户信息
            public static final String UPDATEUSERINFO = HOST + "/api/user/updateUserInfo";
            // 获取附加信息
            public static final String GETATTACHES = HOST + "/api/base/attaches/get";
            // 是否已收藏
            public static final String ISFAVORITE = HOST + "/api/cms/isFavorite";
        }

        /**
         * General service endpoints. PROTORCL ends in a slash, unlike most URLs here, so anything
         * appended to it starts a new path segment without adding a separator.
         */
        public static class APP {
            //  获取验证码
            public static final String GETSMSCODE = HOST + "/api/base/smsCode/get";
            //  更新数据
            public static final String GETVERSION = HOST + "/api/base/version/get";
            //  获取地区信息
            public static final String GETAREA = HOST + "/api/base/area/get";
            //    获取协议
            public static final String PROTORCL = HOST + "/api/base/protocol/";
            //   获取banner图
            public static final String GETBANNER = HOST + "/api/base/banner/get";
            //    获取全局参数
            public static final String GLOBALPARAMS = HOST + "/api/base/globalParams/get";
            // 文件上传
            public static final String FILEUPLOAD = HOST + "/api/base/fileUpload";
            // 异步上传文件
            public static final String ASYNFILEUPLOAD = HOST + "/api/base/asyncFileUpload";
            // 获取附加信息 ( 图片, 视频...)
            public static final String GET_ATTACHE = HOST + "/api/base/attaches/get";
            //  审核信息
            public static final String NOTICE = HOST + "/api/base/notice";
            // 签到
            public static final String SIGN = HOST + "/api/user/signin";
            // 上传GPS坐标
            public static final String GPSREPORT = HOST + "/api/user/gpsReport";
            //分类字典
            public static final String GETDICT = HOST + "/api/base/dict/get";

            //  获取隐患提示
            public static final String TIPS = HOST + "/api/base/tips";
            // 关闭隐患提示
            public static final String TIPSOFF = HOST + "/api/base/tipsOff";



        }

        /**
         * Holder with a single endpoint. The class name is spelled with a lowercase l and must be
         * referenced exactly as written.
         */
        public static class AlERT {

            /**
             * Lives under /api/area, the same prefix used by the Control group's endpoints.
             */
            public static final String EXPONENTIAL = HOST + "/api/area/exponential";// 义工 警告
        }

        /**
         * Its only URL has the same path as Server.MYTASK, so the two constants must change
         * together.
         */
        public static class Task {
            //  获取任务列表
            public static final String TASKLIST = HOST + "/api/user/task/list";
        }

        /*
        消息接口
         */
        public static class Message {


            // 动态咨询列表 （系统通告）
            public static final String DYNAMICINFOLIST = HOST + "/api/cms/list";
            // 查看消息详情
            public static final String DYNAMICINFODETAIL = HOST + "/api/cms/view/";
            //  验证是否有新消息
            public static final String HASNEWMES = HOST + "/api/user/msg/checkHasNew";
            // 查看义工消息列表
            public static final String MSGLIST = HOST + "/api/user/msg/list";
            // 查看消息详情
            public static final String MSGDETAIL = HOST + "/api/cms/view";

            // 服务端推送消息
            public static final String SERVERMES = HOST + "/api/base/checkHasNew";


            // 查看推送消息
            public static final String VIEWPUSHMSG = HOST + "/api/cms/viewPushMsg/";

        }


        /**
         * 求助相关接口
         */
        public static class Help {
            //发起求助
            public static final String CREATEHELP = HOST + "/api/help/create";

            // 获取求助数量
            public static final String HELPNUM = HOST + "/api/help/getHelpNum";

            // 获取求助列表
            public static final String GETHELPLIST = HOST + "/api/help/getHelpList";

            //获取求助GIS数据
            public static final String GETGPS = HOST + "/api/help/getGisData";

            // 查询求助详情
            public static final String CHECKHELP = HOST + "/api/help/view";

            // 义工 响应求助
            public static final String HANDUP = HOST + "/api/help/handUp";

            // 求助类型列表
            public static final String TYPELIST = HOST + "/api/help/type/list";

            // 到达现场
            public static final String ARRIVED = HOST + "/api/help/arrived";

            // 取消求助
            public static final String CANCELHELP = HOST + "/api/help/cancel";

            // 查看评论
            public static final String CHECKECALUATE = HOST + "/api/help/evaluate/view";

            // 指定救援
            public static final String GETRESCUER = HOST + "/api/help/getRescuer";

            // 评价义工
            public static final String EVALUATEVOLUNTEER = HOST  +  "/api/help/evaluate";

            // 开始救援
            public static final String GORESCUE = HOST  +  "/api/help/rescue";

            // 接收求助
            public static final String HANDDOWN = HOST + "/api/help/handDown";

            // 义工到达现场
            public static final String HELPARRIVED = HOST  +  "/api/help/arrived";


            // b点到达 按正常逻辑 到达现场 的链接
            public static final String INHAND = HOST  +  "/api/user/inhand";

            /*应急接口的接口 */
            // 请求gis 数据
            public static final String GETGISDATA = HOST + "/api/getGisData";

            /*执行中状态控制*/
            // 救援完毕
            public static final String RESCURFINISHED = HOST + "/api/help/rescueFinish";

            // 上传救援过程图片
            public static final String UPLOADPROCESSPIC = HOST + "/api/help/uploadProcessPic";

            // 完成求助
            public static final String FINISHHELP = HOST + "/api/help/finish";



        }

        /**
         * 线索相关接口
         * /api/clue/
         */
        public static class Clue {
            //查询线索列表
            public static final String CLUEDLIST = HOST + "/api/clue/user/list";
            //查询线索上报
            public static final String CHECKLIST = HOST + "/api/clue/leader/list";
            //创建线索上报
            public static final String CLUEREPORT = HOST + "/api/clue/create";
            //查询线索详情(义工)
            public static final String CLUEDETAIL = HOST + "/api/clue/view";
            // 接受线索
            public static final String INSPECT = HOST + "/api/clue/inspect";
            //获取当前警务人员线索
            public static final String GETPOLICLIST = HOST + "/api/clue/policeList";
            //编辑线索
            public static final String MODIFY = HOST + "/api/clue/edit";
            //指定任务 到人
            public static final String ASSIGN = HOST + "/api/clue/assignToPolice";
            //指定任务 到 所里
            public static final String ASSIGNTOORG = HOST + "/api/clue/assignToOrg";
            //撤销任务
            public static final String CANCEL = HOST + "/api/clue/withdraw";

        }

        /**
         * 走失找人找物
         */
        public static class Server {

            // 我的求助
            public static final String MYHELP = HOST + "/api/help/list";
            //   我的任务
            public static final String MYTASK = HOST + "/api/user/task/list";
            // 查看寻物求助
            public static final String FINDLIST = HOST + "/api/find/list";
            //  查看寻物信息
            public static final String GETFINDDETAIL = HOST + "/api/find/view";
            //  发布寻物信息
            public static final String FINDLOST = HOST + "/api/find/create";
            //  检查 警务信息
            public static final String CLUE = HOST + "/api/find/clue";
            //  修改 走失信息
            public static final String FINDEDIT = HOST + "/api/find/edit";
            //  删除寻人寻物信息
            public static final String DEL = HOST + "/api/find/del";
            //  警务线索 接受 拒绝
            public static final String CLUEACCEPT = HOST + "/api/find/clueAccept";
            // 取消 走 失信息的发出
            public static final String CANCELFIND = HOST + "/api/find/cancel";
        }

        /**
         * 走失 寻人 寻物 接口
         */
        public static class Lost {
            //  寻人寻物列表
            public static final String NOTICELIST = HOST + "/api/found/list";
            //  寻人寻物 走失 信息查看
            public static final String VIEW = HOST + "/api/found/view";
            //发布走失信息
            public static final String LOSTNOTICE = HOST + "/api/found/create";
            //编辑走失信息
            public static final String EDITNOTICE = HOST + "/api/found/edit";
            //取消放出的通告
            public static final String CANCELNOTICE = HOST + "/api/found/cancel";
            //找回通知
            public static final String RETURN = HOST + "/api/found/return";
            //检查走失寻物是否已经返回
            public static final String RETURN_CHECK = HOST + "/api/found/returnCheck";
            //  确认 接收发布到找人 走失信息
            public static final String CONFIRM = HOST + "/api/found/confirm";
        }

        //  咨询相关接口
        public static class Session {
            //查看求助 线索 网警 信息 （走失走失类型）
            public static final String LIBLIST = HOST + "/api/ask/libList";
            //创建咨询
            public static final String CREATEASK = HOST + "/api/ask/create";
            // 获取回复列表
            public static final String SESSIONGLIST = HOST + "/api/ask/replyList";
            // 咨询查看(普通用户)
            public static final String VIEW = HOST + "/api/ask/view";
            //检查类表
            public static final String CHECK = HOST + "/api/ask/check";
            // 咨询分类
            public static final String ASKLIST = HOST + "/api/ask/type/list";
            // 我的咨询
            public static final String ASKMYLIST = HOST + "/api/ask/list";
            //  我的咨询列表 警务人员
            public static final String ASKMYLSIT_POLIC = HOST + "/api/ask/myReplyList";
            // 评价问题
            public static final String ASKEVALUATE = HOST + "/api/ask/evaluate";
            // 有没有评论
            public static final String HAS_EVALUATE = HOST + "/api/ask/evaluateList";
            // 回复
            public static final String ASKANDREPLY = HOST + "/api/ask/reply";

            //查看当前问题回复人员信息列表
            public static final String REPLYPOLICELIST = HOST + "/api/ask/replyPoliceList";
            //寻求帮助
            public static final String REQUESTHELP = HOST + "/api/ask/requestHelp";
            //结束回复 （添加积分）
            public static final String FINISH = HOST + "/api/ask/finish";
        }


        /**
         * 相关积分接口
         */
        public static class Integral {

            //积分列表
            public static final String INTEGRALLIST = HOST + "/api/integral/list";
            //查看可以回复的咨询列表
            public static final String CANREPLYLIST = HOST + "/api/ask/canReplyList";

        }


        /**
         * 任务掉度控制接口
         */
        public static class Control {
            /** 求助任务接口 */
            //任务列表
            public static final String HELP_LIST = HOST + "/api/area/help/list";
            //义工 信息
            public static final String PROFILE = HOST + "/api/area/profile";

            //我的驻地义工 列表
            public static final String RESCUER_LIST = HOST + "/api/area/rescuer/list";

            // 指定 任务
            public static final String ASSIGN = HOST + "/api/area/help/assign";

        }

        /**
         * 相关活动接口
         */

        public static class Mission{
            // 处警中心 活动列表
            public static final String POLICLIST = HOST + "/api/mission/police/list";
            // 全部 活动/任务
            public static final String ALLLIST = HOST + "/api/mission/all/list";
            // 查看活动列表 （普通用户）
            public static final String LIST = HOST + "/api/mission/volunteer/list";
            // 查看活动详情
            public static final String DETAIL = HOST + "/api/mission/view";
            // 报名
            public static final String JOIN= HOST + "/api/mission/join";
            // 取消报名
            public static final String CANCEL = HOST + "/api/mission/cancel";
            // 到达集合地址 (开始集合)
            public static final String ARRIVE = HOST + "/api/mission/arrive";
            // 集合
            public static final String GATHER = HOST + "/api/mission/gather";
            // 开始
            public static final String START = HOST + "/api/mission/start";
            // 退出活动
            public static final String EXIT = HOST + "/api/mission/exit";
            // 完成
            public static final String FINISH = HOST + "/api/mission/finish";
            // 发起活动
            public static final String CREATE = HOST + "/api/mission/create";
            // 查看我的 活动状况
            public static final String CHECK = HOST + "/api/mission/check";
            // 编辑活动
            public static final String EDIT = HOST + "/api/mission/edit";

            // 上传集合 经纬度
            public static final String USERLOCATION = HOST + "/api/mission/joinUserLocation";

        }


    }

    /**
     * MQTT topic names. MQTT splits topics into levels at each slash and matches them
     * case-sensitively. The user/ topics therefore sit one level below user, while BROAD is a
     * single level with no prefix.
     */
    public static class MqttTopic {

        // 基本类型
        public static final String BROAD = "newsPush"; // 广播
        /**
         * The last level of each user/ topic reuses a REST module name (ask, clue, find, help,
         * mission), which makes it easy to pair a topic with its endpoints.
         */
        public static final String ASK = "user/ask"; // 咨询
        public static final String CLUE = "user/clue"; // 线索
        public static final String FIND = "user/find"; // 寻人寻物
        public static final String HELP = "user/help"; // 求助
        /**
         * The field is named LONGIN_OUT, but its topic ends in logout, the same final segment as
         * the logout REST path.
         */
        public static final String LONGIN_OUT = "user/logout"; // 退出登录
        public static final String MISSION = "user/mission"; // 活动
        public static final String MSG = "user/msg"; // 消息
        /**
         * The mixed-case level volunteerAudit must keep its exact casing, because topic matching
         * is case-sensitive.
         */
        public static final String VOL = "user/volunteerAudit"; // 义工审核

    }
    /**
     * Message-kind codes. Unlike the MqttTopic values they contain no slash, and most begin with a
     * module name such as help_, mission_, ask_ or area_help_.
     */
    public static class MqttType {

        // 基本类型
        public static final String SYS_PUSH = "sys_msg_push"; // 系统推送
        /**
         * The cms_ prefix matches the /api/cms endpoints used for article lists and views.
         */
        public static final String CMS_PUSH = "cms_push"; // 简介




        //        ------------广播-----------
        public static final String ASK_REPLY = "ask_reply"; // 有人回复
        /**
         * The ask_ codes pair with the Session endpoints under /api/ask, such as reply and
         * evaluate.
         */
        public static final String ASK_EVALUATE = "ask_evaluate"; // 有人评论
        public static final String HELP_CREATE = "help_create";// 我有新的求助
        public static final String HELP_CANCEL = "help_cancel";// （被指定人）求助取消
        public static final String HELP_ASSIGN = "help_assign";// （被指定人）收到新的求助
        public static final String HELP_RESCUE = "help_rescue";// 该求助已被接收
        public static final String HELP_FINISH = "help_finish";// 求助已完成
        public static final String HELP_START_REMIND = "help_start_remind";// 我的求助 周边义工撤回 求助要重新发起
        /**
         * Constant names spell MISSON or MISS, while the values spell mission in full. Search by
         * value when tracing where a code is handled.
         */
        public static final String MISSON_CREATE = "mission_create";// 我有 活动信息啦
        public static final String MISSON_CANCEL = "mission_cancel";// 活动取消
        public static final String MISSON_GATHER = "mission_gather";// 活动集合啦
        public static final String MISS_FINISH = "mission_finish";// 活动已完成
        /**
         * The name says SUCCESS but the value is volunteer_audit_pass; matching uses the value.
         */
        public static final String VOL_SUCCESS = "volunteer_audit_pass";// 义工申请成功
        public static final String HELP_USER_EVALUATE = "help_user_evaluate";//  我的 求助被评论
        /**
         * The area_ prefix pairs with the /api/area endpoints in the Control group.
         */
        public static final String AREA_HELP_CREATE = "area_help_create";//   驻地义工 求助信息推送 （我有新的求助啦）
        /**
         * Differs from HELP_TIMEOUT below only by the area_ prefix, so the two codes are distinct
         * strings and never match each other.
         */
        public static final String AREA_HELP_TIMEOUT = "area_help_timeout";// 求助 超时提醒
        public static final String HELP_OUT_RANGE = "help_out_range";//  超出范围提醒
        /**
         * Unlabelled, like HELP_ARRIVED. Both share the help_ prefix of the other help codes.
         */
        public static final String HELP_TIMEOUT = "help_timeout";
        public static final String HELP_ARRIVED = "help_arrived";

    }

    /**
     * Integer codes for two failure kinds, JSON and HTTP. The values differ, so a single int can
     * carry which one happened.
     */
    public static class HttpState {
        public static final int JSONERROR = 10;
        public static final int HTTPERROR = 20;
    }


    /**
     * JS 交互方法名
     */
    public static class JSCODE {

        /**
         * Unlike the rest of this class, these fields are not final. They are read at runtime
         * instead of inlined, and any code can reassign them.
         */
        public static String getToken = "getToken";
        public static String goBack = "goBack";
        public static String uploadHeadimg = "uploadHeadimg";
        public static String openCamera = "openCamera";
    }


    /**
     * 默认值
     */
    public static class Default {
        // 义工状态
        public static final int IDENTITY_NORMAL = 0; // 普通
        /**
         * Identity codes run 0 through 8 with no gaps. IDENTITY_NORMAL is 0, so an int field left
         * at Java's default reads as an ordinary user.
         */
        public static final int IDENTITY_VOL = 1; // 普通义工
        public static final int IDENTITY_POLIC = 2; // 警义
        public static final int IDENTITY_PUB_SERCURITY = 3; // 义警
        public static final int IDENTITY_SERCURITY = 4; // 安义
        public static final int IDENTITY_BIG_POLIC = 5; // 士兵 （单位小头目）
        public static final int IDENTITY_DIRECTOR = 6; // 所长
        public static final int IDENTITY_DEPUTY_DIRECTOR = 7; // 副所长
        public static final int IDENTITY_SERVICE = 8; // 服务部


        //  大类型
        public static final int ME = 2; // 自己
        /**
         * STATION is 100, far outside the 1 to 4 big-type range, so it cannot collide with those
         * codes. ME is 2, the same value as BIG_TYPE_POLIC, so the two are told apart only by
         * context.
         */
        public static final int STATION = 100; // 所
        /**
         * Big types run 1 to 4. Unlike the identity and volunteer-state codes, there is no 0 entry
         * here.
         */
        public static final int BIG_TYPE_NORMAL = 1; // 普通用户
        public static final int BIG_TYPE_POLIC = 2; // 警务人
        public static final int BIG_TYPE_BIG_SER = 3; // 大安义
        public static final int BIG_TYPE_SER = 4; // 安义

        // 义工状态
        public static final int VOL_STATE_NOTHING = 0; // 未认证
        /**
         * Volunteer state 0 is unverified and 1 is pending. The two outcomes are 2 and 3, the only
         * values above 1.
         */
        public static final int VOL_STATE_CHECKING = 1; // 义工认证中


        public static final int VOL_STATE_FAIL = 2; // 认证失败
        public static final int VOL_STATE_SUSSCCE = 3; // 认证成功

        //  寻物启示
        public static final int THING = 6;
        /**
         * THING 6 and PEOPLE 7 carry the same numbers as MesType.FINDTHING and MesType.FINDPEOPLE.
         */
        public static final int PEOPLE = 7;

        /**
         * Sex codes are 1 and 2. No 0 value is defined, so an unset int matches neither.
         */
        public static final int MAN = 1;
        public static final int GIRL = 2;

    }


    /**
     * 广播
     */
    public static class Broadcast {
        /**
         * Broadcast action string, prefixed with the app package name. Android matches intent
         * actions by exact string, so sender and receiver must both use this constant.
         */
        public static final String LOCATION = "com.example.feng.safetyonline.location";
    }


    /**
     * 事件
     */
    public static class EventType {
        /**
         * Event codes skip 3 and 5. HELP and CLUE share the values 1 and 2 with MesType.
         */
        public static final int HELP = 1;
        public static final int CLUE = 2;
        public static final int POLIC = 4;
        public static final int FIND_THING = 7;
        public static final int FIND_PEOPLE = 6;
    }

    /**
     * 消息类型
     */
    public static class MesType {
        /**
         * Message-type codes run 1 to 10 and then jump to 15; no values from 11 to 14 are defined
         * here.
         */
        public static final int HELP = 1; // 求助
        public static final int CLUE = 2; // 线索
        public static final int INTERACTION = 3; // 互动
        public static final int POLICADVERTISE = 4; // 动态咨询
        public static final int VOLAPPOINT = 5; // 活动报名
        public static final int FINDTHING = 6;
        public static final int FINDPEOPLE = 7;
        public static final int MISS = 8;
        public static final int ASSIST = 9;
        public static final int APPBANNER = 10;
        public static final int MSG = 15;
    }


    /**
     * 查看义工状态 1 代表已到 参与任务
     */
    public static class Arrived {
        /**
         * NO is 0, so an int left at its default reads as not arrived.
         */
        public static final int NO = 0; // 未到
        public static final int YES = 1; // 已到
    }


    /**
     * 跳转
     */
    public static class JumpOtherPager {
        /**
         * Only one jump target is defined. Its value 1 equals EventType.HELP and MesType.HELP.
         */
        public static final int HELP = 1;
    }


    /**
     * 首页
     */
    public static class Menu {

        /**
         * Home menu keys. Several values differ from the field name: REPORT is clue, DEFRAUD is
         * bilk, INTERACTION is ask, MISS is found, ACTIVITY is mission and LEGAL is cms. Most
         * values also match REST path segments, so comparisons must use the value, not the name.
         */
        public static final String FIND = "find";  //   寻人寻物
        public static final String HELP = "help";  //   集合 求助
        public static final String SIGN = "signin";   //  签到
        public static final String REPORT = "clue";  //   线索 上报
        public static final String DEFRAUD = "bilk";   //  电信防骗
        public static final String INTERACTION = "ask";  // 互动咨询
        public static final String MISS = "found";    // 失物招领
        public static final String ACTIVITY = "mission";   // 活动排班
        public static final String EXPONENT = "exponent";   // 指数排行
        public static final String TASK = "task";  //  我参与的任务
        /**
         * The mixed-case key volunteerApply must keep its casing, because String equality is
         * case-sensitive.
         */
        public static  final String VOLUNTEERAPPLY = "volunteerApply";
        public static final String AREA_M = "area_m";
        public static final String LEGAL = "cms";

    }

    /**
     * 应急辅助接口
     */
    public static class AssistState {
        /**
         * Assist states run 0 to 4 in the order ready, gathering, started, ended, cancelled.
         * MissionState uses the same numbers in the same order.
         */
        public static final int READY = 0;
        public static final int GATHING = 1;
        public static final int START = 2;
        public static final int END = 3;
        public static final int CANCEL = 4;
    }

    /**
     * Same values as AssistState. The first constant is spelled REDAY and must be referenced as
     * spelled.
     */
    public static class MissionState {
        public static final int REDAY = 0;
        public static final int GATHER = 1;
        public static final int STARTING = 2;
        public static final int END = 3;
        public static final int CANCEL = 4;
    }

    /**
     * Eight codes, 0 to 7, labelled only by their names. LEISURE is 0, so an int left at its
     * default reads as that state.
     */
    public static class State {
        public static final int LEISURE = 0;
        public static final int HANDUP = 1;
        public static final int PATROL = 2;
        public static final int HELPOTHER = 3;
        public static final int HELPIN = 4;
        public static final int ACCEPTHELP = 5;
        public static final int ACCEPTHELPS = 6;
        public static final int DESIGNATE = 7;
    }

}

/*
 * Holds app-wide switches, defaults and string keys as static members of nested classes, so any
 * code can read them without an instance. Most are compile-time constants. The non-final statics
 * are mutable global state shared by every reader, so a write made anywhere is seen everywhere
 * afterwards. A few values are worked out once, when their class is first initialized: isLogger
 * comes from the logging helper and MaxLayout from the platform check, and neither follows later
 * changes. HJHanderMessage builds full route strings by joining base prefixes with suffixes, while
 * the other endpoint classes keep namespace and suffix as separate constants.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class BaseAppConfigure {

    public static boolean cameraCaptureSdk = false;
    public static boolean isCameraH264Decoder = false;
    public static  final  int default_h264_videoType = 10;
    public static boolean isCamerCaptureSVC = false;
    public static int mCacheVideoSizeType = 0;//本地预览的视频大小类型，0为未记录
    /**
     * Not the same as RESULT_CODE_SUCCESS (100); a result compared against the wrong one of the
     * two will never match.
     */
    public static final int CODE_SUCCESS = 200;
    public static final String CODE_SUCCESS_DESC = "success";
    public static final int RESULT_CODE_SUCCESS = 100;
    /**
     * webSocket首次心跳间隔时间（毫秒）
     */
    public static final int WS_HEART_TIME = 5000;
    /**
     * Evaluates to 60 × 1000 = 60 000, twelve times the 5 000 of WS_HEART_TIME.
     */
    public static final int WS_HEART_TIME_PUSHSERVER = 60*1000;
    public static boolean isDebug = false;// 是否为开发版
    /**
     * Computed once while the class initializes by passing the current isDebug (false) to the
     * logger helper, so the helper call runs as a side effect of first touching this class.
     * Setting isDebug later does not recompute this field.
     */
    public static boolean isLogger = SRLog.DebugType.setLogger(isDebug); // 是否打印日志
    public static int LOG_LEVE = 0;
    public static boolean isOtherLog = true;//; 是否要其余log(如：此时请将isDebug与isLogger都置为true)
    public static boolean isTestLayoutData = false;
    public static boolean isNewLayout = true;
    /**
     * Copies isDebug at class initialization, so it starts false and does not follow later writes
     * to isDebug.
     */
    public static boolean isSpeakMode = isDebug;
    public static boolean isControlPtz = true;
    public static boolean isWriteH264 = false;//写264数据
    public static final boolean isWSConnect = true;//是否连接websocket
    /**
     * webSocket连接超时时间（毫秒）
     */
    public static final int wsConnectTimeout = 15_000;
    public static final boolean isNeedSystemUpdate = true;
    public static final boolean isDefaultMirror = false;
    /**
     * 是否记录通知消息延迟时间（开发使用）
     */
    public static final boolean isNotifMessageDelay = true;
    public static final int notifMessageDelayTime = 200;
    public static final boolean isStartEndVideoTest = false;
    public static final int startEndCount = 0;//开始和退出会议自动创建断言条数
    public static final boolean srVideoOptisize = false; //是否开启 3288视频优化计算
    public static final boolean isIMLogin = false; //是否开启 App内IM长链接。是否延时开启next环信
    public static final boolean isInitMaxCodec = true;

    public static final boolean isShareYUV = true; //是否开启 共享是否支持yuv
    public static final boolean isDecodecH264Only = true;//是否开启解码只走H264,
    public static final boolean isCasShareView = true;//是否开启直播共享是否是众享共享


        /**
     * 是否开启手势操作,暂时关闭
     */
    public static final boolean isVideoViewFocus = false;

    /**
     * Client type strings. Only CLIETN_TYPE_mobile and CLIETN_TYPE_4k are final; the others are
     * plain statics that code may reassign at run time.
     */
    public static final class clientType {
        public static String CLIETN_TYPE_TV ="android_tv";
        public static String CLIETN_TYPE_HOT_FIX_TV ="hot_fix_tv";
        public static String CLIETN_TYPE_3c_SYSTEM ="tv_3c";
        public static String CLIETN_TYPE_3288_SYSTEM ="tv_system";
        public static String CLIETN_TYPE_4c_SYSTEM ="tv_4c";
        public static String CLIETN_TYPE_5c_SYSTEM ="tv_5c";
        public static String CLIETN_TYPE_4E15_SYSTEM ="tv_4e15";
        public static final String CLIETN_TYPE_mobile ="android";
        public static String CLIETN_TYPE_HOT_FIX_MOBILE ="hot_fix_mo";
        public static final String CLIETN_TYPE_4k = "android_4k";
    }

    public static final List<Integer> defaultLocalRects = null;

    /**
     * Two distinct integer markers for page-flip direction; CurrentGlideDirection holds one of
     * them and starts as Horizontal (10086).
     */
    public static class GlideDirection {
        public static final int Vertical = 10000;//垂直翻页
        public static final int Horizontal = 10086;//水平翻页
    }

    public static int CurrentGlideDirection = GlideDirection.Horizontal;
    public static final boolean isAutoUpdateVersion = false;//版本更新
    //当在launch设置自启动App时，App更新是否在后台更新。
    public static final boolean isAppUpdateForAutoStart = true;//版本更新

    public static final boolean isAcceptChairModeLayout = true;

    /**
     * Shared mutable layout state. existBrowse and the two headView flags start false and
     * footHeight starts at 0 until some code writes them.
     */
    public static boolean existBrowse = false;//shi fou存在共享
      public static int footHeight=0;
      public static boolean headViewExist=false;//是否有chair
      public static boolean headViewIsVisiable=false;//操作headview是否可以显示
    /**
     * Asks PlatFormTypeUtil.isBox() on every call rather than caching, so it returns true on box
     * platforms and false otherwise.
     */
    public static boolean isBoxDecodecH264Only(){
        if(PlatFormTypeUtil.isBox())
            return true;

        return false;
    }
    /**
     * Returns false on every call as written.
     */
    public static boolean isLocalSVCRender(){
        return false;
    }
    /**
     * Returns false on every call as written.
     */
    public static boolean isH264Render(){
        boolean isThirdUse = BaseConfiguration.isThirdUse;
        return false;
    }

    public static class Render{
        public static final boolean defaultIsBlankScreen = true ;
        /**
         * Mutable, starting equal to defaultIsBlankScreen (true); the final default keeps the
         * starting value however this one changes.
         */
        public static boolean isBlankScreen = defaultIsBlankScreen;
    }

    public static boolean IS_CAS_SHOW_TIPS=true;
    /**
     * Layout mode names as strings, plus per-platform counts of layouts per page and page index
     * values.
     */
    public static class LayoutMode {
        public static final String Mode_Horizontal = "Mode_Horizontal";//多人会议横屏模式
        public static final String Mode_Vertical = "Mode_Vertical";//多人会议竖屏模式
        public static final String Mode_Driver = "Mode_Driver";//驾驶舱布局
        public static final String Mode_Audience = "Mode_Audience";//观众布局
        public static final String Mode_Big_Small = "Mode_Big_Small";//小窗播放
        public static final String Mode_Share = "Mode_Share";
        public static final String cas_big = "cas_big";
        public static final String cas_voice = "cas_voice";
        public static final String mode_auto="autoMode";
        public static final String mode_leture="lectureMode";
        public static final String mode_fix="fixedScreen";
        public static final  int  default3cMaxLcayout=7;
        public static final  int  default3288MaxLayout=4;
        public static final  int  default4cMaxLayout= 4;
        public static final  int  canSetMaxLayout_rk3588=5;//默认布局个数
        public static final  int  defaultMobileMaxLcayout=4;
        public static final  int  isAutoPageRectId=0;//自动翻页时创建的布局id(主动和被动)
        public static final int leture_style=104;
        public static final boolean isPageDown=true;//自动翻页是否向下滚动
        public static final int CUR_PAGE = 1;
        public static final int PAGES = 2;
        public static final int AUDIENCE_CUR_PAGE = 0;
        public static final int AUDIENCE_PAGES = 1;
        public static int Mobile_Vertical_style=1;
        public static int Mobile_Big_Small_style=2;
        /**
         * Mobile page numbers count from zero: the first page is 0 and the second is 1.
         */
        public static int Mobile_Second_Page=1;
        public static int Mobile_First_Page=0;
        public static final int PageControlCount=5;//控制翻页状态
        public static boolean isShowNoSmallView=false;//小屏的时候其余的不显示
        /**
         * Chosen once when LayoutMode initializes: on mobile it is defaultMobileMaxLcayout (4),
         * otherwise default3cMaxLcayout (7). It is not final, so code may overwrite it later, and
         * the platform check is not repeated.
         */
        public static  int MaxLayout =
                PlatFormTypeUtil.isMobile()?defaultMobileMaxLcayout:default3cMaxLcayout;
        /**
         * Mutable copies of the final per-platform defaults (4 and 7); code can change these while
         * the final constants keep the original numbers.
         */
        public static int canSetMaxLayout_3288=default3288MaxLayout;
        public static int canSetMaxLayout_3C=default3cMaxLcayout;
        /**
         * Shares its name with the key BaseCommonConfigure.setVideoLayoutNum, but nothing here
         * links the two; this is a separate runtime flag that starts true.
         */
        public static  boolean setVideoLayoutNum=true;
        public static boolean rollCallFixOne=true;
    }
    //添加或者修改授权，授权操作顺序为；先将KEY添加到常量中；然后将key赋值给类中x'y'z
    public static class Authorities {
        /**是否修改授权操作
         *将其置为true ，那么将会以下的授权KEy是赋值，如果是false，将会使用使用默认权限；
         * 默认权限为;修改前权限****即一直都有的权限
         */
        public static final boolean isCutSomeAuthority = true;
        //主界面权限
        public static final String hasJoinMeeting = "hasJoinMeeting";//回话会议
        public static final String hasStartMeeting = "hasStartMeeting";//启动会议
        public static final String hasReservedMeeting = "hasReservedMeeting";//预约会议
        public static final String hasMeetingList = "hasMeetingList";//会议列表
        public static final String hasLive = "hasLive";//直播
        // 默认查看直播
        public static final String hasLiveList = "hasLiveList";// hasLive用作emm直播权限，hasLiveList用作厂家和默认直播权限
        // 默认查看回放
        public static final String hasRecord = "hasRecord";
        public static final String hasDialingInvitation = "hasDialingInvitation";//拨打邀请
        public static final String hasOtherInvitation = "hasDialingInvitation";//其他方式邀请
        public static final String hasCallWaiting = "hasCallWaiting";//呼叫等待
        public static final String hasChat = "hasChat";//聊天
        public static final String hasShairing = "hasShairing";
        public static final String hasWirelessScreen = "hasWirelessScreen";
    }

    //悬浮窗大小
    public static class FloatViewDipValue {
        /**
         * The only non-final member of this class; it starts false until some code sets it.
         */
        public static boolean isShowFloatWindow = false;
        public static final int widthValue = 55;
        public static final int widthValueForPhone = 50;
        public static final int mainValue = 60;
        public static final int rightMarginValue = 5;
        public static final int commonValue = 10;
    }


    public static class permission {
        public final static String PRIVATE_PERMISSION = "org.fenratia.huijian.custom.permission";

        /**
         * Integer codes that are all distinct: 100, 101, 105, 106, 1000, 1001 (CAMERA + 1) and
         * 0x400, which is 1024. Because no two are equal, each code identifies exactly one entry.
         */
        public final static int WRITE_EXTERNAL_STORAGE = 100;
        public final static int READ_EXTERNAL_STORAGE = 101;
        public final static int CAMERA = 1000;
        public final static int AUDIO = CAMERA + 1;
        public final static int BASE_PERMISSION = 106;
        public final static int READ_WRITE_STORAGE = 105;
        public final static int ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 0x400;



    }

    /**
     * Event names as plain strings, with nested classes that hold route namespaces and the
     * suffixes used under them.
     */
    public static class endpoint {
        public final static String AcceptToPresidium = "AcceptToPresidium";//接受成为主持人
        public final static String BeUpgradeGuest = "BeUpgradeGuest";//被接受成为主持人时，返回的观众列表被提升的人
        public final static String RefuseToPresidium = "RefuseToPresidium";//会议中主持人是否拒绝未选人成为他的嘉宾信息
        public final static String RemovedInMeeting = "RemovedInMeeting";//被移除会议
        public final static String ApplyForPresidiumStatusChange = "ApplyForPresidiumStatusChange";//申请和取消申请状态的改变
        public final static String StartMeeting = "StartMeeting";
        public final static String EndMeeting = "EndMeeting";
        public final static String DeleteMeeting = "DeleteMeeting";
        public final static String SameTerminalEnterRoom = "SameTerminalEnterRoom";//同一设备账号重复登陆会议
        public final static String UserOnline = "UserOnline";//人上线
        public final static String UserOffline = "UserOffline";//人下线
        public final static String InviteToMeeting = "InviteToMeeting";//呼叫通知；
        public final static String UpdateMeeting = "UpdateMeeting";//会议更新通知
        public final static String ReservationMeeting = "ReservationMeeting";//预约会议通知
        public final static String LOGIN = "Login";
        public final static String LOGINOUT = "Logout";
        public final static String default_endpoint = "default_endpoint";
        public final static String flushCasAudience = "flushCasAudience";
        public final static String ShanghaiBank = "messageTran";
        public final static String DeviceOffline = "DeviceOffline";
        public final static String LiveStatusChange = "LiveStatusChange";//直播时被关闭；
        public final static String LiveSettingChange = "LiveSettingChange";//直播设置被修改
        public final static String AudientStateChange = "AudientStateChange";//申请未处理时被取消申请
        public final static int app_action = 1;

        public static class srwebsocket{
            /**
             * Ends with a colon, the same pattern HJHanderMessage follows when it appends suffixes
             * to its bases.
             */
            public static final String srwebsocket_namespace = "sr:rmessage:endpoint:srwebsocket:";
            public static final String wsDefault_endpoint = "wsdefaultpoint";
            public static final String wsConnect_endpoint = "wsconnect";
            public static final String wsConnect_connect_status_success = "wsConnect_Status_success";
            public static final String wsDisConnect_endpoint = "disconnect";
            public static final String wsReConnect_endpoint = "reconnect";
            public static final String ws_send_hearheart = "request:heartbeat";
            public static final String ws_status = "ws_status";
        }
        public static class HJHanderMessage{
            /**
             * Both bases end in a colon, so each constant below is a base plus a suffix; for
             * example Conference_createEndpoint is this base followed by create.
             */
            public final static String base_endpoint = "sr:rmessage:endpoint:rmm:conference:";
            public final static String base_meetChat_endpoint = "sr:rmessage:endpoint:rmm:meetchat:";

            /**
             * 获取视频哈获取音频会议的频道信息
             */
            public final static String Get_Conference_Channel = base_meetChat_endpoint + "get:conference:channel";
            /**
             * 视频或是音频会议邀请
             */
            public final static String Meet_invite = base_meetChat_endpoint + "meet:invite";
            /**
             * 视频或是音频会议channel 人员状态更新
             */
            public final static String Channel_is_meet = base_meetChat_endpoint + "channel:is:meet";
            /**
             * 创建会议
             */
            public final static String Conference_createEndpoint = base_endpoint + "create";
            public final static String Conference_hasPwd = base_endpoint + "haspwd";
            /**
             * 更新会议
             */
            public final static String Conference_updateEndpoint = base_endpoint + "conference:update";
            public final static String Conference_scheduleEndpoint = base_endpoint + "schedule";
            public final static String Conference_newscheduleEndpoint = base_endpoint + "newschedule";
            public final static String Conference_getinfoEndpoint = base_endpoint + "conference:get";
            public final static String Conference_ListEndpoint = base_endpoint + "conference:list";
            public final static String Conference_deleteEndpoint = base_endpoint + "conference:delete";
            public final static String Conference_inviteEndpoint = base_endpoint + "terminal:invite";
            public final static String Conference_Dial_Invite = base_endpoint + "dial:invite";

            public final static String GET_DICTIONARY = base_endpoint + "dictionary:get";

            public final static String GET_DEVICEGROUP_LIST= base_endpoint+"deviceGroup:list";
            /**
             * 获取群组成员
             */
            public final static String GET_GROUP_MEMBER= base_endpoint+"";

            /**
             * 获取未参会人员列表
             */
            public final static String GET_AUDIENCE_LIST= base_endpoint+"audient:list";

            /**
             * 申请成为嘉宾
             */
            public final static String APPLY_GUEST= base_endpoint+"audient:askForPresidium";
            /**
             * 申请成为嘉宾的权限
             */
            public final static String APPLY_GUEST_PERMISSION= base_endpoint+"audient:getAskForPresidiumStatus";


            /**
             * 取消申请成为嘉宾
             */
            public final static String CANCEL_APPLY_GUEST= base_endpoint+"audient:cancelForPresidium";

            /**
             * 群组成员信息
             */
            public final static String ADDRBOOK_DETAIL = base_endpoint+ "addrbook:detail";

            public final static String User_State = base_endpoint+ "user:getStatus";
        }
        public static class srlayout{
            /**
             * Only this namespace ends in a colon; the members below are bare suffixes, kept apart
             * rather than pre-joined as in HJHanderMessage.
             */
            public final static String Layout_namespace = "sr:rmessage:endpoint:rtcvideo:layout:";
            public final static String layouts_layouts = "layouts";
            public final static String layouts_rects = "layouts:rects";

            public final static String new_layouts_rects = "new:layouts:rects";
            public final static String layouts_bingdings = "layouts:bingdings";
            public final static String layout_selectvideos = "layouts:id:selectvideos";
            /**
             * Exactly the layout_selectvideos suffix with :ack added to the end.
             */
            public final static String layout_selectvideos_ack="layouts:id:selectvideos:ack";
            public final static String layouts_id_rects = "layouts:id:rects";
            public final static String layouts_id_bingding = "layouts:id:bingding";

            public final static String layout_bind_selects = "layouts:id:layoutbindselects";

            //主持人选中的主画面对应的会议
            public final static String conference_iframe="layouts:iframe";


        }
        public static class conference{
            /**
             * Two separate prefixes, each ending in a colon; the suffixes below have neither a
             * leading nor a trailing colon.
             */
            public final static String conference_namespace = "conferences:";
            public final static String action_conference_namespace = "action:conference:";
            public final static String conference_leave_endpoint =  "id";
            public final static String conference_state_change_endpoint =  "state:change";
            public final static String conference_enter_endpoint =  "enter";
            public final static String conference_enterwait_endpoint =  "enterwait";

        }
        public static class srapp{
            /**
             * Written in mixed case, unlike the other namespaces here. String equality in Java is
             * case-sensitive, so this exact case matters when it is compared.
             */
            public final static String srapp_namespace="Sr:RMessage:EndPoint:srapp:";
            public final static String exit_app = "exitApp";//app 退出;

        }
        public static class srinit {
            public final static String srinit_namespace = "sr:rmessage:endpoint:rtcvideo:extender:";
            public final static String HeartBeat = "heartbeat";
            public final static String CHNAGE_MODEID="changemodeid";
            public final static String EXTENDER_INIT = "init";
            public final static String EXTENDER_FINISHED = "id:finished";
            public final static String GET_INFO = "getinfo";
            public static final String Push_HeartBeat = "terstate";
        }
        public static class srDevice{
            public final static String srdevice_namespace = "action:device:";
            public final static String CAMERA_MIRROR = "cameras:id:mirror";

        }


    }


    public static class Devices {
        public static final String device_811 = "XBHV811";
        public static final String device_rk3399 = "rk3399_mid_norco";//3399

    }

    public static class Polling {
        /**
         * 15 * 1000 evaluates to 15 000, matching the 15-second note and the number in
         * wsConnectTimeout.
         */
        public static final int POLLING_TIME = 15 * 1000;//15秒
    }

    public static class netStatus {
        public final static int net_status_connect = 1;
        public final static int net_status_dis_connect = 2;
    }

    /**
     * Key names used in websocket message fields.
     */
    public static class wsParam {

        public static final String IS_MEETING = "isinmeeting";
        public static final String HEADER = "header";
        public static final String RESULT = "result";
        //业务Data
        public static final String DATA = "data";
        //操作type: 1为get, 2为create, 3为update, 4为delete,5为response,12为异常数据,13其他异常.
        public static final String TYEP = "type";
        //接口标识URN
        public static final String ENDPOINT = "endpoint";
        //操作
        public static final String OP = "op";
        //数据标识，等于0表示没有或未传,此处等于100
        public static final String VERSION_NUM = "version";
        //其他消息数据
        public static final String CONTENT = "content";
        //其他消息内容
        public static final String messageType = "messageType";

    }

    public static class HeaderParam {
        public static final String to = "client:7A";
        public static final String from = "client:android";

        /**
         * These action codes run from 0 to 3, which is a different numbering from the 1 to 5 type
         * codes described in wsParam.
         */
        public static final int action_get = 0;
        public static final int action_update = 1;
        public static final int action_delete = 2;
        public static final int action_response = 3;
    }

    public static class extend {
        /**
         * Holds the same text as HeaderParam.to; only from differs between the two classes.
         */
        public static final String to = "client:7A";
        public static final String from = "rinvalidto";
        public static final String fromheart = "extender4k";
    }

    public static class hideLayout {
        public static final int xsize = -5;
        public static final int ysize = -5;
        public static final double hideWith = 0.001;
        public static final double hideHeight = 0.001;
    }

    public static class MeetingStatus {
        /**
         * Uses 0, so an int status field that is never assigned reads as meeting_status_default.
         */
        public static final int meeting_status_default = 0;
        public static final int meeting_status_ing = 1;
        public static final int meeting_status_wait = 2;
        public static final int meeting_status_rejoin = 3;
    }

    public static class shareParam {
        public static final int shareSrcId = 31;
        public static final int SCREEN_SHARE_DELAY_TIME = 500;//屏幕共享 启动药有时间。不然接收会有问题。
    }

    /**
     * 客户类型名称定义
     */
    public static class ClientName {
        //能连视讯的3C设备
        public static final String CLIENT_BOX_TV = "TV";
        public static final String CLIENT_BOX_3C_PRO = "3C Pro";
        public static final String CLIENT_BOX_4C = "4C";
        public static final String CLIENT_BOX_4C_PRO = "4C Pro";

        public static final String CLIENT_BOX_5C = "5C";
        public static final String CLIENT_BOX_4E15 = "4E15";
        //只连为客,不连视讯
        public static final String CLIENT_BOX_3A = "3A";
    }

    //测试数据
    public static class TestData {
        /**
         * Shares its name with the key BaseCommonConfigure.isTestChangeLayout but is a separate
         * runtime flag that starts false.
         */
        public static boolean isTestChangeLayout = false;
        public static boolean isNewMVP = true;//是否多影兼容新MVP
        /**
         * 1 * 1000 evaluates to 1000; it is not final, so code may change it.
         */
        public static int changeLayoutTime = 1 * 1000;//自动巡航时间
    }


}

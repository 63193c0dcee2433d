/*
 * Key names for the websocket JSON protocol. A packet has two top-level blocks, named by Header
 * and Data. The nested header class lists the keys inside the header block, and the nested data
 * class lists the keys inside the data block. All values are string literals in static final
 * fields, so they are compile-time constants that callers can use as switch labels as well as for
 * lookups.
 */
package org.sr.present.postman.wb;

/**
 * The ws protocol configuration
 */
public class WsConfigure {

    /**
     * Charset name kept as a string, in the form that Java APIs such as String.getBytes(String)
     * and new String(byte[], String) accept.
     */
    public static final String charsetName = "UTF-8";

    /**
     * Each key here equals the name of one HeaderBean field (action, schema, id, from, to, traces,
     * endpoint, sign), so keep the two in step when renaming.
     */
    public static class header{
        public static final String action = "action";

        public static final String schema = "schema";
        public static final String id = "id";
        public static final String from = "from";
        public static final String to = "to";
        public static final String traces = "traces";
        public static final String endpoint = "endpoint";
        public static final String sign = "sign";
    }


    /**
     * These two match the header and data field names of CommonParserBean, which pairs a
     * HeaderBean with a typed payload.
     */
    public static final String Header = "header";
    public static final String Data = "data";
     /**
      * This lower-case class sits beside the upper-case Data constant and Java keeps the two
      * apart: WsConfigure.Data is the block name and WsConfigure.data.x is a key inside that
      * block.
      */
     public static class data {
        /**
         * Same string as header.action, so the key appears in both blocks and the block it is read
         * from must be known.
         */
        public static final String action = "action";

        /**
         * The string is rResult, not result; match it exactly in payloads and searches.
         */
        public static final String result = "rResult";
        public static final String message = "message";
        public static final String fromUserId = "fromUserId";
        public static final String toUserId = "toUserId";
        public static final String type = "type";

        /**
         * 状态
         */
        public static final String state = "state";
        /**
         * 视频信息
         */
        public static final String videoInfo = "videoInfo";
        /**
         * 直播信息
         */
        public static final String liveInfo = "liveInfo";
        /**
         * 用户信息
         */
        public static final String userInfo = "userInfo";

        /**
         * 房间信息
         */
        public static final String roomInfo = "roomInfo";

        /**
         * 房间id
         */
        public static final String roomId = "roomId";

        /**
         * 房间状态
         */
        public static final String roomState = "roomState";

        /**
         * 直播类型
         */
        public static final String liveType = "liveType";
        /**
         * 是否公开
         */
        public static final String isPublic = "isPublic";
        /**
         * 直播的句柄
         */
        public static final String addr = "addr";

        /**
         * The is prefix is part of the key string itself, as with isPublic and isLock.
         */
        public static final String isMute = "isMute";

        public static final String audioType = "audioType";

        /**
         * Spelled netWorkQuality with a capital W, and JSON keys are case-sensitive.
         */
        public static final String netWorkQuality = "netWorkQuality";

        /**
         * 会议名称
         */
        public static final String subject = "subject";

        /**
         * 会议时间
         */
        public static final String time = "time";

        /**
         * 是否锁定
         */
        public static final String isLock = "isLock";

        /**
         * 是否录播
         */
        public static final String isRecord = "isRecord";

        /**
         * 主持人姓名
         */
        public static final String chairName = "chairName";

        /**
         * 主持人ssuid
         */
        public static final String chairSuid = "chairSuid";
        /**
         * 摘要信息
         */
        public static final String digest = "digest";

        /**
         * 批注信息
         */
        public static final String annoInfo = "annoInfo";


        /**
         * 是否批注
         */
        public static final String isAllowMark = "isAllowMark";

        /**
         * 与会人信息
         */
        public static final String audientInfo = "audientInfo";
        /**
         * 统计信息
         */
        public static final String stats = "stats";
        /**
         * 旁听人信息
         */
        public static final String list = "list";
        /**
         * 点名信息
         */
        public static final String rollCallInfo = "rollCallInfo";

        /**
         * 点名应答
         */
        public static final String agree = "agree";

        public static final String apply = "apply";

        public static final String isPause = "isPause";
        /**
         * 分享权限，0主持人分享 1是自由 2助理分享  3普通成员不能达享
         */
        public static final String sharePower = "sharePower";

        /**
         * 是否举手
         */
        public static final String handUp = "handUp";

        /**
         * 是否是麦序模式
         */
        public static final String isOpen = "isOpen";

        /**
         * 限时分享次数，0不限，其他分享次数
         */
        public static final String shareLimitTimes = "shareLimitTimes";

        /**
         * 设备id
         */
        public static final String deviceId = "deviceId";

        /**
         * 是否水印
         */
        public static final String isWaterMark = "isWaterMark";
        /**
         * 是否是属性配置
         */
        public static final String roomAction = "roomAction";

        /**
         * 是否是会控配置
         */
        public static final String roomMode = "roomMode";

        /**
         * 远程控制.录播控制、
         */
        public static final String recordType = "recordType";
        /**
         * 设备的token
         */
        public static final String token = "token";

        /**
         * 口令
         */
        public static final String livePwd = "livePwd";
    }

}

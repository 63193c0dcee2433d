/*
 * String key constants shared by name for passing conference details between components: user id,
 * nickname, company id, conference id and password, token, join type, watermark, channel id and
 * audio state. The class has no behavior.
 */
package org.sr.srpaas.config;

/**会议参数配置
 */
public class ConfParam {

    public static final String SUID = "suid";
    public static final String NICK_NAME = "nickName";
    public static final String COMPANYID = "companyID";
    public static final String CONF_ID = "confid";
    public static final String CONF_PWD = "conf_pwd";
    public static final String CONF_PRO = "SRConfProperty";//会议属性
    public static final String CONF_INFO = "SRConfInfo";//会议信息
    public static final String TOKEN = "token";
    public static final String JOIN_TYPE = "join_type";
    public static final String CONF_WATER_MARK = "CONF_WATER_MARK";
    public static final String CHANNEL_ID = "channel_id";
    public static final String CLOSE_AUDIO = "audioClose";

}

/*
 * Holds the chat module's shared constants in nested classes: thread names, message type strings,
 * request codes, parameter keys and codes, channel and tab types, a page size, a time gap and
 * storage paths. There are no methods. Fields declared without final, such as cookieToken and
 * every Param entry, are process-wide mutable state that any code may reassign. Final ones are
 * compile-time constants copied into the code that uses them. The external storage paths are built
 * from Environment.getExternalStorageDirectory() once, when the class is first initialized, so a
 * later change of storage root is not reflected.
 */
package org.fenratia.huijian.hd.basemodule.configure.im;

import android.os.Environment;

public class IMAppConfigure {
	//缓存head中cookie
	public static String cookieToken = "";

	/**
	 * These four keys are not final, so their values can be reassigned at runtime and each read
	 * sees the current value.
	 */
	public static String ALBUM = "album";
	public static String im_image_path = "im_image_path";
	public static String im_file_path = "im_file_path";
	public static String im_send_post_fail="im_send_post_fail";

	/**
	 * Each thread name here is a String identical to its field name.
	 */
	public final static class IM_THREAD{
		//线程池线程名 ：加载群成员等
		public static final String IM_USERNAME_TASK_EXECUTOR = "IM_USERNAME_TASK_EXECUTOR";
		public static final String IM_IMAGE_TASK_EXECUTOR = "IM_IMAGE_TASK_EXECUTOR";

	}

	public final static class PostedType{
		/**
		 * "posted" is the same string as WebsocketEvents.POSTED, so a check against either
		 * constant matches the same event.
		 */
		public static final String im_msg_type_posted = "posted";
		public static final String im_own_text_message = "Own_Text_Message";//自己组装的消息
		public static final String im_own_picture_message= "Own_Picture_Message";//自己组装的消息
		public static final String im_own_file_message  = "Own_File_Message";//自己组装的消息
		public static final String custom_ConfInvite = "custom_confinvite";
		public static final String im_msg_type_group_added = "group_added";
		/**
		 * Unlike the deleted and updated entries below, which equal
		 * WebsocketEvents.CHANNEL_DELETED and CHANNEL_UPDATED, this value carries an rmm_sr_
		 * prefix and does not equal WebsocketEvents.CHANNEL_CREATED.
		 */
		public static final String im_msg_type_channel_created = "rmm_sr_channel_created";
		public static final String im_msg_type_channel_deleted = "channel_deleted";
		public static final String im_msg_type_channel_updated = "channel_updated";

		public static final String im_system_join_channel  = "system_join_channel";
		public static final String im_system_remove_from_channel  = "system_remove_from_channel";
		public static final String im_system_add_to_channel = "system_add_to_channel";
		public static final String im_system_displayname_change = "system_displayname_change";
		public static final String im_system_join_team = "system_join_team";
	}

	/**
	 * The two request codes, 102 and 103, are distinct final ints, so a result handler can tell
	 * which screen returned.
	 */
	public static class RequestType{
		public static final int IM_CHANNEL_SETTING = 102;//聊天室设置返回
		public static final int IM_CHANNEL_LIST = 103;//设置界面——群信息返回
	}

	public static class Param{
		public static String frag_type_value = "frag_type_value";
		/**
		 * The source codes run 0 through 8 with no repeats. Because these ints are not final, they
		 * are not constant expressions and cannot be used as case labels in a Java switch, only in
		 * if comparisons.
		 */
		public static int IM_CREATE_GROUP = 0;
		public static int IM_ADD_MEMBERS_GROUP= 1;
		public static int IM_CONTACTS= 2;
		public static int IM_INVITE_CONTACTS= 3;//呼叫节目活动来源
		public static int IM_INVITE_TERMINAL= 4;//呼叫节目活动来源
		public static int IM_MEETING_INVITE_CONTACTS= 5;//呼叫节目活动来源
		public static int IM_MEETING_INVITE_TER = 6;//呼叫节目活动来源
		public static int IM_SELECT_CONTACTS = 7; //发起群聊选择联系人
		public static int IM_SELECT_TERMINAL = 8; //选择屏幕
		//群聊和频道的ID
		public static String im_channel_id = "im_channel_id";
		//进入频道的名字
		public static String im_channel_name = "im_channel_name";
		//进入频道的成员
		public static String im_channelMemberEntry = "im_channelMemberEntry";
		public static String im_channelEntry = "im_channelEntry";
		//modify 1 p ****  2 o ****  p:真实群聊   o:单聊转成私聊
		public static String im_channelTypeValue = "im_channelTypeValue";
		public static String im_contacts_from_type = "im_contacts_from_type";
		/**
		 * The value is the bare word "result", without the im_ prefix its field name carries.
		 */
		public static String im_result = "result";
		public static String im_select_member = "im_select_member";

		public static String im_selected_members = "im_selected_members";
		public static String im_channel_file = "im_channel_file";
		public static String im_result_members= "im_result_members";

		//im 对应到360或是im
		public static String im_all_member = "im_all_member";
		/**
		 * These three keys' values also drop the im_ prefix of their field names, so searching by
		 * string needs the short form.
		 */
		public static String im_meetingPrefix = "meetingPrefix";
		public static String im_confId = "confId";
		public static String im_termId ="termId";
		/**
		 * IM_MAIN_FROM_MSG (0) and IM_MAIN_FROM_CONTACTS (1) below reuse the numbers of
		 * IM_CREATE_GROUP and IM_ADD_MEMBERS_GROUP, so an int alone does not tell which set it
		 * belongs to; only the key it is stored under does.
		 */
		public static String im_main_from_type  ="im_main_from_type";
		//来源于msg主页
		public static int IM_MAIN_FROM_MSG= 0;
		//来源于通讯录
		public static int IM_MAIN_FROM_CONTACTS= 1;
		//记录是来源于通讯录还是消息
		public static String im_form_type="mFromType";
		public static String im_unread_num = "im_unread_num";

	}
	//频道类型
	public final static class ChannelType{
		//公共频道
		public static final String im_channel_type_P = "P";
		//私有频道
		public static final String im_channel_type_D = "D";

	}
	//底部菜单类型 1：聊天 2：通讯录 3：我的
	public final static class HomeButtonType{
		/**
		 * The key and the three tab values 1 to 3 are final, unlike the Param codes, so the tab
		 * values can serve as switch case labels.
		 */
		public static final String im_home_button_type = "im_home_button_type";
		public static final int im_home_home = 1;
		public static final int im_home_contacts = 2;
		public static final int im_home_mine = 3;
	}
	//获取15条数据
	public static int CHAT_ROOM_MSG_COUNT = 15;
	//消息显示时间间隔
	public static long displayMsgTimeWithInterval =  300000;//5*60*1000;获取时间五分钟的时间掩码数

	//聊天日志保存地址
	public static String im_file_logs = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/huijian/IMlogs/";
	//聊天图片下载路径
	public static String im_image_download_path = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Download/huijian/IMImage/";
	//聊天文件下载路径
	public static String im_file_download_path = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Download/huijian/IMFile/";
	//通讯录下载地址
	public static String im_contacts_download_path = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Download/huijian/IMContacts/";
	/**
	 * Only the relative suffix of im_contacts_download_path, without the storage root. As a
	 * literal, it is fixed at compile time and does not depend on Environment.
	 */
	public static String im_contacts_downloads_path = "/Download/huijian/IMContacts/";
}

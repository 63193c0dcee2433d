/*
 * Names the event strings of websocket messages as constants grouped by topic: team, channel,
 * preferences, posts, typing, roles, license, config, plugins, WebRTC and user. All are final
 * compile-time constants, so they can be case labels in a switch on an event name and are copied
 * into the code that uses them.
 */
package org.fenratia.huijian.hd.basemodule.configure.im;

public class WebsocketEvents {
	/**
	 * This entry sits outside the topic sections below.
	 */
	public static final String RECEIVED_GROUP = "received_group";
	// General
	public static final String HELLO = "hello";

	// Team
	public static final String ADDED_TO_TEAM = "added_to_team";
	public static final String LEAVE_TEAM = "leave_team";
	public static final String UPDATE_TEAM = "update_team";
	public static final String USER_ADDED = "user_added";
	public static final String USER_REMOVED = "user_removed";

	// Channel
	public static final String CHANNEL_CONVERTED = "channel_converted";
	public static final String CHANNEL_CREATED = "channel_created";
	/**
	 * "channel_deleted" and "channel_updated" are the same strings as IMAppConfigure.PostedType's
	 * channel deleted and updated types, so either constant matches.
	 */
	public static final String CHANNEL_DELETED = "channel_deleted";
	public static final String CHANNEL_VIEWED = "channel_viewed";
	public static final String CHANNEL_UPDATED = "channel_updated";
	public static final String CHANNEL_MEMBER_UPDATED = "channel_member_updated";
	public static final String CHANNEL_SCHEME_UPDATED = "channel_scheme_updated";
	public static final String DIRECT_ADDED = "direct_added";
	/**
	 * The value is "channel_restored", not a string built from the field name, so searching for
	 * "unarchived" will not find it.
	 */
	public static final String CHANNEL_UNARCHIVED = "channel_restored";
	public static final String EPHEMERAL_MESSAGE = "ephemeral_message";
	public static final String OPEN_DIALOG = "open_dialog";

	// Preferences
	public static final String PREFERENCE_CHANGED = "preference_changed";
	/**
	 * This differs from PREFERENCE_CHANGED only by the plural s; the two are distinct event names.
	 */
	public static final String PREFERENCES_CHANGED = "preferences_changed";
	public static final String PREFERENCES_DELETED = "preferences_deleted";

	// Posts
	public static final String POSTED = "posted";
	/**
	 * The POSTED value above equals IMAppConfigure.PostedType.im_msg_type_posted.
	 */
	public static final String POST_EDITED = "post_edited";
	public static final String POST_DELETED = "post_deleted";
	public static final String POST_UNREAD = "post_unread";
	public static final String EMOJI_ADDED = "emoji_added";
	public static final String REACTION_ADDED = "reaction_added";
	public static final String REACTION_REMOVED = "reaction_removed";
	public static final String RMM_CHANNELS_UNREAD = "rmm_channels_unread";//自定义的频道已读消息未读数量

	// Interactions
	public static final String TYPING = "typing";
	public static final String STOP_TYPING = "stop_typing";

	// Role
	public static final String ROLE_ADDED = "role_added";
	public static final String ROLE_UPDATED = "role_updated";
	public static final String ROLE_REMOVED = "role_removed";
	public static final String MEMBERROLE_UPDATED = "memberrole_updated";
	public static final String USER_ROLE_UPDATED = "user_role_updated";

	// License
	public static final String LICENSE_CHANGED = "license_changed";

	// Config
	public static final String CONFIG_CHANGED = "config_changed";

	// Plugin
	public static final String PLUGIN_STATUSES_CHANGED = "plugin_statuses_changed";

	// WebRTC
	public static final String WEBRTC = "webrtc";

	// User
	public static final String STATUS_CHANGED = "status_change";
	/**
	 * STATUS_CHANGED above holds "status_change", without the trailing d of its field name.
	 */
	public static final String USER_UPDATED = "user_updated";
	public static final String INCREASE_POST_VISIBILITY_BY_ONE = "increase_post_visibility_by_one";


}

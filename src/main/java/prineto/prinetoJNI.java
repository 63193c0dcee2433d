/*
 * Declares static native entry points, with IMServiceNative loading the imservice_jni library
 * before it calls RMM_Init here. Plain calls take and return Java strings, ints and longs. Struct
 * calls pass a native address as a long, alongside the Java wrapper when a field is accessed. The
 * class holds no Java state of its own.
 */
package prineto;

public class prinetoJNI {
	/**
	 * Called by IMServiceNative.RMM_Init right after the library load, with the configuration file
	 * path.
	 */
	public final static native void RMM_Init(String jarg1);
	public final static native void RMM_InitApiUrl(String jarg1, String jarg2);
	public final static native void RMM_InitMattermostDomain(String jarg1, String jarg2);
	public final static native void RMM_InitLanguage(String jarg1);
	/**
	 * Takes a raw long and returns nothing, so callers get no result from this call itself.
	 */
	public final static native void RMM_WsConnect(long jarg1);
	/**
	 * The calls from here through the roster and HJ groups each return a String and take no
	 * wrapper objects, so they need no struct wrapper or delete.
	 */
	public final static native String RMMGetPostsBeforeByCount(String jarg1, String jarg2, int jarg3);
	public final static native String RMMSRGetPostsForChannelByConfIdCount(String jarg1, int jarg2);
	public final static native String RMMSRGetPostsForChannelByCount(String jarg1, int jarg2);
	public final static native String RMMSRLeaveChannel();
	public final static native String RMM_Login(String jarg1, String jarg2);
	public final static native String RMM_LoginV2(String jarg1, String jarg2);
	public final static native String RMM_LoginV3(String jarg1, String jarg2);
	public final static native String RMM_SingleLogin(String jarg1);
	public final static native String RMM_Logout();
	public final static native String RMM_GetUserByUsername(String jarg1, String jarg2);
	public final static native String RMM_GetUser(String jarg1);
	public final static native String RMM_GetUserStatus(String jarg1, String jarg2);
	/**
	 * Parameters are matched only by position, so swapping the two ints still compiles but changes
	 * what the native side receives.
	 */
	public final static native String RMM_GetUsersInChannel(String jarg1, int jarg2, int jarg3, String jarg4);
	public final static native String RMM_GetUsersInChannelByStatus(String jarg1, int jarg2, int jarg3, String jarg4);
	public final static native String RMM_GetUsersInChannelByDefaultCount(String jarg1, String jarg2);
	public final static native String RMM_GetChannelMembersForUser(String jarg1, String jarg2, String jarg3);
	public final static native String RMM_GetChannelStats(String jarg1);
	public final static native String RMM_DeleteChannel(String jarg1);
	public final static native String RMM_RemoveUserFromChannel(String jarg1, String jarg2);
	public final static native String RMM_SR_CreateDirectChannelByUserNameForMe(String jarg1);
	public final static native String RMM_SR_CreateChannelForDefaultTeam(String jarg1);
	public final static native String RMM_SR_CreateChannelForDefaultTeamByUsersId(String jarg1);
	public final static native String RMM_SR_PatchChannelDisplayName(String jarg1, String jarg2);
	public final static native String RMM_SR_GetChannelsForMeForDefaultTeam(String jarg1);
	public final static native String RMM_SR_GetMe();
	public final static native String RMM_GetChannelMembers(String jarg1, int jarg2, int jarg3, String jarg4);
	public final static native String RMM_SR_GetChannelMembersForMeForDefaultTeam();
	public final static native String RMM_SR_GetPostsForChannelByDefaultCount(String jarg1);
	public final static native String RMM_GetPostsAfter(String jarg1, String jarg2, int jarg3, int jarg4, String jarg5);
	public final static native String RMM_GetPostsBefore(String jarg1, String jarg2, int jarg3, int jarg4, String jarg5);
	/**
	 * The second argument is a 64-bit Java long, unlike the int counts elsewhere.
	 */
	public final static native String RMM_GetPostsSince(String jarg1, long jarg2);
	public final static native String RMM_CreatePost(String jarg1, String jarg2);
	public final static native String RMM_CreateMeetSignalPost(String jarg1, String jarg2, String jarg3, String jarg4);
	public final static native String RMM_SR_SendFile(String jarg1, String jarg2);
	public final static native String RMM_SR_SendFileByData(String jarg1, String jarg2, String jarg3, int jarg4);
	public final static native String RMM_UploadFile(String jarg1, String jarg2, String jarg3);
	public final static native String RMM_GetFile(String jarg1);
	public final static native String RMM_GetFileThumbnail(String jarg1);
	public final static native String RMM_SR_DownloadFile(String jarg1);
	public final static native String RMM_SR_DownloadFileByCustomPath(String jarg1, String jarg2);
	public final static native String RMM_SR_ViewChannelForMe(String jarg1, long jarg2);
	public final static native String RMM_GetProfileImage(String jarg1, String jarg2);
	public final static native String RMM_SR_AddChannelMemberByUserName(String jarg1, String jarg2);
	public final static native String RMM_SR_DoRequestSync(String jarg1);
	public final static native String RosterInitDB(String jarg1, String jarg2, String jarg3);
	public final static native String RosterGetAddrBookList();
	public final static native String RosterGetRoesteMemberDemo();
	public final static native String RosterGetAddrTerminalList();
	public final static native String RosterSearchMember(String jarg1);
	public final static native String RosterSearchTerminalMember(String jarg1);
	public final static native String RosterGetGroupMemberAndSubgroup(int jarg1, int jarg2);
	public final static native String RosterSearchTerminalMemberByGroupId(String jarg1, String jarg2);
	public final static native String RosterSearchMemberByGroupId(String jarg1, String jarg2);
	public final static native String HJIMPostRequest(String jarg1, String jarg2);
	public final static native String HJHanderMessage(String jarg1);
	public final static native String HJGetPasswordRule();
	public final static native String HJJudgePasswordLegal(String jarg1);
	public final static native String HJJudgePasswordLocal(String jarg1);
	/**
	 * Each new_ call returns the address of a fresh native struct, which the matching no-argument
	 * wrapper constructor adopts as owner. Each delete_ call is reached only from that wrapper's
	 * delete while it still owns the address.
	 */
	public final static native long new_GoSlice();
	public final static native void delete_GoSlice(long jarg1);
	/**
	 * Accessors take the address plus the wrapper itself, and passing the wrapper keeps it
	 * reachable for the whole native call, so its finalizer cannot free the struct mid-call.
	 */
	public final static native int GoSlice_len_get(long jarg1, GoSlice jarg1_);
	public final static native void GoSlice_len_set(long jarg1, GoSlice jarg1_, int jarg2);
	public final static native int GoSlice_cap_get(long jarg1, GoSlice jarg1_);
	public final static native void GoSlice_cap_set(long jarg1, GoSlice jarg1_, int jarg2);
	/**
	 * Addresses travel as long with 0 meaning null, and the wrappers map 0 to null on get and null
	 * to 0 on set.
	 */
	public final static native long GoSlice_data_get(long jarg1, GoSlice jarg1_);
	public final static native void GoSlice_data_set(long jarg1, GoSlice jarg1_, long jarg2);
	public final static native long new__GoString_();
	public final static native void delete__GoString_(long jarg1);
	/**
	 * Field p crosses as a Java String instead of an address, so no wrapper is involved.
	 */
	public final static native String _GoString__p_get(long jarg1, _GoString_ jarg1_);
	public final static native void _GoString__p_set(long jarg1, _GoString_ jarg1_, String jarg2);
	/**
	 * Field n crosses as an address that _GoString_.getN wraps without a null check.
	 */
	public final static native long _GoString__n_get(long jarg1, _GoString_ jarg1_);
	public final static native void _GoString__n_set(long jarg1, _GoString_ jarg1_, long jarg2);
	public final static native long new_GoInterface();
	public final static native void delete_GoInterface(long jarg1);
	public final static native long GoInterface_t_get(long jarg1, GoInterface jarg1_);
	public final static native void GoInterface_t_set(long jarg1, GoInterface jarg1_, long jarg2);
	public final static native long GoInterface_v_get(long jarg1, GoInterface jarg1_);
	public final static native void GoInterface_v_set(long jarg1, GoInterface jarg1_, long jarg2);
	/**
	 * A global value handled as a raw long, with no Java wrapper or ownership tracking.
	 */
	public final static native long WsCallback_get();
	public final static native void WsCallback_set(long jarg1);
}

/*
 * Persists app-wide flags and strings in one shared preferences file opened in multi-process mode
 * on every call, and copies app resource values into the static fields of
 * BaseConfiguration.Resource. Device-group and protocol values go through the context from
 * EnContext.get(), while the meeting flags and SDK log setting take a caller's context and do
 * nothing, or return false or null, when it is null. Setters use commit, so each write finishes
 * before the method returns. Setting either meeting flag to true first clears the other through a
 * call between the two setters.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class PubShareUtil {

    private static final String TAG = PubShareUtil.class.getName();
    private final static SRLog log = new SRLog(TAG);
    /**
     * Every method reads and writes this single file, so keys from all setters share one namespace
     * and must not collide.
     */
    private static final String SHARED_PREFERENCE_NAME = "sharedPreferences";

    /**
     * Stores the string under PubShareConfigure.video_audio_protocol; a null argument makes
     * putString remove the key, so the getter then returns the empty default.
     */
    public static void saveVideoAndVideoProtocol(String videoProtocol){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PubShareConfigure.video_audio_protocol, videoProtocol);
        // commit instead of apply makes the write synchronous, so the value is on disk before the
        // method returns.
        editor.commit();
    }

    public static String getVideoAndVideoProtocol(){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return "";
        }
        // Empty string when the key was never saved or was removed.
        return preferences.getString(PubShareConfigure.video_audio_protocol, "");
    }

    /**
     * The group flag and the group list are stored under separate keys and are not kept consistent
     * with each other here.
     */
    public static void saveEnableDeviceGroup(boolean isEnableDeviceGroup){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PubShareConfigure.enableDeviceGroup, isEnableDeviceGroup);
        editor.commit();
    }

    public static void saveEnableDeviceGroupList(String enableDeviceGroupList){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The list is stored as one opaque string; no format is parsed or checked in this class.
        editor.putString(PubShareConfigure.enableDeviceGroupList, enableDeviceGroupList);
        editor.commit();
    }

    public static boolean isEnableDeviceGroup(){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return false;
        }
        return preferences.getBoolean(PubShareConfigure.enableDeviceGroup, false);
    }

    public static String getEnableDeviceGroupList(){
        Context context = EnContext.get();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if(preferences == null){
            return "";
        }
        return preferences.getString(PubShareConfigure.enableDeviceGroupList, "");
    }

    /**
     * Clears meetExit before storing isLeaveMeet, so after a call with true the two flags are
     * never both true. The nested setMeetExit receives false and therefore does not call back
     * here.
     */
    public static void setMeetLeaveMethod(Context context, boolean isLeaveMeet) {
        if(context == null){
            return;
        }
        setMeetExit(context,false);
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is a literal rather than a PubShareConfigure constant; getMeetLeaveMethod must
        // use the same spelling.
        editor.putBoolean("isLeaveMeet", isLeaveMeet);
        editor.commit();
    }

    public static boolean getMeetLeaveMethod(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
       if (preferences != null){
           return preferences.getBoolean("isLeaveMeet", false);
        }else {
           return false;
       }
    }

    public static void setMeetExit(Context context, boolean isMeetExit) {
        if(context == null){
            return;
        }
        if (isMeetExit){
            // Only the true case recurses, and the nested call receives false, so the chain stops
            // after one round: setMeetExit(ctx, true) writes meetExit false, then isLeaveMeet
            // false, then meetExit true.
            setMeetLeaveMethod(context, false);
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        // Written after the nested call so the requested value overwrites the false that the
        // nested call just stored.
        editor.putBoolean("meetExit", isMeetExit);
        editor.commit();
    }

    public static boolean getMeetExit(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        if (preferences != null){
            return preferences.getBoolean("meetExit", false);
        }else {
            return false;
        }
    }

    public static void setSdkLog(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PubShareConfigure.sdklog, value);
        editor.commit();
    }

    /**
     * Splits the stored value, or PubShareConfigure.openSdklog when nothing is stored, on commas.
     * For example "a,b" gives two entries, and an empty stored string gives one empty entry.
     * String.split drops trailing empty entries, so "a," gives one entry.
     */
    public static String[] getSdkLog(Context context){
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
         if (preferences == null) {
            return null;
         }
        String log = preferences.getString(PubShareConfigure.sdklog, PubShareConfigure.openSdklog);
        return log.split(",");
    }

    public static void initAppResource(String appName, int appIcon, String versionNum, String authorities) {
        // Short form that passes 0 for the link resource id, false for the contact flag and empty
        // strings for the link, join URL, company and platform info.
        initAppResource(appName, appIcon, versionNum, 0, false, "", authorities, "", "", "");
    }

    public static void initAppResource(String appName, int appIcon, String versionNum, int linkUrlResId, boolean isAboutHuiJian, String linkUrl
            , String authorities,String join_url,String company,String platformInfo) {
        log.E("PubShareUtil.......initAppResource....appName:" + appName + "   versionNum:" + versionNum
                + "    contactUs:" + isAboutHuiJian +"    linkUrl:"+ linkUrl+"  authorities:"+authorities
                +"   join_url:"+join_url +"   company:"+company+"   platformInfo:"+platformInfo);
        // These fields are static, so each call overwrites the values of any earlier call for the
        // whole process.
        BaseConfiguration.Resource.appName = appName;
        BaseConfiguration.Resource.versionNum = versionNum;
        BaseConfiguration.Resource.appIcon = appIcon;
        // The linkUrlResId argument is stored in loginIcon, and isAboutHuiJian is stored in
        // contactUs.
        BaseConfiguration.Resource.loginIcon = linkUrlResId;
        BaseConfiguration.Resource.contactUs = isAboutHuiJian;
        BaseConfiguration.Resource.linkUrl = linkUrl;
        BaseConfiguration.Resource.authorities = authorities;
        BaseConfiguration.Resource.CONNECT_JOIN_URL = join_url;
        BaseConfiguration.Resource.company = company;
        BaseConfiguration.Resource.platformInfo = platformInfo;
    }

    /**
     * Returns an activity class name as a string based on the login state. States 2 and 4 select
     * MainActivity; every other value selects LoginNewActivity. The names are plain strings, so
     * renaming either class will not cause a compile error here.
     */
    public static String getDownloadApkSkipClassName() {
        int loginStatus = LoginSpUtil.getInstance().getLoginState();
        log.E("PubShareUtil..........getDownloadApkSkipClassName....loginState:" + loginStatus);
        String name = "org.fenratia.login.LoginNewActivity";
        if(loginStatus == 2 || loginStatus == 4){
            name = "org.fenratia.huijian.mobile.activity.MainActivity";
        }
        return name;
    }

}

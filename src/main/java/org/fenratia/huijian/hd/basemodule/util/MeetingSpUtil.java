/*
 * Persists meeting settings in the "sharedPreferences" store through one lazily created instance.
 * It holds the current conference id, two quick-join slots each with a name and an id plus one
 * shared domain, a video layout count, a background value and whether nicknames are shown. Each
 * accessor opens the store on first use and keeps it in sp, so the first context supplied decides
 * where it is read from. resetQuickJoinSubject ties these together: it renames a saved slot when a
 * conference subject changes and posts an "updateQuickJoinMeeting" event.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * 历史数据数据管理工具类
 */
public class MeetingSpUtil {

    SRLog log = new SRLog(MeetingSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Opened lazily by every method on first use and never reset, so contexts passed to later
     * calls are ignored once it is set.
     */
    private SharedPreferences sp = null;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * cannot see a partly constructed instance.
     */
    public volatile static MeetingSpUtil instance;

    public static MeetingSpUtil getInstance() {
        if (instance == null) {
            synchronized (MeetingSpUtil.class) {
                if (instance == null) {
                    instance = new MeetingSpUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Uses the global EnContext rather than a caller's context; returns "" until setConfId has
     * stored a value.
     */
    public String getConfId() {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("confid", "");
    }

    public void setConfId(String confid) {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("confid", confid);
        // commit writes on the calling thread and blocks until done; its success flag is ignored.
        editor.commit();
    }


    /**
     * Removes both slots' names and ids but keeps quick_join_domain, so the domain of the last
     * saved slot survives.
     */
    public void clearQuickJoinMeetingInfo(Context context) {
        if (null == context)
            return;
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        // (2)保存到Editor对象
        editor.remove("quick_join_first_name");
        editor.remove("quick_join_first_id");
        editor.remove("quick_join_second_name");
        editor.remove("quick_join_second_id");
        // (3)提交
        editor.commit();
    }

    public void setQuickJoinMeetingInfo(Context context,MeetingInfo meetingInfo,boolean isFirst,String localDomain) {
        if (null == context || null==meetingInfo )
            return;
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        // (2)保存到Editor对象
        editor.putString("quick_join_domain", localDomain);
        if(isFirst){
            editor.putString("quick_join_first_name", meetingInfo.getConfName());
            editor.putString("quick_join_first_id", meetingInfo.getSubject());
        }else{
            editor.putString("quick_join_second_name", meetingInfo.getConfName());
            editor.putString("quick_join_second_id", meetingInfo.getSubject());
        }
        // (3)提交
        editor.commit();
    }
    /**
     * Each getter from here returns "" when context is null or the key is absent.
     */
    public String getFirstMeetName(Context context) {
        if (null == context)
            return "";
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("quick_join_first_name", "");
    }

    public String getFirstMeetId(Context context) {
        if (null == context)
            return "";
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("quick_join_first_id", "");
    }

    public String getSecondMeetName(Context context) {
        if (null == context)
            return "";
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("quick_join_second_name", "");
    }

    public String getSecondMeetId(Context context) {
        if (null == context)
            return "";
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("quick_join_second_id", "");
    }
    public String getQuickJoinMeetDomain(Context context) {
        if (null == context)
            return "";
        if (null == sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
        }
        return sp.getString("quick_join_domain", "");
    }

    public void setMeetingLayoutNum(Context context,int num){
        if(null==context){
            return;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        // (2)保存到Editor对象
        editor.putInt("setting_center_video_layout_num", num);
        log.E("setMeetingLayoutNum最大分屏："+num);
        // (3)提交
        editor.commit();
    }
    public int  getMeetingLayoutNum(Context context){
        // MaxLayout is the fallback both for a null context and for a key never written.
        int num = BaseAppConfigure.LayoutMode.MaxLayout;
        if(null==context){
            return num;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        return  sp.getInt("setting_center_video_layout_num",
                BaseAppConfigure.LayoutMode.MaxLayout);
    }

    public void setMeetingBackGround(Context context,int num){
        if(null==context){
            return;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        // (2)保存到Editor对象
        editor.putInt("setting_center_background", num);
        // (3)提交
        editor.commit();
    }

    public int  getMeetingBackGround(Context context){
        // Zero is the default when nothing is stored or no context is given.
        if(null==context){
            return 0;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        return  sp.getInt("setting_center_background",
                0);
    }


    public void setViewMeetingNickName(Context context,boolean isViewNickName){
        if(null==context){
            return;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = sp.edit();
        // (2)保存到Editor对象
        editor.putBoolean("setting_center_view_nickname", isViewNickName);
        log.E("setViewMeetingNickName。。。。。"+isViewNickName);
        // (3)提交
        editor.commit();
    }

    public boolean  getViewMeetingNickName(Context context ){
        if(null==context){
            // Nicknames default to shown, both without a context and before any value is saved.
            return true;
        }
        if (null == this.sp) {
            sp = context.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
        }
        return  sp.getBoolean("setting_center_view_nickname", true);
    }


    /**
     * 会议名称变化时更新快速入会记录中的名称
     * @param confId
     * @param confSubject
     */
    public void resetQuickJoinSubject(String confId, String confSubject){

        // Only slots saved under the domain that getLocalDomain now returns are touched; otherwise
        // the call does nothing.
        String quickJoinDomain = getQuickJoinMeetDomain(EnContext.get());
       String serviceServerIp = ServerSpUtil.getInstance().getLocalDomain();
       if(quickJoinDomain.equals(serviceServerIp)){
           String meetFirstId = getFirstMeetId(EnContext.get());
           String meetFirstName = getFirstMeetName(EnContext.get());
           String meetSecondId = getSecondMeetId(EnContext.get());
           String meetSecondName = getSecondMeetName(EnContext.get());
           // The first slot wins: when both slots hold confId, only the first is renamed.
           if(!StringUtil.isEmptyOrNull(meetFirstId)&& meetFirstId.equals(confId)){
               // Writes and posts the event only when a name is stored and differs. For example,
               // first slot id "123" named "Weekly" with a call of ("123", "Weekly sync") stores
               // the new name and fires the event once, while repeating the call changes nothing.
               if(!StringUtil.isEmptyOrNull(meetFirstName)&&!meetFirstName.equals(confSubject)){
                   // The getters above have already set sp whenever they could read a value, so
                   // this check is only a fallback.
                   if (null == sp) {
                       sp = EnContext.get().getSharedPreferences(
                               "sharedPreferences", Context.MODE_MULTI_PROCESS);
                   }
                   SharedPreferences.Editor editor = sp.edit();
                   // (2)保存到Editor对象
                   editor.putString("quick_join_first_name", confSubject);
                   // (3)提交
                   editor.commit();
                   // Posted after the commit with an empty payload, so receivers that reload the
                   // slots see the new name.
                   EventBusHander.getInstance().handMessageEvent("updateQuickJoinMeeting","");
               }
           }else if(!StringUtil.isEmptyOrNull(meetSecondId)&& meetSecondId.equals(confId)){
               if(!StringUtil.isEmptyOrNull(meetSecondName)&&!meetSecondName.equals(confSubject)){
                   if (null == sp) {
                       sp = EnContext.get().getSharedPreferences(
                               "sharedPreferences", Context.MODE_MULTI_PROCESS);
                   }
                   SharedPreferences.Editor editor = sp.edit();
                   editor.putString("quick_join_second_name", confSubject);
                   editor.commit();
                   EventBusHander.getInstance().handMessageEvent("updateQuickJoinMeeting","");
               }
           }
       }

    }

}

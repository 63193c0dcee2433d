/*
 * Resolves the app name and the small and large icons used for notifications. Each uses the same
 * fallback chain: the VideoPlugManage value, then BaseConfiguration.Resource, then this library's
 * bundled resource.
 */
package org.sr.srpaas.util;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ResourceUtil {



    public static String getNotificationAppName(){
        String notAppName = VideoPlugManage.getManager().notifAppName;
        // A null or empty name falls through to the next source.
        if(StringUtil.isEmptyOrNull(notAppName)){
            notAppName = BaseConfiguration.Resource.appName;
        }
        if(StringUtil.isEmptyOrNull(notAppName)){
            notAppName = EnContext.get().getResources().getString(R.string.srpaas_app_name);
        }
        return notAppName;
    }

    public static int getNotificationIcon(){
        int notAppIcon = VideoPlugManage.getManager().notifyIcon;
        // 0 marks an unset icon, since 0 is never a valid resource id.
        if(notAppIcon == 0){
            notAppIcon = BaseConfiguration.Resource.appIcon;
        }
        if(notAppIcon == 0){
            notAppIcon = R.mipmap.srpaas_ic_launcher;
        }
        return notAppIcon;
    }

    /**
     * Same chain seeded from notifyLargeIcon; its fallbacks reuse the small app icon.
     */
    public static int getNotificationLargeIcon(){
        int notAppIcon = VideoPlugManage.getManager().notifyLargeIcon;
        if(notAppIcon == 0){
            notAppIcon = BaseConfiguration.Resource.appIcon;
        }
        if(notAppIcon == 0){
            notAppIcon = R.mipmap.srpaas_ic_launcher;
        }
        return notAppIcon;
    }

}

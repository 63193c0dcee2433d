/*
 * Application subclass that applies the app's chosen language when the base context attaches. On
 * creation it sets the plugin platform type from BuildConfig and caches two localized notification
 * strings in static configuration fields. On termination it destroys the video utility singleton.
 */
package org.sr.srpaas;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.app.SRPresentApplication;
import org.sr.srpaas.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class SRPaasApplication extends SRPresentApplication {
    private SRLog log = new SRLog(SRPaasApplication.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public void attachBaseContext(Context base) {
        // Records the system language from the raw base context before super attaches it and the
        // app's own language configuration is applied.
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(base);
        super.attachBaseContext(base);
        // Runs after super because this application's resources are only usable once the base
        // context is attached.
        MultiLanguageUtil.getInstance().setConfiguration(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.E("初始化操作");
        // PLATFORM_TYPE is a build-time constant, 2 in this build.
        VideoPlugManage.getManager().setPlatformType(BuildConfig.PLATFORM_TYPE);
        // Read only after super.onCreate and the language setup in attachBaseContext, so the
        // static fields hold strings in the configured language.
        BaseConfiguration.Resource.recordingScreenStr = getResources().getString(R.string.srpaas_recording_screen);//正在录屏
        BaseConfiguration.Resource.meetingStr = getResources().getString(R.string.srpaas_show_notif_title);//正在召开的会议
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs after super.onTerminate, releasing the video utility singleton last.
        PaasVideoUtil.getInstance().destroy();
    }

}

/*
 * Extends BaseCommonApplication so that, after the base onCreate and onTerminate have run, a line
 * is written to the log file; refresh forwards to the instance returned by SRRtcEngine.getIns().
 */
package org.sr.present.app;

import org.sr.present.rtc.SRRtcEngine;
import org.fenratia.huijian.hd.basemodule.app.BaseCommonApplication;
import org.fenratia.pub.PubLogUtil;

public class SRPresentApplication extends BaseCommonApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        PubLogUtil.writeToFile("","SRPresentApplication...onCreate...");
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        PubLogUtil.writeToFile("","SRPresentApplication...onTerminate...");
    }

    public void refresh() {
        SRRtcEngine.getIns().refresh();
    }

}

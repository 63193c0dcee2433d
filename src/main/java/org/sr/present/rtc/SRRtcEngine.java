/*
 * Keeps one process-wide RRtcVideoEngine behind a holder-class singleton. createEngine builds it
 * on first use from getConfig, then initEngine attaches the presenter's stream, layout, room,
 * screen-share and network callbacks. refresh and clear drop the engine so the next createEngine
 * rebuilds it. connect and disConnect drive its websocket, and the two invite setters pass
 * straight through to it.
 */
package org.sr.present.rtc;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;

import org.sr.present.business.SRVideoPresenterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PubLogUtil;

/**
 * Rtc 单例类
 */
public class SRRtcEngine {

    /**
     * Null until createEngine succeeds; refresh sets it to null before rebuilding, and clear sets
     * it to null for good.
     */
    private RRtcVideoEngine mRtcEngine;

    public static SRRtcEngine getIns() {
        return SRRtcEngine.Holder.INSTANCE;
    }

    public static class Holder{
        private static final SRRtcEngine INSTANCE = new SRRtcEngine();

        private Holder(){
        }
    }

    private SRRtcEngine(){
    }

    private RConfiguration getConfig() {
        RConfiguration build = new RConfiguration();
        build.context = Utils.getApp();
        String sharePreferDoMain = PresentRtcConfig.getDoMain();
        // An empty or null stored domain falls back to the static PresentRtcConfig.doMain.
        build.domains = StringUtil.isEmptyOrNull(sharePreferDoMain) ? PresentRtcConfig.doMain : sharePreferDoMain;
        build.appId = BaseConfiguration.appId;
        build.secretKey = BaseConfiguration.secretKey;
        build.isManyLayout = true;
        // The room callback goes in here and is also set on the room control manager in
        // initEngine.
        build.callback = SRVideoPresenterCallBack.getInstance().getRRoomCallBack();
        PubLogUtil.writeToFile("", "getConfig 0000====doMain:"+sharePreferDoMain+"   PresentRtcConfig.doMain:"+PresentRtcConfig.doMain);
        return build;
    }

    public RRtcVideoEngine createEngine() {
        if (mRtcEngine == null) {
            synchronized (SRRtcEngine.class) {
                // Second check inside the lock, so threads that raced past the first check
                // initialize only once.
                if (mRtcEngine == null) {
                    PubLogUtil.writeToFile("", "SRRtcEngine...initEngine.....");
                    mRtcEngine = initEngine();
                }
            }
        }
        return mRtcEngine;
    }

    public boolean isNull() {
        return mRtcEngine == null;
    }

    /**
     * 重新创建引擎
     */
    public void refresh() {
        PubLogUtil.writeToFile("", "SRRtcEngine：。。。。refresh。。。");
        // Nulling first makes createEngine rebuild; unlike clear, this path does not call
        // RRtcVideoEngine.destroy or the presenter's onDestroyCallBcak.
        mRtcEngine = null;
        createEngine();
    }

    private RRtcVideoEngine initEngine() {

        try {
            // initEngine writes the field itself as well as returning it; a null from initialize
            // skips the callback wiring.
            mRtcEngine = RRtcVideoEngine.initialize(getConfig());
            if (mRtcEngine != null) {
                mRtcEngine.getVideoStreamMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRVideoStreamCallback());
                mRtcEngine.getLayoutMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRLayoutCallBack());
                mRtcEngine.getRoomControlMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRRoomCallBack());
                mRtcEngine.getScreenShareMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRScreenShareCallBack());
                mRtcEngine.getNetworkMgr().setCallBack(SRVideoPresenterCallBack.getInstance().getRNetWorkCallback());
                // The USB camera callback is wired only on box platforms.
                if (PlatFormTypeUtil.isBox()) {
                    mRtcEngine.getRRUsbCameraMgr().setUsbCameraCallback(SRVideoPresenterCallBack.getInstance().getUsbCameraCallback());
                }
            }

            return mRtcEngine;
        } catch (Exception e) {
            // Any failure is logged and swallowed and null is returned, so the field stays null
            // and the next createEngine tries again.
            PubLogUtil.writeToFile("", "初始化问题：  "+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public void disConnect() {
        try {
            // Does nothing before an engine exists; errors are printed, not thrown.
            if (null != mRtcEngine) {
                mRtcEngine.getWebSocketMgr().disConnectWs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        PubLogUtil.writeToFile("", "SRRtcEngine....clear：  ");
        // The field is cleared last, so isNull reports true once clear returns.
        RRtcVideoEngine.destroy();
        SRVideoPresenterCallBack.getInstance().onDestroyCallBcak();
        mRtcEngine = null;
    }


    public void connect(RWebSocketCallBack wsCallBack) {
        try {
            if (null != mRtcEngine) {
                // Any current connection is closed before reconnecting. The domain comes straight
                // from preferences here, without getConfig's fallback.
                mRtcEngine.getWebSocketMgr().disConnectWs();
                String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                // Proxy domains connect with the stored proxy company id; other domains pass an
                // empty id.
                if (SRBusinessUtils.isProxyDoMain()) {
                    String compnyId = ServerSpUtil.getInstance().getProxyCompanyID();
                    mRtcEngine.getWebSocketMgr().connectWs(doMain, compnyId);
                } else {
                    mRtcEngine.getWebSocketMgr().connectWs(doMain, "");
                }

                mRtcEngine.getWebSocketMgr().setCallback(wsCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到加入会议邀请是否自动应答
     */
    public void setInviteToMeetingToAutoAnswer(boolean isAutoAnswer) {
        // Needs an engine from createEngine first; with a null field this throws
        // NullPointerException, as does the do-not-disturb setter.
        mRtcEngine.getWebSocketMgr().setInviteToMeetingToAutoAnswer(isAutoAnswer);
    }

    /**
     * 开启会议勿扰模式
     */
    public void setInviteToMeetingToNotDisturb(boolean isDoNot) {
        mRtcEngine.getWebSocketMgr().setInviteToMeetingToNotDisturb(isDoNot);
    }
}

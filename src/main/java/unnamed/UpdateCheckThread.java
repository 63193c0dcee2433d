/*
 * Asks the server whether the client needs an update. It clears the account's extraInfo,
 * updateSituation and illegalAuthBlocked flag, then sends a UDP packet chosen by account.state
 * followed by an HTTPS post, up to three times, until a reply is non-empty. For state 0 it
 * re-polls while the server answers with the ask-status code. It then posts one result to the main
 * handler: 11200 for no usable answer, 11212 when extraInfo is set, or the code picked by
 * dispatchUpdateResult from updateSituation.
 */
package unnamed;

import AlroVel.ZTServiceManager;

import android.os.Message;

import app.push.PushUtils;

import com.example.sslvpn_android_sdk.LogTool;

public final class UpdateCheckThread extends PushUtils implements Runnable {

    public ZTAccount account;
    public ZTServiceManager serviceManager;

    @Override
    public final void run() {

        this.serviceManager = ZTServiceManager.getZtServiceManager();
        this.account = ZTServiceManager.getZtAccount();

        this.account.extraInfo = "";

        ZTAccount.buildUrl("");

        // Clearing this flag stops DetectionThread from sending probes until it is set again.
        this.account.illegalAuthBlocked = false;

        LogTool.Log(4, "ZTService_SPA - 检测更新线程:", "线程开始,当前登录方式为：" + this.account.state);
        try {
            SpaResult ret = null;
            int i;
            // Up to three attempts; state 0 sends the client update packet, state 1 clears
            // userNameDomain and sends the SIM update packet, and any other state sends no UDP
            // packet.
            for (i = 0; i < 3; i++) {
                if (this.account.state == 0) {
                    sendUdp2(this.account.serverIp, this.account.serverPort, SpaPacketBuilder.buildClientUpdatePacket(serviceManager.getContext()));
                } else if (this.account.state == 1) {
                    ZTServiceManager.getZtAccount().userNameDomain = "";
                    sendUdp2(this.account.serverIp, this.account.serverPort, SpaPacketBuilder.buildSimAuthUpdatePacket(serviceManager.getContext()));
                }
                // A 500 ms pause separates the UDP packet from the HTTPS request.
                Thread.sleep(500L);
                // States 0 and 2 post the client-update-by-client packet; every other state posts
                // the update-by-client packet.
                if ((this.account.state == 0) || (ZTServiceManager.getZtAccount().state == 2)) {

                    ret = sendHttpsPost(this.account.serverIp, this.account.serverPort, SpaPacketBuilder.buildClientUpdateByClientPacket());
                } else {
                    ret = sendHttpsPost(this.account.serverIp, this.account.serverPort, SpaPacketBuilder.buildUpdateByClientPacket());
                }
                if (!ret.isEmpty()) {
                    break;
                }
            }
            ret.toString();

            ZTAccount.buildUrl("");
            // Cleared before handleResponse so an earlier value cannot steer the branch below.
            this.account.updateSituation = "";

            // Three empty replies post 11200.
            if (ret.isEmpty()) {
                LogTool.Log(4, "ZTService_SPA - 检测更新线程:", ret.toString());
                Message sMsg = Message.obtain(this.serviceManager.getMainHandler());
                sMsg.what = 11200;
                sMsg.sendToTarget();
            } else {
                this.account.handleResponse(ret);
                String authType = ret.getField("401");
                LogTool.Log(4, "更新拿到非空结果后", "---authType is" + authType);

                int i1 = 0;
                if (this.account.state == 0) {
                    // Only for state 0: up to three more polls two seconds apart while the server
                    // still answers ask-status, adding at most about 6 s.
                    for (i1 = 0; (authType.equals(ZTServiceManager.SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) && (i1 < 3); i1++) {
                        Thread.sleep(2000L);
                        ret = sendHttpsPost(this.account.serverIp, this.account.serverPort, SpaPacketBuilder.buildClientUpdateByClientPacket());
                        authType = ret.getField("401");
                        this.account.handleResponse(ret);
                    }
                }

                // A reply still asking for status posts 11200 and ends the thread; for states
                // other than 0 this happens after the first reply.
                if (authType.equals(ZTServiceManager.SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                    LogTool.Log(4, "更新3次询问状态后", "3次后 还是收到询问075---authType is" + authType);
                    Message sMsg = Message.obtain(this.serviceManager.getMainHandler());
                    sMsg.what = 11200;
                    sMsg.sendToTarget();
                    LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
                    return;
                }
                // A non-empty updateSituation is mapped by dispatchUpdateResult; otherwise
                // extraInfo picks 11212 or 11200.
                if ((this.account.updateSituation != null) && (this.account.updateSituation.length() != 0)) {
                    dispatchUpdateResult();
                } else {
                    LogTool.Log(4, "ZTService_SPA - 检测更新线程:", ret.toString());
                    if ((this.account.extraInfo != null) && (this.account.extraInfo.length() != 0)) {
                        Message sMsg = Message.obtain(this.serviceManager.getMainHandler());
                        sMsg.what = 11212;
                        sMsg.sendToTarget();
                    } else {
                        Message sMsg = Message.obtain(this.serviceManager.getMainHandler());
                        sMsg.what = 11200;
                        sMsg.sendToTarget();
                    }
                }
            }
            LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
        } catch (Exception e) {
            // On an exception no message is posted; the error is logged and buildUrl is called
            // with an empty string.
            LogTool.printStackTrace(e);
            ZTAccount.buildUrl("");
        }
    }

    /**
     * Maps updateSituation to a main-handler message: no update gives 11225, suggested update
     * 11224, forced update 11223; any other value posts nothing. updateSituation must not be null,
     * as run checks before calling.
     */
    public static void dispatchUpdateResult() {

        LogTool.Log(4, "判断是否需要更新", "更新情况：" + ZTServiceManager.getZtAccount().updateSituation);

        if (ZTServiceManager.getZtAccount().updateSituation.equals(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())) {
            LogTool.Log(4, "判断是否需要更新", "不需要更新000");
            Message sMsg = Message.obtain(ZTServiceManager.getZtServiceManager().getMainHandler());
            sMsg.what = 11225;
            sMsg.sendToTarget();
        } else if (ZTServiceManager.getZtAccount().updateSituation.equals(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())) {
            LogTool.Log(4, "判断是否需要更新", "需要提示更新");
            Message sMsg = Message.obtain(ZTServiceManager.getZtServiceManager().getMainHandler());
            sMsg.what = 11224;
            sMsg.sendToTarget();
        } else if (ZTServiceManager.getZtAccount().updateSituation.equals(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())) {
            LogTool.Log(4, "判断是否需要更新", "认证终止，需要强制更新");
            Message sMsg = Message.obtain(ZTServiceManager.getZtServiceManager().getMainHandler());
            sMsg.what = 11223;
            sMsg.sendToTarget();
        }
    }
}

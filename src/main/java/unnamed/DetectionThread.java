/*
 * Background loop that checks whether the device can reach an outside host by ping and, when that
 * reachability changes while the account's illegalAuthBlocked flag is set, sends an encrypted UDP
 * probe to the account's server and acts on field 401 of the reply. Reply 131 or 132, or 056 while
 * the manager is neither blocked nor authenticated, posts a message to the service manager's main
 * handler, invalidates the session and ends the thread. State is shared through the ZTAccount and
 * ZTServiceManager singletons, mainly account.enabled, extraList, scoreHolder and running. Every
 * wait is cut into one-second sleeps that check isRunning, so a stop request ends the thread
 * within about a second.
 */
package unnamed;

import AlroVel.ZTServiceManager;

import android.os.Message;

import app.push.BackgroundTask;
import app.push.PushUtils;
import app.task.TaskHelpers;
import app.util2.AndroidUtils;

import com.example.sslvpn_android_sdk.LogTool;

import java.util.Objects;

public final class DetectionThread extends PushUtils implements Runnable {


    public ZTAccount account;
    public ZTServiceManager serviceManager;

    @Override
    public final synchronized void run() {
        LogTool.Log(4, "循环外联检测", "----线程开始---");
        this.account = ZTServiceManager.getZtAccount();
        this.serviceManager = ZTServiceManager.getZtServiceManager();
        // Cleared at start; only the 056 reply path below sets it back to true.
        this.account.running = false;
        try {
            // The period is read once and reused for every wait. For example, 30 means 30
            // one-second sleeps with 30 stop checks; 0 or less skips the wait.
            ZTServiceManager.heartbeatPeriod = ZTServiceManager.getZtAccount().illegalOutLinkTime;
            for (int i = 0; i < ZTServiceManager.heartbeatPeriod; i++) {
                Thread.sleep(1000L);
                if (!this.serviceManager.isRunning()) {
                    LogTool.Log(6, "ZTService_IllegalDetection", "0退出标志为false，非法外联线程退出");
                    return;
                }
            }
        } catch (Exception e) {
            // A failed initial wait is only logged; the loop below still starts.
            LogTool.printStackTrace(e);
        }

        while (this.serviceManager.isRunning()) {
            try {
                int isIntenetValidSuccess;
                try {
                    // Exit code 0 counts as reachable; a failed ping, a timeout or an exception
                    // (mapped to -1) counts as unreachable.
                    isIntenetValidSuccess = AndroidUtils.execWithTimeout("ping -c 1 -w 4 www.baidu.com", 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    isIntenetValidSuccess = -1;
                }
                boolean isIntenetValid = isIntenetValidSuccess == 0;
                if (!this.serviceManager.isRunning()) {
                    LogTool.Log(6, "ZTService_IllegalDetection", "退出标志为false");
                    return;
                }
                // account.enabled holds the reachability seen on the previous check, so oldResult
                // is what the new result is compared with.
                boolean oldResult = this.account.enabled;
                LogTool.Log(4, "循环外联检测", "ping 新结果是 " + isIntenetValid + "旧的结果是" + oldResult);
                if (!this.serviceManager.isRunning()) {
                    LogTool.Log(6, "ZTService_IllegalDetection", "1退出标志为false");
                    return;
                }
                // Without this flag no probe is sent and enabled is left unchanged; the thread
                // only waits and pings again.
                if (this.account.illegalAuthBlocked) {
                    // True exactly when the new result differs from the old one, in either
                    // direction.
                    if ((isIntenetValid && (!oldResult)) || ((!isIntenetValid) && (oldResult))) {
                        // Stored before the probe, so the next round compares against this result
                        // even if the probe fails.
                        this.account.enabled = isIntenetValid;

                        this.account.extraList.clear();

                        SpaResult ret = sendUdpForResult2(this.account.serverIp, this.account.serverPort, buildProbeMessage(), 40000, true);
                        LogTool.Log(4, "ZTService_IllegalDetection ret is ", ret.toString());

                        if (!this.serviceManager.isRunning()) {
                            LogTool.Log(6, "ZTService_IllegalDetection", "0退出标志为false");
                            return;
                        }

                        // getField returns "" for an absent key, so the equals checks below cannot
                        // hit a null; any other code falls through to the periodic wait.
                        String authType = ret.getField("401");

                        // 131 posts 11220 to the main handler, then invalidates the session and
                        // ends the thread.
                        if (authType.equals("131")) {

                            LogTool.Log(4, "ZTService_IllegalDetection:", "终端系统检测到接入非法外联，需下线 131");
                            Message msg = Message.obtain(this.serviceManager.getMainHandler());
                            msg.what = 11220;
                            msg.sendToTarget();
                            LogTool.Log(6, "ZTService_IllegalDetection", "收到131，非法外联线程退出");
                            this.serviceManager.invalidateSession();
                            return;
                        }
                        if (authType.equals("132")) {
                            LogTool.Log(4, "ZTService_IllegalDetection:", "secondType----"
                                    + ret.getField(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH.getCode()));
                            String secondAuthChooses = ret.getField(ZTServiceManager.SpaMessageType.SECOND_AUTH_CHOOSES.getCode());

                            String scoreSituation = ret.getField(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_SCORE_SITUATION_651_TYPE.getCode());
                            // A 056 score situation inside a 132 reply clears the old score items
                            // before handleResponse applies the new reply.
                            if (scoreSituation.equals("056")) {
                                this.account.scoreHolder.items.clear();
                                this.account.handleResponse(ret);
                            }
                            LogTool.Log(4, "ZTService_IllegalDetection:", "客户端告知控制器：终端系统检测到接入非法外联，需二次认证----");

                            // The extra background task runs only when the tunnel is not an SSL
                            // VPN tunnel.
                            if (!this.account.isSslVpnTunnel()) {
                                new Thread(new BackgroundTask(4)).start();
                            }
                            Message msg = Message.obtain(this.serviceManager.getMainHandler());
                            // Choices come comma-separated; with a comma only 1, 2, 3, 5 and 6 are
                            // kept, so "1,4,5" gives [1, 5]. A single value without a comma is
                            // added unfiltered, and a non-numeric one makes parseInt throw into
                            // the outer catch, leaving the message unsent.
                            if (secondAuthChooses.length() != 0) {
                                this.account.extraList.clear();
                                if (secondAuthChooses.contains(",")) {
                                    String[] chooses = secondAuthChooses.split(",");
                                    for (String choice : chooses) {
                                        if ((choice.equals("1")) || (choice.equals("2")) || (choice.equals("3")) || (choice.equals("5")) || (choice.equals("6"))) {
                                            this.account.extraList.add(Integer.parseInt(choice));
                                        }
                                    }
                                } else {
                                    this.account.extraList.add(Integer.parseInt(secondAuthChooses));
                                }
                                // Exactly one choice is stored as clientCertificate and posts
                                // 11218; zero or several kept choices post 11228, so "4,7" also
                                // posts 11228.
                                if (this.account.extraList.size() == 1) {
                                    int i = ((Integer)this.account.extraList.get(0));

                                    this.account.clientCertificate = String.valueOf(i);
                                    LogTool.Log(4, "多选二次认证", "多选包含不认证的方式企微" + i);
                                    msg.what = 11218;
                                }
                                else {
                                    msg.what = 11228;
                                }
                            }
                            else {
                                // No choices listed at all posts 11218.
                                msg.what = 11218;
                            }
                            msg.sendToTarget();
                            LogTool.Log(6, "ZTService_IllegalDetection", "收到132，非法外联线程退出");
                            this.serviceManager.invalidateSession();
                            return;
                        }
                        // 056 refreshes the score items from the reply before deciding whether to
                        // leave.
                        if (authType.equals("056"))
                        {
                            this.account.scoreHolder.items.clear();
                            this.account.handleResponse(ret);

                            // Leaves only when the manager is neither blocked nor authenticated;
                            // otherwise it logs both flags and keeps looping with the new state.
                            if ((!ZTServiceManager.getZtServiceManager().getIsBlock()) && (!ZTServiceManager.getZtServiceManager().isAuthenticated()))
                            {
                                // Setting running here marks that the thread ended through the 056
                                // reply.
                                this.account.running = true;

                                Message msg = Message.obtain(this.serviceManager.getMainHandler());
                                Objects.toString(this.serviceManager.getMainHandler());
                                Objects.toString(msg);
                                msg.what = 11221;
                                msg.sendToTarget();
                                LogTool.Log(6, "ZTService_IllegalDetection", "收到加减信用分成功056,准备重新获取资源或者重建隧道，非法外联线程退出");
                                this.serviceManager.invalidateSession();
                                return;
                            }

                            LogTool.Log(6, "ZTService_IllegalDetection", "收到加减信用分成功056,但是目前正在切换网关/域" + ZTServiceManager.getZtServiceManager().getIsBlock() + " 是否正在切换域" + ZTServiceManager.getZtServiceManager().isAuthenticated());
                        }
                    } else {
                        this.account.enabled = isIntenetValid;
                    }
                }

                // Waits heartbeatPeriod seconds between checks, checking for a stop every second.
                for (int i = 0; i < ZTServiceManager.heartbeatPeriod; i++) {
                    Thread.sleep(1000L);
                    if (!this.serviceManager.isRunning()) {
                        LogTool.Log(6, "ZTService_IllegalDetection", "退出标志为false，非法外联线程退出");
                        return;
                    }
                }
            } catch (Exception e) {
                // An exception is logged and the loop repeats; one thrown before the wait skips
                // it, so the next ping starts at once.
                LogTool.Log(6, "ZTService_IllegalDetection", String.valueOf(e));
            }
        }
    }

    /**
     * Builds the encrypted probe. The plain data is a six-digit random code, the account's random
     * id, then the fixed entry "401003130", which in the key, three-digit length and data layout
     * read by SpaResult is key 401, length 3, data "130". The login user, timestamp and status
     * code follow.
     */
    public final String buildProbeMessage() {

        String prefix = "";
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            // With a security code, a cleartext prefix is built and the data goes through
            // buildSecurePacket with the key tag; without one, the data is AES-encrypted with the
            // fixed key literal and Base64-encoded.
            prefix = TaskHelpers.buildSecurityPrefix(new StringBuilder());
        }
        String codeSixCode = AndroidUtils.randomSixDigitCode();

        String data = codeSixCode +
                this.account.encodeRandomId() +
                "401003130" +
                this.account.encodeLoginUser() +
                this.account.encodeTimeStamp() +
                this.account.getStatusCode();
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            StringBuilder builder = new StringBuilder(prefix);
            return TaskHelpers.buildSecurePacket(data,
                    TaskHelpers.appendKeyTag(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, builder).securityCode,
                    "1234567890abcdef", builder);
        } else {
            return AndroidUtils.aesEncryptBase64(data, "1234567890abcdef");
        }
    }
}

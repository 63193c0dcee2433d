/*
 * Builds the encrypted UDP heartbeat from account fields and traffic counters, and starts the
 * offline background task at most once while the VPN offline flag stays set.
 */
package unnamed;

import AlroVel.ZTServiceManager;

import app.push.BackgroundTask;
import app.push.PushUtils;
import app.task.TaskHelpers;
import app.util2.AndroidUtils;

import com.example.sslvpn_android_sdk.VPNServiceManager;

public abstract class SpaMessages extends PushUtils {
    /**
     * Packet data is the random code, random id, interaction type 012, login user, client IP,
     * timestamp and token, plus optional byte-count entries.
     */
    public static String buildHeartbeatMessage(long sendBytes, long receiveBytes) {
        String prefix = "";
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            // With a security code, the heartbeat flag entry goes into this cleartext prefix;
            // without one it is appended to the encrypted data instead.
            prefix = AndroidUtils.randomSixDigitCode() +
                    ZTServiceManager.getZtAccount().encodeSecurityCode() +
                    ZTServiceManager.SpaMessageType.ZTS_CLIENT_HEART_BEAT_UDP_FLAG.getCode() + "003001";
        }

        String randomCode = AndroidUtils.randomSixDigitCode();
        String encodeRandomId = ZTServiceManager.getZtAccount().encodeRandomId();
        String getAuthInterationType = ZTServiceManager.getAuthInterationType("012");
        String encodeLoginUser = ZTServiceManager.getZtAccount().encodeLoginUser();
        String encodeClientIp = ZTServiceManager.getZtAccount().encodeClientIp();
        String encodeTimeStamp = ZTServiceManager.getZtAccount().encodeTimeStamp();
        String encodeToken = ZTServiceManager.getZtAccount().encodeToken();

        String packetData = randomCode +
                encodeRandomId +
                getAuthInterationType +
                encodeLoginUser +
                encodeClientIp +
                encodeTimeStamp + encodeToken;
        if (ZTServiceManager.getZtAccount().securityCode == null || ZTServiceManager.getZtAccount().securityCode.length() == 0) {
            packetData = packetData + ZTServiceManager.SpaMessageType.ZTS_CLIENT_HEART_BEAT_UDP_FLAG.getCode() + "003001";
        }

        // String.valueOf of a long does not throw, so both strings are always set and the null
        // checks below always pass.
        String sentBytes = null;
        String recoveryBytes = null;
        try {
            sentBytes = String.valueOf(sendBytes);
            recoveryBytes = String.valueOf(receiveBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero counter is left out of the packet. For example, 12345 sent bytes adds the send
        // key, "005", then "12345"; a long has at most 20 characters, so the three-digit length
        // always fits.
        if ((sentBytes != null) && (sendBytes != 0L)) {
            packetData = packetData +
                    ZTServiceManager.SpaMessageType.USER_SEND_BYTES.getCode() +
                    String.format("%03d", sentBytes.length()) +
                    sentBytes;
        }
        if ((recoveryBytes != null) && (receiveBytes != 0L)) {
            packetData = packetData +
                    ZTServiceManager.SpaMessageType.USER_RECEIVE_BYTES.getCode() +
                    String.format("%03d", recoveryBytes.length()) +
                    recoveryBytes;
        }

        // The secure path uses the prefix and key tag; otherwise the data is AES-encrypted with
        // the fixed key literal and Base64-encoded.
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            StringBuilder builder = new StringBuilder(prefix);
            return TaskHelpers.buildSecurePacket(packetData,
                    TaskHelpers.appendKeyTag(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, builder).securityCode,
                    "1234567890abcdef", builder);
        }

        return AndroidUtils.aesEncryptBase64(packetData, "1234567890abcdef");
    }

    /**
     * Synchronized check-and-set, so concurrent callers start BackgroundTask(3) only once; while
     * isOffline stays true, later calls do nothing.
     */
    public static synchronized void markOffline() {
        if (!VPNServiceManager.isOffline) {
            VPNServiceManager.isOffline = true;
            new Thread(new BackgroundTask(3)).start();
        }
    }
}

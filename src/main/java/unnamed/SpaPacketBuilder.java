/*
 * Builds the strings the client sends to its controller, each assembled from fields read off the
 * shared account object returned by ZTServiceManager.getZtAccount(). Most builders start with
 * AndroidUtils.randomSixDigitCode() and join encoded fields in a fixed order. Variable fields are
 * written as a tag, a three-digit length from String.format("%03d", ...) and the value. Builders
 * that finish their string choose a path by whether the account's securityCode is non-empty: the
 * TaskHelpers account-part chain ending in combineWithBuilder, or AndroidUtils.aesEncryptBase64
 * with a fixed sixteen-character key. The rest return the bare field string, and nothing is cached
 * between calls.
 */
package unnamed;

import AlroVel.ZTServiceManager;

import android.content.Context;

import app.push.PushUtils;
import app.task.TaskHelpers;
import app.util2.AndroidUtils;

import com.example.sslvpn_android_sdk.LogTool;

/**
 * Being abstract it cannot be instantiated, and each method is static, so callers reach it only
 * through the class name; none of the methods here refers to a member inherited from PushUtils.
 */
public abstract class SpaPacketBuilder extends PushUtils {

    /**
     * Builds the reply to a controller notice: its type code comes from
     * NOTICE_SPA_RESPONSE_FROM_CLIENT, and it ends with the NEED_UDP_RESPONSE code and the literal
     * 003001. Unlike the other finishing builders, it assembles its account part inline instead of
     * through TaskHelpers.appendAccountInfo.
     */
    public static String buildAuthPacket() {

        // Stays empty unless securityCode is non-empty, and it is read only in the matching branch
        // at the end.
        String accountPart = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            // This account part is a fresh random code followed by the encoded security code and
            // the encoded UUID, so it carries its own random prefix, separate from the one that
            // starts the payload.
            accountPart = AndroidUtils.randomSixDigitCode() + ZTServiceManager.getZtAccount().encodeSecurityCode()
                    + ZTServiceManager.getZtAccount().encodeUuid();
        }
        // Field order is the layout the receiver gets, so reordering or inserting terms changes
        // the message. getZtAccount() is called again for every field rather than held in a local,
        // so each value is whatever the account holds at that moment.
        String result = AndroidUtils.randomSixDigitCode() + ZTServiceManager.getZtAccount().encodeVersionName() +
                ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CLIENT.getCode()) +
                ZTServiceManager.getZtAccount().encodeTimeStamp() +
                ZTServiceManager.getZtAccount().encodeClientIp() +
                ZTServiceManager.getZtAccount().encodeSessionKey() +
                ZTServiceManager.getZtAccount().encodeUuid() +
                ZTServiceManager.getZtAccount().encodeSystemInfo() +
                ZTServiceManager.getZtAccount().encodeSystemName() +
                ZTServiceManager.getZtAccount().encodeVersionName() +
                ZTServiceManager.getZtAccount().encodeUserNameDomain() +
                ZTServiceManager.SpaMessageType.NEED_UDP_RESPONSE.getCode() +
                "003001";

        // The securityCode check is repeated rather than stored, so both checks must see the same
        // value. If the code became non-empty between them, accountPart would still be the empty
        // string it was initialised to.
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            // Seeds a builder with the account part, then has appendAndGetAccount add the
            // NEW_SPA_MSG_KEY entry to that same builder and return an account. Payload, that
            // account's securityCode, the fixed key and the builder go to combineWithBuilder,
            // whose result is returned as is.
            StringBuilder sb = TaskHelpers.newBuilderWith(accountPart);
            ZTAccount ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, sb);
            return TaskHelpers.combineWithBuilder(result, ztAccount.securityCode, "1234567890abcdef", sb);
        } else {
            // With no security code the payload goes straight to aesEncryptBase64 with the fixed
            // key, and no account part is attached.
            return AndroidUtils.aesEncryptBase64(result,"1234567890abcdef");
        }
    }


    /**
     * Builds the state 1 knock with the SPA_AUTH_TYPE_FROM_SERVER_TO_CLIENT_SIM_AUTH type. It
     * carries the encoded phone number ahead of the login user and, unlike the state 0 knock, has
     * no password field. The context is used only for the emulator check and the network operator
     * code.
     */
    public static String buildKnockPacketForState1(Context context){
        String accountPart = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            // The builder is local and dropped after the call. Only the string appendAccountInfo
            // returns is kept, and a new builder is seeded from it at the end.
            StringBuilder sb = new StringBuilder();
            accountPart = TaskHelpers.appendAccountInfo(sb);

        }
        // The literal after encodeMfaCode, the network operator code and the encoded token appear
        // in this order in each knock-style builder here. Those builders differ mainly in the type
        // code, the identity fields and whether encodePassword is present.
        String s1 = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.SPA_AUTH_TYPE_FROM_SERVER_TO_CLIENT_SIM_AUTH.getCode())
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodePhoneNumber()
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeLoginType()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().checkEmulatorDevice(context)
                + ZTServiceManager.getZtAccount().checkRootAccess()
                + ZTServiceManager.getZtAccount().encodeMfaCode()
                + "01501700:00:00:00:00:00616003001617003000"
                + AndroidUtils.getNetworkOperatorCode(context)
                + ZTServiceManager.getZtAccount().encodeToken();

        // The account part collected above is attached only when securityCode is non-empty at this
        // second check; otherwise the payload goes out through the plain aesEncryptBase64 path.
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder sb = TaskHelpers.newBuilderWith(accountPart);
            ZTAccount ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, sb);
            return TaskHelpers.combineWithBuilder(s1, ztAccount.securityCode, "1234567890abcdef", sb);
        } else {
            return AndroidUtils.aesEncryptBase64(s1,"1234567890abcdef");
        }
    }

    /**
     * Builds a password-reset request of type 416 that has no login-user field. The user name, old
     * password, serPaswd, new password and invoiceCode are each passed with their tag to
     * encodeValue, and the outputs are joined in that order.
     */
    public static String buildResetPasswordPacket(String userName, String oldPwd, String serPaswd, String newPwd, String invoiceCode)  {
        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = new StringBuilder();
            sb = TaskHelpers.appendAccountInfo(repwd);

        }
        // No encoded version name follows the random code here; it comes after the fixed literal
        // instead. The other reset and SMS builders below share this layout.
        String s1 = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getAuthInterationType("416")
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + "01501700:00:00:00:00:00"
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeValue("001", userName)
                + ZTServiceManager.getZtAccount().encodeValue("023", oldPwd)
                + ZTServiceManager.getZtAccount().encodeValue("002", serPaswd)
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_RESERT_PWD_CONFIRM_PWD_VALUE.getCode(), newPwd)
                + ZTServiceManager.getZtAccount().encodeValue("737", invoiceCode);


        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s1, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s1,"1234567890abcdef");
        }

    }


    /**
     * Builds the result report for a gateway switch. b selects between the literals 003001 and
     * 003002 after the CLIENT_OPERATION_RESULT_TO_SERVER code, and s is sent as field 415 only
     * when b is false and s is non-null. A non-empty s1 is sent under the GATE_WAY_FILED code. If
     * building the payload throws, it returns an empty string instead of a message.
     */
    public static String buildSwitchGateWayPacket(String s, String s1, boolean b) {
        String accountPart2 = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = new StringBuilder();
            accountPart2 = TaskHelpers.appendAccountInfo(repwd);

        }
        String s2;
        // Only payload assembly is inside the try. The account-part step above and the finishing
        // step below are outside it, so exceptions there reach the caller.
        try {
            // The literal 401003 is followed directly by the
            // CLIENT_OPERATION_RESULT_KEY_SWITCH_FILED code. buildOperationResultPacket uses the
            // same prefix-plus-code shape with its own key code.
            s2 = AndroidUtils.randomSixDigitCode()
                    + ZTServiceManager.getZtAccount().encodeRandomId()
                    + "401003"
                    + ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_KEY_SWITCH_FILED.getCode();
            if (b) {
                s2 += ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_TO_SERVER.getCode() + "003001";
            } else {
                s2 += ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_TO_SERVER.getCode() + "003002";
                if (s != null) {
                    // The length is the character count of s padded to three digits, so s = "err"
                    // appends 415003err and an empty s still appends 415000. A string of 1000 or
                    // more characters formats to four digits, so the three-digit width holds only
                    // up to 999.
                    s2 += "415" + String.format("%03d", s.length()) + s;
                }
            }

            s2 += ZTServiceManager.getZtAccount().encodeLoginUser();

            if (s1 != null && s1.length() != 0) {
                // A null or empty s1 adds nothing; s1 = "gw1" adds the GATE_WAY_FILED code
                // followed by 003gw1.
                s2 += ZTServiceManager.SpaMessageType.GATE_WAY_FILED.getCode() + String.format("%03d", s1.length()) + s1;
            }
            // The encoded virtual IP is appended only while isSslVpnTunnel() is true, so the same
            // inputs give a shorter message outside that mode.
            if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                s2 += ZTServiceManager.getZtAccount().encodeVirtualIp();
            }
        } catch (Exception e) {
            // Logged at level 6 with the exception text. The empty return is the caller's only
            // sign that no message was built.
            LogTool.Log(6, "isSwitchGateWaySuccessMsg", String.valueOf(e));
            return "";
        }

        // Reached only when the payload was built without an exception, since the catch above
        // returns before any finishing step runs.
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(accountPart2);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s2, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s2,"1234567890abcdef");
        }
    }


    /**
     * Builds the notice telling the controller whether the client came online. With preSignal true
     * the payload ends with the literal 401003025. With preSignal false it ends with 401003026 and
     * then reason as field 415, so reason is read only in that case.
     */
    public static String buildClientOnlinePacket(String reason, boolean preSignal) {
        String accountPart = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = new StringBuilder();
            accountPart = TaskHelpers.appendAccountInfo(repwd);

        }
        String string1;
        try {
            // Both branches begin with the same random code, random ID and login user and then
            // append buildProtocolVersion(); only the part after it differs.
            if (!preSignal) {
                String s = AndroidUtils.randomSixDigitCode()
                        + ZTServiceManager.getZtAccount().encodeRandomId()
                        + ZTServiceManager.getZtAccount().encodeLoginUser();
                ZTServiceManager.getZtServiceManager().getPacketHelper();
                s += buildProtocolVersion();
                // reason.length() throws on a null reason, and the catch below turns that into an
                // empty return. reason = "ok" appends 401003026415002ok.
                string1 = s + "401003026" + "415" + String.format("%03d", reason.length()) + reason;
            } else {
                String s = AndroidUtils.randomSixDigitCode()
                        + ZTServiceManager.getZtAccount().encodeRandomId()
                        + ZTServiceManager.getZtAccount().encodeLoginUser();
                ZTServiceManager.getZtServiceManager().getPacketHelper();
                string1 = s + buildProtocolVersion()
                        + "401003025";
            }
            // Checked after either branch, so the virtual IP, when present, is the last field of
            // the payload.
            if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                string1 += ZTServiceManager.getZtAccount().encodeVirtualIp();
            }
        } catch (Exception e) {
            LogTool.Log(6, "客户端通知控制器是否上线成功", String.valueOf(e));
            return "";
        }

        // The finish runs only if the try completed; a failed branch has already returned ""
        // without touching the account part.
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(accountPart);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(string1, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(string1,"1234567890abcdef");
        }
    }

    /**
     * Returns the literal 204 followed by the constant 0 padded to three digits, so the normal
     * result is 204000. If formatting throws, the empty return means callers append nothing.
     */
    public static String buildProtocolVersion() {
        try {
            // The trailing + "" leaves the value unchanged. String.format uses the default format
            // locale, so the padded digits follow that locale's digit characters; this holds for
            // every %03d length in the class.
            return "204" + String.format("%03d", 0) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the state 0 knock with auth type 001, including the encoded password. After the token
     * it appends optional pendingAction, appCode and customMessage fields, each written as tag,
     * three-digit length and value only when non-empty. The literal 739003001 always sits between
     * the appCode and customMessage positions.
     */
    public static String buildKnockPacketForState0(Context context) {
        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }

        // pendingAction and appCode take the JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE and
        // JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG codes as tags, and customMessage takes
        // JIANGTONG_REFRESH_TOKEN. A pendingAction of "ab12" adds the VALUE code followed by
        // 004ab12; a null or empty one adds nothing.
        String targetPacket = new StringBuilder()
                .append(AndroidUtils.randomSixDigitCode())
                .append(ZTServiceManager.getZtAccount().encodeVersionName())
                .append(ZTServiceManager.getAuthInterationType("001"))
                .append(ZTServiceManager.getZtAccount().encodeSessionKey())
                .append(ZTServiceManager.getZtAccount().encodeTimeStamp())
                .append(ZTServiceManager.getZtAccount().encodeLoginUser())
                .append(ZTServiceManager.getZtAccount().encodePassword())
                .append(ZTServiceManager.getZtAccount().encodeClientIp())
                .append(ZTServiceManager.getZtAccount().encodeLoginType())
                .append(ZTServiceManager.getZtAccount().encodeUuid())
                .append(ZTServiceManager.getZtAccount().encodeSystemInfo())
                .append(ZTServiceManager.getZtAccount().getDefaultCode())
                .append(ZTServiceManager.getZtAccount().encodeSystemName())
                .append(ZTServiceManager.getZtAccount().checkEmulatorDevice(context))
                .append(ZTServiceManager.getZtAccount().checkRootAccess())
                .append(ZTServiceManager.getZtAccount().encodeMfaCode())
                .append("01501700:00:00:00:00:00616003001617003000")
                .append(AndroidUtils.getNetworkOperatorCode(context))
                .append(ZTServiceManager.getZtAccount().encodeToken())
                .append(ZTServiceManager.getZtAccount().pendingAction != null && ZTServiceManager.getZtAccount().pendingAction.length() != 0 ? ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().pendingAction.length()) + ZTServiceManager.getZtAccount().pendingAction : "")
                .append(ZTServiceManager.getZtAccount().appCode != null && ZTServiceManager.getZtAccount().appCode.length() != 0 ? ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().appCode.length()) + ZTServiceManager.getZtAccount().appCode : "")
                .append("739003001")
                .append(ZTServiceManager.getZtAccount().customMessage != null && ZTServiceManager.getZtAccount().customMessage.length() != 0 ? ZTServiceManager.SpaMessageType.JIANGTONG_REFRESH_TOKEN.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().customMessage.length()) + ZTServiceManager.getZtAccount().customMessage : "")
                .toString();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(targetPacket, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(targetPacket,"1234567890abcdef");
        }

    }


    /**
     * Builds a message carrying two addresses joined by a semicolon. After the random code come
     * the timestamp, random ID, login user, the literal 401003053 and the UUID, then one address
     * field. Neither argument is null-checked and there is no try, so a null address or address2
     * throws to the caller.
     */
    public static String buildAddressPacket(String address, String address2) {
        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        String s = new StringBuilder()
                .append(AndroidUtils.randomSixDigitCode())
                .append(ZTServiceManager.getZtAccount().encodeTimeStamp())
                .append(ZTServiceManager.getZtAccount().encodeRandomId())
                .append(ZTServiceManager.getZtAccount().encodeLoginUser())
                .append("401003053")
                .append(ZTServiceManager.getZtAccount().encodeUuid())
                .toString();


        // The tag depends only on whether address contains a colon: 018 if it does, 006 if not.
        // address2 plays no part in the choice.
        if (address.contains(":")) {
            // The length counts both strings plus the semicolon. address "a:b" and address2 "cd"
            // give 3 + 2 + 1 = 6, so the field is 018006a:b;cd.
            s = s + "018" + String.format("%03d", address.length() + address2.length() + 1) + address + ";" + address2;
        } else {
            s = s + "006" + String.format("%03d", address.length() + address2.length() + 1) + address + ";" + address2;
        }

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s,"1234567890abcdef");
        }
    }


    /**
     * Builds the password reset by phone, type JIANTONG_RESERT_PWD. phone goes under the
     * AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER code instead of the account's stored number. captcha
     * goes under 403, password under 002, and confirmPassword under the confirm code shared with
     * buildResetPasswordPacket.
     */
    public static String buildResetPwdPhonePacket(String phone, String captcha, String password, String confirmPassword) {
        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = new StringBuilder();
            sb = TaskHelpers.appendAccountInfo(repwd);

        }
        String s1 = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.JIANTONG_RESERT_PWD.getCode())
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + "01501700:00:00:00:00:00"
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER.getCode(), phone)
                + ZTServiceManager.getZtAccount().encodeValue("403", captcha)
                + ZTServiceManager.getZtAccount().encodeValue("002", password)
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_RESERT_PWD_CONFIRM_PWD_VALUE.getCode(), confirmPassword);

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s1, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s1,"1234567890abcdef");
        }

    }


    /**
     * Builds an operation result report with the same flag logic as buildSwitchGateWayPacket,
     * keyed by CLIENT_OPERATION_RESULT_KEY. b picks 003001 or 003002, token goes in field 415 only
     * on the 003002 path, and a non-empty appCode is added under the literal tag 019. There is no
     * login-user field.
     */
    public static String buildOperationResultPacket(String token, String appCode, boolean b) {
        String accountPart = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            accountPart = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        String str;
        try {
            str = AndroidUtils.randomSixDigitCode()
                    + ZTServiceManager.getZtAccount().encodeRandomId()
                    + "401003"
                    + ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_KEY.getCode();
            if (b) {
                str += ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_TO_SERVER.getCode() + "003001";
            } else {
                str += ZTServiceManager.SpaMessageType.CLIENT_OPERATION_RESULT_TO_SERVER.getCode() + "003002";
                if (token != null) {
                    // token = "t9" appends 415002t9. A null token adds nothing, while an empty
                    // token still adds 415000.
                    str += "415" + String.format("%03d", token.length()) + token;
                }
            }

            if (appCode != null && appCode.length() != 0) {
                // appCode = "A1" adds 019002A1; a null or empty appCode adds nothing.
                str += "019" + String.format("%03d", appCode.length()) + appCode;
            }
            if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                str += ZTServiceManager.getZtAccount().encodeVirtualIp();
            }
        } catch (Exception e) {
            LogTool.Log(6, "isSwitchGateWaySuccessMsg", String.valueOf(e));
            return "";
        }

        // Like the other try-based builders, this finish is skipped when the payload build threw,
        // because the catch has already returned "".
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(accountPart);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(str, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(str,"1234567890abcdef");
        }
    }


    /**
     * Returns the bare field string for a login-type query, typed by CONNECT_GET_LOGIN_TYPE_HTTP.
     * It has no random prefix and no finishing step, so its output does not depend on
     * securityCode.
     */
    public static String buildLoginTypePacket() {
        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.CONNECT_GET_LOGIN_TYPE_HTTP.getCode())
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeUserNameDomain();
    }

    /**
     * Returns four encoded fields with no type code, random prefix or finishing step: session key,
     * client IP, random ID and token, in that order.
     */
    public static String buildTokenVerifyPacket() {
        return ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeRandomId()
                + ZTServiceManager.getZtAccount().encodeToken();
    }

    /**
     * Builds the state 6 knock with the DING_DING_SPA_AUTH_TYPE type. Its field list matches the
     * state 0 knock up to the token, password included. It then adds loginNote under the
     * DING_DING_AUTH_CODE code when non-empty, so loginNote "x7" adds that code followed by 002x7.
     */
    public static String buildKnockPacketForState6(Context context) {

        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = new StringBuilder();
            sb = TaskHelpers.appendAccountInfo(repwd);

        }
        String s = new StringBuilder()
                .append(AndroidUtils.randomSixDigitCode())
                .append(ZTServiceManager.getZtAccount().encodeVersionName())
                .append(ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.DING_DING_SPA_AUTH_TYPE.getCode()))
                .append(ZTServiceManager.getZtAccount().encodeSessionKey())
                .append(ZTServiceManager.getZtAccount().encodeTimeStamp())
                .append(ZTServiceManager.getZtAccount().encodeLoginUser())
                .append(ZTServiceManager.getZtAccount().encodePassword())
                .append(ZTServiceManager.getZtAccount().encodeClientIp())
                .append(ZTServiceManager.getZtAccount().encodeLoginType())
                .append(ZTServiceManager.getZtAccount().encodeUuid())
                .append(ZTServiceManager.getZtAccount().encodeSystemInfo())
                .append(ZTServiceManager.getZtAccount().getDefaultCode())
                .append(ZTServiceManager.getZtAccount().encodeSystemName())
                .append(ZTServiceManager.getZtAccount().checkEmulatorDevice(context))
                .append(ZTServiceManager.getZtAccount().checkRootAccess())
                .append(ZTServiceManager.getZtAccount().encodeMfaCode())
                .append("01501700:00:00:00:00:00616003001617003000")
                .append(AndroidUtils.getNetworkOperatorCode(context))
                .append(ZTServiceManager.getZtAccount().encodeToken())
                .append(ZTServiceManager.getZtAccount().loginNote != null && ZTServiceManager.getZtAccount().loginNote.length() != 0 ? ZTServiceManager.SpaMessageType.DING_DING_AUTH_CODE.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().loginNote.length()) + ZTServiceManager.getZtAccount().loginNote : "")
                .toString();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s,"1234567890abcdef");
        }
    }


    /**
     * Builds a short message around reason: random code, random ID, then the literals 401003, 026
     * and 415 and the padded reason length. This gives the same 401003026415 tail
     * buildClientOnlinePacket uses when preSignal is false, without the login user, protocol
     * version or virtual IP.
     */
    public static String buildDataPacket(String reason) {
        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = new StringBuilder();
            sb = TaskHelpers.appendAccountInfo(repwd);

        }
        // reason "bye" ends the payload with 401003026415003bye. There is no try here, so a null
        // reason throws to the caller instead of giving "".
        String s2 = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeRandomId()
                + "401003"
                + "026"
                + "415"
                + String.format("%03d", reason.length())
                + reason;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);

            return TaskHelpers.combineWithBuilder(s2, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s2,"1234567890abcdef");
        }

    }

    /**
     * Returns the bare request for an SMS code: the JIANGTONG_SMS_AUTH_GET_SMS_CODE type, the
     * account's stored phone number, device fields, the fixed literal and version name.
     * kaptchaCode and kaptcha follow through encodeValue under the graphic-captcha VALUE and FLAG
     * codes, with no random prefix or finish applied.
     */
    public static String buildSmsCodeRequestPacket(String kaptchaCode, String kaptcha) {

        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.JIANGTONG_SMS_AUTH_GET_SMS_CODE.getCode())
                + ZTServiceManager.getZtAccount().encodePhoneNumber()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + "01501700:00:00:00:00:00"
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE.getCode(), kaptchaCode)
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG.getCode(), kaptcha);

    }


    /**
     * Finished counterpart for a reset-password SMS code. It uses the
     * JIANTONG_GET_SMS_CODE_RESET_PWD type, takes the phone from its argument instead of the
     * account, and applies the usual securityCode-dependent finish.
     */
    public static String buildResetPwdSmsPacket(String phone, String kaptchaCode, String kaptcha) {
        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        // The phone field comes right after the type code and before the UUID. kaptchaCode and
        // kaptcha reuse the tags buildSmsCodeRequestPacket gives them.
        String s2 = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.JIANTONG_GET_SMS_CODE_RESET_PWD.getCode())
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER.getCode(), phone)
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + "01501700:00:00:00:00:00"
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE.getCode(), kaptchaCode)
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG.getCode(), kaptcha);
        // combineWithBuilder receives the account returned by appendAndGetAccount rather than a
        // fresh getZtAccount() result, so the securityCode passed on is that account's.
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s2, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s2,"1234567890abcdef");
        }

    }


    /**
     * Builds a message that always goes through aesEncryptBase64 with the fixed key, whatever
     * securityCode holds, and builds no account part. After the random code and random ID come
     * 401003 and the AUTH_COMMUNICATE_TYPE_059 code, then version name, timestamp, session key,
     * client IP and token.
     */
    public static String buildAuthCommunicatePacket() {
        String s = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeRandomId()
                + "401003"
                + ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_059.getCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeToken();

        return AndroidUtils.aesEncryptBase64(s,"1234567890abcdef");
    }

    /**
     * Builds a client update message with CLIENT_UPDATE_SPA_TYPE. Its fields are exactly those of
     * the state 0 knock up to the encoded token, password included, without the optional trailing
     * fields.
     */
    public static String buildClientUpdatePacket(Context context) {

        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        String s = AndroidUtils.randomSixDigitCode() +
                ZTServiceManager.getZtAccount().encodeVersionName() +
                ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.CLIENT_UPDATE_SPA_TYPE.getCode()) +
                ZTServiceManager.getZtAccount().encodeSessionKey() +
                ZTServiceManager.getZtAccount().encodeTimeStamp() +
                ZTServiceManager.getZtAccount().encodeLoginUser() +
                ZTServiceManager.getZtAccount().encodePassword() +
                ZTServiceManager.getZtAccount().encodeClientIp() +
                ZTServiceManager.getZtAccount().encodeLoginType() +
                ZTServiceManager.getZtAccount().encodeUuid() +
                ZTServiceManager.getZtAccount().encodeSystemInfo() +
                ZTServiceManager.getZtAccount().getDefaultCode() +
                ZTServiceManager.getZtAccount().encodeSystemName() +
                ZTServiceManager.getZtAccount().checkEmulatorDevice(context) +
                ZTServiceManager.getZtAccount().checkRootAccess() +
                ZTServiceManager.getZtAccount().encodeMfaCode() +
                "01501700:00:00:00:00:00616003001617003000" + AndroidUtils.getNetworkOperatorCode(context) +
                ZTServiceManager.getZtAccount().encodeToken();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s,"1234567890abcdef");
        }


    }

    /**
     * Returns the bare SMS authentication request with no random prefix or finish. s is the phone
     * under the AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER code, s2 goes under 403, and s3 under the
     * JIANTONG_SMS_AUTH_VERID code, all through encodeValue.
     */
    public static String buildSmsAuthRequestPacket(String s, String s2, String s3) {

        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.JIANGTONG_SMS_AUTH_REQUEST.getCode())
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER.getCode(), s)
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + "01501700:00:00:00:00:00"
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getZtAccount().encodeValue("403", s2)
                + ZTServiceManager.getZtAccount().encodeValue(ZTServiceManager.SpaMessageType.JIANTONG_SMS_AUTH_VERID.getCode(), s3);
    }


    /**
     * Returns the bare user check with type 002, followed by login user, client IP and UUID.
     */
    public static String buildUserCheckPacket() {
        return ZTServiceManager.getAuthInterationType("002")
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeUuid();
    }

    /**
     * Returns a bare second-step message whose type code 005 comes third, after the random ID and
     * login user. verificationCode is written as 403, its padded length and its value, so a null
     * verificationCode throws and a code "123456" gives 403006123456.
     */
    public static String buildSecondAuthChoicePacket() {
        // A non-empty clientCertificate follows under the SECOND_AUTH_CHOOSES code with its own
        // three-digit length; a null or empty one adds nothing.
        return new StringBuilder()
                .append(ZTServiceManager.getZtAccount().encodeRandomId())
                .append(ZTServiceManager.getZtAccount().encodeLoginUser())
                .append(ZTServiceManager.getAuthInterationType("005"))
                .append("403")
                .append(String.format("%03d", ZTServiceManager.getZtAccount().verificationCode.length()))
                .append(ZTServiceManager.getZtAccount().verificationCode)
                .append(ZTServiceManager.getZtAccount().clientCertificate != null && ZTServiceManager.getZtAccount().clientCertificate.length() != 0 ? ZTServiceManager.SpaMessageType.SECOND_AUTH_CHOOSES.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().clientCertificate.length()) + ZTServiceManager.getZtAccount().clientCertificate : "")
                .toString();
    }

    /**
     * Builds the SMS login message with SMS_AUTH_LOGIN_SPA_TYPE. Its field list is the state 0
     * knock's without the password and without the optional trailing fields.
     */
    public static String buildSmsLoginPacket(Context context) {

        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        String sms = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.SMS_AUTH_LOGIN_SPA_TYPE.getCode())
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeLoginType()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().checkEmulatorDevice(context)
                + ZTServiceManager.getZtAccount().checkRootAccess()
                + ZTServiceManager.getZtAccount().encodeMfaCode()
                + "01501700:00:00:00:00:00616003001617003000" + AndroidUtils.getNetworkOperatorCode(context)
                + ZTServiceManager.getZtAccount().encodeToken();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(sms, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(sms,"1234567890abcdef");
        }

    }

    /**
     * Builds the SIM auth update with UPDATE_SPA_DATA_WITH_SIM_AUTH. It carries the phone number,
     * as the state 1 knock does, and also the password, with the phone placed before the login
     * user.
     */
    public static String buildSimAuthUpdatePacket(Context context) {

        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }
        String simStr = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.UPDATE_SPA_DATA_WITH_SIM_AUTH.getCode())
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodePhoneNumber()
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodePassword()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeLoginType()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().checkEmulatorDevice(context)
                + ZTServiceManager.getZtAccount().checkRootAccess()
                + ZTServiceManager.getZtAccount().encodeMfaCode()
                + "01501700:00:00:00:00:00616003001617003000" + AndroidUtils.getNetworkOperatorCode(context)
                + ZTServiceManager.getZtAccount().encodeToken();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(simStr, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(simStr,"1234567890abcdef");
        }

    }

    /**
     * Returns the bare AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT message identified by login user,
     * client IP and UUID. buildUpdateByClientPacket sends the same type with the phone number in
     * place of the login user.
     */
    public static String buildClientUpdateByClientPacket()  {

        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT.getCode())
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeUuid();
    }


    /**
     * Builds the state 5 knock with SCAN_CODE_SPA_TYPE. Its fields match the SMS login message: no
     * password and no phone number.
     */
    public static String buildKnockPacketForState5(Context context) {

        ZTAccount ztAccount;
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }

        String preSpa = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.SCAN_CODE_SPA_TYPE.getCode())
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeLoginType()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().checkEmulatorDevice(context)
                + ZTServiceManager.getZtAccount().checkRootAccess()
                + ZTServiceManager.getZtAccount().encodeMfaCode()
                + "01501700:00:00:00:00:00616003001617003000" + AndroidUtils.getNetworkOperatorCode(context)
                + ZTServiceManager.getZtAccount().encodeToken();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(preSpa, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(preSpa,"1234567890abcdef");
        }

    }



    /**
     * Builds a message always passed to aesEncryptBase64: random code, random ID, version name,
     * timestamp, session key, client IP and token. Unlike buildAuthCommunicatePacket it has no
     * 401003 literal and no type code.
     */
    public static String buildCommunicatePacket() {
        String s = AndroidUtils.randomSixDigitCode() + ZTServiceManager.getZtAccount().encodeRandomId() + ZTServiceManager.getZtAccount().encodeVersionName() +
                ZTServiceManager.getZtAccount().encodeTimeStamp() + ZTServiceManager.getZtAccount().encodeSessionKey() + ZTServiceManager.getZtAccount().encodeClientIp() +
                ZTServiceManager.getZtAccount().encodeToken();
        return AndroidUtils.aesEncryptBase64(s,"1234567890abcdef");
    }



    /**
     * Builds the state 7 knock with WECOM_AUTH_TYPE, using encodeWecomUser where the other knocks
     * use encodeLoginUser, and without a password field.
     */
    public static String buildKnockPacketForState7(Context context) {

        ZTAccount ztAccount;
        ZTServiceManager.getZtAccount().encodeWecomUser();
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            sb = TaskHelpers.appendAccountInfo(new StringBuilder());
        }
        String simStr = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getZtAccount().encodeVersionName()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.WECOM_AUTH_TYPE.getCode())
                + ZTServiceManager.getZtAccount().encodeSessionKey()
                + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeWecomUser()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeLoginType()
                + ZTServiceManager.getZtAccount().encodeUuid()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().getDefaultCode()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().checkEmulatorDevice(context)
                + ZTServiceManager.getZtAccount().checkRootAccess()
                + ZTServiceManager.getZtAccount().encodeMfaCode()
                + "01501700:00:00:00:00:00616003001617003000" + AndroidUtils.getNetworkOperatorCode(context)
                + ZTServiceManager.getZtAccount().encodeToken();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);
            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(simStr, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(simStr,"1234567890abcdef");
        }

    }



    /**
     * Returns the bare AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT message identified by the encoded
     * phone number, client IP and UUID.
     */
    public static String buildUpdateByClientPacket()  {
        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT.getCode())
                + ZTServiceManager.getZtAccount().encodePhoneNumber()
                + ZTServiceManager.getZtAccount().encodeClientIp()
                + ZTServiceManager.getZtAccount().encodeUuid();
    }

    /**
     * Returns the bare log-upload request with the UPLOAD_LOGS_TO_SERVER type, followed by login
     * user, system info, system name and client IP; there is no UUID field.
     */
    public static String buildUploadLogsPacket() {
        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.UPLOAD_LOGS_TO_SERVER.getCode())
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeSystemInfo()
                + ZTServiceManager.getZtAccount().encodeSystemName()
                + ZTServiceManager.getZtAccount().encodeClientIp();
    }

    /**
     * Returns the bare notice fetch: type, random ID and login user, plus noticeSymbol under
     * UPDATE_NOTICE_SYMBOL when non-empty. A noticeSymbol "n1" adds that code followed by 002n1.
     */
    public static String buildNoticeFetchPacket() {
        return ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.GET_NOTICE_FROM_CLIENT_TYPE.getCode())
                + ZTServiceManager.getZtAccount().encodeRandomId()
                + ZTServiceManager.getZtAccount().encodeLoginUser()
                + (ZTServiceManager.getZtAccount().noticeSymbol != null && ZTServiceManager.getZtAccount().noticeSymbol.length() != 0 ? ZTServiceManager.SpaMessageType.UPDATE_NOTICE_SYMBOL.getCode() + String.format("%03d", ZTServiceManager.getZtAccount().noticeSymbol.length()) + ZTServiceManager.getZtAccount().noticeSymbol : "");
    }

    /**
     * Builds the shortest finished payload here: random code, the NOTICE_SPA_RESPONSE_FROM_CLIENT
     * type and login user. It uses the same type code as buildAuthPacket but carries none of its
     * device fields.
     */
    public static String buildNoticeResponsePacket() {
        String sb = "";
        ZTAccount ztAccount;
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){

            sb = TaskHelpers.appendAccountInfo(new StringBuilder());

        }

        String simStr = AndroidUtils.randomSixDigitCode()
                + ZTServiceManager.getAuthInterationType(ZTServiceManager.SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CLIENT.getCode())
                + ZTServiceManager.getZtAccount().encodeLoginUser();

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(simStr, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(simStr,"1234567890abcdef");
        }


    }


    /**
     * Builds a graphic captcha request: random code, 401003 and the JIANTONG_GET_GRAPHIC_CAPTCHA
     * code. The payload reads no account field, so account data enters only through the account
     * part when securityCode is non-empty.
     */
    public static String buildGraphicCaptchaPacket() {
        String sb = "";
        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = new StringBuilder();
            sb = TaskHelpers.appendAccountInfo(repwd);
        }
        String s2 = AndroidUtils.randomSixDigitCode() +
                "401003" +
                ZTServiceManager.SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA.getCode();

        // Assigned only in the securityCode branch below; the else path never reads it.
        ZTAccount ztAccount;

        if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
            StringBuilder repwd = TaskHelpers.newBuilderWith(sb);

            ztAccount = TaskHelpers.appendAndGetAccount(ZTServiceManager.SpaMessageType.NEW_SPA_MSG_KEY, repwd);
            return TaskHelpers.combineWithBuilder(s2, ztAccount.securityCode, "1234567890abcdef", repwd);
        } else {
            return AndroidUtils.aesEncryptBase64(s2,"1234567890abcdef");
        }

    }
}

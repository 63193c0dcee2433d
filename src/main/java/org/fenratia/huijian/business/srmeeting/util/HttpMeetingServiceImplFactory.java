/*
 * Fills caller-supplied HashMaps with the form fields of the meeting requests. Each builder first
 * adds appId and secretKey through getBaseParam, then its own keys. Values pass through setValue,
 * so null or empty becomes "" and the key is still present. companyID is the exception: it is left
 * out entirely when empty.
 */
package org.fenratia.huijian.business.srmeeting.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;

/**
 * Request parameters of the meeting calls; an empty value is sent as "".
 */
public class HttpMeetingServiceImplFactory {

    public static void getBaseParam(HashMap<String, String> params, String appId, String secretKey) {
        setKeyValue(params, "appId", setValue(appId));
        setKeyValue(params, "secretKey", setValue(secretKey));
    }

    /**
     * Page values are passed as given, e.g. a null currentPage puts currentPage="" into the map.
     */
    public static void getMeetingListParam(HashMap<String, String> params, String appId, String secretKey, String token,
                                           String currentPage, String pageSize) {
        getBaseParam(params, appId, secretKey);
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "currentPage", setValue(currentPage));
        setKeyValue(params, "pageSize", setValue(pageSize));
    }

    public static void getMeetingDetailParam(HashMap<String, String> params, String appId, String secretKey, String token,
                                             String subject, String companyId) {
        getBaseParam(params, appId, secretKey);
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "subject", setValue(subject));
        // companyID is added only when non-empty, unlike the fields above.
        if (!TextUtils.isEmpty(companyId)) {
            setKeyValue(params, "companyID", companyId);
        }
    }

    public static void getMeetingHasPwdParam(HashMap<String, String> params, String appId, String secretKey, String token,
                                             String confId, String terminal, String confPwd) {
        getBaseParam(params, appId, secretKey);
        setKeyValue(params, "token", setValue(token));
        // The keys here are lowercase (confid, confpwd), while getMeetInviteParam uses confId, so
        // the two maps are not interchangeable.
        setKeyValue(params, "confid", setValue(confId));
        setKeyValue(params, "terminal", setValue(terminal));
        setKeyValue(params, "confpwd", setValue(confPwd));
    }

    /**
     * inviteInfo must not be null, since its getters are called directly.
     */
    public static void getMeetInviteParam(HashMap<String, String> params, String appId, String secretKey, String token,
                                          InviteInfo inviteInfo) {
        getBaseParam(params, appId, secretKey);
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "confId", setValue(inviteInfo.getConfId()));
        setKeyValue(params, "termName", setValue(inviteInfo.getTermName()));
        // termId goes through String.valueOf instead of setValue, so it is never replaced by "":
        // e.g. 42 becomes "42".
        setKeyValue(params, "termId", String.valueOf(inviteInfo.getTermId()));
        setKeyValue(params, "participants", setValue(inviteInfo.getParticipants()));
        setKeyValue(params, "rooms", setValue(inviteInfo.getRooms()));
        setKeyValue(params, "msgType", setValue(inviteInfo.getMsgType()));
        setKeyValue(params, "callOption", setValue(inviteInfo.getCallOption()));
        if (!TextUtils.isEmpty(inviteInfo.getCompanyID())) {
            setKeyValue(params, "companyID", inviteInfo.getCompanyID());
        }
        setKeyValue(params, "i18n", setValue(inviteInfo.getI18n()));
    }

    /**
     * Every value reaching here is non-null (setValue, String.valueOf, or an already-checked
     * companyID), so in practice only a null map stops the put, and that turns each builder into a
     * no-op.
     */
    private static void setKeyValue(HashMap<String, String> params, String key, String value) {
        if (params == null || key == null || value == null) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Turns null and empty into ""; other strings, including blanks like " ", pass unchanged.
     */
    private static String setValue(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        return str;
    }
}

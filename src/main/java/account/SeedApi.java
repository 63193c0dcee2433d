/*
 * Extends the collaborative certificate client with OTP seed handling. Outgoing certificate and
 * P10 parameters get the user's OTP SM2 public key. After a certificate import or collaborative
 * certificate result, seeds from the response are written through InfosecOTP and their ids are
 * recorded in the user's preferences file. otp must be assigned before any override runs, since
 * each one dereferences it.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import app.task.TaskHelpers;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeedApi extends CollabCertClient {
    /**
     * Must be set by the caller before use; none of this class's methods assigns it.
     */
    public InfosecOTP otp;

    /**
     * Acts only when the parent result is "000000"; otherwise that result is returned unchanged.
     * "seed" is required, and its absence gives IE1008. The returned code depends only on writing
     * the seed under the plain userName: success gives the server's resultcode, failure gives
     * IE1004. The return values of the id-suffixed writes are not checked.
     */
    public final Result handleSeedResponse(String userName, String pin, JSONObject responseData, Result result) {
        JSONException jSONException;
        try {
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }
            String string = responseData.getString("seed");
            String optString = responseData.optString("seedId");
            boolean isEmpty = TextUtils.isEmpty(optString);
            InfosecOTP infosecOTP = this.otp;
            // With a seedId, the seed is also stored under "<userName>_<seedId>" (for example "u1_7"),
            // and the id joins SEED_IDS in the prefs file named userName.
            if (!isEmpty) {
                infosecOTP.writeSeed(userName.concat("_").concat(optString), string, pin);
                // The set from getStringSet is copied into a new HashSet before adding, because
                // Android forbids modifying that returned set in place. Reading it again in the
                // old-seed block picks up this id, since apply() updates memory immediately.
                Set<String> stringSet = getPrefs(userName).getStringSet("SEED_IDS", null);
                HashSet hashSet = new HashSet();
                if (stringSet != null && stringSet.size() > 0) {
                    hashSet.addAll(stringSet);
                }
                hashSet.add(optString);
                getPrefs(userName).edit().putStringSet("SEED_IDS", hashSet).apply();
            }
            String optString2 = responseData.optString("oldSeed");
            String optString3 = responseData.optString("oldSeedId");
            // The old seed is stored only when both oldSeed and oldSeedId are non-empty, using the
            // same userName_id naming.
            if (!TextUtils.isEmpty(optString2) && !TextUtils.isEmpty(optString3)) {
                infosecOTP.writeSeed(userName.concat("_").concat(optString3), optString2, pin);
                Set<String> stringSet2 = getPrefs(userName).getStringSet("SEED_IDS", null);
                HashSet hashSet2 = new HashSet();
                if (stringSet2 != null && stringSet2.size() > 0) {
                    hashSet2.addAll(stringSet2);
                }
                hashSet2.add(optString3);
                getPrefs(userName).edit().putStringSet("SEED_IDS", hashSet2).apply();
            }
            String string2 = infosecOTP.writeSeed(userName, string, pin) ? responseData.getString("resultcode") : "IE1004";
            return new Result(string2);
        } catch (JSONException e) {
            jSONException = e;
            StringBuilder sb = new StringBuilder();
            sb.append(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "申请种子失败:JSON异常", jSONException, "申请种子失败:JSON异常"));
            sb.append(jSONException);
            XLog.d(sb.toString());
            return new Result("IE1008", responseData.toString());
        }
    }

    public SeedApi(Context context) {
        super(context);
    }

    /**
     * Adds the OTP SM2 public key for account userName to the parent's certificate request parameters.
     */
    @Override // account.CollabCertClient
    public final HashMap buildCertRequestParams(String userName, String pin) {
        HashMap buildCertRequestParams = super.buildCertRequestParams(userName, pin);
        buildCertRequestParams.put("sm2pubkey", this.otp.getPubKey(userName));
        return buildCertRequestParams;
    }

    @Override // account.CollabCertClient
    public final Result handleImportCertResult(String userName, String pin, JSONObject responseData) {
        return handleSeedResponse(userName, pin, responseData, super.handleImportCertResult(userName, pin, responseData));
    }

    @Override // account.CollabCertClient
    public final HashMap buildCollabP10Params(String userName, String pin, JSONObject responseData) {
        HashMap buildCollabP10Params = super.buildCollabP10Params(userName, pin, responseData);
        // A null from the parent is passed through without adding the key.
        if (buildCollabP10Params == null) {
            return buildCollabP10Params;
        }
        buildCollabP10Params.put("sm2pubkey", this.otp.getPubKey(userName));
        return buildCollabP10Params;
    }

    @Override // account.CollabCertClient
    public final Result handleCollabCertResult(String userName, String pin, JSONObject responseData) {
        return handleSeedResponse(userName, pin, responseData, super.handleCollabCertResult(userName, pin, responseData));
    }
}

/*
 * Builds request parameters for three server calls on a user's data encryption key (fetch its id,
 * fetch the key, generate a new one) and handles each JSON reply. Each build method checks its
 * arguments, then collaborative mode, then that a certificate exists for the user. On any failed
 * check it logs, stores an error Result in lastResult and returns null, so callers must test for
 * null and read lastResult. The handle methods accept only result id "000000" as success. On
 * success they save the returned id in per-user preferences, or the key through putValue, and put
 * the value into the Result description.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import app.util.CommonUtils2;
import app.task.TaskHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class DekManager extends SdkConfig {

	public Jointer jointer;
	/**
	 * Every build method dereferences this field, so it must be assigned before any of them is
	 * called.
	 */
	public InfosecCert cert;

	public DekManager(Context context) {
		super(context);
	}

	/**
	 * Only clientId goes into the request. Username serves just for validation and the certificate
	 * lookup. Error codes: IE1013 for empty arguments, IE1063 when not collaborative, IE1005 when
	 * no certificate exists.
	 */
	public final HashMap<String, String> buildGetDekIdParams(String username, String clientId) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(clientId)) {
			IMSSdk.mLogger.log(Level.SEVERE, "获取DEKID失败:参数不合法", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("获取DEKID失败:参数不合法"), Arrays.toString(new String[]{username, clientId}), "IE1013");
			return null;
		}

		if (!isCollaborative()) {
			IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:非协同模式", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("生成对称秘钥失败:非协同模式"), Arrays.toString(new String[]{username, clientId}), "IE1063");
			return null;
		}

		if (!cert.checkCertExist(username)) {
			IMSSdk.mLogger.log(Level.SEVERE, "获取DEKID失败:证书不存在", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("获取DEKID失败:证书不存在"), Arrays.toString(new String[]{username, clientId}), "IE1005");
			return null;
		}

		return TaskHelpers.newSingleMap("clientId", clientId);
	}

	/**
	 * json.getString throws when "dekId" is absent, which yields IE1008. An empty value yields
	 * IE1059. Any non-success Result is returned unchanged.
	 */
	public final Result handleGetDekIdResult(String username, String clientId, JSONObject json) {
		try {
			Result result = parseResult(json);
			if (TextUtils.equals("000000", result.getResultID())) {
				String dekId = json.getString("dekId");
				if (TextUtils.isEmpty(dekId)) {
					IMSSdk.mLogger.log(Level.SEVERE, "获取DEKID失败:找不到KEYID", json.toString());
					XLog.d("获取DEKID失败:找不到KEYID " + json);
					return new Result("IE1059", json.toString());
				} else {
					// The id is kept in the user's preferences under "DEKID_" plus clientId, for
					// example "DEKID_c1" for client "c1". apply writes asynchronously.
					getPrefs(username).edit().putString("DEKID_".concat(clientId), dekId).apply();
					result.setResultDesc(dekId);
					XLog.d("获取DEKID成功");
					return result;
				}
			}
			return result;
		} catch (JSONException je) {
			XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取DEKID失败:JSON异常", je, "获取DEKID失败:JSON异常").append(je).toString());
			return new Result("IE1008", json.toString());
		}
	}

	/**
	 * Runs the same three checks as the other build methods but also requires dekId. On success
	 * the map carries username, clientId, dekId and the device identifier.
	 */
	public final HashMap<String, String> buildGetDekParams(String username, String clientId, String dekId) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(dekId)) {
			IMSSdk.mLogger.log(Level.SEVERE, "获取对称秘钥失败:参数不合法", new String[]{username, clientId, dekId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("获取对称秘钥失败:参数不合法"), Arrays.toString(new String[]{username, clientId}), "IE1013");
			return null;
		}

		if (!isCollaborative()) {
			IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:非协同模式", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("生成对称秘钥失败:非协同模式"), Arrays.toString(new String[]{username, clientId}), "IE1063");
			return null;
		}

		if (!cert.checkCertExist(username)) {
			IMSSdk.mLogger.log(Level.SEVERE, "获取对称秘钥失败:证书不存在", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("获取对称秘钥失败:证书不存在"), Arrays.toString(new String[]{username, clientId}), "IE1005");
			return null;
		}

		HashMap<String, String> params = TaskHelpers.newPairMap("username", username, "clientId", clientId);
		params.put("dekId", dekId);
		params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
		return params;
	}

	/**
	 * Same success and error handling as the id reply, but reads the field "dek".
	 */
	public final Result handleGetDekResult(String username, String clientId, JSONObject json) {
		try {
			Result result = parseResult(json);
			if (TextUtils.equals("000000", result.getResultID())) {
				String dek = json.getString("dek");
				if (TextUtils.isEmpty(dek)) {
					IMSSdk.mLogger.log(Level.SEVERE, "获取对称秘钥失败:找不到DEK", json.toString());
					XLog.d("获取对称秘钥失败:找不到DEK " + json);
					return new Result("IE1059", json.toString());
				} else {
					// The key is stored with clientId before username, for example "DEK_c1_alice"
					// for client "c1" and user "alice".
					putValue("DEK_".concat(clientId).concat("_").concat(username), dek);
					result.setResultDesc(dek);
					XLog.d("获取对称秘钥成功");
					return result;
				}
			}
			return result;
		} catch (JSONException je) {
			XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取对称秘钥失败:JSON异常", je, "获取对称秘钥失败:JSON异常").append(je).toString());
			return new Result("IE1008", json.toString());
		}
	}

	/**
	 * Returns null for empty arguments, or when pendingValues has no entry. Here the lookup key
	 * puts username first, for example "DEK_alice_c1".
	 */
	public final String getDekFromCache(String username, String clientId) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(clientId)) {
			return null;
		}

		String key = "DEK_".concat(username).concat("_").concat(clientId);
		return (String) pendingValues.get(key);
	}

	/**
	 * Same checks as buildGetDekIdParams. The map has no dekId because the server creates one.
	 */
	public final HashMap<String, String> buildGenerateDekParams(String username, String clientId) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(clientId)) {
			IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:参数不合法", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("生成对称秘钥失败:参数不合法"), Arrays.toString(new String[]{username, clientId}), "IE1013");
			return null;
		}

		if (!isCollaborative()) {
			IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:非协同模式", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("生成对称秘钥失败:非协同模式"), Arrays.toString(new String[]{username, clientId}), "IE1063");
			return null;
		}

		if (!cert.checkCertExist(username)) {
			IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:证书不存在", new String[]{username, clientId});
			lastResult = TaskHelpers.logToResult(new StringBuilder("生成对称秘钥失败:证书不存在"), Arrays.toString(new String[]{username, clientId}), "IE1005");
			return null;
		}

		HashMap<String, String> params = TaskHelpers.newPairMap("username", username, "clientId", clientId);
		params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
		return params;
	}

	/**
	 * A generated id is written to the same "DEKID_" preference key as a fetched one, so it
	 * replaces any id stored earlier for that clientId.
	 */
	public final Result handleGenerateDekResult(String username, String clientId, JSONObject json) {
		try {
			Result result = parseResult(json);
			if (TextUtils.equals("000000", result.getResultID())) {
				String dekId = json.getString("dekId");
				if (TextUtils.isEmpty(dekId)) {
					IMSSdk.mLogger.log(Level.SEVERE, "生成对称秘钥失败:找不到KEYID", json.toString());
					XLog.d("生成对称秘钥失败:找不到KEYID " + json);
					return new Result("IE1059", json.toString());
				} else {
					getPrefs(username).edit().putString("DEKID_".concat(clientId), dekId).apply();
					result.setResultDesc(dekId);
					XLog.d("生成对称秘钥成功");
					return result;
				}
			}
			return result;
		} catch (JSONException je) {
			XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "生成对称秘钥失败:JSON异常", je, "生成对称秘钥失败:JSON异常").append(je).toString());
			return new Result("IE1008", json.toString());
		}
	}
}

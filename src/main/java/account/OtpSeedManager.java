/*
 * Manages OTP seeds through an InfosecOTP store. buildRequestSeedParams creates an elliptic-curve
 * key pair, keeps the private key through putValue as "OTP_SEED_PROTECT_KEY" and sends the public
 * key. handleRequestSeedResult then reads that key back from pendingValues to decrypt the returned
 * seeds, so both calls must run on the same instance in that order. Each seed is re-encrypted with
 * the store's public key for its entry and written with the PIN. Extra seeds are keyed
 * username_seedId, and their ids are kept in the "SEED_IDS" preference set that clearSeedData
 * walks.
 */
package account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import ec.EcPoint;
import cipher.BigIntUtils;
import security.SecurityUtils;
import app.util.CommonUtils2;
import sm2.KeyDerivation;
import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OtpSeedManager extends SdkConfig {

	public final InfosecOTP otp = new InfosecOTP();

	public OtpSeedManager(Context context) {
		super(context);
	}

	/**
	 * Only the result of clearing the main entry is returned. The clear results for the per-id
	 * entries are ignored.
	 */
	public final boolean clearSeedData(String username) {
		boolean status = otp.clearData(username);
		getPrefs(username).edit().remove("biometricCipherDataForToken").remove("biometricCipherIVForToken").apply();
		Set<String> set = getPrefs(username).getStringSet("SEED_IDS", null);
		if (set != null && set.size() > 0) {
			for (String elem : set) {
				otp.clearData(username.concat("_").concat(elem));
			}
		}
		return status;
	}

	/**
	 * The native call writes the token into bosToken and trace text into bosDebug. Status 0
	 * returns the token text, and any other status returns null.
	 */
	public final String getOtp(String username, String biometricCipherData, String biometricCipherIV, long counter, String pin, int seedSize, int digit) {
		if (IMSSdk.enableDebugLog) {
			TaskHelpers.appendAndLog(new StringBuilder("getOTP"), Arrays.toString(new String[]{username, String.valueOf(counter), String.valueOf(seedSize), String.valueOf(digit)}));
		}
		ByteArrayOutputStream bosToken = new ByteArrayOutputStream();
		ByteArrayOutputStream bosDebug = new ByteArrayOutputStream();
		int status = otp.getOTPNative(username, biometricCipherData, biometricCipherIV, counter, pin, seedSize, digit, bosToken, bosDebug);
		if (IMSSdk.enableDebugLog) {
			XLog.d("getOTP " + bosDebug.toString());
		}
		return status == 0 ? bosToken.toString() : null;
	}

	public final HashMap<String, String> buildRequestSeedParams(String username, String pin) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pin)) {
			IMSSdk.mLogger.log(Level.SEVERE, "申请种子失败:参数不合法", new String[]{username});
			lastResult = TaskHelpers.logToResult(new StringBuilder("申请种子失败:参数不合法"), Arrays.toString(new String[]{username}), "IE1013");
			return null;
		}

		// A PIN of 255 characters passes, while 256 or more fails with IE1013 and, unlike the
		// empty case, is not logged.
		if (pin.length() >= 256) {
			lastResult = TaskHelpers.logToResult(new StringBuilder("申请种子失败:PIN过长"), Arrays.toString(new String[]{username}), "IE1013");
			return null;
		}

		HashMap<String, String> params = TaskHelpers.newSingleMap("username", username);

		// 65 bytes hold one prefix byte plus 32-byte X and Y coordinates.
		byte[] publicBytes = new byte[65];
		byte[] privateBytes = new byte[32];
		// Pick a random private key below the curve order until it gives a finite public point
		BigInteger order = KeyDerivation.order;
		int bitLength = order.bitLength();
		BigInteger privateKey;
		EcPoint publicPoint;
		do {
			// Reducing a bitLength-bit random number mod the order gives a value in [0, order-1].
			// Zero maps to the point at infinity, so the loop draws again.
			privateKey = new BigInteger(bitLength, KeyDerivation.random).mod(order);
			publicPoint = KeyDerivation.domain.multiply(privateKey);
		} while (publicPoint.isInfinity());
		byte[] privateRaw = BigIntUtils.toUnsignedByteArray(privateKey);
		for (int i = 0; i < 32; i++) {
			privateBytes[i] = 0;
		}
		// This right-aligns the big-endian value. A 31-byte key is copied to offset 1 and keeps a
		// leading zero byte.
		System.arraycopy(privateRaw, 0, privateBytes, 32 - privateRaw.length, privateRaw.length);
		// Uncompressed point encoding: 0x04 || X || Y
		publicBytes[0] = 4;
		for (int i = 1; i < 65; i++) {
			publicBytes[i] = 0;
		}
		byte[] xBytes = BigIntUtils.toUnsignedByteArray(publicPoint.x.toBigInteger());
		// X fills bytes 1 to 32 and Y fills bytes 33 to 64, each right-aligned. A 31-byte X, for
		// example, starts at offset 2.
		System.arraycopy(xBytes, 0, publicBytes, 33 - xBytes.length, xBytes.length);
		byte[] yBytes = BigIntUtils.toUnsignedByteArray(publicPoint.y.toBigInteger());
		System.arraycopy(yBytes, 0, publicBytes, 65 - yBytes.length, yBytes.length);
		SparseArray<byte[]> sparseArray = new SparseArray<>(2);
		sparseArray.put(0, privateBytes);
		sparseArray.put(1, publicBytes);
		putValue("OTP_SEED_PROTECT_KEY", sparseArray.get(0));

		params.put("sm2pubkey", Base64.encodeToString(sparseArray.get(1), Base64.NO_WRAP));
		params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
		return params;
	}

	/**
	 * getString throws when "seed" or "resultcode" is missing, which returns IE1008. If
	 * re-encryption throws IOException, null is passed to writeSeed. The final code is the
	 * server's resultcode when writeSeed succeeds, and IE1004 otherwise.
	 */
	public final Result handleRequestSeedResult(String username, String pin, JSONObject json) {
		Result result;
		try {
			result = parseResult(json);
			if (TextUtils.equals("000000", result.getResultID())) {
				String seed = json.getString("seed");
				// optString returns an empty string when "seedId" is missing, and writeSeedWithId
				// then skips that seed.
				String seedId = json.optString("seedId");
				writeSeedWithId(username, pin, seed, seedId);
				JSONArray jsonArray = json.optJSONArray("pcseeds");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tmp = jsonArray.getJSONObject(i);
						String pcSeed = tmp.optString("seed");
						seedId = tmp.optString("seedId");
						writeSeedWithId(username, pin, pcSeed, seedId);
					}
				}
				// Decrypt the seed with the protect key, then re-encrypt it for the OTP store
				byte[] protectKey = (byte[]) pendingValues.get("OTP_SEED_PROTECT_KEY");
				byte[] seedBytes = SecurityUtils.decrypt(Base64.decode(seed, Base64.NO_WRAP), protectKey);
				byte[] publicKey = Base64.decode(otp.getPubKey(username), Base64.NO_WRAP);
				String encryptedSeed;
				try {
					encryptedSeed = Base64.encodeToString(SecurityUtils.encrypt(seedBytes, publicKey), Base64.NO_WRAP);
				} catch (IOException e) {
					e.printStackTrace();
					encryptedSeed = null;
				}
				XLog.d("申请种子成功");
				return new Result(otp.writeSeed(username, encryptedSeed, pin) ? json.getString("resultcode") : "IE1004");
			} else {
				// A non-success parsed Result is returned unchanged.
				XLog.d("下载种子失败： " + result.getResultID());
			}
		} catch (JSONException je) {
			IMSSdk.mLogger.log(Level.SEVERE, "申请种子失败:JSON异常", je);
			XLog.d("申请种子失败:JSON异常：" + je);
			return new Result("IE1008", json.toString());
		}
		return result;
	}

	public final HashMap<String, String> buildStatusParams(String username) {
		if (TextUtils.isEmpty(username)) {
			IMSSdk.mLogger.log(Level.SEVERE, "获取状态失败:参数不合法", new String[]{username});
			lastResult = TaskHelpers.logToResult(new StringBuilder("获取状态失败:参数不合法"), Arrays.toString(new String[]{username}), "IE1013");
			return null;
		}
		HashMap<String, String> params = TaskHelpers.newSingleMap("username", username);
		params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
		return params;
	}

	/**
	 * netpassstate values 0 to 3 map to IE1022, IE1024, IE1023 and IE1025. Any other value keeps
	 * the parsed success Result.
	 */
	public final Result handleStatusResult(JSONObject json) {
		try {
			Result result = parseResult(json);
			if (TextUtils.equals("000000", result.getResultID())) {
				switch (json.getInt("netpassstate")) {
					case 0:
						result = new Result("IE1022");
						break;
					case 1:
						result = new Result("IE1024");
						break;
					case 2:
						result = new Result("IE1023");
						break;
					case 3:
						result = new Result("IE1025");
						break;
				}
				XLog.d("获取状态成功：" + result.getResultID());
				return result;
			} else {
				return result;
			}
		} catch (JSONException je) {
			XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取状态失败:JSON异常", je, "获取状态失败:JSON异常").append(je).toString());
			return new Result("IE1008", json.toString());
		}
	}

	/**
	 * The seed is stored under username plus "_" plus seedId, for example "alice_7", using that
	 * entry's own public key.
	 */
	public final void writeSeedWithId(String username, String pin, String seed, String seedId) {
		if (TextUtils.isEmpty(seed) || TextUtils.isEmpty(seedId)) {
			return;
		}
		byte[] protectKey = (byte[]) pendingValues.get("OTP_SEED_PROTECT_KEY");
		byte[] seedBytes = SecurityUtils.decrypt(Base64.decode(seed, Base64.NO_WRAP), protectKey);
		byte[] publicKey = Base64.decode(otp.getPubKey(username.concat("_").concat(seedId)), Base64.NO_WRAP);
		String encryptedSeed;
		try {
			encryptedSeed = Base64.encodeToString(SecurityUtils.encrypt(seedBytes, publicKey), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			encryptedSeed = null;
		}
		otp.writeSeed(username.concat("_").concat(seedId), encryptedSeed, pin);
		Set<String> set = getPrefs(username).getStringSet("SEED_IDS", null);
		// The set from getStringSet is copied into a new HashSet before the id is added, because
		// Android requires that the returned set not be modified. Adding a duplicate id leaves the
		// set unchanged.
		Set<String> seedIds = new HashSet();
		if (set != null && set.size() > 0) {
			seedIds.addAll(set);
		}
		seedIds.add(seedId);
		getPrefs(username).edit().putStringSet("SEED_IDS", seedIds).apply();
		XLog.d("writeSeedWithID 成功");
	}
}

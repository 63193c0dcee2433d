/*
 * Wraps an Android Context for SDK configuration work. It parses server JSON replies into Result
 * objects, stores the online configuration into default shared preferences and reads flags back
 * from them. It also builds device-info and app-identity request maps, checks biometric support,
 * and attaches a log file to IMSSdk.mLogger. parseResult is the common gate: saveOnlineConfig and
 * the subclass VersionChecker call it first and continue only when the result code is "000000".
 * initLogger assigns IMSSdk.mLogger, which the logging calls here write through.
 */
package account;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.compat.ApiCompatHelper;
import cipher.BigIntUtils;
import logging.LogFormatter;
import app.util.CommonUtils2;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.algorithm.Sm3Digest;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    public final Context context;
    /**
     * Values added by putValue; a repeated key replaces the earlier value.
     */
    public final HashMap pendingValues;
    public Result lastResult;

    public SdkConfig(Context context) {
        this.context = context;
        this.pendingValues = new HashMap();
    }

    /**
     * A null or empty object yields IE1048 without reading any field. Otherwise "resultcode" is
     * required, and a missing key throws JSONException to the caller. For a non-success code,
     * resultmsg is copied as the description when present; on success the description is left
     * unset.
     */
    public static Result parseResult(JSONObject responseData) throws JSONException {
        if (responseData == null || responseData.length() <= 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "错误的响应数据", responseData);
            XLog.d("请求失败 responseData is null");
            return new Result("IE1048", "responseData is null");
        }
        Result result = new Result(responseData.getString("resultcode"));
        if (!TextUtils.equals("000000", result.getResultID())) {
            XLog.d("请求失败 resultID = " + result.getResultID());
            if (responseData.has("resultmsg")) {
                result.setResultDesc(responseData.getString("resultmsg"));
            }
        } else {
            XLog.d("请求成功");
        }
        return result;
    }

    /**
     * Turns a JSONException into IE1008 carrying the raw JSON text. A null responseData returns
     * from parseResult before anything can throw, so toString in the catch only ever sees a
     * non-null object.
     */
    public static Result parseResultSafely(JSONObject responseData) {
        try {
            return parseResult(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "操作失败:JSON异常", e);
            return new Result("IE1008", responseData.toString());
        }
    }

    public final int getCosignStandard() {
        // Reads 0 until saveOnlineConfig has stored a value from A28.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getInt("COSIGN_STANDARD", 0);
    }

    public final SharedPreferences getPrefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE; each name selects a separate preferences file, for
        // example one per user.
        return this.context.getSharedPreferences(name, 0);
    }

    public final void initLogger() {
        Context context = this.context;
        try {
            IMSSdk.mLogger = Logger.getLogger("IMSSDK_LOG");
            // On API 29 and above, the app-specific external Downloads directory is used, which
            // needs no storage permission. Older systems use the public Downloads directory only
            // when write permission is granted, and otherwise fall back to internal storage.
            File filesDir = Build.VERSION.SDK_INT >= 29
                    ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    : context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        : context.getFilesDir();
            // With append set to true, earlier log content is kept across runs. Logger.getLogger
            // returns the same instance for this name, so each call adds one more handler to it.
            FileHandler fileHandler = new FileHandler(new File(filesDir, "IMSSDK_LOG.txt").getPath(), true);
            fileHandler.setFormatter(new LogFormatter());
            IMSSdk.mLogger.addHandler(fileHandler);
        } catch (IOException e) {
            // If the file cannot be opened, mLogger has already been assigned and stays usable,
            // just without file output.
            e.printStackTrace();
        }
    }

    /**
     * Reads only static IMSSdk state, so IMSSdk.mContext must be set first. The app type, package
     * and app id entries are added only in app-index mode.
     */
    public static HashMap buildDeviceInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        hashMap.put("deviceName", Build.DEVICE);
        hashMap.put("deviceVersion", "Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
        hashMap.put("deviceType", "2");
        if (IMSSdk.isAppIndex) {
            hashMap.put("appType", "android");
            hashMap.put("appPack", IMSSdk.mContext.getPackageName());
            hashMap.put("s_appid", IMSSdk.appIDentifier);
        }
        return hashMap;
    }

    /**
     * Every field from A01 to A28 arrives as a NO_WRAP Base64 string. A missing key gives "" from
     * optString, which decodes to an empty string and becomes 0 through decodeInt. A decoded value
     * that is not numeric throws NumberFormatException, which this method does not catch. Nothing
     * is written unless the result code is "000000".
     */
    public final Result saveOnlineConfig(JSONObject responseData) {
        try {
            Result parseResult = parseResult(responseData);
            if (!TextUtils.equals("000000", parseResult.getResultID())) {
                return parseResult;
            }
            String optString3 = responseData.optString("A01");
            int decodeInt3 = decodeInt(optString3);
            String optString4 = responseData.optString("A02");
            int decodeInt4 = decodeInt(optString4);
            String optString5 = responseData.optString("A03");
            int decodeInt5 = decodeInt(optString5);
            String optString6 = responseData.optString("A04");
            int decodeInt6 = decodeInt(optString6);
            String optString7 = responseData.optString("A05");
            String decodeText = decodeText(optString7);
            String optString8 = responseData.optString("A06");
            String decodeText2 = decodeText(optString8);
            // The key length is 256 for "SM3withSM2" in any letter case, the parsed number for any
            // other non-empty text (for example "2048" gives 2048), and 0 when empty.
            int i = 0;
            if ("SM3withSM2".equalsIgnoreCase(decodeText2)) {
                i = 256;
            } else if (!TextUtils.isEmpty(decodeText2)) {
                i = Integer.parseInt(decodeText2);
            }
            String optString9 = responseData.optString("A07");
            int decodeInt7 = decodeInt(optString9);
            String optString10 = responseData.optString("A08");
            int decodeInt8 = decodeInt(optString10);
            String optString11 = responseData.optString("A10");
            int decodeInt9 = decodeInt(optString11);
            String optString12 = responseData.optString("A09");
            int decodeInt10 = decodeInt(optString12);
            String optString13 = responseData.optString("A14");
            int decodeInt11 = decodeInt(optString13);
            String optString14 = responseData.optString("A15");
            int decodeInt12 = decodeInt(optString14);
            String optString = responseData.optString("A11");
            int decodeInt = decodeInt(optString);
            String optString2 = responseData.optString("A17");
            int decodeInt2 = decodeInt(optString2);
            String optString15 = responseData.optString("A16");
            // Decoded to a long rather than an int because it is stored with putLong as a file
            // size.
            String str = new String(Base64.decode(optString15, 2));
            long parseLong = TextUtils.isEmpty(str) ? 0L : Long.parseLong(str);
            String optString16 = responseData.optString("A18");
            int decodeInt13 = decodeInt(optString16);
            String optString17 = responseData.optString("A12");
            int decodeInt14 = decodeInt(optString17);
            String optString18 = responseData.optString("A13");
            int decodeInt15 = decodeInt(optString18);
            String optString19 = responseData.optString("A19");
            int decodeInt16 = decodeInt(optString19);
            String optString20 = responseData.optString("A20");
            int decodeInt17 = decodeInt(optString20);
            String optString21 = responseData.optString("A21");
            int decodeInt18 = decodeInt(optString21);
            String optString22 = responseData.optString("A22");
            String decodeText3 = decodeText(optString22);
            String optString23 = responseData.optString("A23");
            String decodeText4 = decodeText(optString23);
            String optString24 = responseData.optString("A24");
            int decodeInt19 = decodeInt(optString24);
            String optString25 = responseData.optString("A25");
            String decodeText5 = decodeText(optString25);
            // appIndex changes only in app-index mode with a non-empty value, and appSep whenever
            // its value is non-empty, so empty fields keep the previous static values.
            if (IMSSdk.isAppIndex && !TextUtils.isEmpty(decodeText5)) {
                IMSSdk.appIndex = decodeText5;
            }
            String optString26 = responseData.optString("A26");
            String decodeText6 = decodeText(optString26);
            if (!TextUtils.isEmpty(decodeText6)) {
                IMSSdk.appSep = decodeText6;
            }
            String optString27 = responseData.optString("A27");
            int decodeInt20 = decodeInt(optString27);
            String optString28 = responseData.optString("A28");
            int decodeInt21 = decodeInt(optString28);
            // All keys go through one editor; apply() updates the in-memory preferences at once,
            // so the getters below see the new values immediately even though the disk write is
            // asynchronous.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            edit.putInt("IS_COLLABORATIVE", decodeInt);
            edit.putInt("NETSEAL_IMAGE_SIZE", decodeInt2);
            edit.putLong("FILE_UPLOAD_PDF_SIZE", parseLong);
            edit.putInt("OS_MAX_PC_NUM", decodeInt12);
            edit.putInt("API_CHECK_TYPE", decodeInt11);
            edit.putInt("QR_CODE_EXPIRE_MILLSECONDS", decodeInt9);
            edit.putInt("SIGN_CODE_EXPIRE_MILLSECONDS", decodeInt8);
            edit.putInt("SIGN_CODE_LENGTH", decodeInt10);
            edit.putInt("APP_FORCE_UPDATE", decodeInt7);
            edit.putInt("CERT_KEY_LENGTN", i);
            edit.putString("CERT_ALGORITHM", decodeText);
            edit.putInt("OTP_AVAILABLE", decodeInt6);
            edit.putInt("DIGITAL_SIGN_AVAILABLE", decodeInt5);
            edit.putInt("DIGITAL_CERT_AVAILABLE", decodeInt4);
            edit.putInt("PDF_AVAILABLE", decodeInt3);
            edit.putInt("IS_PAIRED_CERT", decodeInt13);
            edit.putInt("COLLABORATIVE_MODE", decodeInt14);
            edit.putInt("PDF_SIGN_MODE", decodeInt15);
            edit.putInt("CLIENT_REGISTER_ENABLE", decodeInt16);
            edit.putInt("GEN_P10_BY_SERVER", decodeInt17);
            edit.putInt("QR_CERT_FIRST", decodeInt18);
            edit.putString("BASE_DN", decodeText4);
            edit.putInt("SIGN_WITH_TOKEN_MODE", decodeInt19);
            edit.putInt("OTP_LENGTH", decodeInt20);
            edit.putInt("COSIGN_STANDARD", decodeInt21);
            edit.apply();
            // resultcode is read again here and is "000000" at this point, because of the earlier
            // check.
            return new Result(responseData.getString("resultcode"));
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "在线初始化失败:JSON异常", e);
            // A null responseData never reaches this catch, because parseResult returns IE1048 for
            // it before any field is read.
            return new Result("IE1008", responseData.toString());
        }
    }

    /**
     * Returns a pair of a support flag and a Chinese message. Below API 30 it reports no support
     * without querying the BiometricManager service.
     */
    public final AbstractMap.SimpleEntry checkBiometric() {
        if (Build.VERSION.SDK_INT < 30) {
            IMSSdk.mLogger.log(Level.WARNING, "****** 系统版本过低，不支持指纹功能 ");
            return new AbstractMap.SimpleEntry(Boolean.FALSE, "系统版本过低，不支持指纹功能");
        }
        int canAuthenticateStrong = ApiCompatHelper.canAuthenticateStrong((BiometricManager) this.context.getSystemService("biometric"));
        // 0 means ready. The messages show the other codes: 1 is hardware temporarily unavailable,
        // 7 is locked out after repeated failures, 11 is nothing enrolled, 12 is no hardware and
        // 15 is a security update required. Any other value gives a generic failure.
        if (canAuthenticateStrong != 0) {
            if (canAuthenticateStrong != 1) {
                if (canAuthenticateStrong != 7) {
                    if (canAuthenticateStrong != 11) {
                        if (canAuthenticateStrong != 12) {
                            if (canAuthenticateStrong != 15) {
                                System.out.println("****** 其他状态 ");
                                return new AbstractMap.SimpleEntry(Boolean.FALSE, "指纹认证检测失败");
                            }
                            return new AbstractMap.SimpleEntry(Boolean.FALSE, "需要安全更新");
                        }
                        return new AbstractMap.SimpleEntry(Boolean.FALSE, "设备没有生物识别硬件");
                    }
                    return new AbstractMap.SimpleEntry(Boolean.FALSE, "用户没有登记任何生物识别凭证");
                }
                IMSSdk.mLogger.log(Level.WARNING, "****** 多次认证错误，被暂时锁定 ");
                return new AbstractMap.SimpleEntry(Boolean.FALSE, "多次认证错误，被暂时锁定");
            }
            return new AbstractMap.SimpleEntry(Boolean.FALSE, "生物识别硬件暂时不可用");
        }
        return new AbstractMap.SimpleEntry(Boolean.TRUE, "设备支持生物识别，准备好进行身份验证");
    }

    /**
     * Uses NO_WRAP Base64. For example "MQ==" decodes to "1" and returns 1, while "" decodes to an
     * empty string and returns 0. Invalid Base64 or non-numeric text throws, and nothing here
     * catches it.
     */
    public static int decodeInt(String str) {
        String str2 = new String(Base64.decode(str, 2));
        if (TextUtils.isEmpty(str2)) {
            return 0;
        }
        return Integer.parseInt(str2);
    }

    public static String decodeText(String str) {
        return new String(Base64.decode(str, 2));
    }

    public final boolean isCollaborative() {
        // True only when the stored value is exactly 1; an absent key reads as 0 and gives false.
        // The next two methods follow the same rule.
        return 1 == PreferenceManager.getDefaultSharedPreferences(this.context).getInt("IS_COLLABORATIVE", 0);
    }

    public final boolean isCollaborativeMode() {
        return 1 == PreferenceManager.getDefaultSharedPreferences(this.context).getInt("COLLABORATIVE_MODE", 0);
    }

    public final boolean isPairedCert() {
        return 1 == PreferenceManager.getDefaultSharedPreferences(this.context).getInt("IS_PAIRED_CERT", 0);
    }

    public static HashMap buildSignParams() {
        // The 64 random bytes are new on each call, so "random", the digest and "data" differ
        // between calls while "ori" stays fixed.
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[64];
        secureRandom.nextBytes(randomBytes);
        String random = Base64.encodeToString(randomBytes, 2);
        HashMap hashMap = new HashMap();
        hashMap.put("appId", IMSSdk.appIDentifier);
        hashMap.put("random", random);
        hashMap.put("ori", "移动安全中间件主线3.0.14.2_Android_build20260611");
        // the digest of app secret plus random value is split into two 16-byte halves for encryption
        byte[] digest = Sm3Digest.digest(IMSSdk.appSecretKey.concat(random).getBytes());
        // "data" is the same text as "ori", encrypted with the two digest halves. getBytes uses
        // the platform default charset, UTF-8 on Android.
        hashMap.put("data",
                Base64.encodeToString(BigIntUtils.encrypt("移动安全中间件主线3.0.14.2_Android_build20260611"
                        .getBytes(), Arrays.copyOf(digest, 16), Arrays.copyOfRange(digest, 16, 32)), 2));
        return hashMap;
    }

    public final void putValue(String key, Serializable serializable) {
        // A repeated key overwrites the earlier value.
        this.pendingValues.put(key, serializable);
    }
}

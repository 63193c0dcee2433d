package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.CollabCertClient;
import account.PdfSignRequests;
import account.SignManager2;

import app.ims.callback.LocalFileUploadCallback;
import app.ims.callback.PdfDownloadCallback;
import app.ims.callback.PdfVerifyCallback;
import callback.PinVerifiedCallback;
import app.ims.callback.SealDownloadCallback;
import app.ims.callback.SealerRegisterListener;
import app.ims.callback.SealerUpdateListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * PDF signing and seal image register, update and download. Asynchronous methods report to a
 * ResultListener, and the blocking ones return a Result.
 */
@Keep
public class PDFManager
{
  
  public PDFManager(Context paramContext)
  {
    // The request helper and its CollabCertClient, SignClient and Jointer are all created fresh
    // from the same context for each PDFManager.
    PdfSignRequests localPdfSignRequests = new PdfSignRequests(paramContext);
    localPdfSignRequests.certManager = new CollabCertClient(paramContext);
    localPdfSignRequests.signServer = new SignManager2(paramContext);
    localPdfSignRequests.jointer = new Jointer();
    this.imsPDFAction = localPdfSignRequests;
    this.signManager = new SignManager(paramContext);
  }
  
  private SignManager signManager;
  
  public PdfSignRequests imsPDFAction;
  
  /**
   * Signing takes two steps: post the digest parameters here, then feed the server's JSON to
   * doSignPDF.
   */
  public final Result doPDFDigest(@NonNull String paramString1, @NonNull String paramString2, int paramInt1, @NonNull String paramString3, @NonNull String paramString4, int paramInt2, @NonNull Rect paramRect, @NonNull String paramString5)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildDigestParams(paramString1, paramString3, paramInt1, paramString4, paramInt2, paramRect, paramString5);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      boolean bool = false;
      String str1;
      // The endpoint switches only when the action is collaborative and PDF_SIGN_MODE is 1; a
      // missing preference reads as 0. doSignPDF repeats the same test, so while the preference is
      // unchanged, initPdfData is always followed by getXTPdfUrl and getPdfData by one of the
      // other two routes.
      if (this.imsPDFAction.isCollaborative())
      {
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.imsPDFAction.context);
        if (1 == localSharedPreferences.getInt("PDF_SIGN_MODE", 0)) {
          bool = true;
        }
      }
      if (bool) {
        str1 = "/pdf/initPdfData";
      } else {
        str1 = "/pdf/getPdfData";
      }
      String str2 = "/" + IMSSdk.APP_NAME + str1;
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str2, localHashMap);
      return doSignPDF(paramString1, paramString2, paramString3, localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Third request of the collaborative route: takes the getSignedValNew response and posts the
   * final parameters to getPdfUrl.
   */
  private Result doPDFcollaborateSign(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull JSONObject paramJSONObject)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildFinalSignParams(paramString1, paramString2, paramString3, paramJSONObject);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/pdf/getPdfUrl";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsPDFAction.toSignUrlResult(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * The boolean picks the update endpoint when true and the register endpoint when false. The
   * parameter map is built the same way for both.
   */
  public final Result doSealerUpload(@NonNull String paramString1, String paramString2, String paramString3, int paramInt, String paramString4, boolean paramBoolean)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildUploadSignParams(paramString1, paramString2, paramString3, paramInt, paramString4);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str1;
      if (paramBoolean) {
        str1 = "/stamper/cert/update";
      } else {
        str1 = "/stamper/cert/register";
      }
      String str2 = "/" + IMSSdk.APP_NAME + str1;
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str2, localHashMap);
      return this.imsPDFAction.parseResultSafely(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Three routes. Collaborative with mode 1 goes through the Jointer parameters to getXTPdfUrl.
   * Collaborative otherwise goes to getSignedValNew and then doPDFcollaborateSign.
   * Non-collaborative goes straight to getPdfUrl with server-sign parameters.
   */
  private Result doSignPDF(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull JSONObject paramJSONObject)
  {
    try
    {
      HashMap localObject;
      if (this.imsPDFAction.isCollaborative())
      {
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.imsPDFAction.context);
        if (1 == localSharedPreferences.getInt("PDF_SIGN_MODE", 0))
        {
          localObject = this.imsPDFAction.buildJointerSignParams(paramString1, paramString2, paramString3, paramJSONObject);
          if (localObject == null) {
            return this.imsPDFAction.lastResult;
          }
          String str = "/" + IMSSdk.APP_NAME + "/pdf/getXTPdfUrl";
          // paramJSONObject is reused to hold the new response; the digest JSON is no longer
          // needed after the parameters are built.
          paramJSONObject = IMSSdk.networkInterface.httpPost(str, localObject);
          return this.imsPDFAction.toSignUrlResult(paramJSONObject);
        }
        localObject = this.imsPDFAction.buildSignInitParams(paramString1, paramJSONObject);
        if (localObject == null) {
          return this.imsPDFAction.lastResult;
        }
        String str = "/" + IMSSdk.APP_NAME + "/user/getSignedValNew";
        paramJSONObject = IMSSdk.networkInterface.httpPost(str, localObject);
        return doPDFcollaborateSign(paramString1, paramString2, paramString3, paramJSONObject);
      }
      localObject = this.imsPDFAction.buildServerSignParams(paramString1, paramString2, paramString3, paramJSONObject);
      if (localObject == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/pdf/getPdfUrl";
      paramJSONObject = IMSSdk.networkInterface.httpPost(str, localObject);
      return this.imsPDFAction.toSignUrlResult(paramJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public void downloadPDF(@NonNull String paramString1, @NonNull String paramString2, @NonNull Result.ResultListener paramResultListener)
  {
    HashMap localHashMap = this.imsPDFAction.buildUrlParams(paramString1, paramString2);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/stamper/sign/pdf/plain/download";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new PdfDownloadCallback(this, paramResultListener));
  }
  
  /**
   * buildDownloadParams takes the int first, the reverse of this method's argument order.
   */
  public void downloadSealer(@NonNull String paramString1, int paramInt, @NonNull Result.ResultListener paramResultListener)
  {
    HashMap localHashMap = this.imsPDFAction.buildDownloadParams(paramInt, paramString1);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/stamper/stamper/get";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new SealDownloadCallback(this, paramResultListener));
  }
  
  public void randomFromFile(@NonNull String paramString, @NonNull File paramFile, @NonNull Result.ResultListener paramResultListener)
  {
    // buildFileUploadParams takes the file first, the reverse of this method's argument order.
    HashMap localHashMap = this.imsPDFAction.buildFileUploadParams(paramFile, paramString);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/stamper/qrcode/image/get/base64";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new LocalFileUploadCallback(this, paramResultListener));
  }
  
  /**
   * Returns null rather than throwing on bad input, and sets imsPDFAction.lastResult to IE1013.
   * Callers must test for null and read lastResult for the reason.
   */
  public String randomFromQR(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:参数不合法", new String[] { paramString });
      XLog.d("解析二维码数据失败:参数不合法" + paramString);
      this.imsPDFAction.lastResult = new Result("IE1013");
      return null;
    }
    // QR content is "|"-separated; the random value is the second field
    String[] arrayOfString = paramString.split("\\|");
    // At least three fields are required even though only the second is returned. "a|b|c" yields
    // "b", while "a|b" is rejected. split drops trailing empty strings, so "a|b|" also counts as
    // two fields and is rejected.
    if (arrayOfString.length < 3)
    {
      IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:二维码不合法", new String[] { paramString });
      XLog.d("解析二维码数据失败:二维码不合法" + paramString);
      this.imsPDFAction.lastResult = new Result("IE1013");
      return null;
    }
    return arrayOfString[1];
  }
  
  public void registeSealer(@NonNull String paramString1, @NonNull String paramString2, @NonNull File paramFile, int paramInt, @NonNull String paramString3, @NonNull Result.ResultListener paramResultListener)
  {
    // false marks a register encoding and true an update encoding. A null or empty string means
    // encoding failed and lastResult holds the reason.
    String str = this.imsPDFAction.encodeSignImage(paramFile, false);
    if (TextUtils.isEmpty(str))
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    SealerRegisterListener localSealerRegisterListener = new SealerRegisterListener(this, paramResultListener, paramString1, str, paramInt, paramString3);
    // The bytes signed are the encoded image string in the default charset. The listener keeps
    // that same string, so the upload sends exactly what was signed.
    this.signManager.sign(paramString1, paramString2, str.getBytes(), 0, localSealerRegisterListener);
  }
  
  /**
   * The PIN is verified before any PDF request. PinVerifiedCallback carries every argument so
   * signing can continue once verification succeeds. CertManager is built from IMSSdk.mContext,
   * not from this manager's context.
   */
  public void signPDF(@NonNull String paramString1, @NonNull String paramString2, int paramInt1, @NonNull String paramString3, @NonNull String paramString4, int paramInt2, @NonNull Rect paramRect, @NonNull String paramString5, @NonNull Result.ResultListener paramResultListener)
  {
    CertManager localCertManager = new CertManager(IMSSdk.mContext);
    PinVerifiedCallback localPinVerifiedCallback = new PinVerifiedCallback(this, paramResultListener, paramString1, paramString2, paramInt1, paramString3, paramString4, paramInt2, paramRect, paramString5);
    localCertManager.verifyPIN(paramString1, paramString2, localPinVerifiedCallback);
  }
  
  public void updateSealer(@NonNull String paramString1, @NonNull String paramString2, @NonNull File paramFile, int paramInt, @NonNull String paramString3, @NonNull Result.ResultListener paramResultListener)
  {
    String str = this.imsPDFAction.encodeSignImage(paramFile, true);
    if (TextUtils.isEmpty(str))
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    SealerUpdateListener localSealerUpdateListener = new SealerUpdateListener(this, paramResultListener, paramString1, str, paramInt, paramString3);
    this.signManager.sign(paramString1, paramString2, str.getBytes(), 0, localSealerUpdateListener);
  }
  
  public void verifyPDFFile(String paramString, File paramFile, Result.ResultListener paramResultListener)
  {
    HashMap localHashMap = this.imsPDFAction.buildSignedPdfParams(paramFile, paramString);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/sign/pdfSignedVerifyContent";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new PdfVerifyCallback(this, paramResultListener));
  }
  
  public Result signPDF(@NonNull String paramString1, @NonNull String paramString2, int paramInt1, @NonNull String paramString3, @NonNull String paramString4, int paramInt2, @NonNull Rect paramRect, @NonNull String paramString5)
  {
    CertManager localCertManager = new CertManager(IMSSdk.mContext);
    Result localResult = localCertManager.verifyPIN(paramString1, paramString2);
    // Only result id 000000 continues to the digest step. Any other PIN result is returned
    // unchanged.
    if (TextUtils.equals("000000", localResult.getResultID())) {
      return doPDFDigest(paramString1, paramString2, paramInt1, paramString3, paramString4, paramInt2, paramRect, paramString5);
    }
    return localResult;
  }
  
  public Result downloadPDF(@NonNull String paramString1, @NonNull String paramString2)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildUrlParams(paramString1, paramString2);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/stamper/sign/pdf/plain/download";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsPDFAction.toPdfUrlResult(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result downloadSealer(@NonNull String paramString, int paramInt)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildDownloadParams(paramInt, paramString);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/stamper/stamper/get";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsPDFAction.toSignedPdfResult(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result randomFromFile(@NonNull String paramString, @NonNull File paramFile)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildFileUploadParams(paramFile, paramString);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/stamper/qrcode/image/get/base64";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsPDFAction.toUploadResult(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result verifyPDFFile(String paramString, File paramFile)
  {
    try
    {
      HashMap localHashMap = this.imsPDFAction.buildSignedPdfParams(paramFile, paramString);
      if (localHashMap == null) {
        return this.imsPDFAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/sign/pdfSignedVerifyContent";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsPDFAction.parseResultSafely(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result registeSealer(@NonNull String paramString1, @NonNull String paramString2, @NonNull File paramFile, int paramInt, @NonNull String paramString3)
  {
    String str = this.imsPDFAction.encodeSignImage(paramFile, false);
    if (TextUtils.isEmpty(str)) {
      return this.imsPDFAction.lastResult;
    }
    // On success the signature comes back in the result description, which becomes the third
    // argument of doSealerUpload.
    Result localResult1 = this.signManager.sign(paramString1, paramString2, str.getBytes(), 0);
    if (TextUtils.equals("000000", localResult1.getResultID())) {
      return doSealerUpload(paramString1, str, localResult1.getResultDesc(), paramInt, paramString3, false);
    }
    // Only a failed register is logged here; a failed updateSealer returns its result without
    // logging.
    IMSSdk.mLogger.log(Level.SEVERE, "签章注册失败:" + localResult1.toString());
    return localResult1;
  }
  
  public Result updateSealer(@NonNull String paramString1, @NonNull String paramString2, @NonNull File paramFile, int paramInt, @NonNull String paramString3)
  {
    String str = this.imsPDFAction.encodeSignImage(paramFile, true);
    if (TextUtils.isEmpty(str)) {
      return this.imsPDFAction.lastResult;
    }
    Result localResult = this.signManager.sign(paramString1, paramString2, str.getBytes(), 0);
    if (TextUtils.equals("000000", localResult.getResultID())) {
      return doSealerUpload(paramString1, str, localResult.getResultDesc(), paramInt, paramString3, true);
    }
    return localResult;
  }
}

/*
 * Runs the PDF signing and seal ("stamper") workflows against the server, mostly in two forms: a
 * listener form driven by callback objects and a synchronous form that returns a Result.
 * PdfSignRequests builds every request map, records a lastResult when building fails, and turns
 * replies into Results. SignManager signs seal images before upload, and CertManager verifies the
 * PIN before a PDF is signed. Synchronous PDF signing is a chain: PIN check, then doPDFDigest,
 * then doSignPDF, and in one mode also doPDFcollaborateSign. The route through the chain is chosen
 * by isCollaborative() and the "PDF_SIGN_MODE" shared preference.
 */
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

@Keep
public class PDFManager
{
  
  /**
   * Wires PdfSignRequests with a CollabCertClient, a SignManager2 and a Jointer, all built here.
   * The separate SignManager is used only to sign seal image data.
   */
  public PDFManager(Context context)
  {
    PdfSignRequests requests = new PdfSignRequests(context);
    requests.certManager = new CollabCertClient(context);
    requests.signServer = new SignManager2(context);
    requests.jointer = new Jointer();
    this.imsPDFAction = requests;
    this.signManager = new SignManager(context);
  }
  
  private SignManager signManager;
  
  /**
   * Public, and shared by every method here. When a builder or encoder fails, its lastResult is
   * what gets returned or sent to the listener.
   */
  public PdfSignRequests imsPDFAction;
  
  /**
   * First step of synchronous PDF signing: posts the digest request, then passes the reply
   * straight to doSignPDF. Example: a collaborative setup with PDF_SIGN_MODE 1 posts to
   * /pdf/initPdfData. A collaborative setup with mode 0, or any non-collaborative setup whatever
   * the preference, posts to /pdf/getPdfData.
   */
  public final Result doPDFDigest(@NonNull String userName, @NonNull String pin, int stamperType, @NonNull String random, @NonNull String fileHash, int page, @NonNull Rect rect, @NonNull String reason)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildDigestParams(userName, random, stamperType, fileHash, page, rect, reason);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      boolean bool = false;
      String path;
      if (this.imsPDFAction.isCollaborative())
      {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.imsPDFAction.context);
        // A missing preference reads as 0, which leads to the getPdfData route.
        if (1 == prefs.getInt("PDF_SIGN_MODE", 0)) {
          bool = true;
        }
      }
      if (bool) {
        path = "/pdf/initPdfData";
      } else {
        path = "/pdf/getPdfData";
      }
      String url = "/" + IMSSdk.APP_NAME + path;
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return doSignPDF(userName, pin, random, response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Last step of the collaborative route when PDF_SIGN_MODE is not 1. It builds the final
   * parameters from the getSignedValNew reply, posts to /pdf/getPdfUrl and converts the reply with
   * toSignUrlResult.
   */
  private Result doPDFcollaborateSign(@NonNull String userName, @NonNull String pin, @NonNull String random, @NonNull JSONObject response)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildFinalSignParams(userName, pin, random, response);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/pdf/getPdfUrl";
      JSONObject finalResponse = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.toSignUrlResult(finalResponse);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Uploads an encoded seal image together with its signature; isUpdate picks /stamper/cert/update
   * over /stamper/cert/register. In the synchronous callers, picSignature is the getResultDesc()
   * of a successful SignManager.sign result.
   */
  public final Result doSealerUpload(@NonNull String userName, String picData, String picSignature, int stamperType, String companyName, boolean isUpdate)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildUploadSignParams(userName, picData, picSignature, stamperType, companyName);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String path;
      if (isUpdate) {
        path = "/stamper/cert/update";
      } else {
        path = "/stamper/cert/register";
      }
      String url = "/" + IMSSdk.APP_NAME + path;
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.parseResultSafely(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Second step of signing, with three routes. Collaborative with mode 1: jointer parameters are
   * posted to /pdf/getXTPdfUrl, which makes two requests in all. Collaborative with any other
   * mode: sign-init parameters are posted to /user/getSignedValNew, then doPDFcollaborateSign
   * follows, which makes three requests. Non-collaborative: server-sign parameters are posted to
   * /pdf/getPdfUrl, which makes two requests.
   */
  private Result doSignPDF(@NonNull String userName, @NonNull String pin, @NonNull String random, @NonNull JSONObject response)
  {
    try
    {
      HashMap params;
      if (this.imsPDFAction.isCollaborative())
      {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.imsPDFAction.context);
        // The preference is read again here rather than passed on from doPDFDigest. This branch is
        // meant to pair with the initPdfData request made there.
        if (1 == prefs.getInt("PDF_SIGN_MODE", 0))
        {
          params = this.imsPDFAction.buildJointerSignParams(userName, pin, random, response);
          if (params == null) {
            return this.imsPDFAction.lastResult;
          }
          String url = "/" + IMSSdk.APP_NAME + "/pdf/getXTPdfUrl";
          // response is reused for the new reply; the digest JSON is no longer
          // needed after the parameters are built.
          response = IMSSdk.networkInterface.httpPost(url, params);
          return this.imsPDFAction.toSignUrlResult(response);
        }
        params = this.imsPDFAction.buildSignInitParams(userName, response);
        if (params == null) {
          return this.imsPDFAction.lastResult;
        }
        String url = "/" + IMSSdk.APP_NAME + "/user/getSignedValNew";
        response = IMSSdk.networkInterface.httpPost(url, params);
        return doPDFcollaborateSign(userName, pin, random, response);
      }
      params = this.imsPDFAction.buildServerSignParams(userName, pin, random, response);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/pdf/getPdfUrl";
      response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.toSignUrlResult(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Asynchronous download of the signed PDF, reported through PdfDownloadCallback. Exceptions from
   * building or posting are not caught here.
   */
  public void downloadPDF(@NonNull String userName, @NonNull String random, @NonNull Result.ResultListener listener)
  {
    HashMap params = this.imsPDFAction.buildUrlParams(userName, random);
    if (params == null)
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/stamper/sign/pdf/plain/download";
    IMSSdk.networkInterface.httpPost(url, params, new PdfDownloadCallback(this, listener));
  }
  
  public void downloadSealer(@NonNull String userName, int stamperType, @NonNull Result.ResultListener listener)
  {
    // The builder takes stamperType before userName, the reverse of this method's parameters.
    HashMap params = this.imsPDFAction.buildDownloadParams(stamperType, userName);
    if (params == null)
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/stamper/stamper/get";
    IMSSdk.networkInterface.httpPost(url, params, new SealDownloadCallback(this, listener));
  }
  
  /**
   * Uploads a local file to the QR-image endpoint, and LocalFileUploadCallback reports the result.
   */
  public void randomFromFile(@NonNull String userName, @NonNull File file, @NonNull Result.ResultListener listener)
  {
    HashMap params = this.imsPDFAction.buildFileUploadParams(file, userName);
    if (params == null)
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/stamper/qrcode/image/get/base64";
    IMSSdk.networkInterface.httpPost(url, params, new LocalFileUploadCallback(this, listener));
  }
  
  /**
   * Extracts the random value from QR text without any network call. On failure it returns null
   * and sets lastResult to Result("IE1013"), so callers must check for null and then read
   * lastResult.
   */
  public String randomFromQR(String qrData)
  {
    if (TextUtils.isEmpty(qrData))
    {
      // Each failure is logged to both IMSSdk.mLogger and XLog, with the raw QR text included.
      IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:参数不合法", new String[] { qrData });
      XLog.d("解析二维码数据失败:参数不合法" + qrData);
      this.imsPDFAction.lastResult = new Result("IE1013");
      return null;
    }
    // QR content is "|"-separated; the random value is the second field
    String[] fields = qrData.split("\\|");
    if (fields.length < 3)
    {
      IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:二维码不合法", new String[] { qrData });
      XLog.d("解析二维码数据失败:二维码不合法" + qrData);
      this.imsPDFAction.lastResult = new Result("IE1013");
      return null;
    }
    return fields[1];
  }
  
  /**
   * Encodes the image with flag false, then signs the bytes of the encoded string.
   * SealerRegisterListener keeps the user, image data, type and company for the upload step that
   * follows signing. Empty or null image data stops here with lastResult.
   */
  public void registeSealer(@NonNull String userName, @NonNull String pin, @NonNull File file, int stamperType, @NonNull String companyName, @NonNull Result.ResultListener listener)
  {
    String picData = this.imsPDFAction.encodeSignImage(file, false);
    if (TextUtils.isEmpty(picData))
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    SealerRegisterListener registerListener = new SealerRegisterListener(this, listener, userName, picData, stamperType, companyName);
    // getBytes() uses the platform default charset, which is UTF-8 on Android. The signed bytes
    // are those of the encoded text, not the raw image file.
    this.signManager.sign(userName, pin, picData.getBytes(), 0, registerListener);
  }
  
  /**
   * Asynchronous signing. PIN verification runs first, and PinVerifiedCallback carries every
   * signing argument forward for the next step. A new CertManager is created on IMSSdk.mContext
   * for each call.
   */
  public void signPDF(@NonNull String userName, @NonNull String pin, int stamperType, @NonNull String random, @NonNull String fileHash, int page, @NonNull Rect rect, @NonNull String reason, @NonNull Result.ResultListener listener)
  {
    CertManager certManager = new CertManager(IMSSdk.mContext);
    PinVerifiedCallback pinCallback = new PinVerifiedCallback(this, listener, userName, pin, stamperType, random, fileHash, page, rect, reason);
    certManager.verifyPIN(userName, pin, pinCallback);
  }
  
  /**
   * Same flow as registeSealer, but the image is encoded with flag true and SealerUpdateListener
   * follows up with the update upload.
   */
  public void updateSealer(@NonNull String userName, @NonNull String pin, @NonNull File file, int stamperType, @NonNull String companyName, @NonNull Result.ResultListener listener)
  {
    String picData = this.imsPDFAction.encodeSignImage(file, true);
    if (TextUtils.isEmpty(picData))
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    SealerUpdateListener updateListener = new SealerUpdateListener(this, listener, userName, picData, stamperType, companyName);
    this.signManager.sign(userName, pin, picData.getBytes(), 0, updateListener);
  }
  
  /**
   * Sends a signed PDF to /sign/pdfSignedVerifyContent, and PdfVerifyCallback reports the result.
   */
  public void verifyPDFFile(String userName, File file, Result.ResultListener listener)
  {
    HashMap params = this.imsPDFAction.buildSignedPdfParams(file, userName);
    if (params == null)
    {
      listener.handleResult(this.imsPDFAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/sign/pdfSignedVerifyContent";
    IMSSdk.networkInterface.httpPost(url, params, new PdfVerifyCallback(this, listener));
  }
  
  /**
   * Synchronous signing: only a PIN result of "000000" continues to doPDFDigest. Any other PIN
   * result is returned unchanged, and no server request is made.
   */
  public Result signPDF(@NonNull String userName, @NonNull String pin, int stamperType, @NonNull String random, @NonNull String fileHash, int page, @NonNull Rect rect, @NonNull String reason)
  {
    CertManager certManager = new CertManager(IMSSdk.mContext);
    Result pinResult = certManager.verifyPIN(userName, pin);
    if (TextUtils.equals("000000", pinResult.getResultID())) {
      return doPDFDigest(userName, pin, stamperType, random, fileHash, page, rect, reason);
    }
    return pinResult;
  }
  
  /**
   * Synchronous download. The reply is converted by toPdfUrlResult.
   */
  public Result downloadPDF(@NonNull String userName, @NonNull String random)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildUrlParams(userName, random);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/stamper/sign/pdf/plain/download";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.toPdfUrlResult(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous seal download. The reply is converted by toSignedPdfResult.
   */
  public Result downloadSealer(@NonNull String userName, int stamperType)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildDownloadParams(stamperType, userName);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/stamper/stamper/get";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.toSignedPdfResult(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous QR-image upload. The reply is converted by toUploadResult.
   */
  public Result randomFromFile(@NonNull String userName, @NonNull File file)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildFileUploadParams(file, userName);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/stamper/qrcode/image/get/base64";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.toUploadResult(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous verification. The reply is passed through parseResultSafely.
   */
  public Result verifyPDFFile(String userName, File file)
  {
    try
    {
      HashMap params = this.imsPDFAction.buildSignedPdfParams(file, userName);
      if (params == null) {
        return this.imsPDFAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/sign/pdfSignedVerifyContent";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsPDFAction.parseResultSafely(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous seal registration: encode with flag false, sign the encoded bytes, then upload
   * with isUpdate false. Encoding and signing run outside any try/catch here. Only the upload step
   * turns exceptions into an "IE1015" result.
   */
  public Result registeSealer(@NonNull String userName, @NonNull String pin, @NonNull File file, int stamperType, @NonNull String companyName)
  {
    String picData = this.imsPDFAction.encodeSignImage(file, false);
    if (TextUtils.isEmpty(picData)) {
      return this.imsPDFAction.lastResult;
    }
    Result signResult = this.signManager.sign(userName, pin, picData.getBytes(), 0);
    if (TextUtils.equals("000000", signResult.getResultID())) {
      return doSealerUpload(userName, picData, signResult.getResultDesc(), stamperType, companyName, false);
    }
    // Only a registration signing failure is logged here; the same failure in updateSealer is
    // returned without a log line.
    IMSSdk.mLogger.log(Level.SEVERE, "签章注册失败:" + signResult.toString());
    return signResult;
  }
  
  /**
   * Synchronous seal update. It matches registeSealer except that it encodes with flag true and
   * uploads to the update path.
   */
  public Result updateSealer(@NonNull String userName, @NonNull String pin, @NonNull File file, int stamperType, @NonNull String companyName)
  {
    String picData = this.imsPDFAction.encodeSignImage(file, true);
    if (TextUtils.isEmpty(picData)) {
      return this.imsPDFAction.lastResult;
    }
    Result signResult = this.signManager.sign(userName, pin, picData.getBytes(), 0);
    if (TextUtils.equals("000000", signResult.getResultID())) {
      return doSealerUpload(userName, picData, signResult.getResultDesc(), stamperType, companyName, true);
    }
    return signResult;
  }
}

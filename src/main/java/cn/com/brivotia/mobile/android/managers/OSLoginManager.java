/*
 * Wraps the server calls that link a phone account with PCs: binding a PC, registering a new
 * device, reading login logs, listing PCs and fetching a push ID. Each operation comes in two
 * forms: one hands its result to a Result.ResultListener through a callback object, and one
 * returns a Result directly from a synchronous httpPost. Both forms follow the same order. When
 * IMSSdk.enablePhoneCopy is false, the key store is checked for the user first. Then
 * DeviceAccountApi builds the request parameters, and the request is posted to "/" +
 * IMSSdk.APP_NAME + an endpoint path.
 */
package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.SdkConfig;
import account.DeviceAccountApi;

import app.ims.callback.BindPcCallback;
import app.ims.callback.DeviceRegisterCallback;
import app.ims.callback.OsLoginCallback;
import app.ims.callback.PcListCallback;
import app.ims.callback.PushIdCallback;

import keystore.KeyStoreHolder;
import keystore.KeyStoreUtil;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.HashMap;

import org.json.JSONObject;

@Keep
public class OSLoginManager
{
  
  /**
   * The context goes both to a new DeviceAccountApi and onto the shared KeyStoreHolder.INSTANCE.
   * Constructing another manager therefore replaces the context on that one shared key store
   * object.
   */
  public OSLoginManager(Context context)
  {
    this.imsOSLoginAction = new DeviceAccountApi(context);
    KeyStoreUtil keyStoreUtil = KeyStoreHolder.INSTANCE;
    keyStoreUtil.context = context;
    this.keyStoreUtil = keyStoreUtil;
  }
  
  /**
   * The same object as KeyStoreHolder.INSTANCE. It is used only for the per-user checkKeyStore
   * gate at the top of every operation.
   */
  private KeyStoreUtil keyStoreUtil;
  
  /**
   * Builds request parameters and, in the synchronous paths, parses responses. When a builder
   * returns null, the reason is left in its lastResult, which the callers here pass on to their
   * listener or return.
   */
  public DeviceAccountApi imsOSLoginAction;
  
  /**
   * Posts to mobilePC/bindPC and reports through BindPcCallback. This form has no try/catch, so
   * exceptions from the builder or from httpPost reach the caller rather than the listener.
   */
  public void bind(@NonNull String username, @NonNull String pcName, @NonNull String pcImei, @NonNull String bindCode, @NonNull Result.ResultListener listener)
  {
    // The key store check runs only when phone copy is disabled. Any result ID other than "000000"
    // is handed to the listener, and nothing is sent.
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000"))
      {
        listener.handleResult(checkResult);
        return;
      }
    }
    // A null map means the builder rejected the input. Its lastResult must be read right after the
    // call, before another builder call overwrites it.
    HashMap params = this.imsOSLoginAction.buildBindPcParams(username, pcName, pcImei, bindCode);
    if (params == null)
    {
      listener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    // With APP_NAME "x", this yields "/x/mobilePC/bindPC".
    String url = "/" + IMSSdk.APP_NAME + "/mobilePC/bindPC";
    IMSSdk.networkInterface.httpPost(url, params, new BindPcCallback(this, listener));
  }
  
  /**
   * This is the only callback here that also receives the username, which the register handling
   * needs alongside the response.
   */
  public void deviceRegiste(@NonNull String username, @NonNull String oldIMEI, @NonNull String bindCode, @NonNull String pushId, @NonNull Result.ResultListener listener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000"))
      {
        listener.handleResult(checkResult);
        return;
      }
    }
    HashMap params = this.imsOSLoginAction.buildDeviceRegisterParams(username, oldIMEI, bindCode, pushId);
    if (params == null)
    {
      listener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/cert/registNewDevice";
    IMSSdk.networkInterface.httpPost(url, params, new DeviceRegisterCallback(this, listener, username));
  }
  
  public void getLoginLog(@NonNull String username, @NonNull String pcImei, @NonNull Result.ResultListener listener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000"))
      {
        listener.handleResult(checkResult);
        return;
      }
    }
    HashMap params = this.imsOSLoginAction.buildLogParams(username, pcImei);
    if (params == null)
    {
      listener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/mobilePC/mobileUserLog";
    IMSSdk.networkInterface.httpPost(url, params, new OsLoginCallback(this, listener));
  }
  
  public void getPCList(@NonNull String username, @NonNull Result.ResultListener listener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000"))
      {
        listener.handleResult(checkResult);
        return;
      }
    }
    HashMap params = this.imsOSLoginAction.buildPcListParams(username);
    if (params == null)
    {
      listener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/mobilePC/getPcList";
    IMSSdk.networkInterface.httpPost(url, params, new PcListCallback(this, listener));
  }
  
  public void getPushID(@NonNull String username, @NonNull String pushId, @NonNull Result.ResultListener listener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000"))
      {
        listener.handleResult(checkResult);
        return;
      }
    }
    HashMap params = this.imsOSLoginAction.buildPushIdParams(username, pushId);
    if (params == null)
    {
      listener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String url = "/" + IMSSdk.APP_NAME + "/mobilePC/getPushId";
    IMSSdk.networkInterface.httpPost(url, params, new PushIdCallback(this, listener));
  }
  
  /**
   * Synchronous bind. Unlike the other synchronous forms, the reply is parsed by
   * SdkConfig.parseResultSafely, not by a DeviceAccountApi method.
   */
  public Result bind(@NonNull String username, @NonNull String pcName, @NonNull String pcImei, @NonNull String bindCode)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000")) {
        return checkResult;
      }
    }
    // The try block covers only parameter building, the post and parsing. The key store check
    // above stays outside it.
    try
    {
      HashMap params = this.imsOSLoginAction.buildBindPcParams(username, pcName, pcImei, bindCode);
      if (params == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/mobilePC/bindPC";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return SdkConfig.parseResultSafely(response);
    }
    catch (Exception e)
    {
      // Any exception becomes a Result built by TaskHelpers.exceptionResult with code "IE1015".
      // The caller always gets a Result rather than a throw.
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous device registration. handleRegisterResult is given the username together with the
   * reply from cert/registNewDevice.
   */
  public Result deviceRegiste(@NonNull String username, @NonNull String oldIMEI, @NonNull String bindCode, @NonNull String pushId)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000")) {
        return checkResult;
      }
    }
    try
    {
      HashMap params = this.imsOSLoginAction.buildDeviceRegisterParams(username, oldIMEI, bindCode, pushId);
      if (params == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/cert/registNewDevice";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsOSLoginAction.handleRegisterResult(username, response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous login-log query. The reply is turned into a Result by parseLogList.
   */
  public Result getLoginLog(@NonNull String username, @NonNull String pcImei)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000")) {
        return checkResult;
      }
    }
    try
    {
      HashMap params = this.imsOSLoginAction.buildLogParams(username, pcImei);
      if (params == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/mobilePC/mobileUserLog";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsOSLoginAction.parseLogList(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous PC list query. The reply is parsed by parsePcList.
   */
  public Result getPCList(@NonNull String username)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000")) {
        return checkResult;
      }
    }
    try
    {
      HashMap params = this.imsOSLoginAction.buildPcListParams(username);
      if (params == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/mobilePC/getPcList";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsOSLoginAction.parsePcList(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  /**
   * Synchronous push ID query. The reply is parsed by parsePushId.
   */
  public Result getPushID(@NonNull String username, @NonNull String pushId)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result checkResult = this.keyStoreUtil.checkKeyStore(username);
      if (!checkResult.getResultID().equals("000000")) {
        return checkResult;
      }
    }
    try
    {
      HashMap params = this.imsOSLoginAction.buildPushIdParams(username, pushId);
      if (params == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String url = "/" + IMSSdk.APP_NAME + "/mobilePC/getPushId";
      JSONObject response = IMSSdk.networkInterface.httpPost(url, params);
      return this.imsOSLoginAction.parsePushId(response);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
}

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

/**
 * Each operation has two forms: one hands the outcome to a ResultListener through a network
 * callback, and one blocks and returns a Result. Unless IMSSdk.enablePhoneCopy is set, both forms
 * first check the key store for the first string argument.
 */
@Keep
public class OSLoginManager
{
  
  public OSLoginManager(Context paramContext)
  {
    // The KeyStoreUtil object is the one held in KeyStoreHolder.INSTANCE, so every instance shares
    // it. The context it holds is whatever the most recent constructor assigned.
    this.imsOSLoginAction = new DeviceAccountApi(paramContext);
    KeyStoreUtil localKeyStoreUtil = KeyStoreHolder.INSTANCE;
    localKeyStoreUtil.context = paramContext;
    this.keyStoreUtil = localKeyStoreUtil;
  }
  
  private KeyStoreUtil keyStoreUtil;
  
  public DeviceAccountApi imsOSLoginAction;
  
  public void bind(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull String paramString4, @NonNull Result.ResultListener paramResultListener)
  {
    // Only result id 000000 from checkKeyStore lets the request go out. Any other id goes to the
    // listener unchanged and nothing is posted. With enablePhoneCopy true the check is skipped.
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult.getResultID().equals("000000"))
      {
        paramResultListener.handleResult(localResult);
        return;
      }
    }
    HashMap localHashMap = this.imsOSLoginAction.buildBindPcParams(paramString1, paramString2, paramString3, paramString4);
    // A null parameter map means the build failed and the reason was left in lastResult. Read
    // lastResult right away, since any later build on the same imsOSLoginAction can replace it.
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/mobilePC/bindPC";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new BindPcCallback(this, paramResultListener));
  }
  
  public void deviceRegiste(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull String paramString4, @NonNull Result.ResultListener paramResultListener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult.getResultID().equals("000000"))
      {
        paramResultListener.handleResult(localResult);
        return;
      }
    }
    HashMap localHashMap = this.imsOSLoginAction.buildDeviceRegisterParams(paramString1, paramString2, paramString3, paramString4);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/cert/registNewDevice";
    // Unlike the other callbacks, this one also receives the first string, as handleRegisterResult
    // does in the blocking form.
    IMSSdk.networkInterface.httpPost(str, localHashMap, new DeviceRegisterCallback(this, paramResultListener, paramString1));
  }
  
  public void getLoginLog(@NonNull String paramString1, @NonNull String paramString2, @NonNull Result.ResultListener paramResultListener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult.getResultID().equals("000000"))
      {
        paramResultListener.handleResult(localResult);
        return;
      }
    }
    HashMap localHashMap = this.imsOSLoginAction.buildLogParams(paramString1, paramString2);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/mobilePC/mobileUserLog";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new OsLoginCallback(this, paramResultListener));
  }
  
  public void getPCList(@NonNull String paramString, @NonNull Result.ResultListener paramResultListener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult = this.keyStoreUtil.checkKeyStore(paramString);
      if (!localResult.getResultID().equals("000000"))
      {
        paramResultListener.handleResult(localResult);
        return;
      }
    }
    HashMap localHashMap = this.imsOSLoginAction.buildPcListParams(paramString);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/mobilePC/getPcList";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new PcListCallback(this, paramResultListener));
  }
  
  public void getPushID(@NonNull String paramString1, @NonNull String paramString2, @NonNull Result.ResultListener paramResultListener)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult.getResultID().equals("000000"))
      {
        paramResultListener.handleResult(localResult);
        return;
      }
    }
    HashMap localHashMap = this.imsOSLoginAction.buildPushIdParams(paramString1, paramString2);
    if (localHashMap == null)
    {
      paramResultListener.handleResult(this.imsOSLoginAction.lastResult);
      return;
    }
    String str = "/" + IMSSdk.APP_NAME + "/mobilePC/getPushId";
    IMSSdk.networkInterface.httpPost(str, localHashMap, new PushIdCallback(this, paramResultListener));
  }
  
  /**
   * The blocking forms return only after httpPost yields the response JSON.
   */
  public Result bind(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull String paramString4)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult1 = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult1.getResultID().equals("000000")) {
        return localResult1;
      }
    }
    // The key store check sits outside this try, so an exception there propagates to the caller.
    // Anything thrown while building, posting or parsing becomes result IE1015 instead.
    try
    {
      HashMap localHashMap = this.imsOSLoginAction.buildBindPcParams(paramString1, paramString2, paramString3, paramString4);
      if (localHashMap == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/mobilePC/bindPC";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      // bind reads the response through the generic parseResultSafely, while the other blocking
      // calls use a parser for their own payload.
      return SdkConfig.parseResultSafely(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result deviceRegiste(@NonNull String paramString1, @NonNull String paramString2, @NonNull String paramString3, @NonNull String paramString4)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult1 = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult1.getResultID().equals("000000")) {
        return localResult1;
      }
    }
    try
    {
      HashMap localHashMap = this.imsOSLoginAction.buildDeviceRegisterParams(paramString1, paramString2, paramString3, paramString4);
      if (localHashMap == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/cert/registNewDevice";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsOSLoginAction.handleRegisterResult(paramString1, localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result getLoginLog(@NonNull String paramString1, @NonNull String paramString2)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult1 = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult1.getResultID().equals("000000")) {
        return localResult1;
      }
    }
    try
    {
      HashMap localHashMap = this.imsOSLoginAction.buildLogParams(paramString1, paramString2);
      if (localHashMap == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/mobilePC/mobileUserLog";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsOSLoginAction.parseLogList(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result getPCList(@NonNull String paramString)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult1 = this.keyStoreUtil.checkKeyStore(paramString);
      if (!localResult1.getResultID().equals("000000")) {
        return localResult1;
      }
    }
    try
    {
      HashMap localHashMap = this.imsOSLoginAction.buildPcListParams(paramString);
      if (localHashMap == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/mobilePC/getPcList";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsOSLoginAction.parsePcList(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
  
  public Result getPushID(@NonNull String paramString1, @NonNull String paramString2)
  {
    if (!IMSSdk.enablePhoneCopy)
    {
      Result localResult1 = this.keyStoreUtil.checkKeyStore(paramString1);
      if (!localResult1.getResultID().equals("000000")) {
        return localResult1;
      }
    }
    try
    {
      HashMap localHashMap = this.imsOSLoginAction.buildPushIdParams(paramString1, paramString2);
      if (localHashMap == null) {
        return this.imsOSLoginAction.lastResult;
      }
      String str = "/" + IMSSdk.APP_NAME + "/mobilePC/getPushId";
      JSONObject localJSONObject = IMSSdk.networkInterface.httpPost(str, localHashMap);
      return this.imsOSLoginAction.parsePushId(localJSONObject);
    }
    catch (Exception e)
    {
      return TaskHelpers.exceptionResult(e, "IE1015", e);
    }
  }
}

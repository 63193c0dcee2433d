/*
 * Holds the switch and settings for the test WebSocket connection: whether it is enabled, which
 * client name to report and which host:port to reach. The client name and the domain are stored in
 * two SharedPreferences files. The getters rebuild the static clientName and wsUri from these on
 * every call, with the domain falling back to postMain when nothing is stored.
 */
package org.sr.present.postman.wb;

import android.content.SharedPreferences;
import android.util.Log;

import com.fenratia.srpaas.base.util.EnContext;

import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 测试配置
 */
public class TestConfigure {

    /**
     * RtcWsUtil checks this in onCreateWebSocket and again in its handler; it is false by default.
     */
    public static boolean USER_POSTMAN_TEST = false;


    public static String clientName ="android";

    public static String lastName ="PaasUi6.0";
    public static String postMain ="192.168.199.101:8080";
  /**
   * Only the initial value; getWsUri overwrites it on each call.
   */
  public static String wsUri ="ws://"+postMain+"/platform_war_exploded/webSocket/"+lastName;


    public static boolean isJoinMeet;

    /**
     * Writes to the private preferences file TestConfigureClient under key TestConfigureClientStr;
     * commit saves synchronously before returning.
     */
    public static void setTestConfigureClientName(String clientName){
        //推送到哪个手机
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences(TestConfigureClient, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TestConfigureClientStr,clientName);
        Log.e("setTestConfigure","setTestConfigureclientName....设置......:"+clientName);
        editor.commit();
    }

    public static String getTestConfigureClientName() {
        String sharedPreferenceString = PostmanHelper.getSharedPreferenceString(0,
                TestConfigureClient, TestConfigureClientStr, "");
        Log.e("setTestConfigure","getTestConfigureClientName......获取....getForPresidiumState:"+sharedPreferenceString);
        return sharedPreferenceString;
    }


    public static String getClientName() {
        // Replaces the default "android" with whatever the stored-name lookup returns, so callers
        // see the stored name rather than the initial value.
        clientName = getTestConfigureClientName();
        return clientName;
    }



    public static final String TestConfigureClient ="TestConfigureClient";
    public static final String TestConfigureClientStr ="TestConfigureClientStr";


    public static final String TestConfigureDomain ="TestConfigureDomain";
    public static final String TestConfigureDomainStr ="TestConfigureDomainStr";
    /**
     * 获取对接地址端口号
     */
    public static String getTestConfigureDomain() {
        String sharedPreferenceString = PostmanHelper.getSharedPreferenceString(0,
                TestConfigureDomain, TestConfigureDomainStr, "");
        Log.e("getForPresidiumState","getForPresidiumState......获取....getForPresidiumState:"+sharedPreferenceString);
        return sharedPreferenceString;
    }
    /**
     * 设置对接地址端口号
     */
    public static void setTestConfigureDomain(String domain) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences(TestConfigureDomain, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TestConfigure.TestConfigureDomainStr,domain);
        Log.e("setTestConfigureDomain","setTestConfigureDomain....设置......:"+domain);
        editor.commit();
    }

    public static String getWsUri() {
        String testConfigureDomain = getTestConfigureDomain();
        String _postMain = StringUtil.isEmptyOrNull(testConfigureDomain)?postMain:testConfigureDomain;
        wsUri = "ws://"+_postMain+"/platform_war_exploded/webSocket/"+lastName;
        return wsUri;
    }
}

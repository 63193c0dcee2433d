/*
 * Static helpers for server addresses, proxy handling, meeting IDs and small UI chores, almost all
 * reading saved settings through the ServerSpUtil and LoginSpUtil singletons instead of holding
 * their own. Download links go through downLoadUrl, which swaps in the saved domain and then lets
 * downLoadCompanyID insert the proxy company ID. isProxyDoMain is the shared test that decides
 * between proxy and local values in the invite, company ID and download paths. Most parsers catch
 * their own exceptions and fall back to the input or an empty string. The one mutable field is the
 * last-click timestamp behind isMoreClick.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

import skin.support.content.res.SkinCompatResources;

public class SRBusinessUtils {
    private static String TAG = SRBusinessUtils.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /******************
     * 代理时在地址的主机后插入代理企业ID
     *****************
     */
    private static String downLoadCompanyID(String downLoadUrl) {
        String linkDowns = downLoadUrl;
        boolean isproxy = isProxyDoMain();
        if (isproxy) {
            try {
                String linkAddrss = "";
                if (!StringUtil.isEmptyOrNull(downLoadUrl)) {
                    String[] downs = downLoadUrl.split(":");
                    String addrs = downLoadUrl.split("//")[1];
                    String host = addrs.split("/")[0];
                    // split takes host as a regular expression, so index 1 is the text after the
                    // first match of host, starting with "/".
                    String linkPort = addrs.split(host)[1];
                    String proxyCompanyID = ServerSpUtil.getInstance().getProxyCompanyID();
                    if (!StringUtil.isEmptyOrNull(proxyCompanyID)) {
                        linkAddrss = downs[0] + "://" + host + "/" + proxyCompanyID + linkPort;
                        linkDowns = linkAddrss;
                    }
                }
                if (!StringUtil.isEmptyOrNull(linkDowns)) {
                    return linkDowns;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return downLoadUrl;
    }

    /******************
     * 用当前域名替换地址中的主机部分
     *****************
     */
    public static String downLoadUrl(String downLoadUrl, String androidHdServerJson) {
        String linkAddrss = "";
        try {
            if (androidHdServerJson != null && !androidHdServerJson.equals("")) {
                String[] downs = downLoadUrl.split("//");
                if (downs != null && downs.length > 1) {
                    String[] statics = downs[1].split("/");
                    if (statics != null && statics.length > 0) {
                        String tmp = "";
                        // Starts at index 1 so the old host and port are dropped and only the path
                        // segments are kept.
                        for (int i = 0; i < statics.length; i++) {
                            if (i > 0) { //去掉地址
                                tmp = tmp + "/" + statics[i];
                            }
                        }
                        String domain = ServerSpUtil.getInstance().getSharePreferDoMain();
                        log.E("...loadProperties....downLoadUrl..........domain:" + domain);
                        linkAddrss = domain + tmp;
                        // The scheme of the saved domain becomes the global push server type. If
                        // that domain has no scheme part, the saved WS type is used instead.
                        String type = domain.split("://")[0];
                        String typeServer = ServerSpUtil.getInstance().getWsType();
                        if (StringUtil.isEmptyOrNull(type)) {
                            BaseConfiguration.pushServer_WSType = typeServer;
                        } else {
                            BaseConfiguration.pushServer_WSType = type;
                        }
                        log.E("...loadProperties....downLoadUrl:" + linkAddrss + " " +
                                "adressIpUrl:" + androidHdServerJson + "  linkAddr:" + tmp + "   typeServer:" + type);
                    }
                }
            }
            // If anything above was skipped or threw, the original URL goes on to the company-ID
            // step.
            if (linkAddrss != null && !linkAddrss.equals("")) {
                downLoadUrl = linkAddrss;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downLoadCompanyID(downLoadUrl);
    }

    // 获取代理Domain的信息
    public static String getProxyDomain(String domain) {
        try {
            if (!TextUtils.isEmpty(domain)) {
                if (domain.contains(",")) {
                    int index = domain.indexOf(",");
                    String proxy = domain.substring(index + 1);
                    return proxy;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取本地Domain的信息
    public static String getLocalDomain(String domain) {
        try {
            if (!TextUtils.isEmpty(domain)) {
                if (domain.contains(",")) {
                    int index = domain.indexOf(",");
                    String local = domain.substring(0, index);
                    return local;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domain;
    }

    // 代理邀请地址
    public static String getProxyInviteURL() {
        String domain = ServerSpUtil.getInstance().getProxyDomain();
        if (!StringUtil.isEmptyOrNull(domain)) {
            StringBuilder connectURLBuilder = new StringBuilder(domain);
            connectURLBuilder.append(BaseConfiguration.Resource.CONNECT_JOIN_URL);
            return connectURLBuilder.toString();
        }
        return "";
    }

    // 邀请地址
    public static String getInviteURL() {
        boolean isproxy = isProxyDoMain();
        if (!isproxy) {
            String invite = ServerSpUtil.getInstance().getSharePreferDoMain();
            log.E("meetingUrlAndCopyPasteBoard：：链接地址，没有代理.....domain:" + invite);
            invite = invite + BaseConfiguration.Resource.CONNECT_JOIN_URL;
            return invite;
        } else {
            String invite = ServerSpUtil.getInstance().getLocalDomain();
            log.E("meetingUrlAndCopyPasteBoard：：链接地址，有代理，走本地.....localDomain:" + invite);
            invite = invite + BaseConfiguration.Resource.CONNECT_JOIN_URL;
            return invite;
        }
    }

    // 当前使用的企业ID
    public static String getCurrCompanyId() {
        boolean isproxy = isProxyDoMain();
        if (isproxy) {
            return ServerSpUtil.getInstance().getProxyCompanyID();
        } else {
            return LoginSpUtil.getInstance().getLoginCompanyID();
        }
    }

    //是不是代理地址
    public static boolean isProxyDoMain() {
        String domain = ServerSpUtil.getInstance().getSharePreferDoMain();
        String proxyDomain = ServerSpUtil.getInstance().getProxyDomain();
        String localDomain = ServerSpUtil.getInstance().getLocalDomain();

        if (domain != null && proxyDomain != null && domain.equals(proxyDomain)) {
            if (localDomain == null) {
                return true;
            } else {
                if (localDomain.equals(proxyDomain)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    // 获取会议ID<--->服务器的企业ID
    public static String getConfCompanyID(String confid) {
        try {
            if (!TextUtils.isEmpty(confid) && confid.contains("@")) {
                int index = confid.indexOf("@");
                String still = confid.substring(index + 1);
                return still;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 重置会议新ID格式
    public static String getRegroupConfId(String confid, String confCompanyID) {
        // confid must not be null: indexOf is outside any try, so null throws here.
        String regroupConfId = confid;
        boolean conStants = confid.indexOf("@") > -1;
        // Example: "123" with "abc" gives "123@abc". An ID that already has "@", or an empty
        // company ID, is returned unchanged.
        if (!conStants && !TextUtils.isEmpty(confCompanyID)) {
            regroupConfId = regroupConfId + "@" + confCompanyID;
        }
        return regroupConfId;
    }

    // 是不是代理邀请
    public static boolean isProxyInivte(String confCompanyID) {
        // Returns true for an empty conference company ID, an empty login company ID, or a match
        // between the two. It is false only when both are set and differ.
        if (StringUtil.isEmptyOrNull(confCompanyID)) {
            return true;
        }
        String loginCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
        log.E("isProxyInivte....当前会议的confCompanyID:" + confCompanyID + "   登录的loginCompanyID:" + loginCompanyID);
        return StringUtil.isEmptyOrNull(loginCompanyID) || loginCompanyID.equals(confCompanyID);
    }

    /**
     * A null or non-numeric value makes parseInt throw, and def is returned.
     */
    public static int getInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBoolean(String value, boolean def) {
        try {
            // Only the exact lowercase "true" gives true. A null value throws inside equals and
            // returns def.
            return value.equals("true") ? true : false;
        } catch (Exception e) {
            return def;
        }
    }

    public static String getString(String value, String def) {
        try {
            return !TextUtils.isEmpty(value) ? value : def;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Joins with a comma when both values are set, giving the "a,b" form that getLocalDomain and
     * getProxyDomain split again. Otherwise it returns whichever one is non-empty, or "".
     */
    public static String getConnectDomain(String keepSession, String keepWanSession) {
        if (TextUtils.isEmpty(keepSession) && TextUtils.isEmpty(keepWanSession)) {
            return "";
        } else if (!TextUtils.isEmpty(keepSession) && !TextUtils.isEmpty(keepWanSession)) {
            return keepSession + "," + keepWanSession;
        } else if (!TextUtils.isEmpty(keepSession)) {
            return keepSession;
        } else if (!TextUtils.isEmpty(keepWanSession)) {
            return keepWanSession;
        } else {
            return "";
        }
    }

    public static String getServerConfigUrl(String url) {
        String down = "";
        String[] downs = url.split(":");
        if (downs != null && downs.length > 2) {
            down = downs[1] + ":" + downs[2];
        } else if (downs != null && downs.length > 1) {
            down = downs[1];
        }
        return down;
    }

    // 高亮
    public static SpannableString highlight(String text, String target, @ColorRes int color, int startCount, int endCount) {
        // Every literal occurrence of target is coloured, and each span is widened by startCount
        // characters before the match and endCount after it.
        Application application = EnContext.get();
        if (StringUtil.isEmptyOrNull(text)) {
            return new SpannableString("");
        }
        if (StringUtil.isEmptyOrNull(target)) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);
        // target is quoted before compiling, so its special characters are taken literally.
        Pattern pattern = Pattern.compile(Pattern.quote(target));
        Matcher matcher = pattern.matcher(text);
        // The skin-aware colour is resolved once and shared by all spans. Each span still needs
        // its own object, because a span instance can be attached only once.
        int highcolor = SkinCompatResources.getColor(application, color);
        while (matcher.find()) {
            ForegroundColorSpan span = new ForegroundColorSpan(highcolor);
            spannableString.setSpan(span, matcher.start() - startCount, matcher.end() + endCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 是否为域名地址
     *
     * @param url
     * @return
     */
    public static boolean isDoMain(String url) {
        if (url != null && !url.equals("")) {
            String regex = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
            Pattern p = Pattern.compile(regex);
            Matcher matchers = p.matcher(url);
            return matchers.matches();
        }
        return false;
    }

    /**
     * 是否为IP地址
     *
     * @param ip
     * @return
     */
    public static boolean isIP(String ip) {
        String num = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}(|(:[0-9]{1,4})?)";
        Pattern pattern = Pattern.compile(num);
        Matcher matcher = pattern.matcher(ip);
        if (!matcher.matches()) {
            String hostRegex = "([a-zA-Z0-9][-a-zA-Z0-9]{0,62}(.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+.?)" +
                    "(|(:[0-9]{1,4})?)";
            Pattern patterni = Pattern.compile(hostRegex);
            Matcher matcheri = patterni.matcher(ip);
            return matcheri.matches();
        }
        return matcher.matches();
    }

    /**
     * 是否带有端口
     *
     * @param url
     * @return
     */
    public static boolean isUrlPort(String url) {
        if (url != null && !url.equals("")) {
            String[] downs = url.split(":");
            if (downs != null) {
                if (downs.length > 2) {
                    StringUtil.isEmptyOrNull(downs[2]);
                }
                return true;
            }
        }
        return false;
    }

    private static String getSplitHttp(String url, String split) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(split)) {
            return "http";
        }
        String[] webs = url.split(split);
        if (webs != null && webs.length > 0) {
            return webs[0];
        }
        return url;
    }

    public static String getSplitHttp(String url) {
        String splits = "://";
        return getSplitHttp(url, splits);
    }

    private static String getSplitServer(String url, String split) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(split)) {
            return "";
        }
        String[] webs = url.split(split);
        if (webs != null && webs.length > 1) {
            return webs[1];
        }
        return url;
    }

    public static String getSplitServer(String url) {
        String splits = "://";
        return getSplitServer(url, splits);
    }

    /**
     * Shared across all callers of isMoreClick, so it throttles every button that uses it
     * together.
     */
    private static long lastClickTime;

    // 防止快速更多点击
    public static boolean isMoreClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms is rejected without updating the time, so the window counts from
        // the last accepted click. For clicks at 0, 500 and 1200 ms, only the second is rejected.
        // A zero or negative gap counts as accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    // 动态改变TextView的右侧图标
    public static void setTextViewDrawableRight(TextView textView, int resourceId, int padding) {
        // A resource ID of 0 clears all four compound drawables, not just the right one. The
        // padding is applied on both branches.
        if (resourceId == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
            textView.setCompoundDrawablePadding(padding);
        }
    }

}

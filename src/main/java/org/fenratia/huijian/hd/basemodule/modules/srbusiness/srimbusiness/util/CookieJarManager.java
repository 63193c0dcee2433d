/*
 * Keeps an in-memory OkHttp cookie jar keyed by host name, so that later requests to the same host
 * send back the cookies it received. When a response carries the MMAUTHTOKEN cookie, its value is
 * also copied into IMAppConfigure.cookieToken for the rest of the app to use.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;

public class CookieJarManager implements CookieJar {
    private final String TAG = "CookieJarManager";
    /**
     * One list is kept per host. Path, expiry and domain matching are not checked here.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    private SRLog log = new SRLog(CookieJarManager.class.getName(), 0);

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (url != null) {
            List<Cookie> cookies = cookieStore.get(url.host());
            if (cookies != null) {
                for (int idx = 0; idx < cookies.size(); idx++) {
                    Cookie cookie = cookies.get(idx);
                    log.E("loadForRequest : " + cookie.domain());
                }
            }
            // The result is never null: a host with no stored cookies gets an empty list.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
        return new ArrayList<Cookie>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (url != null && cookies != null && cookies.size() > 0) {
            // A new non-empty list replaces whatever was stored for the host before. An empty or
            // null list leaves the stored cookies as they are.
            cookieStore.put(url.host(), cookies);
            for (int idx = 0; idx < cookies.size(); idx++) {
                Cookie cookie = cookies.get(idx);
                log.E("saveFromResponse===i==" + idx + "==cookie Name:" + cookie.name());
                if (cookie.name().equals("MMAUTHTOKEN")) {
                    IMAppConfigure.cookieToken = cookie.value();
                    // The loop stops at the first MMAUTHTOKEN, so only that first value is copied.
                    break;
                }
            }
        }
    }
}

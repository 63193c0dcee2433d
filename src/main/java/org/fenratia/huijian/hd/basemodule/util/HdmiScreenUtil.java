/*
 * Keeps a singleton's cached screen values (active count, main, aux) read from a system property
 * on the 3c platform. The property text is split into key=value maps by getFunctions and copied
 * into the fields by getHdmiScreenStatus. registerScreenHdmi reads those values once, then
 * registers a receiver for the HDMI status broadcast. Each broadcast re-reads the values and then
 * tells the listener, so the listener's getter calls see fresh numbers. A separate MediaRouter
 * callback can be attached and removed, but it only logs route events.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRouter;
import android.view.Display;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.pub.PubLogUtil;

//读取屏幕信号插拔的数据
public class HdmiScreenUtil {

    private SRLog log = new SRLog(HdmiScreenUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static HdmiScreenUtil instance;
    //屏幕信号插拔广播
    private final String HDMI_OUT_STATUS = "android.intent.action.HDMI_OUT_STATUS";
    private BroadcastReceiver mReceiver;
    /**
     * Property key read through getStringMethod. Its value is parsed as comma-separated key=value
     * pairs using the three keys below.
     */
    private final String hdmiScreenStatus = "persist.mrservice.hdmi.status";
    private final String SCREENCOUNT = "active";//当前显示屏幕个数
    private final String SCREENMain = "main";
    private final String SCREENAux = "aux";
    /**
     * These fields stay 0 until a read sets them. Outside the 3c platform nothing ever sets them.
     */
    private int active = 0;
    private int main = 0;
    private int aux = 0;
    /**
     * Set true only when registerScreenHdmi registers with a non-null context, and set false by a
     * successful unRegisterHdmi.
     */
    private boolean isRegister = false;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized HdmiScreenUtil getInstance() {
        if (instance == null) {
            instance = new HdmiScreenUtil();
        }
        return instance;
    }

    private HdmiScreenUtil() {
    }

    //获取屏幕个数
    public int getDisplayScreen() {
        // An active count of 0 (never read, read as 0, or not the 3c platform) is treated as one
        // screen. The 1 is stored in active and main, so getScreenMain also returns 1 afterwards.
        if (active == 0) {
            active = 1;
            main = 1;
        }
        PubLogUtil.writeToFile("", "HdmiScreenUtil........屏幕个数....active:" + active);
        return active;
    }

    //把屏幕状态字符串解析为键值对列表
    public List<Map> getFunctions(String screenStatus) {
        // Example: "active=2,main=1,aux=0" gives three one-entry maps
        // [{active=2},{main=1},{aux=0}]. Pieces without '=' or with nothing after it are dropped,
        // and "a=b=c" keeps only a→b. Values stay strings.
        List<Map> data = new ArrayList<Map>();
        log.E("newlayout==getHdmiOutScreen=funcStr: " + screenStatus);
        if (!StringUtil.isEmptyOrNull(screenStatus)) {
            String[] split = screenStatus.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (!StringUtil.isEmptyOrNull(s)) {
                        String[] func = s.split("=");
                        if (func != null && func.length > 1) {
                            Map m = new HashMap();
                            m.put(func[0], func[1]);
                            data.add(m);
                        }
                    }
                }
            }
        }
        return data;
    }

    //获取当前的屏幕个数,是否有双屏
    public void getHdmiScreenStatus(Context context) {
        try {
            log.E("deadTest====getHdmiScreenStatus");
            // On other platforms nothing is read and the fields keep their values. The context
            // argument is not used.
            if (PlatFormTypeUtil.is3c()) {//3c平台
                String screenStatus = getStringMethod(hdmiScreenStatus, "");
                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout....getHdmiScreenStatus():" + screenStatus);
                List<Map> screenList = getInstance().getFunctions(screenStatus);
                if (screenList != null && screenList.size() > 0) {
                    // Every map is examined, so each of active, main and aux present in the
                    // property is updated. Keys that are absent keep their old values.
                    for (int i = 0; i < screenList.size(); i++) {
                        Map map = screenList.get(i);
                        if (map != null) {
                            if (map.get(SCREENCOUNT) != null) {
                                // A non-numeric value throws NumberFormatException. The outer
                                // catch handles it, and the remaining fields are left as they were.
                                active = Integer.valueOf(map.get(SCREENCOUNT) + "");
                                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout....screenCount: " + active);
                                continue;
                            } else if (map.get(SCREENMain) != null) {
                                main = Integer.valueOf(map.get(SCREENMain) + "");
                                continue;
                            } else if (map.get(SCREENAux) != null) {
                                aux = Integer.valueOf(map.get(SCREENAux) + "");
                            }
                            // Maps holding none of the three keys are skipped.
                            continue;
                        }
                    }
                } else {
                    PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..screenList is null  or size <=0 ");
                }
                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout...screenCount: " + active + "  main:" + main + "  aux:" + aux);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getScreenMain() {
        return main;
    }

    public int getScreenAux() {
        return aux;
    }

    /**
     * Reflective handle to SystemProperties.get, looked up once and reused on later calls.
     */
    private Method methodGetString = null;

    //通过反射读取系统属性
    public String getStringMethod(String key, String defaultValearl) {
        try {
            if (methodGetString == null) {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                methodGetString = classType.getMethod("get",
                        String.class, String.class);
            }
            return methodGetString.invoke(null, key,
                    defaultValearl).toString();
        } catch (Exception e) {
            return defaultValearl;
        }
    }

    //是否已注册屏幕监听广播
    public boolean isHDMIScreenRegister() {
        log.E("是否注册广播: " + isRegister);
        return isRegister;
    }

    //取消屏幕监听广播
    public void unRegisterHdmi(Context context) {
        // Does nothing when no receiver is held or context is null. If unregisterReceiver throws,
        // for example because this context never registered it, the exception is printed and
        // mReceiver and isRegister stay as they were.
        try {
            log.E("deadTest===unRegisterHdmi-====取消屏幕监听广播");
            if (mReceiver != null && context != null) {
                context.unregisterReceiver(mReceiver);
                mReceiver = null;
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册屏幕监听广播
    public void registerScreenHdmi(Context context, final onHdmiScreenListener listener) {
        // Reading before registering makes the getters valid even before the first broadcast
        // arrives.
        getHdmiScreenStatus(context);
        // mReceiver is the handle unRegisterHdmi needs later. Each call replaces the previously
        // held one.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                log.E("deadTest===registerHdmi=action===:" + action + " : " + action.equals(HDMI_OUT_STATUS));
                if (action.equals(HDMI_OUT_STATUS)) {
                    PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知....HDMI_OUT_STATUS");
                    // The status is re-read before the listener is notified, so getDisplayScreen,
                    // getScreenMain and getScreenAux already return the new values inside
                    // onHdmiScreenChange.
                    getHdmiScreenStatus(context);
                    if (listener != null) {
                        listener.onHdmiScreenChange();
                    }
                }
            }
        };

        // With a null context the receiver object is still created but not registered, and
        // isRegister stays false.
        if(context!=null){
            IntentFilter filter = new IntentFilter();
            filter.addAction(HDMI_OUT_STATUS);
            // The permission argument means only broadcasters holding that permission can deliver
            // this action. The null scheduler makes onReceive run on the main thread.
            context.registerReceiver(mReceiver, filter, "org.fenratia.huijian.custom.permission", null);
            isRegister = true;
        }
    }



    //mediaRouter屏幕监听
    MediaRouter router = null;
    MediaRouter.Callback mCallback;

    //注册屏幕监听 mediaRouter广播
    public void registerMediaRouter(Context context){
        // Context must be non-null. The callback is attached for live-audio routes.
        router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        router.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, mMediaRouterCallback);
    }

    //取消mediaRouter屏幕监听广播
    public void unRegisterMediaRouter() {
        // Does nothing if registerMediaRouter was never called. The router reference is kept after
        // removal.
        if (router != null) {
            router.removeCallback(mMediaRouterCallback);
        }
    }


    /**
     * Each callback only logs. None of them updates the screen fields or notifies a listener.
     * onRouteChanged also logs the route's presentation display, which may be null.
     */
    private final MediaRouter.Callback mMediaRouterCallback =
            new MediaRouter.Callback() {
                @Override
                public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {

                    log.E("mMediaRouterCallback===onRouteAdded");
                }

                @Override
                public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                    log.E("mMediaRouterCallback===onRouteChanged:" + info.toString());
                    Display selectedDisplay = info.getPresentationDisplay();
                    log.E("mMediaRouterCallback===selectedDisplay:" + selectedDisplay);
                }

                @Override
                public void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo info,
                                           MediaRouter.RouteGroup group, int index) {
                    log.E("mMediaRouterCallback===onRouteGrouped");
                }

                @Override
                public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
                    log.E("mMediaRouterCallback===onRouteRemoved");
                }

                @Override
                public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
                    log.E("mMediaRouterCallback===onRouteSelected");
                }

                @Override
                public void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo info,
                                             MediaRouter.RouteGroup group) {
                    log.E("mMediaRouterCallback===onRouteUngrouped");
                }

                @Override
                public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
                    log.E("mMediaRouterCallback===onRouteUnselected");
                }
                @Override
                public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                    log.E("mMediaRouterCallback===onRouteVolumeChanged");
                }
            };

}

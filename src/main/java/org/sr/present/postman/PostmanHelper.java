/*
 * Static helpers, each bundling a short fixed sequence of calls on its arguments. They cover
 * layout-rectangle bookkeeping, reading a string from Android shared preferences, building and
 * storing key text, building a callback message with one result parameter, and reporting a router
 * error. The class keeps no state of its own, so the helpers can be called in any order.
 */
package org.sr.present.postman;

import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.jce.provider.symmetric.AESMappings;

import com.fenratia.srpaas.base.util.EnContext;

import java.util.ArrayList;

import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;

public abstract class PostmanHelper {
    /**
     * Sets border on r but appends rect to vecRect; the two may be different objects. Returns idx
     * plus span, e.g. idx 4 with span 2 gives 6. The caller must use the returned value, because
     * the int argument is passed by value.
     */
    public static int addRectAndAdvance(RLayoutRect r, RectF border,
                                    ArrayList<RLayoutRect> vecRect, RLayoutRect rect,
                                    int idx, int span) {
        r.setRectF(border);
        vecRect.add(rect);
        idx += span;
        return idx;
    }

    public static String getSharedPreferenceString(int mode, String preferenceName, String key, String defaultValue) {
        // mode is the mode passed to getSharedPreferences, and defaultValue is returned when no
        // value is stored under key.
        return EnContext.get().getSharedPreferences(preferenceName, mode).getString(key, defaultValue);
    }

    public static String buildKeyString(String listHost, KeyPart parts) {
        // Order is parts first, then listHost; parts goes through append(Object), so it
        // contributes its toString() text.
        return new StringBuffer().append(parts).append(listHost).toString();
    }

    /**
     * Stores the accumulated text plus npart as a key mapped to hostValue, then returns a new
     * builder seeded with nextText. The caller's own builder still holds the appended text, so
     * callers must continue with the returned one.
     */
    public static StringBuilder appendAndStore(StringBuilder chinese,
                                               KeyPart npart, AESMappings settingMap,
                                               String hostValue, String nextText) {
        chinese.append(npart);
        settingMap.put(chinese.toString(), hostValue);
        chinese = new StringBuilder(nextText);
        return chinese;
    }

    /**
     * Creates the message with tid first and the action/actionVal pair, then adds result under the
     * name rResult; WebSocketUtil passes a room id as tid.
     */
    public static JsonBean buildResultMessage(int actionVal, String tid, String action,
                                              String rResult, RResult result) {
        JsonBean msgInfo = CallbackWebSocketUtil.onCallBackMessage(tid, action, actionVal);
        CallbackWebSocketUtil.addParam(msgInfo, rResult, result);
        return msgInfo;
    }

    public static RSizeF setYAndCreateSize(RPointF lastPoint, float yCoord) {
        lastPoint.setY(yCoord);
        RSizeF size = new RSizeF();
        return size;
    }

    public static void reportRouterError(int errorCode, String errorMsg, RouterCallBack callBack, NumberFormatException e) {
        callBack.onRouterCallBackError(new RouterError(errorCode, errorMsg));
        e.printStackTrace();
    }

    /**
     * Unlike appendAndStore, the same buffer keeps the appended part and is not replaced, so later
     * calls extend the stored key.
     */
    public static void storeBufferEntry(StringBuffer result, KeyPart part, InfosecProvider provider, String valStr) {
        result.append(part);
        provider.put(result.toString(), valStr);
    }

    public static void applyRectSize(RSizeF sizeF, float height, RectF rectF, RSizeF tmpSize, RPointF rightTPoint) {
        sizeF.setH(height);
        rectF.setSize(tmpSize);
        rectF.setTop_left(rightTPoint);
    }
}

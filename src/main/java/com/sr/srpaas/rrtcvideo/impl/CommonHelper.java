/*
 * Static helpers that finish small, repeated steps for the video and meeting code: building log
 * text and writing it to a logger or file, filling layout rectangles, reading shared preferences,
 * and passing results or errors to router and Kotlin-style callbacks. Many of them take a caller's
 * StringBuilder or StringBuffer and append to it, so the caller's builder keeps the added text
 * after the call. No method holds state between calls.
 */
package com.sr.srpaas.rrtcvideo.impl;

import core.UnitValue;

import function.Function1Callback;

import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.jce.provider.symmetric.AESMappings;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.tencent.mm.opensdk.utils.Log;
import com.vivo.push.util.t_2;

import io.flutter.plugins.webviewflutter.AndroidWebKitError;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public abstract class CommonHelper {
    public static void logResult(RResult result, StringBuilder builder, SRLog log) {
        // The result is turned into text by GsonUtil, and that text is added after whatever prefix
        // the caller already put in the builder.
        builder.append(GsonUtil.gsonString(result));
        log.E(builder.toString());
    }

    public static void updateRectLayout(RSizeF size, float height, RectF rectF, RSizeF newSize, RPointF topLeft) {
        // The height goes on size, but rectF gets newSize. Only when the caller passes the same
        // object for both does the rectangle see the new height.
        size.setH(height);
        rectF.setSize(newSize);
        rectF.setTop_left(topLeft);
    }

    public static void logException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        t_2.a(tag, builder.toString());
    }

    /**
     * rectF is bound to rect, while the list receives rect1. The return value is the plain sum, so
     * 2 and 3 give 5, and int overflow wraps.
     */
    public static int bindRectAndAdd(RLayoutRect rect, RectF rectF, ArrayList list, RLayoutRect rect1, int i, int i1) {
        rect.setRectF(rectF);
        list.add(rect1);
        return i + i1;
    }

    public static String readPreference(int mode, String name, String key, String defaultValue) {
        // The two int and String arguments are passed to getSharedPreferences in reverse order.
        // Android returns defaultValue when the key is absent and throws ClassCastException when
        // the stored value is not a string.
        return EnContext.get().getSharedPreferences(name, mode).getString(key, defaultValue);
    }

    public static String concatStrings(String s, String s1, String s2) {
        // The StringBuffer(String) constructor throws NullPointerException on a null s, whereas a
        // null s1 or s2 is appended as the text "null".
        return new StringBuffer(s).append(s1).append(s2).toString();
    }

    public static String prefixWithValue(String s, mapping.MappingPrefix value) {
        // The prefix's string form comes first, so value V and s "abc" give V's text followed by
        // "abc".
        return new StringBuffer().append(value).append(s).toString();
    }

    public static String listToString(List list, StringBuilder builder) {
        builder.append(list.toString());
        return builder.toString();
    }

    public static String memberInfoToString(MemberInfo info, StringBuilder builder) {
        builder.append(info.toString());
        return builder.toString();
    }

    public static String layoutOptionsToString(RLayoutOptions options, StringBuilder builder) {
        builder.append(options.toString());
        return builder.toString();
    }

    public static String appendNickname(RLayoutRectOptions options, StringBuilder builder) {
        builder.append(options.getNickname());
        return builder.toString();
    }

    public static StringBuilder putMappingAndReset(StringBuilder builder, mapping.MappingPrefix value, AESMappings mappings, String key, String s1) {
        // The builder is extended with value, and its full text becomes the map key. The argument
        // named key is stored as the value.
        builder.append(value);
        mappings.put(builder.toString(), key);
        // A fresh builder seeded with s1 is returned so the caller can start the next entry
        // without reusing the one just stored.
        return new StringBuilder(s1);
    }

    public static JsonBean buildCallbackMessage(int i, String s, String s1, String s2, RResult result) {
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(s, s1, i);
        CallbackWebSocketUtil.addParam(bean, s2, result);
        return bean;
    }

    public static RLayoutRect createRectById(int id) {
        RLayoutRect rect = new RLayoutRect();
        rect.setRectid(id);
        return rect;
    }

    public static RSizeF createSizeWithY(RPointF point, float y) {
        // Only the given point is changed. The returned size is a new, empty object unrelated to
        // it.
        point.setY(y);
        return new RSizeF();
    }

    public static void writeLogToFile(int i, String s, String s1) {
        // s1 is passed as the first writeToFile argument, and the written message is s followed by
        // the decimal digits of i.
        PubLogUtil.writeToFile(s1, new StringBuilder(s).append(i).toString());
    }

    public static void reportRouterError(int code, String message, RouterCallBack back, NumberFormatException e) {
        // The callback is notified before the stack trace is printed.
        back.onRouterCallBackError(new RouterError(code, message));
        e.printStackTrace();
    }

    public static void resumeWithResult(UnitValue value, Function1Callback callback) {
        // A success Result carries the value itself, boxed so it can be passed as a plain Object
        // to invoke.
        callback.invoke(Result.box_impl(Result.constructor_impl(value)));
    }

    public static void resumeWithWebKitError(AndroidWebKitError e, Function1Callback callback) {
        // createFailure wraps the error, so the callback receives a failed Result whose exception
        // is e.
        callback.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(e))));
    }

    public static void logExceptionError(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void logConcatenated(String s, int i, String s1, int i1, SRLog log) {
        log.E(new StringBuilder(s).append(i).append(s1).append(i1).toString());
    }

    public static void notifyRouterError(String message, int code, RouterCallBack back) {
        back.onRouterCallBackError(new RouterError(code, message));
    }

    public static void logPair(String s, String s1, SRLog log) {
        log.E(new StringBuilder(s).append(s1).toString());
    }

    public static void resumeWithError(String s, String s1, String s2, Function1Callback callback) {
        // The three strings are used in order to build the error, which reaches the callback as a
        // failed Result.
        callback.invoke(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(new AndroidWebKitError(s, s1, s2)))));
    }

    public static void putProviderEntry(StringBuffer buffer, mapping.MappingPrefix value, InfosecProvider provider, String key) {
        // The buffer keeps the appended prefix, and its whole content becomes the provider key
        // under which the key argument is stored.
        buffer.append(value);
        provider.put(buffer.toString(), key);
    }

    public static void logIntAppended(StringBuilder builder, int i, SRLog log) {
        builder.append(i);
        log.E(builder.toString());
    }

    public static void logStringAppended(StringBuilder builder, String s, SRLog log) {
        builder.append(s);
        log.E(builder.toString());
    }

    public static void logBooleanAppended(StringBuilder builder, boolean flag, SRLog log) {
        builder.append(flag);
        log.E(builder.toString());
    }

    public static void writeBooleanToFile(StringBuilder builder, boolean flag, String s) {
        // The flag is appended as "true" or "false" before the text is written with s as the first
        // writeToFile argument.
        builder.append(flag);
        PubLogUtil.writeToFile(s, builder.toString());
    }
}

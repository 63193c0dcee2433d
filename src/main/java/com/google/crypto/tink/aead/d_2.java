package com.google.crypto.tink.aead;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.pub.PubLogUtil;

/**
 * Shared pieces of log-text building that the code calls under this name (not Tink's API): append a
 * value to a message, then log it, write it to the file log or hand it back; and the error answer of
 * a router call; a layout rect of an id.
 */
public class d_2 {

    /** File log: message, then value. */
    public static void B(Object value, String msg, String tag) {
        PubLogUtil.writeToFile(tag, msg + value);
    }

    /** File log: builder, then value. */
    public static void v(StringBuilder sb, Object value, String tag) {
        PubLogUtil.writeToFile(tag, sb.append(value).toString());
    }

    public static void y(StringBuilder sb, Object value, String tag) {
        v(sb, value, tag);
    }

    /** Text of the builder with the value appended. */
    public static String c(Object value, StringBuilder sb) {
        return sb.append(value).toString();
    }

    public static String d(Object value, StringBuilder sb) {
        return c(value, sb);
    }

    public static String e(Object value, StringBuilder sb) {
        return c(value, sb);
    }

    public static String f(Object value, StringBuilder sb) {
        return c(value, sb);
    }

    /** a, value, b. */
    public static StringBuilder g(String a, String b, Object value) {
        return new StringBuilder(a).append(value).append(b);
    }

    /** a, v1, b, v2, c. */
    public static StringBuilder h(String a, Object v1, String b, Object v2, String c) {
        return new StringBuilder(a).append(v1).append(b).append(v2).append(c);
    }

    /** Logs message, then value. */
    public static void o(String msg, Object value, SRLog log) {
        log.E(msg + value);
    }

    public static void r(String msg, Object value, SRLog log) {
        o(msg, value, log);
    }

    public static void t(String msg, Object value, SRLog log) {
        o(msg, value, log);
    }

    /** Logs builder, then value. */
    public static void u(StringBuilder sb, Object value, SRLog log) {
        log.E(sb.append(value).toString());
    }

    public static void w(StringBuilder sb, Object value, SRLog log) {
        u(sb, value, log);
    }

    public static void x(StringBuilder sb, Object value, SRLog log) {
        u(sb, value, log);
    }

    /** Logs builder, then result. */
    public static void z(Object result, StringBuilder sb, SRLog log) {
        u(sb, result, log);
    }

    /** Answers a router call with an error of this code and message. */
    public static void q(String msg, int code, RouterCallBack callBack) {
        callBack.onRouterCallBackError(new RouterError(code, msg));
    }

    /** A new layout rect with this rect id. */
    public static RLayoutRect i(int id) {
        RLayoutRect rect = new RLayoutRect();
        rect.setRectid(id);
        return rect;
    }
}

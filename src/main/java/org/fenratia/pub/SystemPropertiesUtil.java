/*
 * Reads and writes Android system properties through reflection on android.os.SystemProperties, a
 * class that is not part of the public SDK. Each getter loads the class through the context's
 * class loader, looks up the static method by name and exact parameter types, and invokes it with
 * the property name and a default. An IllegalArgumentException is rethrown to the caller. Every
 * other exception, such as a missing class or method, a null context or a null name, is swallowed,
 * and the default is returned.
 */
package org.fenratia.pub;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

public class SystemPropertiesUtil {

    /***
     * 获取系统信息
     *
     * @param context
     * @param propName
     * @return
     * @throws IllegalArgumentException
     */
    public static Integer getInt(Context context, String propName, int def) throws IllegalArgumentException {

        String className = "android.os.SystemProperties";
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(className);
            // The lookup needs primitive int.class to match getInt(String, int); Integer.class
            // would not be found, and the call would fall through to the default.
            Method mthd = cls.getMethod("getInt", new Class[]{String.class, int.class});
            // The class object is passed as the receiver, which invoke ignores for a static
            // method. A null propName makes new String throw NullPointerException, which is caught
            // below.
            Object tmpVal = (Integer) mthd.invoke(cls, new Object[]{new String(propName), def});

            return (Integer) tmpVal;
        } catch (IllegalArgumentException e) {
            // Argument-type mismatches reported by invoke reach the caller instead of being turned
            // into the default.
            throw e;
        } catch (Exception e) {
        }

        // Reached after any swallowed exception, including one from a null context at
        // getClassLoader.
        return def;
    }

    /***
     * 获取系统信息
     *
     * @param context
     * @param propName
     * @return
     * @throws IllegalArgumentException
     */
    public static String get(Context context, String propName) throws IllegalArgumentException {

        String className = "android.os.SystemProperties";
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(className);
            Method mthd = cls.getMethod("get", new Class[]{String.class});
            Object tmpVal = (String) mthd.invoke(cls, new Object[]{new String(propName)});

            // An unset property yields the platform's empty string, the same value as the failure
            // path below, so callers cannot tell the two apart.
            return (String) tmpVal;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
        }

        return "";
    }

    /***
     * 获取系统信息
     *
     * @param context
     * @param propName
     * @return
     * @throws IllegalArgumentException
     */
    public static Long getLong(Context context, String propName, long defaultValue) throws IllegalArgumentException {
        String className = "android.os.SystemProperties";
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(className);
            // Primitive long.class is required to match getLong(String, long), and the default is
            // autoboxed into the argument array.
            Method mthd = cls.getMethod("getLong", new Class[]{String.class, long.class});
            Object tmpVal = (Long) mthd.invoke(cls,
                    new Object[]{new String(propName), defaultValue});
            return (Long) tmpVal;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /***
     * 获取系统信息
     *
     * @param context
     * @param propName
     * @return
     * @throws IllegalArgumentException
     */
    public static String get(Context context, String propName, String defaultValue) throws IllegalArgumentException {
        String className = "android.os.SystemProperties";
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(className);
            Method mthd = cls.getMethod("get", new Class[]{String.class, String.class});
            // A null defaultValue makes new String throw NullPointerException, which is caught, so
            // the method returns that null default.
            Object tmpVal = (String) mthd.invoke(cls, new Object[]{new String(propName), new String(defaultValue)});
            return (String) tmpVal;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /***
     * 获取系统信息
     *
     * @param context
     * @param propName
     * @return
     * @throws IllegalArgumentException
     */
    public static Boolean getBoolean(Context context, String propName, boolean defaultValue) throws IllegalArgumentException {
        String className = "android.os.SystemProperties";
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(className);
            // Primitive boolean.class is required to match getBoolean(String, boolean).
            Method mthd = cls.getMethod("getBoolean", new Class[]{String.class, boolean.class});
            Object tmpVal = (Boolean) mthd.invoke(cls, new Object[]{new String(propName), defaultValue});
            return (Boolean) tmpVal;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {

        }
        return defaultValue;
    }

    /**
     * set a system property via reflection
     *
     * @param context
     * @param propName
     * @param value
     */
    public static void set(Context context, String propName, String value) throws IllegalArgumentException {
        // Unlike the getters, set loads the class with Class.forName and has no return value. Any
        // exception other than IllegalArgumentException, including one that set itself throws
        // wrapped in InvocationTargetException, is swallowed, so the caller gets no signal when
        // the property was not written.
        Class<?> SystemProperties;
        Method mthd = null;
        try {
            try {
                new DexFile(new File("/system/app/Settings.apk")).close();
            } catch (Exception ignored) {
            }
            context.getClassLoader();
            SystemProperties = Class.forName("android.os.SystemProperties");
            mthd = SystemProperties.getMethod("set", new Class[]{String.class, String.class});
            // propName and value must both be non-null, or new String throws, and the failure is
            // swallowed like the others.
            mthd.invoke(SystemProperties, new Object[]{new String(propName), new String(value)});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {

        }
    }
}

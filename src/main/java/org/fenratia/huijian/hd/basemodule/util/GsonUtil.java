/*
 * JSON helpers around one shared Gson that writes HTML characters unescaped. Most parse methods
 * first pass the input through cleanErrorCode to cut text outside the outer braces. They then
 * parse it and turn any failure into a printed stack trace and a null result. isDoubleQuotes and
 * toJsonString scan string values for double quotes that are not the closing quote. toJsonString
 * replaces each such quote with ” so the text can be parsed.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {


    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtil() {
    }

    // 去掉json前后多余的字符
    public static String cleanErrorCode(String json) {
        // Null, empty and array text (starting with '[') pass through unchanged. Example:
        // err{"a":1}xx becomes {"a":1}xx after the first cut and {"a":1} after the second. With no
        // '{' the first cut is skipped. With no '}' lastIndexOf gives -1 and the result is an
        // empty string.
        if (!StringUtil.isEmptyOrNull(json) && !json.startsWith("[")) {
            if (!json.startsWith("{") && json.indexOf("{") >= 0) {//以...开头
                json = json.substring(json.indexOf("{"), json.length());
            }
            if (!json.endsWith("}")) {//以...结尾
                json = json.substring(0, json.lastIndexOf("}")+1);
            }
        }
        return json;
    }

    /**
     * 把对象转成json字符串
     *
     * @param obj
     * @return
     */
    public static String gsonString(Object obj) {
        // A null object gives an empty string, not the text "null".
        String gsonString = "";
        if (gson != null && obj != null) {
            gsonString = gson.toJson(obj);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        // cleanErrorCode keeps null as null, so the check below still applies. A null result
        // therefore means either null input or JSON that failed to parse.
        gsonString = cleanErrorCode(gsonString);
        try {
            if (gsonString != null && gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @return
     */
    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        gsonString = cleanErrorCode(gsonString);
        try {
            if (gsonString != null && gson != null) {
                // getParameterized builds List<cls> at runtime, so elements become cls instances
                // rather than generic maps.
                list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        gsonString = cleanErrorCode(gsonString);
        try {
            if (gsonString != null && gson != null) {
                // T is erased in this anonymous TypeToken, so values come back as Gson's default
                // object types, such as Double for numbers, rather than as a specific T.
                list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        gsonString = cleanErrorCode(gsonString);
        try {
            if (gsonString != null && gson != null) {
                // The same erasure as in gsonToListMaps applies here. Values are Gson's default
                // types.
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 判断该字符串是否包含双引号
     * 如果包含需要转换为JSONString
     *  {"code":"415","msg":"no values："server.phone""}
     *
     * @param gsonString
     * @return
     */
    public static boolean isDoubleQuotes(String gsonString) {
        boolean isDuoble = false;
        // For each ':' directly followed by '"', the scan walks the value and sets the result true
        // for any '"' followed by a character other than ',' or '}'. It stops at the first quote
        // followed by ',' or '}'. Example: {"m":"a"b"} returns true.
        char[] values = gsonString.toCharArray();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            char c = values[i];
            if (c == ':' && values[i + 1] == '"') {
                for (int j = i + 2; j < length; j++) {
                    char json = values[j];
                    if (json == '"') {
                        char jsonAfter = values[j + 1];
                        if (jsonAfter != ',' && jsonAfter != '}') {
                            isDuoble = true;
                        } else if (jsonAfter == ',' || jsonAfter == '}') {
                            break;
                        }
                    }
                }
            }
        }
        return isDuoble;
    }

    /**
     * 将json数组转换成指定类型对象的列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Unlike the other parsers, this one neither calls cleanErrorCode nor catches exceptions,
        // so malformed JSON throws to the caller. Each element is converted with a fresh Gson.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * 转换json通用方法
     */
    public static <T> T parseObject(String gsonString,Type type) {
        // Passing a Type allows nested generic targets. The result is an unchecked cast to T, so a
        // mismatched T only fails with ClassCastException where the value is used.
        T list = null;
        gsonString = cleanErrorCode(gsonString);
        try {
            if (gsonString != null && gson != null) {
                list = gson.fromJson(gsonString, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *  {"code":"415","msg":"no values："server.phone""}
     * 将json值中多余的双引号替换为中文引号
     *
     * @param gsonString
     * @return
     */
    public static String toJsonString(String gsonString) {
        // Same scan as isDoubleQuotes, but each inner quote is overwritten with ” in place, so the
        // length is unchanged. Example: {"m":"a"b"} becomes {"m":"a”b"}. The quote after a is
        // followed by b, so it is replaced, and the quote after b is followed by }, which ends the
        // scan. Keys are untouched because scanning starts only after a ':'.
        char[] values = gsonString.toCharArray();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            char c = values[i];
            if (c == ':' && values[i + 1] == '"') {
                for (int j = i + 2; j < length; j++) {
                    char json = values[j];
                    if (json == '"') {
                        char jsonAfter = values[j + 1];
                        if (jsonAfter != ',' && jsonAfter != '}') {
                            values[j] = '”';
                        } else if (jsonAfter == ',' || jsonAfter == '}') {
                            break;
                        }
                    }
                }
            }
        }
        return new String(values);
    }



}

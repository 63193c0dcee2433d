/*
 * Reads values out of JSON text with Gson, and in three methods with org.json. Most methods parse
 * the text as an object and return a fallback ("", null, 0 or false) on empty input, on a missing
 * key, on a wrong value type, or on any parse exception, which is printed rather than thrown. Some
 * lookups are nested: under "content" or "result", under "data" (whose value is itself JSON text
 * parsed a second time), under "header"/"endpoint", or under a caller-named outer key.
 * stringToJsonStr unwraps a quoted, escaped JSON string into plain JSON text.
 */
package org.fenratia.huijian.hd.basemodule.util;

import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class JsonUtil {
    /**
     * Returns a top-level primitive as text, so a number 5 becomes "5". A key holding an object or
     * an array makes getAsJsonPrimitive throw, which the catch turns into "".
     */
    public static String getJsonValue(String context, String key) {
        try {
            if (StringUtil.isEmptyOrNull(context) || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            if (jsonPrimitive == null) {
                return "";
            } else {
                return jsonPrimitive.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null, rather than an empty array, when the text is empty, the key is absent, the
     * value is not an array, or parsing fails.
     */
    public static JsonArray getJsonArrayByKey(String context, String key) {
        JsonArray headerJsonObject = null;
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(context)) {
                return headerJsonObject;
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has(key)) {
                headerJsonObject = jsonObject.getAsJsonArray(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headerJsonObject;
    }

    /**
     * Same lookup as getJsonArrayByKey but for a nested object; a value that is not an object ends
     * in the catch and yields null.
     */
    public static JsonObject getJsonByKey(String context, String key) {
        JsonObject headerJsonObject = null;
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(context)) {
                return headerJsonObject;
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has(key)) {
                headerJsonObject = jsonObject.getAsJsonObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headerJsonObject;
    }

    /**
     * Reads key from the object under "content". For example, {"content":{"type":"x"}} with key
     * "type" gives "x". If content is not an object, or the value is an object or array,
     * getAsString or getAsJsonObject throws and the result is "".
     */
    public static String getJsonContent(String context, String key) {
        String charttype = "";
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has("content")) {
                JsonElement result = jsonObject.get("content");
                if (result != null) {
                    JsonObject jsonOb = result.getAsJsonObject();
                    if (jsonOb.has(key)) {
                        JsonElement terminalType = jsonOb.get(key);
                        charttype = terminalType.getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charttype;
    }

    /**
     * Same two-level lookup as getJsonContent, but under "result".
     */
    public static String getJsonResult(String context, String key) {
        String charttype = "";
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(key)) {
                return "";
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has("result")) {
                JsonElement result = jsonObject.get("result");
                if (result != null) {
                    JsonObject jsonOb = result.getAsJsonObject();
                    if (jsonOb.has(key)) {
                        JsonElement terminalType = jsonOb.get(key);
                        charttype = terminalType.getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charttype;
    }

    /**
     * Here "data" holds JSON as a string, so it is parsed twice. For example,
     * {"data":"{\"k\":\"v\"}"} with key "k" gives "v". If data is an actual object, getAsString
     * throws and the result is "".
     */
    public static String getJsonDataValue(String context, String key) {
        String charttype = "";
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(key)) {
                return charttype;
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has("data")) {
                String data = jsonObject.get("data")
                        .getAsString();
                if (!StringUtil.isEmptyOrNull(data)) {
                    el = parser.parse(data);
                    jsonObject = el.getAsJsonObject();
                    if (jsonObject.has(key)) {
                        JsonElement terminalType = jsonObject.get(key);
                        charttype = terminalType.getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charttype;
    }

    /**
     * Returns the top-level value for key as an int; a missing key, a non-number or unparsable
     * text gives 0.
     */
    public static int getJsonIntValue(String context, String key) {
        try {
            if (StringUtil.isEmptyOrNull(context) || StringUtil.isEmptyOrNull(key)) {
                return 0;
            }
            JsonObject jsonObject = JsonParser.parseString(context).getAsJsonObject();
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            // A string primitive such as "12" is also accepted: Gson parses it as an integer.
            return jsonPrimitive == null ? 0 : jsonPrimitive.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A missing key leaves jsonPrimitive null, and the resulting exception is caught, so the
     * answer is false. The string "true" also reads as true.
     */
    public static boolean getJsonBooleanValue(String context, String key) {
        boolean res = false;
        try {
            if (StringUtil.isEmptyOrNull(context)
                    || StringUtil.isEmptyOrNull(key)) {
                return res;
            }
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(context);
            JsonObject jsonObject = el.getAsJsonObject();
            JsonPrimitive jsonPrimitive = jsonObject.getAsJsonPrimitive(key);
            res = jsonPrimitive.getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    /**
     * 判断键值对是否存在
     */
    public static boolean hasJsonKey(String json, String jsonObjectKey, String jsonKey) {
        boolean isHas = false;
        try {
            // Uses org.json. A null json, an absent outer key or an outer value that is not an
            // object all throw and give false.
            JSONObject jsonObject = new JSONObject(json.toString());
            JSONObject object = jsonObject.getJSONObject(jsonObjectKey);
            isHas = object.has(jsonKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }

    /**
     * 获取jsonObject 根据两个key值
     */
    public static String getJsonData(String json, String jsonObjectKey, String jsonKey) {
        String value = "";
        try {
            // Both keys must resolve: a missing outer object or inner key throws, and "" is
            // returned.
            JSONObject jsonObject = new JSONObject(json.toString());
            JSONObject object = jsonObject.getJSONObject(jsonObjectKey);
            value = object.getString(jsonKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取jsonObject 根据两个key值
     */
    public static int getJsonIntData(String json, String jsonObjectKey, String jsonKey) {
        int value = 0;
        try {
            // As getJsonData, but returns 0 on any failure, so a stored 0 and a failed lookup look
            // the same to the caller.
            JSONObject jsonObject = new JSONObject(json.toString());
            JSONObject object = jsonObject.getJSONObject(jsonObjectKey);
            value = object.getInt(jsonKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 检测 json 是否包含 header
     */
    public static boolean isHasHeader(String json) {
        if (json == null) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            JsonObject jsonObject = el.getAsJsonObject();
            // Only the presence of "header" is checked; its value can be of any type.
            if (jsonObject.has("header")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取 header 里的 endpoint
     */
    public static String getEndPoint(String json) {
        String endPoint = "";
        if (json == null) {
            return endPoint;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            JsonObject jsonObject = el.getAsJsonObject();
            // "header" must be an object and "endpoint" a primitive; anything else ends in the
            // catch and gives "".
            if (jsonObject.has("header")) {
                JsonObject headerJson = jsonObject.getAsJsonObject("header");
                if (headerJson.has("endpoint")) {
                    endPoint = headerJson.getAsJsonPrimitive("endpoint").getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endPoint;
    }

    /**
     * 检测是否Json
     */
    public static boolean isJson(String json) {
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }
        // Only an object counts; an array or a bare primitive such as a quoted string gives false.
        return jsonElement != null && jsonElement.isJsonObject();
    }

    /**
     * 字符串转json字符串
     */
    public static String stringToJsonStr(String inPutStr) {
        if (StringUtil.isEmptyOrNull(inPutStr)) {
            return "";
        }
        // A quoted, escaped JSON string parses as a primitive, not an object, so it lands here.
        // For example, "{\"a\":1}" loses its backslashes to become "{"a":1}", and stripping the
        // first and last characters leaves {"a":1}.
        if (!isJson(inPutStr)) {
            inPutStr = inPutStr.replace("\\", "").replace("\\\"", "");
            // On AM10 the result is copied into a new String; the characters are the same in both
            // branches.
            if (PlatFormTypeUtil.isAM10()) {
                return new String(inPutStr.substring(1, inPutStr.length() - 1));
            } else {
                return inPutStr.substring(1, inPutStr.length() - 1);
            }
        }
        return inPutStr;
    }

    /**
     * 获取json里键值
     *
     * @param jsonStr json数据源
     */
    public static String getResult(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(jsonStr);
            JsonObject jsonObject = el.getAsJsonObject();
            if (jsonObject.has("result")) {
                JsonElement result = jsonObject.get("result");
                if (result != null) {
                    // Returns the serialised form of "result", so an object comes back as JSON
                    // text and a string value keeps its quotes: "ok" gives "\"ok\"". A missing key
                    // or a failure gives null, not "".
                    return result.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Static helpers for turning strings into numbers and booleans, formatting and truncating display
 * text, ordering person names, checking text content and formats, and adding paragraph gaps to a
 * TextView. The methods are mostly independent, but several share small helpers: StringToBoolean
 * relies on StringToInt, many checks go through isEmptyOrNull, formatPersonName uses
 * containsAsianCharacter through the starts/ends variants, and every formatConfNumber overload
 * ends in the three-argument String version. The only fields are constants, so no state is shared
 * between calls and no call order is required.
 */
package org.fenratia.huijian.hd.basemodule.util;

import app.task.TaskHelpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import org.fenratia.pub.PubLogUtil;

/**
 * @Description 字符串转换处理类
 */

public class StringUtil {

    /**
     * Used as the log tag when bytes2String fails to decode.
     */
    private static final String TAG = StringUtil.class.getSimpleName();

    /**
     * Layout codes for formatConfNumber's switch; any other int value falls through to the default
     * layout.
     */
    public static final int MID_FORMAT_TYPE_DEFAULT=0;
    public static final int MID_FORMAT_TYPE_34X=1;
    public static final int MID_FORMAT_TYPE_43X=2;

    /**
     * Writes str followed by the exception's toString() to PubLogUtil's file log under tag, then
     * also prints the stack trace.
     */
    public static void Exceptionex(String tag,String str ,Exception e){
        String message = str+e;
        PubLogUtil.writeToFile(tag,message);
        e.printStackTrace();
    }

    /**
     * 字符串转布尔值<br>
     * "true" <br>
     * @param str
     * @return 是否为true,如果为true返回true,否则返回false
     * */
    public static boolean StrToBoolean(String str) {
        // Case-sensitive, so "True" gives false; a null str throws NullPointerException.
        return str.equals("true");
    }

    /**
     *  字符串转布尔值<br>
     *  0/1 <br>
     * @param str 字符串
     * @return 转化之后的布尔值
     */
    public static boolean StringToBoolean(String str) {
        // Only a string that parses to exactly 1 gives true; "2", "abc", "" and null all give
        // false because StringToInt returns 0 or another value.
        if (StringToInt(str) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 字符串转int类型<br>
     *
     * @param str
     * @return
     */
    public static int StringToInt(String str) {
        // Falls back to 0 for null, empty or unparsable input such as "12a" or a value beyond int
        // range, printing the stack trace on a parse failure.
        int si = 0;
        if(str != null && !str.equals("")) {
            try {
                si = Integer.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  si;
    }

    public static int BooleanToInt(boolean Boolean){
        if (Boolean == true) {
            return 1;
        }
        return 0;
    }
    public static boolean IntToBoolean(int Int){
        if (Int == 1) {
            return true;
        }
        return false;
    }

    /**
     * Decodes the bytes as UTF-8 but is typed Object; returns null after logging a warning if the
     * charset is unsupported.
     */
    public static Object bytes2String(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");    //utf-8
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "bytes2String failed!", e);
        }

        return null;
    }
    public static String bytesToString(byte[] bytes) {
        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String formatConfNumber(String confnumber) {
        return formatConfNumber(confnumber, '-');
    }

    public static String formatConfNumber(long confnumber) {
        return formatConfNumber(confnumber, '-');
    }

    /**
     * 格式化会议号码<br>
     * <p>九位会议号的格式为 xxx-xxx-xxx</p>
     * <p>十位会议号的格式为 xxx-xxx-xxxx</p>
     * @param confnumber 原始会议号码
     * @param splitChar 连接符
     * @return
     */
    public static String formatConfNumber(String confnumber, char splitChar) {
        return formatConfNumber(confnumber,splitChar,MID_FORMAT_TYPE_DEFAULT);
    }

    public static String formatConfNumber(String confnumber, int midFormatType){
        return formatConfNumber(confnumber,'-',midFormatType);
    }
    /**
     * Left-pads with zeros to nine characters, then inserts separators at the higher index first
     * so the lower index still points at the original digit. Default with 9 or 10 digits:
     * "12345678" pads to "012345678" and becomes "012-345-678"; 11 digits "12345678901" becomes
     * "123-4567-8901". 34X turns "1234567890" into "123-4567-890"; 43X turns it into
     * "1234-567-890". A null confnumber throws from the StringBuilder constructor.
     */
    public static String formatConfNumber(String confnumber, char splitChar,int midFormatType) {
        StringBuilder sb = new StringBuilder(confnumber);
        while (sb.length() < 9) {
            sb.insert(0, '0');
        }
        // Positions 7 and 3 or 4 assume at least seven characters, which the nine-character
        // padding above guarantees.
        switch (midFormatType){
            case MID_FORMAT_TYPE_34X:
                sb.insert(7, splitChar); // 十位会议号
                sb.insert(3, splitChar);
                break;
            case MID_FORMAT_TYPE_43X:
                sb.insert(7, splitChar); // 十位会议号
                sb.insert(4, splitChar);
                break;
            default:
                if (sb.length() <= 10) {
                    sb.insert(6, splitChar);
                    sb.insert(3, splitChar);
                } else {
                    sb.insert(7, splitChar);
                    sb.insert(3, splitChar);
                }
                break;
        }

        return sb.toString();
    }

    public static String formatConfNumber(long confnumber, char splitChar) {
        return formatConfNumber(String.valueOf(confnumber), splitChar);
    }
    public static String formatConfNumber(long confnumber, int midFormatType){
        return formatConfNumber(String.valueOf(confnumber), midFormatType);
    }
    public static String formatConfNumber(long confnumber, char splitChar,int midFormatType) {
        return formatConfNumber(String.valueOf(confnumber), splitChar,midFormatType);
    }

    /**
     * 截断字符串，并用...取代<br>
     *
     * @param oriText
     * @return
     */
    public static String handleText(String oriText, int morethan) {
        // Measures a display width where characters below 0x80 count 1 and all others count 2, and
        // records in index the character at which the width first reaches morethan, or reaches
        // morethan+1 on a wide character. Because the width only grows, at most one position
        // matches. Example: "abcdef" with morethan 4 reaches width 4 at i=3, so it returns
        // "abc..."; "中文字" with morethan 3 reaches 4 at i=1 and returns "中...".
        if (TextUtils.isEmpty(oriText)) {
            return oriText;
        }
        int len = 0;
        int index = 0;
        for (int i = 0; i < oriText.length(); i++) {
            char chara = oriText.charAt(i);

            if (chara < 0x80) {
                len++;
            } else {
                len += 2;
            }

            if (morethan == len || (chara >= 0x80 && (morethan + 1 == len))) {
                index = i;
            }
        }

        // If nothing matched, index stays 0 and the result is just "..."; for example "ab" with
        // morethan 0.
        if (len > morethan) {
            return oriText.substring(0, index) + "...";
        } else {
            return oriText;
        }
    }

    /**
     * Counts UTF-16 chars rather than display width, so "abcdef" with maxLen 4 gives "abcd..." and
     * the result can be up to three chars longer than maxLen.
     */
    public static String handleTextMaxLen(String src, int maxLen) {
        String dst = src;
        if (TextUtils.isEmpty(src)) {
            return dst;
        }
        if (src.length() > maxLen) {
            return src.substring(0, maxLen) + "...";
        }

        return dst;
    }

    /**
     * 判断字符串是否为空<br>
     * 1、null <br>
     * 2、"" <br>
     * 3、"NULL" <br>
     * 4、length() == 0 <br>
     *
     * @param str
     * @return
     */
    public static boolean isEmptyOrNull(final String str) {
        // Also treats the literal texts "null" and "NULL" as empty, but not "Null".
        return (null == str) || str.equals("") || (str.length() == 0) || str.equals("null") || str.equals("NULL");
    }

    /**
     * 非null转换(toString)，方便的解决点匹配的问题<br>
     * 在比较的时候，可以用value.equals(null)匹配为false
     *
     * @param src
     * @return
     */
    public static String toString(String src) {
        // Null becomes "", so callers can call equals on the result without a null check.
        if (null != src && !src.equals("")) {
            return src;
        } else {
            return "";
        }
    }

    /**
     * Unlike isSameString, two nulls compare as not equal here.
     */
    public static boolean isEqual(String s1, String s2) {
        if (s1 != null && s2 != null && s1.equals(s2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isEmptyOrNull, the text "null" does not count as empty here.
     */
    public static boolean isLengthNull(String str) {
        return str == null || str.length() == 0 || str.equals("");
    }

    /**
     * 判断字符串中是否有中文
     *
     * @param string
     * @return
     */
    public static boolean containsChinese(String string) {
        // Matches any single code unit from U+4E00 to U+9FA5 inclusive; the pattern is recompiled
        // on every call, and a null string throws.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        if (pattern.matcher(string).find()) {
            return true;
        }

        return false;
    }

    /**
     * 判断字符串是否全部为中文
     */
    public boolean checkWholeStrChinese(String str) {
        // Accepts U+4E00 up to but not including U+9FA5; an empty string returns true.
        for (int i = 0; i < str.length(); i++) {
            char chara = str.charAt(i);
            if ('\u4e00' > chara || chara >= '\u9fa5') {
                return false;
            }
        }
        return true;
    }


    public static boolean containsAsianCharacter(String str) {
        if (str == null) {
            return false;
        }

        try {
            // Any character needing more than one UTF-8 byte makes the byte count exceed the char
            // count, so this is true for all non-ASCII text, e.g. "aé" has 2 chars but 3 bytes.
            if (str.length() != str.getBytes("UTF-8").length) // Asian Character uses 3 bytes
            {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean startsWithAsianCharacter(String str) {
        // An empty string throws StringIndexOutOfBoundsException, as does endsWithAsianCharacter
        // below.
        return containsAsianCharacter(str.substring(0, 1));
    }

    public static boolean endsWithAsianCharacter(String str) {
        return containsAsianCharacter(str.substring(str.length() - 1));
    }

    public static String formatPersonName(String firstName, String lastName) {
        return formatPersonName(firstName, lastName, null);
    }

    /**
     * Nulls become "" and both parts are trimmed; if either part is empty after trimming, the
     * other is returned alone.
     */
    public static String formatPersonName(String firstName, String lastName, String countryCode) {
        firstName = firstName == null ? "" : firstName;
        lastName = lastName == null ? "" : lastName;

        String trimmedFirst = firstName.trim();
        String trimmedLast = lastName.trim();

        if (trimmedLast.length() == 0) {
            return trimmedFirst;
        }

        if (trimmedFirst.length() == 0) {
            return trimmedLast;
        }

        // Chinese name order only applies for the country code "CN"
        if (Locale.CHINA.getCountry().equalsIgnoreCase(countryCode)) {
            if (containsAsianCharacter(trimmedFirst) || containsAsianCharacter(trimmedLast)) {
                if (endsWithAsianCharacter(lastName) || startsWithAsianCharacter(firstName)) {
                    return trimmedLast.concat(trimmedFirst);
                } else {
                    return trimmedLast + " " + trimmedFirst;
                }
            } else {
                return trimmedFirst + " " + trimmedLast;
            }
        } else {
            return trimmedFirst + " " + trimmedLast;
        }
    }

    /**
     * 比较两个String是否相等
     *
     * @param str1
     * @param str2
     * @return
     * 1)str1和str2都为null，则返回true
     * 2)如果有一个为null，则返回false
     * 3)str1 == str2或者调用equal后也相等，则返回为true
     * 4)其它情况都返回false
     */
    public static boolean isSameString(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null && str2 == null) {
            return false;
        } else if (str1 == null && str2 != null) {
            return false;
        } else if (str1 != null && str2 != null) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    /**
     * 判断是否为全空格
     *
     * @param str
     * @return
     */
    public static boolean isAllSpace(final String str) {
        // Null, empty and the text "null" return false rather than true.
        if (isEmptyOrNull(str)) { // 空，返回false
            return false;
        }

        // Uses Character.isWhitespace, so tabs and newlines also count as space.
        for (int i = str.length() - 1; i >= 0; --i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取服务器地址中"://"之后的部分
     *
     * @param server
     * @return
     */
    public static String getSplitServer(String server) {
        if (isEmptyOrNull(server)) {
            return "";
        }
        if (isEmptyOrNull("://")) {
            return "";
        }

        String[] buttonStates = server.split("://");
        if (buttonStates != null && buttonStates.length > 1) {
            return buttonStates[1];
        }

        return server;
    }

    public static String getSplitStr(String label, String star) {
        try {
            if (!TextUtils.isEmpty(label)
                    && label.contains(star)) {
                // Skips only one character after the match, so a multi-character separator leaves
                // its tail: label "a##b" with star "##" gives "#b". A null star throws inside the
                // try and ends in "".
                return label.substring(label.indexOf(star) + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Keeps the part before the first '@', e.g. "123@domain" gives "123"; text without '@' and
     * null are returned unchanged.
     */
    public static String getConfId(String label) {
        try {
            if (!TextUtils.isEmpty(label)
                    && label.contains("@")) {
                label = label.substring(0, label.indexOf("@"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Each pass drops the last four chars and appends "...", so the text shrinks by one char per
     * pass once it carries the ellipsis, e.g. "abcdefgh" becomes "abcd..." then "abc...". It stops
     * when the measured width fits or the text has three chars or fewer, in which case it may
     * still be wider than desiredWidth.
     */
    public static String ellipseString(String text, int desiredWidth, TextPaint paint) {
        while (paint.measureText(text) > desiredWidth) {
            if (text.length() <= 3) {
                return text;
            }
            text = text.substring(0, text.length() - 4) + "...";
        }

        return text;
    }

    public static boolean isIP(String server) {
        try {
            URL url = new URL(server);
            // The multi-argument URI constructor percent-encodes characters illegal in those
            // components, including an existing '%', so any '%' in the rebuilt string makes the
            // result false; unparsable input also returns false.
            URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
            String uriStr = uri.toString();
            if (uriStr.contains("%")) {
                return false;
            } else {
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();

            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Joins the elements with node between them, e.g. {"a","b"} and "," give "a,b"; a null array
     * gives "".
     */
    public static String getArrayStr(String[] arrays, String node) {
        String out = "";
        if (arrays != null) {
            try {
                for (int i = 0; i < arrays.length; i++) {
                    if (i == 0){
                        out = arrays[i];
                    }else {
                        out = out + node + arrays[i];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }


    /**
     * Converts each element with getAsString; a null array gives null rather than an empty array.
     */
    public static String[] getJsonArray(JsonArray jsonArray) {
        String[] arr = null;
        if (jsonArray == null) {
            return null;
        } else {
            arr = new String[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                arr[i] = jsonArray.get(i).getAsString();
            }
        }

        return arr;
    }

    /**
     * 获取url后面的参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> parseNameValues(final String url) {
        if (null == url) {
            return null;
        }

        Map<String, String> nameValues = new HashMap<String, String>();
        // Splits on ';' with any surrounding whitespace, then on '='. Only pieces with exactly one
        // name and one value are kept, so "a=b=c", "flag" and "a=" are dropped, and a repeated
        // name keeps its last value. Example: "x=1; y=2" gives {x=1, y=2}.
        String[] nvs = url.split("\\s*;\\s*");
        for (String str : nvs) {
            String[] v = str.split("=");
            if (2 == v.length) {
                nameValues.put(v[0], v[1]);
            }
        }

        return nameValues;
    }

    public static String safeString(final String str) {
        return null == str ? "" : str;
    }

    /**
     * Null, empty and "null" give 0, but other non-numeric text throws NumberFormatException to
     * the caller.
     */
    public static final  long readLong(String str) {
        long ret = 0;

        if (!isEmptyOrNull(str)) {
            ret = Long.parseLong(str);
        }

        return ret;
    }
    /**
     * Always returns two slots, both null unless a ':' separates two non-empty parts; "a:b:c"
     * gives ["a","b"], and "a:" leaves both null because split drops the trailing empty part.
     */
    public static String[] stringToArray(String name) {
        String[] names = new String[2];
        if (!isEmptyOrNull(name)) {
            String[] parts = name.split(":");
            if (parts != null && parts.length > 1) {
                names[0] = parts[0];
                names[1] = parts[1];
            }
        }
        return names;
    }
    public static String removeBlanks(String aSource) {
        if (aSource == null) {
            return null;
        }
        StringBuilder sb = TaskHelpers.newBuilderWith(aSource);
        // Walks backwards so deleteCharAt does not shift indices still to be checked; only space,
        // newline, tab and carriage return are removed, not other whitespace.
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (' ' == sb.charAt(i) || '\n' == sb.charAt(i) || '\t' == sb.charAt(i) || '\r' == sb.charAt(i)) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }
    /**
     * Passes every char up to 255, so Latin-1 letters such as "é" also return true; an empty
     * string returns true.
     */
    public static boolean isAllAssii(String string) {
        for (char c : string.toCharArray()) {
            if (c < 0 || c > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isV3Service(String server) {
        if (!isEmptyOrNull(server)) {
            // Matches "v3" or "V3" anywhere in the string, not just in a path segment.
            if (server.contains("v3") || server.contains("V3")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isValidEmailAddress(String emailAddr) {
        if (emailAddr == null)
            return false;

        String REG_EMAIL_ONLYONE = "([a-zA-Z0-9_]|\\-|\\.|\\+)+@(([a-zA-Z0-9_]|\\-)+\\.)+[a-zA-Z]{2,}";
        boolean onlyEmailFormat = emailAddr.matches(REG_EMAIL_ONLYONE);

        return onlyEmailFormat;
    }


    /**
     * 通过布局指定段落间距
     * */
    public static int setParagraphSpacing(Context context, TextView Tv, String str, int lineSpacing, int textSize, int drawableId){
        // Turns each "\n" into "\n\r" and covers every inserted '\r' with an ImageSpan of an
        // invisible zero-width drawable whose height pads the gap between paragraphs. The return
        // value is that pad height, or 0 when there is no newline and the text is set unchanged.
        if(str.contains("\n")){
            str = str.replace("\n","\n\r");
            ArrayList arrayList = new ArrayList();
            // Guaranteed to find a match because the string contains a newline; later searches
            // start two chars on to skip the pair just recorded.
            int pos_a = str.indexOf("\n\r");
            arrayList.add(pos_a);
            while(pos_a != -1){
                pos_a = str.indexOf("\n\r",pos_a+2);
                if(pos_a != -1) {
                    arrayList.add(pos_a);
                }
            }
            int lineHeight = Tv.getLineHeight();
            SpannableString ss = new SpannableString(str);
            Drawable da = ContextCompat.getDrawable(context,drawableId);
            float density = context.getResources().getDisplayMetrics().density;
            // Example: lineHeight 60, textSize 16, density 2 and lineSpacing 24 give (60 - 32) /
            // 1.2 + (24 - 16) * 2 = 39.33, truncated to 39.
            int height = (int) ((lineHeight - textSize * density)/1.2+(lineSpacing - textSize) * density);
            // A single Drawable is shared by all spans, so every gap gets the same height.
            da.setBounds(0,0,0,height);
            Iterator iterator = arrayList.iterator();
            while(iterator.hasNext()){
                int position = (int) iterator.next();
                ImageSpan imageSpan = new ImageSpan(da);
                // position + 1 is the '\r' inserted after each '\n', so the span replaces only
                // that added char.
                ss.setSpan(imageSpan,position + 1,position + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            Tv.setText(ss);
            return height;
        }else{
            Tv.setText(str);
            return 0;
        }
    }
}

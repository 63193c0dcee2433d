package org.fenratia.huijian.hd.basemodule.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @brief 输入框长度限制，其中中文按2个字符计算
 */

public class InputLengthFilterUtil implements InputFilter {
    // 最大输入长度
    int MAX_EN;
    // 是否显示省略号
    boolean isEllipsis;
    // 中文匹配
    String regEx = "[\\u4e00-\\u9fa5]";


    public InputLengthFilterUtil(int max_en, boolean isEllipsis) {
        MAX_EN = max_en;
        this.isEllipsis = isEllipsis;
    }

    /**
     * Counts the characters in the CJK range by matching the single-character pattern repeatedly.
     */
    private int getChineseCount(String str) {
        int count = 0;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            count++;
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // The existing text minus the range being replaced, i.e. what will stay once the new text
        // goes in.
        String kept = dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString();
        int dest_len = kept.length();
        dest_len += getChineseCount(kept);
        int source_len = source.toString().length();
        source_len += getChineseCount(source.toString());
        // Example: MAX_EN 10, kept text "abcdefgh" (weight 8), source "中a" (weight 3). The sum is
        // 11, which is over the limit, so the source is trimmed.
        if (dest_len + source_len > MAX_EN) {
            if (dest_len < MAX_EN) {
                int index = 0, count = 0;
                // index 为仍能放下的源字符数
                while (count + dest_len < MAX_EN) {
                    int next = index + 1;
                    String sub = source.subSequence(0, next).toString();
                    count = sub.length();
                    count += getChineseCount(sub);
                    if (dest_len + count <= MAX_EN) {
                        index = next;
                    }
                }
                if (isEllipsis) {
                    String add = "";
                    if (index != 0) {
                        add = source.subSequence(0, index).toString();
                    }
                    return add + "...";
                } else {
                    if (index == 0) {
                        return "";
                    }
                    return source.subSequence(0, index).toString();
                }
            } else {
                // The kept text already fills the limit, so all input is rejected.
                return "";
            }
        } else {
            return source;
        }
    }

}

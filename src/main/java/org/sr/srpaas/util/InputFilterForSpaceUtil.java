/*
 * Android input filter that rejects a typed single space or newline and caps the field at a
 * maximum length. It trims inserted text to the room left, never splits a surrogate pair, and
 * shows the given message as a toast when nothing fits.
 */
package org.sr.srpaas.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class InputFilterForSpaceUtil implements InputFilter {
    private Context context;
    private int mMaxLength;
    private String message;

    public InputFilterForSpaceUtil(Context context, int maxLength, String msg) {
        this.context = context;
        mMaxLength = maxLength;
        message = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" ")) { //禁止输入空格
            return "";
        }
        if (source.equals("\n")) { //禁止输入换行
            return "";
        }
        // Room left after removing the replaced range: with max 10, dest length 8 and nothing
        // replaced, keep is 2, so inserting abc returns ab.
        int keep = this.mMaxLength - (dest.length() - (dend - dstart));

        // (end-start) = 表情的字符串长度
        if (keep <= 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            // 允许 原来的输入
            return null;
        } else {
            keep += start;
            // 不能 出现半个表情而导致乱码
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}

/*
 * Checks a password against server-supplied rules in PwdCheckInfo and reports the outcome as
 * FormatInfo items. The type codes match the step comments: 1 is length, 2 is length plus
 * character classes, 3 is forbidden substrings, 4 is input rules, 5 is case and 6 is consecutive
 * characters. One passwordCheck overload lists every active rule so it can be shown to the user.
 * The other tests a real password and returns the first rule it breaks, or null if it passes. Both
 * share the private builders getFormatCheck and getInputCheck, and they also share the code
 * strings that refer to individual sub-rules. isPhone and isEmail are standalone format tests.
 */
package org.fenratia.huijian.business.srRegister.util;

import app.task.TaskHelpers;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PwdCheckUtil {

    static SRLog log = new SRLog(PwdCheckUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 密码校验
     */

    public static List<FormatInfo> passwordCheck(PwdCheckInfo info) {
        // A null configuration yields null rather than an empty list.
        if (info == null){
            return null;
        }
        List<FormatInfo> list = new ArrayList<FormatInfo>();
        //长度校验
        int minLen = info.getMinLength();
        int maxLen = info.getMaxLength();
        FormatInfo formatInfo = getFormatCheck(info.getFormatCheck());
        // The length rule is always listed. It is upgraded to type 2, carrying the character-class
        // codes, when a format rule exists.
        if (formatInfo == null){
            list.add(new FormatInfo(1, minLen, maxLen));
        }else {
            list.add(new FormatInfo(2, minLen, maxLen, formatInfo.getFormatMsg()));
        }
        //其它要求
        /**
         * 手动匹配其他要求字段
         */
        String other = info.getOthers();
        if (!StringUtil.isEmptyOrNull(other)) {
            // The comma-separated forbidden words are joined with "、" for display.
            String showMsg = other.replaceAll(",", "、");
            list.add(new FormatInfo(3, showMsg));
        }
        //输入规则校验 以false的情况为准
        FormatInfo inputInfo = getInputCheck(info.getInputCheck(), "", "", "", "", "");
        // Empty placeholders are passed because only the rule codes are used here, not the
        // pass/fail flag.
        if (inputInfo != null) {
            list.add(new FormatInfo(4, inputInfo.getFormatMsg()));
        }
        //大小写敏感
        if (info.getCaseSensitive() == 1) {
            list.add(new FormatInfo(5, ""));
        }
        //连续字符
        if (info.getContinuous() == 1 && info.getContinuousNum() > 0) {
            // The limit is shown as a plain number string, for example continuousNum 3 gives "3".
            list.add(new FormatInfo(6, info.getContinuousNum() + ""));
        }
        return list;
    }

    /**
     * 密码校验
     */

    public static FormatInfo passwordCheck(PwdCheckInfo info, String psw, String account,
                                            String nickName, String phone, String email) {
        if (info == null){
            return null;
        }
        // psw must be non-null; its length is read before any other check.
        int len = psw.length();
        boolean flag = false;
        //长度校验
        int minLen = info.getMinLength();
        int maxLen = info.getMaxLength();
        // Length is inclusive at both ends. With min 6 and max 16, a 6-character password passes
        // and a 17-character one fails.
        if (len <= maxLen && len >= minLen) {
            flag = true;
        }
        //格式校验
        String showFormat = "";
        FormatInfo formatInfo = getFormatCheck(info.getFormatCheck());
        if (formatInfo != null){
            String format = formatInfo.getFormat();
            showFormat = formatInfo.getFormatMsg();
            Pattern pattern = Pattern.compile(format);
            Matcher matcher = pattern.matcher(psw);
            // find() with lookaheads only anchored at the start succeeds when every required
            // character class occurs anywhere in the password.
            if (!matcher.find()) {
                flag = false;
            }
        }
        // A length failure and a format failure are reported together. Type 2 is used when a
        // format rule exists and type 1 otherwise.
        if (!flag){
            if (!StringUtil.isEmptyOrNull(showFormat)){
                return new FormatInfo(2, minLen, maxLen, showFormat);
            }else {
                return new FormatInfo(1, minLen, maxLen);
            }
        }
        //其它要求
        /**
         * 手动匹配其他要求字段
         */
        String other = info.getOthers();
        if (!StringUtil.isEmptyOrNull(other)){
            String[] list = other.split(",");
            for (String forbidden : list){
                // Any single listed word contained in the password fails it. The reply lists all
                // the words, not only the one that matched.
                if (psw.contains(forbidden)){
                    return new FormatInfo(3, other.replaceAll(",", "、"));
                }
            }
        }
        //输入规则校验 以false的情况为准
        FormatInfo inputInfo = getInputCheck(info.getInputCheck(), psw, account, nickName, phone, email);
        // getInputCheck puts the pass result in the format field as the string "true" or "false",
        // so only "false" counts as a failure.
        if (inputInfo != null && inputInfo.getFormat().equals("false")){
            return new FormatInfo(4, inputInfo.getFormatMsg());
        }
        //大小写敏感
        if (1 == info.getCaseSensitive()){
            String tPsw = psw.toLowerCase();
            // The lowered password must contain the lowered name but not the name as typed. For
            // example, account "Bob" with password "xbobx" fails with type 5, while account "bob"
            // passes the same password. Phone is not part of this check.
            if ((!StringUtil.isEmptyOrNull(account) && !tPsw.contains(account) && tPsw.contains(account.toLowerCase()))
                    || (!StringUtil.isEmptyOrNull(nickName) && !tPsw.contains(nickName) && tPsw.contains(nickName.toLowerCase()))
                    || (!StringUtil.isEmptyOrNull(email) && !tPsw.contains(email) && tPsw.contains(email.toLowerCase()))){
                return new FormatInfo(5, "");
            }
        }
        //连续字符
        if (1 == info.getContinuous()){
            int continuous = continuous(psw.toCharArray());
            int continuousNum = info.getContinuousNum();
            // The limit counts as reached: with continuousNum 3, the password "abc" scores 3 and
            // fails with type 6.
            if (continuous >= continuousNum){
                return new FormatInfo(6, TaskHelpers.concatIntString(continuousNum, ""));
            }
        }
        return null;
    }

    /**
     * 获取重复字符数最大值
     * @param arrays
     * @return
     */
    private static int continuous(char[] arrays){
        // Walks neighbouring characters and tracks runs where the next character is one higher
        // (up), one lower (down) or the same (repeat). It returns the longest run found plus one,
        // counting the characters rather than the steps between them.
        int index = 0;
        int up = 0;
        int max = 0;
        int down = 0;
        int repeat = 0;
        while(index < arrays.length){
            // On the last character the three counters are folded into max. An empty or
            // single-character array returns 1.
            if (index == arrays.length -1){
                up = up > max ? up : max;
                max = down > up ? down : up;
                max = repeat > max ? repeat : max;
                break;
            }
            // Traced examples: "abc" gives two +1 steps, so up reaches 2 and the result is 3.
            // "aab" gives a 0 step and then a +1 step, and the result is 2.
            int num = (arrays[index +1] - arrays[index]);
            index++;
            if (num == 1){
                up++;
                max = down > max ? down : max;
                repeat = repeat > max ? repeat : max;
                down = 0;
                max = repeat;
                repeat = 0;
            }else if(num == 0){
                repeat++;
                up = up > max ? up : max;
                down = down > up ? down : up;
                up = 0;
                max = down;
                down = 0;
            }else if (num == -1){
                down++;
                up = up > max ? up : max;
                repeat = repeat > up ? repeat : up;
                up = 0;
                max = repeat;
                repeat = 0;
            }else{
                up = up > max ? up : max;
                down = down > up ? down : up;
                repeat = repeat > down ? repeat : down;
                up = 0;
                down = 0;
                max = repeat;
                repeat = 0;
            }
        }
        return 1 + max;
    }

    /**
     * 输入规则返回
     * @param inputCheck
     * @param psw
     * @param account
     * @param nickName
     * @param phone
     * @param email
     * @return
     */
    private static FormatInfo getInputCheck(String inputCheck,String psw,
                                             String account, String nickName, String phone, String email){
        // inputCheck must hold at least four characters. A '1' in positions 0 to 3 enables the
        // account, nickname, phone and email rules, whose display codes are "4" to "7" joined with
        // "、".
        if (!StringUtil.isEmptyOrNull(inputCheck)){
            String showFormat = "";
            boolean flag = true;
            if (inputCheck.charAt(0) == '1') {
                //包含account
                showFormat = "4";
                // An empty value is never treated as contained, even though contains("") is always
                // true.
                if (psw.contains(account) && !StringUtil.isEmptyOrNull(account)) {
                    flag = false;
                }
            }
            if (inputCheck.charAt(1) == '1') {
                //包含nickName
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "5" : showFormat.concat("、5");
                if (psw.contains(nickName) && !StringUtil.isEmptyOrNull(nickName)) {
                    flag = false;
                }
            }
            if (inputCheck.charAt(2) == '1') {
                //包含phone
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "6" : showFormat + "、6";
                if (psw.contains(phone) && !StringUtil.isEmptyOrNull(phone)) {
                    flag = false;
                }
            }
            if (inputCheck.charAt(3) == '1') {
                //包含email
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "7" : showFormat + "、7";
                if (psw.contains(email) && !StringUtil.isEmptyOrNull(email)) {
                    flag = false;
                }
            }
            // A rule is returned only when at least one position was enabled. Its format field
            // carries the pass flag as text, for example "false" when the password holds the
            // enabled account.
            if (!StringUtil.isEmptyOrNull(showFormat)){
                return new FormatInfo(4, flag + "", showFormat);
            }
        }
        return null;
    }

    /**
     * 格式规则返回
     * @param formatCheck
     * @return
     */
    private static FormatInfo getFormatCheck(String formatCheck){
        // formatCheck must hold at least four characters. Each '1' appends a lookahead requiring
        // uppercase, lowercase, digit or symbol, with display codes "0" to "3". For example,
        // "1011" yields the codes "0、2、3".
        if (!StringUtil.isEmptyOrNull(formatCheck)){
            String format = "";
            String showFormat = "";
            if (formatCheck.charAt(0) == '1') {
                format = format + "(?=.*?[A-Z])";
                showFormat = "0";
            }
            if (formatCheck.charAt(1) == '1') {
                format = format + "(?=.*?[a-z])";
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "1" : showFormat.concat("、1");
            }
            if (formatCheck.charAt(2) == '1') {
                format = format + "(?=.*?[0-9])";
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "2" : showFormat + "、2";
            }
            if (formatCheck.charAt(3) == '1') {
                // A symbol here is any character that is neither a word character nor whitespace.
                format = format + "(?=.*?[^\\w\\s])";
                showFormat = StringUtil.isEmptyOrNull(showFormat) ? "3" : showFormat + "、3";
            }
            if (!StringUtil.isEmptyOrNull(format)){
                return new FormatInfo(2, format, showFormat);
            }
        }
        return null;
    }

    /**
     * Accepts any 11-character string whose first character is '1'. The other characters are not
     * checked to be digits.
     */
    public static boolean isPhone(String phone) {
        if (!StringUtil.isEmptyOrNull(phone)) {
            String check = phone.substring(0, 1);
            if (!StringUtil.isEmptyOrNull(check)) {
                if (check.equals("1") && phone.length() == 11) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        if (!StringUtil.isEmptyOrNull(email)) {
            String check = email.substring(0, 1);
            if (!StringUtil.isEmptyOrNull(check) && check.matches("[a-zA-Z0-9]")) {
                // Requires a local part and a domain made of letters, digits, dot, underscore or
                // hyphen, followed by a dot and a letters-only ending. The string must also start
                // with a letter or digit.
                if (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z]+")) {
                    return true;
                }
            }
        }
        return false;
    }
}

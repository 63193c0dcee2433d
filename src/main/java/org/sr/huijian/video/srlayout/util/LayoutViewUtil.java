/*
 * Styles a participant name label from two values saved under the "setting_center" preferences: a
 * text size and a background choice. The size picks one of four dimension resources. The
 * background index picks a text color and a background drawable for the enclosing layout. Unknown
 * values fall back to the 12 size and the name_txt_bg drawable.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.SharedPreferencesUtil;

public class LayoutViewUtil {
     static SRLog log=new SRLog(LayoutViewUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 设置昵称文字大小和背景色
     * @param context
     * @param sr_term_name
     * @param ll_item_view
     */
    public static void setNickNameBg(Context context,TextView sr_term_name,LinearLayout ll_item_view){
        // Only the context is checked; the two views are used without a check, so callers must
        // pass them non-null.
        if(context==null){
            return;//null 对象直接return
        }
        int textSize= (int) SharedPreferencesUtil.getParam(context, "setting_center","setting_center_text_size",12);
        // When nothing is saved, the default returned is the drawable id itself, which is none of
        // the indexes 0 to 3. The default branch then applies and shows that same drawable with
        // white text.
        int nicknameBackground= (int) SharedPreferencesUtil.getParam(context, "setting_center","setting_center_nickname_background",R.drawable.name_txt_bg);
        //设置文字大小
        switch (textSize) {
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time. A saved 16 uses tv_display_size_txt_16, and any
            // value other than 9, 12, 16 or 18 falls back to the 12 size.
            case 9:
                sr_term_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_9));
                break;
            case 12:
                sr_term_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_12));
                break;
            case 16:
                sr_term_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_16));
                break;
            case 18:
                sr_term_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_18));
                break;
            default:
                sr_term_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tv_display_size_txt_12));
                break;
        }

        switch (nicknameBackground){
            case 0:
                sr_term_name.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_item_view.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg1));
                break;
            // Index 1 is the only choice that uses the dark 111111 text color; every other index
            // uses white.
            case 1:
                sr_term_name.setTextColor(context.getResources().getColor(R.color.sr_srlayout_color_111111));
                ll_item_view.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg2));
                break;
            case 2:
                sr_term_name.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_item_view.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg3));
                break;
            case 3:
                sr_term_name.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_item_view.setBackground(context.getResources().getDrawable(R.drawable.sr_layout_nickname_bg4));
                break;
            default:
                sr_term_name.setTextColor(context.getResources().getColor(R.color.sr_srlayout_white));
                ll_item_view.setBackground(context.getResources().getDrawable(R.drawable.name_txt_bg));
                break;

        }

    }
}

/*
 * Shows a one-message confirmation dialog with a submit button and an optional cancel button, and
 * forwards taps to a ClickListenerInterface supplied by the host. onCreate runs init, which picks
 * a TV-box or handset layout through PlatFormTypeUtil.isBox, fills it in initLayout, then sizes
 * the window. On box the width is fixed at a third of the screen; otherwise the pad or phone rules
 * in onConfigurationChanged apply. Both buttons share the inner clickListener, which routes by
 * view id, and taps do nothing while no listener is set.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ConfirmDialog extends Dialog {
    private ClickListenerInterface clickListener;
    private Context mContext;
    private String contentMsg;
    private String buttonMsg;
    private boolean isShow=false;
    /**
     * Keeps the application context, so init inflates the layouts from it rather than from the
     * dialog's own context; isShow only affects the cancel button on non-box devices.
     */
    public ConfirmDialog(Context context, int themeResId, String contentMsg,String buttonMsg,boolean isShow) {
        super(context, themeResId);
        this.mContext = context.getApplicationContext();
        this.contentMsg=contentMsg;
        this.buttonMsg=buttonMsg;
        this.isShow=isShow;
    }

    /**
     * Runs once from onCreate, so the content view and window attributes exist only after the
     * dialog is first created.
     */
    private void init() {
        View view;
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_simple_single_dialog, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_simple_single_dialog, null);
        }
        setContentView(view);
        initLayout(view);

        if (PlatFormTypeUtil.isBox()) {
            int screenWidth = DisplayUtil.getScreenWidthPixels(
                    mContext);
            int screenHeight = DisplayUtil.getScreenHeightPixels(
                    mContext);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = screenWidth;
                // -2 is WRAP_CONTENT; the width is a third of the screen, e.g. 1920 px wide gives
                // 640 px.
                lp.height = -2;
                lp.width = width/3;

            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }else{
            // Non-box devices reuse the public sizing method, so the same width rules apply at
            // creation and whenever the host calls it again.
            onConfigurationChanged();
        }
    }

    private void initLayout(View view){
        TextView mContent=(TextView)view.findViewById(R.id.mContent);
        // On box an empty or null message hides the text line; on other devices the message is set
        // as given, even if empty.
        if(PlatFormTypeUtil.isBox()&&StringUtil.isEmptyOrNull(contentMsg)){
            mContent.setVisibility(View.GONE);
        }else{
            mContent.setText(contentMsg);
        }

        TextView btnSubmit=(TextView)view.findViewById(R.id.btnSubmit);
        btnSubmit.setText(buttonMsg);
        // Both branches look up the same two ids and attach the same listener; the only difference
        // is that on box the cancel button is always left visible, while elsewhere isShow decides.
        if(PlatFormTypeUtil.isBox()) {
            TextView btnCancel=(TextView)view.findViewById(R.id.btnCancel);
            btnSubmit.setOnClickListener(new clickListener());
            btnCancel.setOnClickListener(new clickListener());
        }else{
            TextView btnCancel=(TextView)view.findViewById(R.id.btnCancel);
            TextView btnSubmit2 = (TextView) view.findViewById(R.id.btnSubmit);
            btnSubmit2.setOnClickListener(new clickListener());
            btnCancel.setOnClickListener(new clickListener());
            if(!isShow){
                btnCancel.setVisibility(View.GONE);
            }else{
                btnCancel.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Does nothing on box. On pads and phones it pins the dialog to the bottom, dims the
     * background (0.6 on pads, 0.3 on phones) and lets a back press or outside touch cancel it;
     * the width helpers are read fresh on each call.
     */
    public void onConfigurationChanged() {
        if(!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 点击按钮的监听器
     */
    public interface ClickListenerInterface {

        void doSubmit();

        void doCancel();

    }

    /**
     * Clicks read this field at tap time, so it can be set before or after the dialog is shown.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Calls the ROM check in RomUtils and sets no window attribute itself.
     */
    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * 按钮点击事件
     */

    public class clickListener implements View.OnClickListener {

        /**
         * Private constructor, so only this dialog creates instances, one per button.
         */
        private clickListener() {
        }

        public void onClick(View v) {
            // Routes by view id, so any other view given this listener triggers nothing.
            int id = v.getId();
            if (id == R.id.btnSubmit) {
                if (clickListener != null)
                    clickListener.doSubmit();
            } else if (id == R.id.btnCancel) {
                if (clickListener != null)
                    clickListener.doCancel();
            }
        }
    }
}

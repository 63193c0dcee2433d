/*
 * Shows a non-cancelable loading dialog from a layout resource, finding its text and image views
 * by resource name at runtime. The constructor only stores settings. init inflates and configures
 * the views when the framework calls onCreate on first show. dismiss passes the image to
 * CommonUtils.stopLoadImage after closing the dialog.
 */
package org.fenratia.huijian.hd.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MyLoadingDialog extends Dialog {

    /** log关键字*/
    SRLog log = new SRLog(MyLoadingDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private Context mContext = null;
    private int layoutID;
    private String msg;
    /**
     * tvID and imgID are id names rather than numeric ids; init resolves them in the app's own
     * package through getIdentifier.
     */
    private String tvID;
    private String imgID;
    private ImageView hj_btn_load_img;
    private boolean isAnimation = false;
    private int animId = 0;

    public MyLoadingDialog(Context context, int themeResId, int layoutID
            , String msg, String tvID, String imgID, boolean isAnimation, int animId) {
        super(context, themeResId);
        this.mContext = context;
        this.layoutID = layoutID;
        this.msg = msg;
        this.tvID = tvID;
        this.imgID = imgID;
        this.isAnimation = isAnimation;
        this.animId = animId;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(layoutID, null);
        setContentView(view);

        // A null tvID skips the text view entirely. An empty msg hides it as INVISIBLE, so it
        // still keeps its space in the layout.
        if (tvID != null) {
            TextView tipTextView = (TextView) view.findViewById(mContext.getResources().getIdentifier(tvID, "id", mContext.getPackageName()));
            if (StringUtil.isEmptyOrNull(msg)) {
                tipTextView.setText("");
                tipTextView.setVisibility(View.INVISIBLE);
            } else {
                tipTextView.setText(msg);
                tipTextView.setVisibility(View.VISIBLE);
            }
        }
        // imgID has no null guard, so it must name an ImageView present in the inflated layout.
        hj_btn_load_img = (ImageView) view.findViewById(mContext.getResources().getIdentifier(imgID, "id", mContext.getPackageName()));

        // An animId of 0 keeps the background defined by the layout.
        if(0 != animId){
            hj_btn_load_img.setBackgroundResource(animId);
        }
        if (isAnimation) {
            hj_btn_load_img.setVisibility(View.VISIBLE);
            CommonUtils.startLoadImage(hj_btn_load_img);
        }else{
            hj_btn_load_img.setVisibility(View.GONE);
        }
        // Neither the back key nor an outside touch closes the dialog; only a call to dismiss()
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        CommonUtils.stopLoadImage(hj_btn_load_img);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs the window prepared by super.onCreate before it can call setContentView.
        init();
    }
}

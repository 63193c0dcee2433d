/*
 * Pad-style share-settings dialog that hosts a ShareSetView under a custom title bar. onCreate
 * runs a fixed order: inflate the layout, set the fullscreen flag, set the content view, size and
 * dim the window, set up the title, set backgrounds, then add the ShareSetView's view into
 * share_set_layout. The title's back area closes the dialog. dismiss also calls
 * ShareSetView.onDestroy, so the hosted view is torn down on every dismissal path.
 */
package org.sr.srpaas.view.share;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.view.BaseDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadShareSetDialog extends BaseDialog {
    private Context mContext;
    private ShareSetView mShareSetView;
    SRLog log = new SRLog(PadShareSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isOtherShare=false;
    public PadShareSetDialog(Context context, int theme, boolean isOtherShare) {
        super(context, theme);
        mContext = context;
        this.isOtherShare=isOtherShare;
    }

    /**
     * 全屏显示
     */
    private void applyCompat() {
        if (!PlatFormTypeUtil.isBox()) {
            if(CommonUtils.isPad()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }

    /**
     * Hides the back arrow and the right area, shows the close text in grey and the settings title
     * in black, and makes the back area dismiss the dialog.
     */
    private void findTitleView() {
        // Every lookup goes through R.id.title. The layout must hold all five views inside that
        // title view, or these casts and calls fail.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.rightLayout);
        btnBack.setVisibility(View.GONE);
        tvTxt.setText(mContext.getResources().getString(R.string.srpaas_close));
        tvTxt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_90939B));
        tvContent.setText(mContext.getResources().getString(R.string.srpaas_share_set));
        tvContent.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_000000));
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Has no box or pad check, so the window always takes the pad width and height from
     * ToolsVideoUtil, sits centred, and is dimmed behind at 0.6. Back presses and outside touches
     * do not cancel it.
     */
    private void onConfigurationChanged() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ToolsVideoUtil.getPadDialogWidth(mContext);
        lp.height = ToolsVideoUtil.getPadDialogHeight(mContext);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mShareSetView!=null){
            mShareSetView.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_share_set_layout, null);
        applyCompat();
        setContentView(view);
        onConfigurationChanged();
        findTitleView();
        // The panel gets the server background drawable and the title is made transparent, so the
        // title appears over that background.
        findViewById(R.id.share_set_view).setBackgroundResource(R.drawable.srpaas_server_bg);
        findViewById(R.id.title).setBackgroundColor(mContext.getResources().getColor(R.color.srpaas_transparents));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.share_set_layout);
        // Created once per dialog instance. If onCreate runs again, the same object is reused and
        // onCreateView is called on it again.
        if(mShareSetView==null) {
            mShareSetView = new ShareSetView();
        }
        linearLayout.addView(mShareSetView.onCreateView(mContext));
    }
}

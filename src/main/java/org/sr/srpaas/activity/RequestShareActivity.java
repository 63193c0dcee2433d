/*
 * Shows a share-request dialog with a text view and a pair of buttons. onCreate makes the window
 * full size, forces landscape on pads unless PlatFormTypeUtil.isPadNanOpi is true, and calls
 * onConfigurationChanged directly so the layout is inflated. Each configuration change then
 * inflates the layout again and calls initView. updateActivityWH is a separate helper that sizes,
 * centers and dims a given window as a dialog.
 */
package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class RequestShareActivity extends SRBaseActivity{
    SRLog log = new SRLog(RequestShareActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    private LinearLayout mRequestShareLl;
    private TextView mShowTxt;
    private LinearLayout mBtnSureOrCancel;
    private Button mBtnCancel;
    private Button mBtnSure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (CommonUtils.isPad()) {
            if (!PlatFormTypeUtil.isPadNanOpi())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same layout serves both orientations; it is inflated again on every change, so the
        // view fields must be bound again each time.
        setContentView(R.layout.srpaas_request_sahre_dialog_layout);
        initView();

    }

    private void initView() {
        // setData runs before the findViewById calls below, so the view fields still refer to the
        // previous layout, or are null on the first run.
        setData(getIntent());

        mRequestShareLl = (LinearLayout) findViewById(R.id.request_share_ll);
        mShowTxt = (TextView) findViewById(R.id.show_txt);
        mBtnSureOrCancel = (LinearLayout) findViewById(R.id.btn_sure_or_cancel);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
    }



    private void setData(Intent intent){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Pads get the pad dialog size and a 0.6 dim behind; other devices get the mobile size and a
     * 0.3 dim. In both cases the window is centered and touches outside it don't close it.
     */
    public void updateActivityWH(Window window) {
        // On a box platform the window attributes are left as they are.
        if (PlatFormTypeUtil.isBox()) return;
        if (CommonUtils.isPad()) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs = ToolsVideoUtil.getPadAlertDialogWH(this, attrs);
            attrs.gravity = Gravity.CENTER;
            attrs.dimAmount = 0.6f;//设置背景灰暗度
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(false);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs = ToolsVideoUtil.getMobileAlertDialogWH(this, attrs);
            attrs.gravity = Gravity.CENTER;
            attrs.dimAmount = 0.3f;//设置背景灰暗度
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(false);
        }
    }
}

/*
 * Hosts a ShareSetView inside a container layout. initView creates the view, calls its
 * onCreateView and adds the result to the container, and onDestroy tears the view down and empties
 * the container. The activity registers with EventBus and closes itself when a MessageEvent
 * carrying the message handle and the "finish" endpoint arrives on the main thread.
 */
package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.view.BaseActivity;
import org.sr.srpaas.view.share.ShareSetView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

public class ShareSetActivity extends BaseActivity {

    SRLog log = new SRLog(ShareSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout share_set_layout;
    private ShareSetView mShareSetView;
    /**
     * Taken from the "isOtherShare" intent extra; false when the extra or the intent is missing.
     */
    private boolean isOtherShare = false;

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_share_set_layout;
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findTitleView();
        share_set_layout = (LinearLayout) findViewById(R.id.share_set_layout);

        Intent intent = getIntent();
        if (intent != null) {
            isOtherShare = intent.getBooleanExtra("isOtherShare", false);
        }
        // Creates the share view only if none exists, so a single instance belongs to this
        // activity until onDestroy clears it.
        if (mShareSetView == null) {
            mShareSetView = new ShareSetView();
        }
        View view = mShareSetView.onCreateView(this);
        share_set_layout.addView(view);
    }

    @Override
    public void onSensorEventChange(boolean isOpen) {

    }

    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.rightLayout);
        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.srpaas_share_set));
        tvContent.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Delivered on the main thread so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msgEvent) {
        if (msgEvent != null) {
            try {
                String handle = msgEvent.getHandle();
                String endpoint = msgEvent.getEndpoint();
                // A null handle or endpoint makes the String switch throw a NullPointerException,
                // which the catch below swallows; such events are ignored.
                switch (handle) {
                    case "sr:huijian:event:message":
                        switch (endpoint) {
                            case "finish":
                                log.E("SREventBaseActivity.......finish_view....isFinishing=" + isFinishing());
                                // Skips finish when the activity is already finishing, so repeated
                                // finish events are harmless.
                                if (!isFinishing()) {
                                    finish();
                                }
                                break;
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; the hosted view is not rebuilt here.
        log.E("ShareSetActivity....onConfigurationChanged....系统横竖屏切换了..orientation:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share view is destroyed before its reference is dropped and the container is
        // cleared; share_set_layout is assumed set, since initView assigns it.
        if (mShareSetView != null) {
            mShareSetView.onDestroy();
        }
        mShareSetView = null;
        share_set_layout.removeAllViews();
    }
}

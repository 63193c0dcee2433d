/*
 * Hosts a CommonAudioSetView under a title bar showing the more-settings label, plus two buttons
 * that switch the app skin. initView builds the title, inflates the audio view into
 * share_set_layout and wires the skin buttons to onClick. The activity finishes on a finish bus
 * event or a back tap, and it forwards configuration changes and onDestroy to the audio view.
 */
package org.sr.srpaas.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.view.BaseActivity;
import org.sr.skin.SkinCallBack;
import org.sr.skin.SkinManager;
import org.sr.skin.SkinStrategy;
import org.sr.srpaas.view.audio.CommonAudioSetView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

public class CommonAudioSetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in initView. The null checks in onConfigurationChanged and onDestroy cover calls
     * that arrive before it exists.
     */
    private CommonAudioSetView audioSetView;
    private Button mChangeSkin;
    private Button mDefaultSkin;

    SRLog log;
    {
        log = new SRLog(CommonAudioSetActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    }
    /**
     * 查找标题栏控件
     */
    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) (findViewById(R.id.title).findViewById(R.id.backLayout));
        ImageView btnBack = (ImageView) (findViewById(R.id.title).findViewById(R.id.btnBack));
        TextView tvTxt = (TextView) (findViewById(R.id.title).findViewById(R.id.tvTxt));

        TextView tvContent = (TextView) (findViewById(R.id.title).findViewById(R.id.tvContent));
        LinearLayout rightLayout = (LinearLayout) (findViewById(R.id.title).findViewById(R.id.rightLayout));
        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.srpaas_more_set));
        tvContent.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null)
            return;
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "finish":
                            // Skips finish when the activity is already closing, so a repeated
                            // finish event does nothing.
                            if(!isFinishing()) {
                                finish();
                            }
                            break;

                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isRegisterSensor) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_activity_common_audio_set;
    }

    @Override
    public void initView() {
        findTitleView();
        LinearLayout share_set_layout = (LinearLayout) findViewById(R.id.share_set_layout);
         // A fresh view is created on every initView call, whereas the chat screen reuses an
         // existing one.
         audioSetView = new CommonAudioSetView();
        share_set_layout.addView(audioSetView.onCreateView(this));

        LinearLayout share_set_window_layout = (LinearLayout) findViewById(R.id.share_set_window_layout);

        mChangeSkin = (Button) findViewById(R.id.change_skin);
        mDefaultSkin = (Button) findViewById(R.id.default_skin);
        mChangeSkin.setOnClickListener(this);
        mDefaultSkin.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_skin) {
                try {
                    // Requests the skin package named theme1.skin with the SD-card load strategy.
                    // The callbacks only log start, success and failure, so the UI shows no
                    // result. Any exception the call throws synchronously is caught and logged
                    // with its message.
                    SkinManager.loadSkin("theme1.skin", SkinStrategy.SKIN_LOAD_SDCARD, new SkinCallBack() {

                        @Override
                        public void onSuccess() {
                            log.E("Skin换肤成功");
                        }

                        @Override
                        public void onStart() {
                            log.E("Skin开始换肤");
                        }

                        @Override
                        public void onFailed(String error) {
                            log.E("Skin换肤失败");
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    log.E(e.getMessage()+"换肤出问题了");
                }
        } else if (id == R.id.default_skin) {
                // Switches back to the built-in default skin.
                SkinManager.setDefaultSkin();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only when the system hands configuration changes to this activity instead of
        // recreating it; the change is passed on to the audio view.
        super.onConfigurationChanged(newConfig);
        if(audioSetView!=null){
            audioSetView.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public void onDestroy() {
        // Forwards destruction to the audio view after the base class has run its own onDestroy.
        super.onDestroy();
        if(audioSetView!=null){
            audioSetView.onDestroy();
        }
    }

}

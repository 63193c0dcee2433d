package org.sr.srpaas.view.audio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.view.dialog.CommonWarmDialog;
import org.sr.srpaas.view.dialog.loop.LoopViewDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class CommonAudioSetView implements View.OnClickListener{

    SRLog log=new SRLog(CommonAudioSetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private TextView audio_txt,t_audio_set;
    private LoopViewDialog loopViewDialog;
    private CommonWarmDialog warmDialog;
    private void closeLoopViewDialog() {
        try {
            if (loopViewDialog != null) {
                loopViewDialog.dismiss();
                loopViewDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeTipDialog() {
        try {
            if (warmDialog != null) {
                warmDialog.dismiss();
                warmDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示当前保存的降噪模式
    private void initAudioType(){
        int audioType=(int)SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences","audio_type", 1);
        String audioStr=EnContext.get().getResources().getString(R.string.srpaas_close);
        log.E("CommonAudioSetView.....initAudioType.......audioType:" + audioType);
        switch(audioType){
            case 0:
                audioStr= EnContext.get().getResources().getString(R.string.srpaas_close);
                break;
            case 1:
                audioStr=EnContext.get().getResources().getString(R.string.srpaas_standard_model);
                break;
            case 2:
                audioStr=EnContext.get().getResources().getString(R.string.srpaas_intelligence_model);
                break;
        }
        log.E("CommonAudioSetView.....initAudioType.......audioStr:" + audioStr);
        t_audio_set.setText(audioStr);
    }


    private void initView(View view) {
        audio_txt = view.findViewById(R.id.audio_txt);
        t_audio_set = view.findViewById(R.id.t_audio_set);
        t_audio_set.setOnClickListener(this);
        audio_txt.setOnClickListener(this);
        initAudioType();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.t_audio_set){
            openLoopViewDialog(t_audio_set,R.array.srpaas_audioType);
        }else if(v.getId()==R.id.audio_txt){
           openTipDialog();
        }
    }



    private void openLoopViewDialog(TextView t_share_recipient,int arrayId) {
        try {
            if (t_share_recipient != null) {
                closeLoopViewDialog();
                loopViewDialog = new LoopViewDialog(activity, R.style.srpaas_custom_dialog, t_share_recipient.getText().toString(), arrayId);
                loopViewDialog.show();
                loopViewDialog.setClicklistener(new LoopViewDialog.ClickListenerInterface() {
                    @Override
                    public void onItemSelected(SpinnerEntry spinnerEntry) {
                        log.E("ShareSetView......onItemSelected....entry:" + GsonUtil.gsonString(spinnerEntry));

                        if(arrayId==R.array.srpaas_audioType){
                            if (t_share_recipient != null) {
                                t_share_recipient.setText(spinnerEntry.getTitle());
                            }
                            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences","audio_type",spinnerEntry.getValue());
                            switch(spinnerEntry.getValue()){
                                case 0:
                                    SRVideoPresenter.getInstance().setAudioNoiseStatus(RConstants.eRAudioNoiseStatus.AudioNoise_Close);
                                    break;
                                case 1:
                                    SRVideoPresenter.getInstance().setAudioNoiseStatus(RConstants.eRAudioNoiseStatus.AudioNoise_Standard);
                                    break;
                                case 2:
                                    SRVideoPresenter.getInstance().setAudioNoiseStatus(RConstants.eRAudioNoiseStatus.AudioNoise_AI);
                                    break;
                            }
                            //音频设置回调
                            EventBusHander.getInstance().handMessageEvent("audio_set", SRCommonUtil.getAudioMode());
                        }

                    }

                    @Override
                    public void onDismiss() {
                        closeLoopViewDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void openTipDialog() {
        try {
            closeTipDialog();
            String[] ruleTexts=new String[2];
            ruleTexts[0]=EnContext.get().getResources().getString(R.string.srpaas_app_audio_first_rule);
            ruleTexts[1]=EnContext.get().getResources().getString(R.string.srpaas_app_audio_second_rule);
            warmDialog = new CommonWarmDialog(activity, R.style.srpaas_custom_dialog,ruleTexts);
            warmDialog.show();
            DialogInterface.OnDismissListener phoneListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeTipDialog();
                }
            };
            warmDialog.setOnDismissListener(phoneListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(Activity activity) {
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(
                R.layout.srpaas_common_set_param_layout, null);
        initView(rootView);
        return rootView;
    }

    public void onDestroy() {
        closeLoopViewDialog();
        closeTipDialog();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(warmDialog!=null ){
            warmDialog.onConfigurationChanged();
        }
    }



}

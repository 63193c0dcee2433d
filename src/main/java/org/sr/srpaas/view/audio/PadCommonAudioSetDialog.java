package org.sr.srpaas.view.audio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadCommonAudioSetDialog extends Dialog{

    SRLog log=new SRLog(PadCommonAudioSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private CommonAudioSetView audioSetView;

    public PadCommonAudioSetDialog(@NonNull Activity context) {
        super(context);
        this.mActivity=context;
    }


    private void applyCompat() {
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void findTitleView() {
        View layout = this.findViewById(R.id.title);
        LinearLayout backLayout = (LinearLayout) layout.findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) layout.findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) layout.findViewById(R.id.tvTxt);
        TextView tv = (TextView) layout.findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) layout.findViewById(R.id.rightLayout);
        btnBack.setVisibility(View.GONE);
        tvTxt.setText(EnContext.get().getResources().getString(R.string.srpaas_close));
        tvTxt.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_90939B));
        tv.setText(EnContext.get().getResources().getString(R.string.srpaas_more_set));
        tv.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_000000));
        rightLayout.setVisibility(View.GONE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void init() {

        View rootView = LayoutInflater.from(mActivity).inflate(
                R.layout.srpaas_audio_set_layout, null);
        applyCompat();
        setContentView(rootView);
        onConfigurationChanged();
        findTitleView();
        LinearLayout layout=findViewById(R.id.share_set_layout);
        audioSetView=new CommonAudioSetView();
        layout.addView(audioSetView.onCreateView(mActivity));
    }

    private void onConfigurationChanged() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ToolsVideoUtil.getPadDialogWidth(EnContext.get());
        layoutParams.height = ToolsVideoUtil.getPadDialogHeight(EnContext.get());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;//背景透明度
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(audioSetView!=null){
            audioSetView.onDestroy();
        }
    }
}

/*
 * Bottom-anchored dialog that lists host control items from a string array. onCreate inflates the
 * layout, binds the list and the cancel button, then sizes the window for the platform. Each tap
 * reports a plain string to the registered listener: the tapped array entry, or "cancel" for the
 * cancel button. The array therefore doubles as the command keys the listener matches on.
 * updateParticipantControl swaps the array while the dialog is open.
 */
package org.sr.srpaas.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.adapter.MasterControlAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class MasterMoreControlDialog extends Dialog implements OnItemClickListener {
    private Context mContext;
    SRLog log = new SRLog(MasterMoreControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private MasterControlAdapter mAdapter;
    private String[] contentList;

    public MasterMoreControlDialog(Context context, int theme, String[] contentList) {
        super(context, theme);
        // Inflation and the adapter use the application context, not the context passed in.
        this.mContext = context.getApplicationContext();
        this.contentList = contentList;
    }

    private void findviewList(View dialogview) {
        TextView btn_cacel = (TextView) dialogview.findViewById(R.id.txt_cancel);
        ListView listview = (ListView) dialogview.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        // The adapter is created only once; later content changes go through
        // updateParticipantControl.
        if (mAdapter == null) {
            mAdapter = new MasterControlAdapter(mContext);
            mAdapter.updateControlList(contentList);
            listview.setAdapter(mAdapter);
        }
        btn_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClickItem("cancel");
            }
        });
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_par_more_layout, null);
        findviewList(view);
        setContentView(view);
        // Sizing runs here at creation and again whenever MasterMoreControlDialogUtil passes on a
        // configuration change.
        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        // On box platforms the window keeps its theme defaults. Otherwise a pad gets a bottom
        // offset, a pad width and a 0.6 dim, and a phone gets a mobile width and a 0.3 dim; both
        // can be dismissed by back or by an outside touch.
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = ToolsVideoUtil.getBottomDistance(mContext); // 新位置Y坐标
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext); // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f; // 黑暗度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext); // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f; // 黑暗度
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes contentList, which has to match the array the adapter shows;
        // updateParticipantControl keeps the two in step.
        if (clickListener != null)
            clickListener.onClickItem(contentList[position]);
    }

    /**
     * Null until setOnClicklistener is called; taps before that are dropped.
     */
    private onClickListenerInterface clickListener;

    /***
     * 菜单点击监听事件
     */
    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /***
     * 底栏点击监听事件
     */
    public interface onClickListenerInterface {
        void onClickItem(String s);
    }

    public void updateParticipantControl(String[] contentList) {
        this.contentList = contentList;
        // Before onCreate there is no adapter yet, and the new array is used when the list is
        // first bound.
        if (mAdapter != null) {
            mAdapter.updateControlList(contentList);
            mAdapter.notifyDataSetChanged();
        }
    }
}

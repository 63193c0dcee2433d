/*
 * A bottom-sheet or centred dialog that lists one meeting user's video sources (cameras) so one
 * can be picked. The constructor stores the user and its source list, keeping the lock only if it
 * belongs to that same user. onCreate calls init, which builds a grid adapter on box platforms and
 * a vertical list adapter elsewhere, then sizes the window. Item clicks and the cancel text are
 * reported through the ClickListenerInterface given to setClicklistener. updateSelectRUserInfo
 * later refreshes the adapter in place, or asks the listener to cancel when the user has fewer
 * than two sources.
 */
package org.sr.srpaas.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.srpaas.adapter.CameraSelectMoreAdapter;
import org.sr.srpaas.adapter.TvCameraSelectMoreAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class MoreCameraSelectDialog extends Dialog {
    SRLog log = new SRLog(MoreCameraSelectDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private View view = null;

    private Context mContext;
    private CameraSelectMoreAdapter mAdapter;
    private RecyclerView cameraRecyclerView;

    private RecyclerView tvCameraRecyclerView;
    private TvCameraSelectMoreAdapter mTvAdapter;

    private List<RDeviceInfo> sourceInfos;
    private ClickListenerInterface clickListener;
    /**
     * Holds a lock only when it names the same user as rUserInfo; otherwise null, so the adapters
     * see no lock for another user's cameras.
     */
    private RUserVideoInfo lockId = null;
    private RUserInfo rUserInfo = null;


    public MoreCameraSelectDialog(Context context, int themeResId, RUserInfo info, RUserVideoInfo lockId) {
        super(context, themeResId);
        // The application context is kept and used for inflation, the adapters, the layout
        // managers and the size helpers.
        this.mContext = context.getApplicationContext();
        rUserInfo = info;
        // With a null user, sourceInfos and lockId stay null and the adapters are built with a
        // null list.
        if(rUserInfo != null) {
            if (lockId != null && lockId.getUserid() == rUserInfo.getUserId()) {
                this.lockId = lockId;
            } else {
                this.lockId = null;
            }
            sourceInfos = rUserInfo.getListVideoInfo();
        }
    }

    private void findviewList(View view) {
        cameraRecyclerView = view.findViewById(R.id.cameraRecyclerView);
        // The adapter is built once and reused; later data changes go through
        // updateSelectRUserInfo rather than a new adapter.
        if (mAdapter == null)
            mAdapter = new CameraSelectMoreAdapter(mContext, sourceInfos, lockId);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        cameraRecyclerView.setLayoutManager(manager);
        cameraRecyclerView.setAdapter(mAdapter);
        // clickListener is read when the item is clicked, not when the adapter is wired, so a
        // listener set after show() still receives the event. On this path a selection reports
        // only onSelectCamera and leaves closing to the listener.
        mAdapter.setItemListener(new CameraSelectMoreAdapter.onCameraSelectListener() {
            @Override
            public void onClickItem(RDeviceInfo info) {
                if (info != null) {
                    if (clickListener != null) {
                        clickListener.onSelectCamera(rUserInfo, info);
                    }
                }
            }
        });

        TextView binding = view.findViewById(R.id.txt_cancel);
        binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    private void findviewTVList(View view) {
        // Both layouts must contain a view with the id cameraRecyclerView, since the TV path looks
        // up the same id.
        tvCameraRecyclerView = view.findViewById(R.id.cameraRecyclerView);
        if (mTvAdapter == null) {
            mTvAdapter = new TvCameraSelectMoreAdapter(mContext, sourceInfos, lockId);
        }

        GridLayoutManager manager;
        int num = 0;
        if (sourceInfos != null) {
            num = sourceInfos.size();
        }
        // The span count equals the number of sources, so every camera sits in one row; for
        // example, 3 sources give 3 columns. Math.max keeps the count at least 1 for a null or
        // empty list, because GridLayoutManager rejects a span count below 1.
        manager = new GridLayoutManager(mContext, Math.max(1, num), GridLayoutManager.VERTICAL, false);
        tvCameraRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tvCameraRecyclerView.setLayoutManager(manager);
        tvCameraRecyclerView.setAdapter(mTvAdapter);
        mTvAdapter.setItemListener(new TvCameraSelectMoreAdapter.onCameraSelectListener() {
            @Override
            public void onClickItem(RDeviceInfo info) {
                if (info != null) {
                    if (clickListener != null) {
                        clickListener.onSelectCamera(rUserInfo, info);
                        // Unlike the phone list, a TV selection also fires onCancel straight after
                        // onSelectCamera, so the owner closes the dialog here as well.
                        clickListener.onCancel();
                    }
                }
            }
        });

    }

    /**
     * Runs once from onCreate. The box window is wrap-content, centred and closable by back key or
     * outside touch; other platforms delegate sizing to onConfigurationChanged.
     */
    private void init() {
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_more_camera_select_dialog, null);
            findviewTVList(view);
            setContentView(view);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_more_camera_select_layout, null);
            findviewList(view);
            setContentView(view);
            onConfigurationChanged();

        }
    }

    /**
     * Returns 0 when no user is set; the owner compares this id to decide whether an update
     * belongs to this dialog.
     */
    public int getCurrentSelectUserId() {
        if (rUserInfo == null) {
            return 0;
        }
        return rUserInfo.getUserId();
    }

    /**
     * Public so the owner can re-apply the sizes after a rotation; on box platforms it does
     * nothing. A pad gets a bottom window with a dim of 0.6, offset by getBottomDistance, that the
     * back key can close. A phone gets a dim of 0.3 and cannot be closed by back key or outside
     * touch, only by the cancel text or a selection.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            Window dialogWindow = null;
            if (CommonUtils.isPad()) {
                dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = ToolsVideoUtil.getBottomDistance(mContext);
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);// 宽度
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(false);
            } else {
                dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * onSelectCamera receives the user and the chosen source; onCancel asks the owner to close the
     * dialog.
     */
    public interface ClickListenerInterface {
        public void onCancel();

        public void onSelectCamera(RUserInfo info, RDeviceInfo name);
    }

    /**
     * A null info is ignored. The list is replaced only when the user has more than one source.
     * With zero or one source, or a null list, sourceInfos stays null, the adapters are left
     * untouched and the listener is asked to cancel. For example, a user dropping from 3 cameras
     * to 1 closes the dialog.
     */
    public void updateSelectRUserInfo(RUserInfo info) {
        if (info != null) {
            sourceInfos = null;
            rUserInfo = info;
            if (rUserInfo.getListVideoInfo() != null ) {
                if (rUserInfo.getListVideoInfo().size() > 1){
                    sourceInfos = rUserInfo.getListVideoInfo();
                }else{
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                }
            } else {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
            // Picks the same adapter that init created for this platform.
            if (sourceInfos != null) {
                if (PlatFormTypeUtil.isBox()) {
                    mTvAdapter.updateSelectSRSourceInfoList(sourceInfos);
                    mTvAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.updateSelectSRSourceInfoList(sourceInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}

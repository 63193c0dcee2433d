/*
 * Shows a dialog of control actions for one conference participant and reports the chosen action
 * to a listener. The constructor only stores the participant and conference state. onCreate calls
 * init, which picks a layout by platform: on a box it uses a horizontal RecyclerView grid whose
 * window width is set after layout, and elsewhere it uses a ListView with a cancel button and a
 * bottom-anchored, dimmed window. updateParticipantControl later replaces the stored state and
 * refreshes the existing adapter in place. Item clicks are passed to the listener with the item
 * string and the current RUserInfo.
 */
package org.sr.srpaas.term;


import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.adapter.ControlListAdapter;
import org.sr.srpaas.adapter.TvControlListAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PartivipantControlDialog extends Dialog {
    /**
     * The log level comes from BaseAppConfigure.LOG_LEVE, so whether the E calls below print
     * depends on that shared setting.
     */
    SRLog log = new SRLog(PartivipantControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private Context mContext;
    private String[] contentList;
    private LinearLayout controlLayout;
    /**
     * mSize is only passed to the TV adapter and written to the log; the ListView adapter never
     * receives it.
     */
    private int mSize = 0;
    private boolean isforcemute = false;
    private onClickListenerInterface clickListener;
    private ControlListAdapter mCotrolAdapter;
    private RUserInfo mRUserInfo;
    private TextView control_term_name;
    private RUserVideoInfo lockMember;
    private TvControlListAdapter tvControlListAdapter;
    private RecyclerView recyclerViewList;
    private int masterId = 0;
    private int currentUserId = 0;
    private boolean isRollCall = false;
    private int mainRollUserId = 0;

    public PartivipantControlDialog(Context context, int themeResId, String[] content, RUserInfo info,
                                    RUserVideoInfo lockMember, int size, boolean isforcemute, int masterId, int currentUserId, boolean isRollCall, int mainRollUserId) {
        super(context, themeResId);
        // The application context is kept, so inflation and both adapters use it rather than the
        // context handed to super.
        this.mContext = context.getApplicationContext();
        this.contentList = content;
        this.mRUserInfo = info;
        this.lockMember = lockMember;
        this.mSize = size;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentUserId = currentUserId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
    }

    /**
     * Runs once from onCreate, so the views and adapters exist only after the dialog has been
     * created; until then updateParticipantControl stores state but skips all view work.
     */
    private void init() {
        View contentView = null;
        if (PlatFormTypeUtil.isBox()) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_participant_control_layout, null);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_participant_control_layout, null);
        }
        setContentView(contentView);
        findviewList(contentView);
        if (PlatFormTypeUtil.isBox()) {//tv端
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            // On phones and pads the window attributes are set by the same public method that
            // callers invoke on rotation, so first show and later rotation use one code path.
            onConfigurationChanged();
        }
    }

    private void findviewList(View contentView) {
        controlLayout = (LinearLayout) contentView.findViewById(R.id.controlLayout);
        if (!PlatFormTypeUtil.isHikangProject()) {//海康项目不带动画显示
            controlLayout.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.srpaas_anim_buttom_in_to_out));
        }
        control_term_name = (TextView) contentView.findViewById(R.id.control_term_name);
        // Title example: name "Li" with dept "Sales" shows "Li-Sales"; an empty dept shows "Li";
        // an empty name shows only the user id and drops the dept; a null user leaves the layout's
        // default text.
        String dept = "";
        if (mRUserInfo != null) {
            dept = mRUserInfo.getDeptName();
            if (!StringUtil.isEmptyOrNull(dept)) {
                dept = "-" + dept;
            } else {
                dept = "";
            }
            if (TextUtils.isEmpty(mRUserInfo.getUserName())) {
                control_term_name.setText(String.valueOf(mRUserInfo.getUserId()));
            } else {
                control_term_name.setText(StringUtil.toString(mRUserInfo.getUserName()) + dept);
            }
        }
        if (PlatFormTypeUtil.isBox()) {
            // On a box contentList must not be null, because its length is read here and again in
            // the adapter setup.
            log.E(new StringBuilder("findviewList: ").append(mSize).append(" contentList: ").append(contentList.toString()).append("  length:").append(contentList.length).toString());
            recyclerViewList = (RecyclerView) contentView.findViewById(R.id.tv_partivipant_control_list);
            tvControlListAdapter = new TvControlListAdapter(mContext);
            tvControlListAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, mSize, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
            // With a HORIZONTAL GridLayoutManager the span count is the number of rows, and items
            // flow left to right across them.
            int spanCount = getSpanCount();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.HORIZONTAL, false);
            recyclerViewList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewList.setLayoutManager(gridLayoutManager);
            recyclerViewList.setAdapter(tvControlListAdapter);
            // Sizing is deferred to setLinearLayoutParams because the list and title widths are
            // unknown until the views have been laid out.
            setLinearLayoutParams(controlLayout);
            tvControlListAdapter.setItemListener(new TvControlListAdapter.onControlListener() {
                @Override
                public void onClickItem(String item) {
                    // This path calls clickListener without a null check, so on a box
                    // setOnClicklistener must be called before the user can pick an item.
                    if (mRUserInfo != null) {
                        clickListener.onClickItem(item, mRUserInfo);
                    }
                }
            });
        } else {
            TextView control_cancel = (TextView) contentView.findViewById(R.id.control_cancel);
            ListView mListView = (ListView) contentView.findViewById(R.id.partivipant_control_list);
            // The adapter is built only once per dialog; later data changes go through
            // updateParticipantControl instead of recreating it.
            if (mCotrolAdapter == null) {
                mCotrolAdapter = new ControlListAdapter(mContext);
                mCotrolAdapter.setParticipantSize(mRUserInfo, contentList, lockMember, isforcemute, masterId, currentUserId, isRollCall, mainRollUserId);
                mListView.setAdapter(mCotrolAdapter);
                mCotrolAdapter.setItemListener(new ControlListAdapter.onControlListener() {
                    @Override
                    public void onClickItem(String item) {
                        if (mRUserInfo != null && clickListener != null) {
                            clickListener.onClickItem(item, mRUserInfo);
                        }

                    }
                });
            }
            control_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Cancel sends the fixed string "cancel" with a null user, so the listener
                        // must accept a null second argument; the dialog does not dismiss itself
                        // here.
                        clickListener.onClickItem("cancel", null);
                    }
                }
            });
        }
    }

    /**
     * 根据列表长度返回网格布局的行数
     */
    private int getSpanCount() {
        // Example: 4 items give 1 row, 5 or more give 2 rows, and a null list falls back to 1 row.
        int spanCount = 1;
        if (contentList != null && contentList.length > 4) {
            spanCount = 2;
        }
        return spanCount;
    }


    private void setLinearLayoutParams(final LinearLayout layout) {
        // post runs the sizing after the next layout pass, when getWidth returns real widths
        // instead of 0. The window takes the wider of the list and the title plus 80 pixels; for
        // example, a list of 600 and a title of 400 give 680.
        recyclerViewList.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewWidth = recyclerViewList.getWidth();
                int controlTermWidth = control_term_name.getWidth();
                if (recyclerViewWidth > controlTermWidth) {
                    getWindow().setLayout(recyclerViewWidth + 80, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    getWindow().setLayout(controlTermWidth + 80, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    public RUserInfo getRUserInfo() {
        return mRUserInfo;
    }

    /**
     * Closes the dialog only when the given id matches the displayed participant; with no
     * participant set it does nothing.
     */
    public void isCloseDialog(int userid) {
        if (mRUserInfo != null && userid == mRUserInfo.getUserId()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 是否在华为设备
     */
    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * 横竖屏切换界面适配(平板||手机)
     */
    public void onConfigurationChanged() {
        // Box windows are sized in init and setLinearLayoutParams, so this bottom-sheet placement
        // must not run there.
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        // Pads lift the dialog by getBottomDistance and use a dimmer 0.6 background with a
        // pad-specific width. Phones keep y unchanged, use the mobile width and dim to 0.3. Both
        // can be closed by touching outside.
        if (CommonUtils.isPad()) {
            Window window = getWindow();
            WindowManager.LayoutParams attrslp = window.getAttributes();
            attrslp.y = ToolsVideoUtil.getBottomDistance(mContext);
            attrslp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
            attrslp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrslp.gravity = Gravity.BOTTOM;
            attrslp.dimAmount = 0.6f;
            window.setAttributes(attrslp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attrslp = window.getAttributes();//获得窗口属性
            attrslp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);//手机端窗口宽度
            attrslp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrslp.gravity = Gravity.BOTTOM;
            attrslp.dimAmount = 0.3f;
            window.setAttributes(attrslp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }


    /**
     * item is one entry of contentList or the string "cancel"; mRUserInfoTemp is the participant
     * shown, or null for cancel.
     */
    public interface onClickListenerInterface {
        void onClickItem(String item, RUserInfo mRUserInfoTemp);
    }

    /**
     * The myId argument is stored as masterId, the same field the constructor fills from its
     * masterId parameter.
     */
    public void updateParticipantControl(RUserInfo mRUserInfoTemp, String[] contentListTemp, RUserVideoInfo lockMemberTemp, int size, boolean isforcemuteTemp, int myId, int currentUserId, boolean isRollCall, int mainRollUserId) {
        this.contentList = contentListTemp;
        this.lockMember = lockMemberTemp;
        this.mSize = size;
        this.mRUserInfo = mRUserInfoTemp;
        this.isforcemute = isforcemuteTemp;
        this.masterId = myId;
        this.currentUserId = currentUserId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
        String dept = "";
        // control_term_name is null until onCreate has run, so before the dialog is created the
        // title update is skipped. The text is then read through mRUserInfo, which was just set to
        // mRUserInfoTemp.
        if (mRUserInfoTemp != null && control_term_name != null) {
            dept = mRUserInfoTemp.getDeptName();
            if (!StringUtil.isEmptyOrNull(dept)) {
                dept = "-" + dept;
            } else {
                dept = "";
            }
            if (TextUtils.isEmpty(mRUserInfo.getUserName())) {
                control_term_name.setText(String.valueOf(mRUserInfo.getUserId()));
            } else {
                control_term_name.setText(StringUtil.toString(mRUserInfo.getUserName()) + dept);
            }
        }
        if (PlatFormTypeUtil.isBox()) {
            if (tvControlListAdapter != null) {
                log.E(new StringBuilder("findviewList: ").append(mSize).append(" contentList: ").append(contentListTemp.toString()).append("  length:").append(contentListTemp.length).toString());
                int spanCount = getSpanCount();
                // A fresh layout manager is set because the row count can change with the list
                // length; for example, going from 4 to 6 items switches from 1 row to 2.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.HORIZONTAL, false);
                recyclerViewList.setLayoutManager(gridLayoutManager);
                tvControlListAdapter.setParticipantSize(mRUserInfo, contentListTemp, lockMemberTemp, mSize, isforcemuteTemp, myId, currentUserId, isRollCall, mainRollUserId);
                tvControlListAdapter.notifyDataSetChanged();
                // The window width is measured again after the data change, since the list may
                // have become wider or narrower.
                setLinearLayoutParams(controlLayout);
            }
        } else {
            // Phone and pad windows keep their earlier size; only the list contents are refreshed.
            if (mCotrolAdapter != null) {
                mCotrolAdapter.setParticipantSize(mRUserInfo, contentListTemp, lockMemberTemp, isforcemuteTemp, myId, currentUserId, isRollCall, mainRollUserId);
                mCotrolAdapter.notifyDataSetChanged();
            }
        }

    }

}

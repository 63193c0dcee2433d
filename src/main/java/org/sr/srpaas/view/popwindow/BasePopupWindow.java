/*
 * An abstract PopupWindow base that builds its content from subclass callbacks and, outside box
 * platforms, shows a dimming mask window behind itself. Each constructor stores its own set of
 * options into fields and then calls init. init gets the WindowManager, sets the window type and
 * asks the subclass for content, height and width. The show methods add the mask before showing,
 * and dismiss removes it; maskView is the state they share.
 */
package org.sr.srpaas.view.popwindow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public abstract class BasePopupWindow extends PopupWindow {
    public SRLog log = new SRLog(BasePopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    protected Activity activity;
    protected boolean isLock = false;
    protected boolean isViewCamera = false;
    protected boolean isRecord = false;
    protected boolean isOnlive = false;
    protected boolean isPreside = false;
    protected boolean isAllowLabel = false;
    protected String[] moreSetList = null;
    protected int currentDeviceId;
    protected int currentCameraType;
    protected List<CamerasEntry> cameraList;
    protected int padHeight = 0;
    protected int pageSize = 8;
    protected int pageCount;
    protected int curIndex = 0;
    protected LayoutInflater inflater;
    protected String currentUniqueId;
    boolean isMaster = false;
    boolean isOtherShare = false;
    RScreenConfig dualVideo;
    public int selectState = 0;
    private WindowManager windowManager;
    private View maskView;

    public BasePopupWindow(Activity activity, String[] moreSetList, boolean isLock, boolean isRecord, boolean isOnlive, boolean
            isPreside, boolean isViewCamera) {
        super(activity);
        this.activity = activity;
        this.isLock = isLock;
        this.isRecord = isRecord;
        this.isOnlive = isOnlive;
        this.moreSetList = moreSetList;
        this.isPreside = isPreside;
        this.isViewCamera = isViewCamera;
        // Fields are assigned before init because init calls the subclass's initContentView,
        // initHeight and initWidth inside this super constructor. Those callbacks can read these
        // base fields but not subclass fields, whose initialisers and constructor body have not
        // run yet.
        init(activity);
    }

    public BasePopupWindow(Activity activity, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
        super(activity);
        this.activity = activity;
        this.cameraList = cameraList;
        this.currentCameraType = currentCameraType;
        this.currentDeviceId = currentDeviceId;
        this.currentUniqueId = currentUniqueId;
        init(activity);
    }

    public BasePopupWindow(Activity activity, boolean isMaster, boolean isOtherShare, RScreenConfig dualVideo) {
        super(activity);
        this.activity = activity;
        this.isMaster = isMaster;
        this.isOtherShare = isOtherShare;
        this.dualVideo = dualVideo;
        log.E("ShareSetView...BasePopupWindow.......isMaster:" + isMaster + "  isOtherShare:" + isOtherShare + "  dualVideo:" + GsonUtil.gsonString
                (dualVideo));
        init(activity);
    }

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        init(activity);
    }

    public BasePopupWindow(Activity activity, int selectState) {
        super(activity);
        this.activity = activity;
        this.selectState = selectState;
        init(activity);
    }

    public abstract int initWidth();

    public abstract int initHeight();

    public abstract View initContentView();

    /**
     * Each of the three abstract callbacks is invoked once per instance, here, during
     * construction.
     */
    private void init(Activity activity) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initType();
        setContentView(initContentView());
        setHeight(initHeight());
        setWidth(initWidth());
        // 设置弹出窗口特征
        setBackgroundDrawable(new ColorDrawable());
    }


    /**
     * The sub-panel layer puts the popup above its attached window and above panel windows such as
     * the mask.
     */
    @TargetApi(23)
    private void initType() {
        this.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    /**
     * Adds a separate full-window view of panel type, tied to the given window token and filled
     * with black. Its alpha is 0.6 on pads and 0.3 elsewhere. Being a panel, it sits below the
     * sub-panel popup and dims everything else.
     */
    private void addMask(IBinder token) {
        WindowManager.LayoutParams anchorParams = new WindowManager.LayoutParams();
        anchorParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        anchorParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        anchorParams.format = PixelFormat.TRANSLUCENT;
        anchorParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        anchorParams.token = token;
        maskView = new View(activity);
        maskView.setBackgroundColor(activity.getResources().getColor(R.color.srpaas_video_color_000000));
        if (CommonUtils.isPad()) {
            maskView.setAlpha(0.6f);
        } else {
            maskView.setAlpha(0.3f);
        }
        maskView.setFitsSystemWindows(false);
        windowManager.addView(maskView, anchorParams);
    }

    /**
     * removeViewImmediate detaches the mask synchronously. Clearing the field makes a repeated
     * dismiss skip the removal.
     */
    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }

    @Override
    public void dismiss() {
        // Box platforms never receive a mask, so there is nothing to remove.
        if (!PlatFormTypeUtil.isBox()) {
            removeMask();
        }
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The mask is added before the popup is shown, using the anchor's window token. The anchor
        // must therefore already be attached to a window.
        if (!PlatFormTypeUtil.isBox()) {
            addMask(anchor.getWindowToken());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same as showAsDropDown, with the parent's window token.
        if (!PlatFormTypeUtil.isBox()) {
            addMask(parent.getWindowToken());
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}

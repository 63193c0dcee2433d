/*
 * Shows a full-screen popup that lets the user pick photos from one album bucket and then share
 * them. The constructor inflates the layout, wires the title bar and share button in findview,
 * then builds the grid in loadPictureData. The current selection is kept in SRVideoPresenter, not
 * here: the adapter's selection callback writes it there, and setCurrentBtnStatus and the share
 * click read it back. Callers register a ClickListenerInterface that receives the share, cancel,
 * back and dismiss events. After a rotation, callers invoke onConfigurationChanged so the grid is
 * rebuilt for the new screen shape.
 */
package org.sr.srpaas.view.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.listener.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.adapter.SelectPhotoAdapter;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.SpaceItemDecoration;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class SelectPicPopupWindow extends PopupWindow {

    SRLog log = new SRLog(SelectPicPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RecyclerView gridView;
    private TextView btnSelect, tvBtn, tvTxt, tvContent, btnShare;
    private SelectPhotoAdapter myGridViewAdapter;
    private String bucketName;
    private ArrayList<ImageItem> photos;
    /**
     * Starts empty, but findview's call to setCurrentBtnStatus replaces it with the presenter's
     * list before loadPictureData hands it to the adapter. The adapter therefore opens with
     * whatever the presenter already holds as selected, which may be null.
     */
    private List<ImageItem> alreadySelectImg = new ArrayList<>();
    private Context activity;
    private ClickListenerInterface clickListener;
    private ImageLoader mImageLoader;

    public SelectPicPopupWindow(Context context, String bucketName, ArrayList<ImageItem> photos, ImageLoader mImageLoader) {

        // The application context is kept rather than the caller's context, and is used only for
        // resources, screen size and toasts.
        this.activity = context.getApplicationContext();
        this.bucketName = bucketName;
        this.photos = photos;
        this.mImageLoader = mImageLoader;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.srpaas_album_list, null);
        this.setContentView(view);

        // Must run before loadPictureData, which uses gridView and tvTxt, and before anything
        // reads btnShare.
        findview(view);

        // True adds the spacing decoration. The rebuild after a rotation passes false, so the
        // spacing is not added a second time.
        loadPictureData(true);
        
        // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input. Touches outside it do not dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.srpaas_ActionBottomDialogAnimation);
        // Detaches the adapter and clears the AlbumHelper image cache before telling the listener,
        // whenever the popup is dismissed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("选择图片界面关闭了....");
                if (gridView != null) {
                    gridView.setAdapter(null);
                }
                AlbumHelper.getInstance().clearImageItem();
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    private void findview(View view) {

        // The back, title, content and cancel views all live inside the title_layout include, so
        // they are looked up through it.
        LinearLayout back_layout = view.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView imgback = view.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        tvTxt = view.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        tvContent = view.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        tvBtn = view.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);

        gridView = view.findViewById(R.id.gridView);
        if (CommonUtils.isPad()) {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.srpaas_video_color_FAFAFA));
        } else {
            gridView.setBackgroundColor(activity.getResources().getColor(R.color.srpaas_white));
        }
        btnSelect = view.findViewById(R.id.btnSelect);
        btnShare = view.findViewById(R.id.btnShare);

        imgback.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvBtn.setText(activity.getResources().getString(R.string.srpaas_cancel));
        tvBtn.setTextColor(activity.getResources().getColor(R.color.srpaas_white));
        tvBtn.setBackgroundResource(R.drawable.srpaas_head_cancel_selector);
        int paddingV = DisplayUtil.dip2px(5.0F);
        int paddingH = DisplayUtil.dip2px(14.0F);
        tvBtn.setPadding(paddingH, paddingV, paddingH, paddingV);
        // Each control gets its own listener instance, and onMultiClick tells them apart by view
        // id.
        tvBtn.setOnClickListener(new onClickListener());
        back_layout.setOnClickListener(new onClickListener());
        btnShare.setOnClickListener(new onClickListener());
        // Sets the selected-count text and the share button's enabled state from the presenter's
        // current selection.
        setCurrentBtnStatus();
    }

    public class onClickListener extends OnMultiClickListener {

        private onClickListener() {
        }

        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.btnShare) {
                if (clickListener != null) {
                    // Reads the selection from the presenter rather than the field, so the check
                    // sees what the adapter last reported.
                    List<ImageItem> alreadySelectImg = SRVideoPresenter.getInstance().getSelectPhotos();
                    if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
                        // ShareUtils.isOtherShare chooses between requestSendShare and startShare.
                        // finishShareView follows either one. With nothing selected, only a toast
                        // is shown.
                        if (ShareUtils.isOtherShare()) {
                            clickListener.requestSendShare();
                        } else {
                            clickListener.startShare();
                        }
                        clickListener.finishShareView();
                    } else {
                        ToastUtil.getInstance().showCenterText(activity, activity.getResources().getString(R.string.srpaas_no_select_pic));
                    }

                }
            } else if (id == R.id.backLayout) {
                // Back only notifies the listener; it does not call dismiss() on the popup.
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            } else if (id == R.id.tvBtn) {
                if (clickListener != null) {
                    clickListener.finishShareView();
                }
            }
        }
    }

    /**
     * Grid column count. It is landscape when width exceeds height: a 1920x1080 tablet gets 9
     * columns and a landscape phone gets 7. Any portrait screen gets 4.
     */
    private int getItemCount() {
        int count = 0;
        int width = DisplayUtil.getScreenWidthPixels(activity);
        int height = DisplayUtil.getScreenHeightPixels(activity);
        if (width > height) {//横屏
            if (CommonUtils.isPad()) {
                count = 9;
            } else {
                count = 7;
            }
        } else {
            count = 4;
        }
        return count;
    }

    /**
     * Gap passed to SpaceItemDecoration: 14 on phones, 7 on tablets.
     */
    private int getSpaceSize() {
        int size = 14;
        if (CommonUtils.isPad()) {
            size = 7;
        }
        return size;
    }


    private void loadPictureData(boolean isadd) {
        if (tvTxt != null) {
            tvTxt.setText(bucketName);
        }
        // The column count is recomputed on every call, so a rebuild after rotation picks up the
        // new orientation.
        gridView.setLayoutManager(new GridLayoutManager(activity, getItemCount()));
        gridView.setHasFixedSize(true);
        if (isadd) {
            gridView.addItemDecoration(new SpaceItemDecoration(getSpaceSize()));
        }
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myGridViewAdapter = new SelectPhotoAdapter(activity, photos, alreadySelectImg, true, true, mImageLoader);
        gridView.setAdapter(myGridViewAdapter);
        // When the user changes the selection, it is stored in the presenter and the counter text
        // and share button are refreshed from there.
        myGridViewAdapter.onSelectPhotoListener(new SelectPhotoAdapter.onSelectPhotoListener() {
            @Override
            public void onSelectPhoto(List<ImageItem> photos) {
                SRVideoPresenter.getInstance().setSelectPhotos(photos);
                setCurrentBtnStatus();
            }
        });

        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (myGridViewAdapter != null) {
                        myGridViewAdapter.onScrollStateChanged(true);
                        myGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (myGridViewAdapter != null) {
                        myGridViewAdapter.onScrollStateChanged(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Builds the counter as prefix + count + suffix from string resources. For example, three
     * selected photos give prefix + "3" + suffix. Share is enabled only when at least one photo is
     * selected. A null or empty list gives the "0" text and disables share.
     */
    private void setCurrentBtnStatus() {
        alreadySelectImg = SRVideoPresenter.getInstance().getSelectPhotos();
        String alreadySelectStr = activity.getResources().getString(R.string.srpaas_already_select_photo);
        String selectStr = "";
        if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
            log.E("SelectPicPopupWindow......已经选中的size:" + alreadySelectImg.size() + "   isEnabled:" + btnShare.isEnabled());
            btnShare.setEnabled(true);
            selectStr = alreadySelectStr + alreadySelectImg.size()
                    + activity.getResources().getString(R.string.srpaas_already_select_all_photo_num);
        } else {
            log.E("SelectPicPopupWindow......当前没有选中图片...isEnabled:" + btnShare.isEnabled());
            btnShare.setEnabled(false);
            selectStr = alreadySelectStr + "0"
                    + activity.getResources().getString(R.string.srpaas_already_select_all_photo_num);
        }
        btnSelect.setText(selectStr);
    }

    /**
     * Drops the old adapter and rebuilds layout manager and adapter for the new screen shape
     * without adding more spacing. Any exception is only printed.
     */
    public void onConfigurationChanged() {
        try {
            myGridViewAdapter = null;
            loadPictureData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Toggles: when hidden, shows at the bottom centre of the window that btnShare belongs to;
     * when showing, dismisses.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //显示菜单在窗口底部
        } else {
            dismiss();
        }

    }

    /**
     * The argument is inverted: passing true disables the share button and false enables it.
     */
    public void updateSendBtn(boolean isenabled) {

        if (btnShare == null) {
            return;
        }
        btnShare.setEnabled(!isenabled);
    }

    /**
     * Callbacks fired from the popup's buttons and from its dismiss listener.
     */
    public interface ClickListenerInterface {
        void finishShareView();

        void startShare();

        void requestSendShare();

        void onDismiss();
    }
}

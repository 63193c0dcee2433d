/*
 * Lists the device's photo albums and, when one is tapped, loads that album's photos once and
 * shows them in a picker popup. The popup's send button follows two fields, the share-permission
 * value and the roll-call flag. These are set first when the popup opens, then updated from
 * EventBus messages that Event forwards through mHandler to PhotoHandler on the main thread. Popup
 * callbacks end the activity with result code 100 and a RESULT_ALBUM string. Cancel, back and the
 * "finish" event instead go through clearData, which drops pending messages, clears album and
 * image caches and returns a CLEAR_ALBUM flag. initView must run before the list or adapter exist.
 */
package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.view.BaseActivity;
import org.sr.srpaas.adapter.AlbumListAdapter;
import org.sr.srpaas.util.DialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.popwindow.SelectPicPopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;
import org.fenratia.pub.PubLogUtil;

public class AlbumPhotoListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    SRLog log = new SRLog(AlbumPhotoListActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ListView albumList;
    private List<ImageBucket> imagesBucketList = new ArrayList<>();
    private AlbumListAdapter mAdapter;
    private ImageLoader mImageLoader;
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Starts as Share_AllinAllow until a change_share_par event replaces it with the integer
     * carried in the event.
     */
    private int allow_share_actor = RConstants.eRScreenSharePower.Share_AllinAllow.getValue();
    /**
     * False until a change_roll_call_state event says otherwise; read only when a popup opens and
     * when a roll-call message arrives.
     */
    private boolean isRollCall = false;
    /**
     * Two message codes for mHandler, kept distinct so PhotoHandler.handleMessage can tell the
     * payloads apart, an Integer for 200 and a Boolean for 201.
     */
    private final int CHANGE_SHARE_PER = 200;
    private final int CHANGE_ROLL_CALL_STATE = 201;


    @Override
    public int getLayoutId() {
        return R.layout.srpaas_activity_photos;
    }

    @Override
    public void initView() {
        // The bucket list must be in place before findviewList, which uses it to choose the
        // empty-state text and to build the adapter.
        imagesBucketList = SRVideoPresenter.getInstance().getImagesBucketList();
        // Stretches the window to full width and height in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        findview();
        findviewList();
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
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * isDismiss is true for cancel, back and the "finish" event, and false when the popup asks to
     * close the share view. The handler is emptied and nulled first, so any later Event call skips
     * its messages.
     */
    private void clearData(boolean isDismiss) {
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        AlbumHelper.getInstance().clearImageBucket();
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }
        Intent intent = new Intent();
        intent.putExtra(ShareConfigure.CLEAR_ALBUM, isDismiss);
        this.setResult(100, intent);
        finish();

    }

    private void findview() {
        // All four title-bar views are looked up under the R.id.title container, so they only
        // resolve after the layout is set.
        ImageView ivBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);

        ivBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTxt.setText(getResources().getString(R.string.srpaas_album));
        // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX; passing
        // it as sp would scale it a second time.
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.srpaas_sp_21));
        tvBtn.setText(getResources().getString(R.string.srpaas_cancel));
        tvBtn.setTextColor(getResources().getColor(R.color.srpaas_white));
        tvBtn.setBackgroundResource(R.drawable.srpaas_head_cancel_selector);
        // Turns 5dp of vertical and 14dp of horizontal padding into pixels for the cancel button.
        int paddingV = DisplayUtil.dip2px(5);
        int paddingH = DisplayUtil.dip2px(14);
        tvBtn.setPadding(paddingH, paddingV, paddingH, paddingV);
        tvBtn.setOnClickListener(this);
    }

    private void findviewList() {
        TextView txt = (TextView) findViewById(R.id.no_photo_txt);
        // The "no photo" text shows when the list is null or empty and is hidden otherwise.
        if (imagesBucketList != null && imagesBucketList.size() > 0) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setVisibility(View.VISIBLE);
        }

        albumList = (ListView) findViewById(R.id.list);
        // Tablets get a light grey background and divider and phones get white; both use the same
        // 7dp divider height.
        if (CommonUtils.isPad()) {
            albumList.setBackgroundColor(mContext.getResources().getColor(R.color.srpaas_video_color_FAFAFA));
            albumList.setDivider(mContext.getResources().getDrawable(R.color.srpaas_video_color_FAFAFA));
            albumList.setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
        }else{
            albumList.setBackgroundColor(mContext.getResources().getColor(R.color.srpaas_white));
            albumList.setDivider(mContext.getResources().getDrawable(R.color.srpaas_white));
            albumList.setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
        }

        albumList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        albumList.setOnScrollListener(this);
        // One ImageLoader is shared by the adapter and every popup, so cached thumbnails are
        // reused; clearData and onDestroy clear it and set it to null.
        mImageLoader = new ImageLoader();
        mAdapter = new AlbumListAdapter(this, imagesBucketList, true, mImageLoader);
        albumList.setAdapter(mAdapter);

        mAdapter.onAlbumItemListener(new AlbumListAdapter.onAlbumItemListener() {
            @Override
            public void onAlbumItem(ImageBucket imageBucket) {
                // Null buckets from the adapter are ignored.
                if (imageBucket == null) {
                    return;
                }
                // The first tap scans storage on a callback, then sets isScanPhoto and appends the
                // results to allPhoto; a second tap on the same bucket opens the popup straight
                // from allPhoto without scanning again.
                if (!imageBucket.isScanPhoto) {
                    AlbumHelper.getInstance().getAlbumPhotosFromLocalStorage(getApplicationContext(),
                            imageBucket, new AlbumHelper.AlbumPhotosCallback() {
                                @Override
                                public void onSuccess(ArrayList<ImageItem> list) {
                                    imageBucket.isScanPhoto = true;
                                    // allPhoto may be null for a bucket that was never scanned, so
                                    // it is created before addAll.
                                    if (imageBucket.allPhoto == null) {
                                        imageBucket.allPhoto = new ArrayList<>();
                                    }
                                    imageBucket.allPhoto.addAll(list);
                                    AlbumHelper.getInstance().cancelTask();
                                    // The popup gets the list that was just loaded, not allPhoto.
                                    openSelectPicPopupWindow(imageBucket.bucketName, list, mImageLoader);
                                }
                            });
                } else {
                    openSelectPicPopupWindow(imageBucket.bucketName, imageBucket.allPhoto, mImageLoader);
                }
            }
        });

    }

    /**
     * Any popup already open is closed first, so only one picker shows at a time.
     */
    private void openSelectPicPopupWindow(String title, ArrayList<ImageItem> list, ImageLoader loader) {
        closePicPopupWindow();
        picPopupWindow = new SelectPicPopupWindow(this, title, list, loader);
        picPopupWindow.showPopupWindow();
        // Initial send-button state: Share_ChairAllow gives updateSendBtn(true) whatever
        // isRollCall is. Share_AllinAllow gives true only during roll call and false otherwise.
        // Any other value leaves the button as the popup built it.
        if (allow_share_actor == RConstants.eRScreenSharePower.Share_ChairAllow.getValue()) {
            if (isRollCall) {
                picPopupWindow.updateSendBtn(true);
            } else {
                picPopupWindow.updateSendBtn(true);
            }
        } else if (allow_share_actor == RConstants.eRScreenSharePower.Share_AllinAllow.getValue()) {
            if (isRollCall) {
                picPopupWindow.updateSendBtn(true);
            } else {
                picPopupWindow.updateSendBtn(false);
            }
        }
        // Request and start both end the activity through setFinishResult. finishShareView goes
        // through clearData with isDismiss false, and dismiss only closes the popup.
        picPopupWindow.setClicklistener(new SelectPicPopupWindow.ClickListenerInterface() {
            @Override
            public void requestSendShare() {
                setFinishResult("REQUEST_SHARE");
            }

            @Override
            public void startShare() {
                setFinishResult("START_SHARE");
            }

            @Override
            public void finishShareView() {
                clearData(false);
            }

            @Override
            public void onDismiss() {
                closePicPopupWindow();
            }
        });
    }

    /**
     * Uses the same result code 100 as clearData, so the caller tells the two apart by which extra
     * key is set. The caches are left for onDestroy to clear.
     */
    private void setFinishResult(String result) {
        Intent intent = new Intent();
        intent.putExtra(ShareConfigure.RESULT_ALBUM, result);
        this.setResult(100, intent);
        finish();
    }

    private void closePicPopupWindow() {
        DialogUtil.closePopUpWindow(picPopupWindow);
    }

    @Override
    public void onSensorEventChange(boolean isLandscape) {

    }

    @Override
    public void onClick(View v) {
        // Only the title-bar cancel button is handled; it clears the data and returns with the
        // dismiss flag set.
        if (v.getId() == R.id.tvBtn) {
            clearData(true);
        }
    }

    /**
     * Tears down in this order: EventBus registration, the list adapter, the popup, the bucket
     * list and the image cache. Each step checks for null because clearData may already have
     * released the loader.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(albumList != null){
            albumList.setAdapter(null);
        }
        closePicPopupWindow();
        if (imagesBucketList != null) {
            imagesBucketList.clear();
            imagesBucketList = null;
        }
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }
    }

    /**
     * Only the "sr:huijian:event:message" handle is acted on. Permission and roll-call changes go
     * through mHandler, so they are lost once clearData has nulled it. A null handle or endpoint
     * makes the string switch throw NullPointerException, and the catch only prints it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "change_share_par"://当前共享状态有变化 全体是否允许共享更新
                            if(mHandler != null) {
                                // obtainMessage puts the int from the event into msg.obj as a
                                // boxed Integer, which PhotoHandler checks with instanceof.
                                mHandler.sendMessage(mHandler.obtainMessage(CHANGE_SHARE_PER, event.getMessageInt()));
                            }
                            break;
                        case "change_roll_call_state"://点名状态有变化
                            if(mHandler != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(CHANGE_ROLL_CALL_STATE, event.isMessageBoolean()));
                            }
                            break;
                        case "finish":
                            // Skips clearData when the activity is already finishing, so finish
                            // and setResult are not run twice.
                            if (isFinishing()) {
                                return;
                            }
                            clearData(true);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log.W("AlbumPhotoListActivity....onConfigurationChanged....系统横竖屏切换了..orientation:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // Lets an open popup lay itself out again for the new orientation.
        if (picPopupWindow != null) {
            picPopupWindow.onConfigurationChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // clearData sets the result and calls finish before super.onBackPressed runs.
        clearData(true);
        super.onBackPressed();
    }

    /**
     * Every way out, through clearData, setFinishResult, back or cancel, passes through here and
     * plays the exit animation with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.srpaas_activity_out);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state tells the adapter true and refreshes the list. Touch scrolling,
        // flinging and any other state send false with no refresh.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (null != mAdapter) {
                    mAdapter.onScrollStateChanged(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;

            default:
                if (null != mAdapter) {
                    mAdapter.onScrollStateChanged(false);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {


    }

    /**
     * Set up as a field, so the handler exists before initView and stays non-null until clearData.
     */
    private Handler mHandler = new PhotoHandler(this);

    /**
     * Inner, non-static handler that reads and writes the activity's fields directly. The weak
     * reference is used only to check that the activity is still alive and as the toast context.
     */
    public class PhotoHandler extends Handler {

        private WeakReference<AlbumPhotoListActivity> activityWeakReference;

        public PhotoHandler(AlbumPhotoListActivity activity) {
            activityWeakReference = new WeakReference<AlbumPhotoListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A missing reference or an activity already collected is written to the log file, and
            // the message is dropped.
            if (activityWeakReference == null) {
                PubLogUtil.writeToFile("", "AlbumPhotoListActivity.......photoActivity....activityWeakReference == null....");
                return;
            }
            AlbumPhotoListActivity photoActivity = activityWeakReference.get();
            if (photoActivity == null) {
                PubLogUtil.writeToFile("", "AlbumPhotoListActivity.......photoActivity == null....");
                return;
            }
            switch (msg.what) {
                case CHANGE_SHARE_PER://当前共享状态有变化 全体是否允许共享更新
                    Object sharePower = msg.obj;
                    if (sharePower instanceof Integer) {
                        allow_share_actor = (int) sharePower;
                        // Share_ChairAllow calls updateSendBtn(true) and shows the forbid toast.
                        // Share_AllinAllow shows the allow toast and calls updateSendBtn(false).
                        // Unlike openSelectPicPopupWindow, this does not check isRollCall.
                        if (allow_share_actor == RConstants.eRScreenSharePower.Share_ChairAllow.getValue()) {
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(true);
                            }
                            String text = getResources().getString(R.string.srpaas_forbid_par_share);
                            ToastUtil.getInstance().showCenterText(photoActivity, text);
                        } else if (allow_share_actor == RConstants.eRScreenSharePower.Share_AllinAllow.getValue()) {
                            String text = mContext.getResources().getString(R.string.srpaas_allow_par_share);
                            ToastUtil.getInstance().showCenterText(photoActivity, text);
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(false);
                            }
                        }
                    }
                    break;
                case CHANGE_ROLL_CALL_STATE://当前点名状态有变化
                    Object rollCallState = msg.obj;
                    if (rollCallState instanceof Boolean) {
                        // The roll-call flag drives the button on its own: true gives
                        // updateSendBtn(true) and false gives false, whatever allow_share_actor
                        // holds.
                        isRollCall = (boolean) rollCallState;
                        if (isRollCall) {
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(true);
                            }
                        } else {
                            if (picPopupWindow != null) {
                                picPopupWindow.updateSendBtn(false);
                            }
                        }
                    }
                    break;
            }

        }
    }

}

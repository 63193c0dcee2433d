/*
 * Singleton presenter that puts the RTC engine's screen-share manager behind one object and holds
 * the local state for picture sharing. Most share actions (start, stop, power, watermark, marks,
 * limits, subscriptions) forward to the manager and log the RResult as JSON; most also pass it to
 * WebSocketUtil. Each returns true only for a non-null successful result. Album buckets from
 * AlbumHelper, selected images, decoded bitmaps, sizes and flags are stored by setters and read
 * back by getters. startShare records the share type in SRPresenterConfigure.ShareType.SHARE_TYPE,
 * and a successful stopShare calls destroy, which empties the data, resets the type to -1 and
 * drops the singleton.
 */
package org.sr.present.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.postman.WebSocketUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.pub.PubLogUtil;

public class ShareSubPresenter implements IShareSubPresenter {

	private SRLog log = new SRLog(ShareSubPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

	/**
	 * Set and read by callers through setLabeling and isLabeling; nothing else in this class
	 * changes it.
	 */
	private boolean isLabeling = false;

	/**
	 * Holds the caller's own list reference, so clearSelectImgs empties the list the caller holds
	 * too. destroy sets it to null.
	 */
	private List<ImageItem> mSelectedImage = new ArrayList<>();

	private List<ImageBucket> bucketList = new ArrayList<>();

	/**
	 * Bitmaps decoded by callers for picture sharing; clearModelData recycles them before the list
	 * is emptied.
	 */
	private List<Bitmap> bitmapList = new ArrayList<>();
	/**
	 * Send size is stored apart from the video size below, and destroy resets only the video size.
	 */
	private int sendWidth;
	private int sendHeight;
	private int width;
	private int height;
	private ImageBucket bucket;

	/**
	 * Volatile, so the double-checked locking in getInstance never sees a half-built object;
	 * destroy sets it back to null.
	 */
	private static volatile ShareSubPresenter mInstance = null;
	private boolean isScreenShare;

	/**
	 * The null check runs again inside the lock, so two threads racing on first use still end up
	 * with one instance. After destroy, the next call builds a fresh one with new empty lists.
	 */
	public static ShareSubPresenter getInstance() {
		if (mInstance == null) {
			synchronized (ShareSubPresenter.class) {
				if (mInstance == null) {
					mInstance = new ShareSubPresenter();
				}
			}
		}
		return mInstance;
	}

	private ShareSubPresenter() {

	}

	/**
	 * Fills the bucket list with the device's albums, then calls callBack.getResult. Callers read
	 * the buckets through getImagesBucketList inside that callback.
	 */
	@Override
	public void achieveAllPicList(final Context context, final CommonCallBack callBack) {
		try {
			String status = Environment.getExternalStorageState();
			// With no mounted external storage, the bucket list becomes null and the callback
			// still fires, so the caller must handle a null list.
			if (!status.equals(android.os.Environment.MEDIA_MOUNTED)) {
				log.E("AlbumHelper....没有扫描到图片");
				setImagesBucketList(null);
				callBack.getResult();
				return;
			}

			AlbumHelper.getInstance().getAllAlbumFromLocalStorage(context.getApplicationContext(),
					new AlbumHelper.AlbumListCallback() {
				@Override
				public void onSuccess(ArrayList<ImageBucket> imageItems) {
					// Stops the AlbumHelper task before the result is stored and the callback
					// fires. The selection is cleared only after the callback returns.
					AlbumHelper.getInstance().cancelTask();
					setImagesBucketList(imageItems);
					callBack.getResult();
					clearSelectImgs();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RScreenConfig getCasAudienceShareConfig() {
		return RRtcVideoEngine.getInstance().getScreenShareMgr().getCasAudienceScreenConfig();
	}

	@Override
	public List<ImageBucket> getImagesBucketList() {
		return bucketList;
	}

	@Override
	public List<Bitmap> getPathToBitmap() {
		return bitmapList;
	}

	@Override
	public ImageBucket getSelectImageBucket() {
		return bucket;
	}

	@Override
	public List<ImageItem> getSelectPhotos() {
		return mSelectedImage;
	}

	@Override
	public RScreenConfig getShareConfig() {
		return RRtcVideoEngine.getInstance().getScreenShareMgr().getScreenConfig();
	}

	/**
	 * Returns null when the index is past the end. For example, with three selected images, index
	 * 2 gives the third path and index 3 gives null.
	 */
	@Override
	public String getShareImagePath(int index) {
		if (mSelectedImage == null)
			return null;
		if (index + 1 > mSelectedImage.size())
			return null;
		return mSelectedImage.get(index).imagePath;
	}

	@Override
	public int getShareSendBitmapH() {
		return sendHeight;
	}

	@Override
	public int getShareSendBitmapW() {
		return sendWidth;
	}

	@Override
	public int getShareVideoHeight() {
		return height;
	}

	@Override
	public int getShareVideoWidth() {
		return width;
	}

	/**
	 * False when the room manager or its detail info is missing; otherwise the room's own
	 * has-share flag decides.
	 */
	@Override
	public boolean isBeingShared() {
		RRoomControlMgr roomData = RRtcVideoEngine.getInstance().getRoomControlMgr();
		RRoomDetailInfo roomDetailInfo = roomData == null ? null : roomData.getRoomDetailInfo();
		if (roomDetailInfo == null) {
			return false;
		} else {
			return roomDetailInfo.isHasShare();
		}
	}

	@Override
	public boolean isLabeling() {
		return isLabeling;
	}

	@Override
	public boolean isScreenShare() {
		return isScreenShare;
	}

	/**
	 * A share user id of 0 stands for no sharer. If the sharer is 12 and the current user is 7,
	 * this is true; if either id is 0, it is false.
	 */
	@Override
	public boolean isOtherSendShare(){
		RRoomControlMgr roomData = RRtcVideoEngine.getInstance().getRoomControlMgr();
		RRoomDetailInfo roomDetailInfo = roomData == null ? null : roomData.getRoomDetailInfo();
		int shareSuid = roomDetailInfo == null ? 0 : roomDetailInfo.getShareSuid();

		int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
		return shareSuid != 0 && currentUserId != 0 && shareSuid != currentUserId;
	}

	/**
	 * 是否此人在共享
	 */
	@Override
	public boolean isOwnSendShare(){
		RRoomControlMgr roomData = RRtcVideoEngine.getInstance().getRoomControlMgr();
		RRoomDetailInfo roomDetailInfo = roomData == null ? null : roomData.getRoomDetailInfo();
		int shareSuid = roomDetailInfo == null ? 0 : roomDetailInfo.getShareSuid();

		int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
		RUserInfo user = roomData == null ? null : roomData.getUserInfo(currentUserId);
		int userId = user == null ? 0 : user.getUserId();
		return shareSuid != 0 && userId != 0 && shareSuid == userId;
	}


	@Override
	public boolean rspUserShareApply(int reqSuid, boolean agree) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().rspUserScreenApply(reqSuid, agree);
		PubLogUtil.writeToFile(ShareSubPresenter.class.getSimpleName(), "共享者应答申请共享者：  result:" + GsonUtil.gsonString(result)+"  agree: "+agree);
		  WebSocketUtil.rspUserScreenApply(result,agree);
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean sendAnnotation(RAnnotationInfo annotationInfo) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().sendAnnotation(annotationInfo);
		log.E("发送标注：  result:" + GsonUtil.gsonString(result));
		return result != null && result.isbSuccess();
	}

	@Override
	public void setImagesBucketList(List<ImageBucket> bucketList) {
		this.bucketList = bucketList;
	}

	@Override
	public void setLabeling(boolean isLabeling) {
		this.isLabeling = isLabeling;
	}

	@Override
	public void setPathToBitmap(List<Bitmap> bitmapData) {
		this.bitmapList = bitmapData;
	}

	@Override
	public void setScreenShare(boolean isScreenShare) {
		this.isScreenShare = isScreenShare;
	}

	@Override
	public void setSelectImageBucket(ImageBucket bucket) {
		this.bucket = bucket;
	}

	@Override
	public void setSelectPhotos(List<ImageItem> data) {
		this.mSelectedImage = data;
	}

	/**
	 * This is the only call that null-checks the engine and manager. When either is missing,
	 * nothing is sent or reported and false is returned.
	 */
	@Override
	public boolean setShareAllowMark(boolean isAllowMark) {
		RResult result = null;
		if (RRtcVideoEngine.getInstance()!= null&&RRtcVideoEngine.getInstance().getScreenShareMgr()!= null) {
			result = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenAllowMark(isAllowMark);
			log.E("设置是否允许参会人共享标注：isAllowMark:   " + isAllowMark + "  result:" + GsonUtil.gsonString(result));
			WebSocketUtil.setScreenAllowMark(result,isAllowMark);
		}
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean setShareConfig(RScreenConfig config) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenConfig(config);
		log.E("更新屏幕共享采集配置：  config:   " + GsonUtil.gsonString(config) + "  result:" + GsonUtil.gsonString(result));
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean setShareLimitTimes(int shareLimitTimes) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenLimitTimes(shareLimitTimes);
		log.E("设置共享倒计时时长：shareLimitTimes:   " + shareLimitTimes + "  result:" + GsonUtil.gsonString(result));
		WebSocketUtil.setScreenLimitTimes(result);
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean setSharePower(RConstants.eRScreenSharePower power) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenPower(power);
		log.E("设置共享权限：  power:   " + power + "  result:" + GsonUtil.gsonString(result));
		WebSocketUtil.setScreenPower(result,power);
		return result != null && result.isbSuccess();
	}

	/**
	 * Only stores the values for getShareSendBitmapW/H; nothing is sent to the engine.
	 */
	@Override
	public void setShareSendSize(int sendWidth, int sendHeight) {
		this.sendWidth=sendWidth;
		this.sendHeight=sendHeight;
	}

	@Override
	public void setShareVideoSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean setShareWaterMark(boolean isWaterMark) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenWaterMark(isWaterMark);
		log.E("设置是否共享水印：isWaterMark:" + isWaterMark + "  result:  " + GsonUtil.gsonString(result));
		WebSocketUtil.setScreenWaterMark(result,isWaterMark);
		return result != null && result.isbSuccess();
	}

	/**
	 * WebSocketUtil gets the result even on failure. On success, desktop maps to 2, picture to 1
	 * and whiteboard to 3; the whiteboard case also clears the picked photos. Any other type
	 * leaves SHARE_TYPE unchanged but still returns true.
	 */
	@Override
	public boolean startShare(Activity activity, RConstants.eRScreenType screenType) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().startScreen(activity, screenType);
		PubLogUtil.writeToFile(ShareSubPresenter.class.getSimpleName(), "开始共享： screenType:" + screenType.getValue() + " result:" + GsonUtil.gsonString(result));
		WebSocketUtil.sendStartShare(result);
		if (result != null && result.isbSuccess()) {
			if (screenType == RConstants.eRScreenType.Share_DeskTop) {
				SRPresenterConfigure.ShareType.SHARE_TYPE = 2;
			} else if (screenType == RConstants.eRScreenType.Share_Picture) {
				SRPresenterConfigure.ShareType.SHARE_TYPE = 1;
			}else if(screenType == RConstants.eRScreenType.Share_Whiteboard){
				clearSelectImgs();
				SRPresenterConfigure.ShareType.SHARE_TYPE = 3;
			}
			return true;
		}
		return false;
	}

	/**
	 * Local share state is torn down only when the engine reports success; on failure, state is
	 * kept and false is returned.
	 */
	@Override
	public boolean stopShare() {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().stopScreen();
		log.E("停止共享：  result:" + GsonUtil.gsonString(result));
		WebSocketUtil.sendStopShare(result);
		if (result != null && result.isbSuccess()) {
			destroy();
			return true;
		}
		return false;
	}
	@Override
	public void destroy() {
		clearModelData();
		bucketList =null;
		mSelectedImage =null;
		bitmapList = null;
		isScreenShare =false;
		mInstance = null;

		SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
		width=0;
		height=0;
		log.E("MeetShareModelImpl........clear共享数据....");
	}

	/**
	 * Recycles every live bitmap in the list but leaves the list entries in place, unlike
	 * clearModelData.
	 */
	private void recyclePathToBitmapList() {
		List<Bitmap> pathToBitmap = getPathToBitmap();
		if (pathToBitmap != null && pathToBitmap.size() > 0) {
			int size = pathToBitmap.size();
			PubLogUtil.writeToFile("", "stopShareCallBack....size:" + size);
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Bitmap bitmap = pathToBitmap.get(i);
					if (bitmap != null && !bitmap.isRecycled()) {
						PubLogUtil.writeToFile("","stopShareCallBack....释放Bitmap");
						bitmap.recycle();
					}
				}
			}
		}
	}

	/**
	 * 主持人停止共享
	 */
	@Override
	public boolean chairStopScreen() {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().chairStopScreen();
		log.E("主持人停止共享:  " + GsonUtil.gsonString(result));
		WebSocketUtil.chairStopScreen(result);
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean subscribeShare(int suId) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().subscribeScreen(suId);
		log.E("订阅用户的屏幕共享：  result:" + GsonUtil.gsonString(result));
		WebSocketUtil.isSubscribeScreen(result,true);
		return result != null && result.isbSuccess();
	}

	@Override
	public boolean unsubscribeShare(int suId) {
		RResult result = RRtcVideoEngine.getInstance().getScreenShareMgr().unsubscribeScreen(suId);
		log.E("取消订阅用户的屏幕共享：  result:" + GsonUtil.gsonString(result));
		WebSocketUtil.isSubscribeScreen(result,false);
		return result != null && result.isbSuccess();
	}

	@Override
	public void clearModelData() {
		if (bucketList!= null) {
			bucketList.clear();
		}
		clearSelectImgs();
		if (bitmapList != null) {
			// Null entries and bitmaps already recycled are skipped; the list is cleared
			// afterwards.
			for (int i = 0; i < bitmapList.size(); i++) {
				Bitmap bitmap = bitmapList.get(i);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmapList.clear();
		}
	}

	@Override
	public void clearSelectImgs() {
		if (mSelectedImage != null) {

			mSelectedImage.clear();
		}
	}
}

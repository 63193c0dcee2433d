/*
 * Declares the contract of a share presenter. It covers starting a share of a given eRScreenType
 * from an Activity and stopping it, flags for labeling and screen sharing, the share config and
 * its power, mark, watermark and rate settings, sending annotations, and subscribing by user id.
 * It also holds album-picker state as lists of bitmaps, image buckets and selected images. Paired
 * width and height values describe the shared video and the sent bitmap.
 */
package org.sr.present.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import org.sr.present.callback.CommonCallBack;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IShareSubPresenter {

    public void clearModelData();

    void destroy();

    public boolean startShare(Activity activity, RConstants.eRScreenType screenType);

    public boolean isBeingShared();

    public boolean isLabeling();

    public boolean isScreenShare();

    public void setScreenShare(boolean isScreenShare);

    public void setLabeling(boolean isLabeling);

    public boolean isOtherSendShare();

    boolean isOwnSendShare();

    public boolean setShareConfig(RScreenConfig screenConfig);

    public RScreenConfig getShareConfig();

    public RScreenConfig getCasAudienceShareConfig();

    public boolean sendAnnotation(RAnnotationInfo anno);

    public boolean setSharePower(RConstants.eRScreenSharePower power);

    public boolean setShareAllowMark(boolean enable);

    public boolean setShareWaterMark(boolean enable);

    /**
     * The limit is an int named timePerMin, so callers pass a count per minute.
     */
    public boolean setShareLimitTimes(int timePerMin);

    /**
     * Takes the applying user's id and a boolean answer to that user's share request.
     */
    boolean rspUserShareApply(int uId, boolean rsp);

    public boolean chairStopScreen();

    public boolean subscribeShare(int userId);

    public boolean unsubscribeShare(int userId);

    public boolean stopShare();

    public List<Bitmap> getPathToBitmap();

    public void setPathToBitmap(List<Bitmap> pathToBitmap);

    public List<ImageBucket> getImagesBucketList();

    public void setImagesBucketList(List<ImageBucket> imagesBucketList);

    public List<ImageItem> getSelectPhotos();

    public void setSelectPhotos(List<ImageItem> selectPhotos);

    public int getShareVideoWidth();

    public int getShareVideoHeight();

    /**
     * Width and height are set together here, but read back one at a time through the getters
     * above and below.
     */
    public void setShareVideoSize(int w, int h);

    public void setShareSendSize(int w, int h);

    public int getShareSendBitmapW();

    public int getShareSendBitmapH();

    /**
     * Gives its result through the CommonCallBack, not a return value, so callers must not expect
     * the lists to be filled when it returns.
     */
    void achieveAllPicList(Context mContext, CommonCallBack callBack);

    public void clearSelectImgs();

    /**
     * Takes an int position, so callers must pass an index that is valid for the list it reads.
     */
    public String getShareImagePath(int position);

    public ImageBucket getSelectImageBucket();

    public void setSelectImageBucket(ImageBucket selectImageBucket);
}

package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private Context mContext;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private Handler mWorkHandler;
    private int mScreenSize = 0;
    // 记录rect id
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private boolean isSDKSpeakLargeStream = false; // 音频激励大画面
    private MemberInfo mSpeakInfo, mLocalInfo;
    private int mFocusTermID = -1; // 锁定的终端id
    private String mLogStr = "";

    private void setRectId(RLayoutRectOptions rect) {
        // Rects with no terminal (termid 0 or below) leave every stored id unchanged.
        if (rect == null || rect.getTermid() <= 0) {
            return;
        }
        int rectId = rect.getRectid();
        if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
            mLocalRectId = rectId;
            // mLogStr becomes empty when debugging is off.
            mLogStr = isDebug ? printDebugLog("setRectId :mLocalRectId:" + mLocalRectId) : "";
            // A local rect also becomes the lock rect when the locked terminal is this rect's
            // terminal. A later FOCUS rect in another call replaces it.
            if (mFocusTermID == rect.getTermid()) {
                mLockRectId = rectId;
                mLogStr = isDebug ? printDebugLog("setRectId :mLockRectId:" + mLockRectId) : "";
            }
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
            mSpeakingRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mSpeakingRectId:" + mSpeakingRectId) : "";
        }
        if (rect.getVideoid() == 31) {
            mShareRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mShareRectId:" + mShareRectId) : "";
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
            mLockRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mLockRectId:" + mLockRectId) : "";
        }
        // Runs after the speaker check, so when the speaking member is the local user the speaker
        // id is cleared even if this rect just set it. This applies on every call, whatever the
        // rect's type.
        if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
            mSpeakingRectId = -1;
            mLogStr = isDebug ? printDebugLog("setRectId:mSpeakingRectId = -1,语音激励为本地") : "";
        }
    }

    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {

        mLogStr = isDebug ? printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:"
                + mShareRectId + " mLockRectId:" + mLockRectId
                + "  mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId) : "";
        if (layoutOptions == null) {
            log.E("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }

        //有共享的话就设置共享的框
        if (mShareRectId != -1) {
            layoutOptions.setShare_rectid(mShareRectId);
        }
        //如果有锁定就设置锁定的框
        if (mLockRectId != -1) {
            layoutOptions.setLock_rectid(mLockRectId);
        }
        //有说话人员就设置说话的框
        if (mSpeakingRectId != -1) {
            layoutOptions.setSpeaker_rectid(mSpeakingRectId);
        }
        //本端有分配到框就设置本端的框
        if (mLocalRectId != -1) {
            // The local list only ever holds this single rect id.
            ArrayList list = new ArrayList<>();
            list.add(mLocalRectId);
            layoutOptions.setLocal_rectids(list);
        }

    }

    /**
     * Sorts ascending by rect id in place and returns the same list. Null gives null. The sort is
     * stable, so equal ids keep their order.
     */
    private List<RLayoutRectOptions> sortBindRectsForRectId(
            List<RLayoutRectOptions> rects) {
        if (rects == null) {
            return null;
        }
        Collections.sort(rects, new Comparator<RLayoutRectOptions>() {

            @Override
            public int compare(RLayoutRectOptions lhs, RLayoutRectOptions rhs) {
                return Integer.valueOf(lhs.getRectid()).compareTo(
                        Integer.valueOf(rhs.getRectid()));
            }
        });

        return rects;
    }

    /**
     * Sorts ascending by size level in place. Equal levels keep their input order.
     */
    private List<RLayoutRectOptions> sortBindRectsForSizeLevel(
            List<RLayoutRectOptions> rects) {
        if (rects == null) {
            return null;
        }
        Collections.sort(rects, new Comparator<RLayoutRectOptions>() {

            @Override
            public int compare(RLayoutRectOptions lhs, RLayoutRectOptions rhs) {
                return Integer.valueOf(lhs.getSizeLevel()).compareTo(
                        Integer.valueOf(rhs.getSizeLevel()));
            }
        });

        return rects;
    }

    private List<RLayoutRect> sortLayoutForRectId(List<RLayoutRect> rects) {
        if (rects == null) {
            return null;
        }
        // 排序 按id 去排序
        Collections.sort(rects, new Comparator<RLayoutRect>() {

            @Override
            public int compare(RLayoutRect lhs, RLayoutRect rhs) {
                return Integer.valueOf(lhs.getRectid()).compareTo(
                        Integer.valueOf(rhs.getRectid()));
            }
        });


        return rects;
    }

    private List<RLayoutRect> sortLayoutForSizeLevel(List<RLayoutRect> rects) {
        if (rects == null) {
            return null;
        }
        // 排序 按sizeLevel 去排序
        Collections.sort(rects, new Comparator<RLayoutRect>() {

            @Override
            public int compare(RLayoutRect lhs, RLayoutRect rhs) {
                return Integer.valueOf(lhs.getSizeLevel()).compareTo(
                        Integer.valueOf(rhs.getSizeLevel()));
            }
        });


        return rects;
    }

    // 为说话终端添加一个框，通知排版更新，并延时检查大画面
    private void speakDelay(MemberInfo memberInfo, final List<RLayoutOptions> curBindLayout2s, RLayoutOptions rLayoutOptions, RLayout rLayout, List<RLayoutRectOptions> sortRects, List<RLayoutOptions> updateRectOptions) {

        if (memberInfo == null) {
            printDebugLog("speakDelay(): memberInfo is null");
            return;
        }
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            printDebugLog("speakDelay(): curBindLayout2s is null");
            return;
        }
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():speakDelay 0000:curBindLayout2s:" + curBindLayout2s) : "";

        if (rLayoutOptions == null || rLayoutOptions.getRects() == null
                || rLayoutOptions.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }

        if (rLayout == null || rLayout.getRects() == null
                || rLayout.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
        RLayoutRectOptions rectOp = new RLayoutRectOptions();
        // The new rect's id is the current count. With 4 rects numbered 0 to 3, it gets id 4, one
        // past the last.
        rectOp.setRectid(rects.size());
        // The rect is added to the caller's list in place, so the caller sees the extra speaker
        // rect.
        rects.add(rectOp);
        if (memberInfo.isSelf() == true) {
            rectOp.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
        } else {
            rectOp.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        }
        if (memberInfo.getTermType() == null) {
            rectOp.setContenttype(0);
        } else {
            rectOp.setContenttype(memberInfo.getTermType().getValue());
        }

        setPanelCommonInfo(rectOp, memberInfo);

        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout 需要添加 delay:curBindLayout2s:" + curBindLayout2s) : "";
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout 需要添加 delay:mCurBindLayouts:" + mCurBindLayouts) : "";

        List<RSizeF> panelSizes = getPanelSizeList(rLayout);
        // Only the first panel's size is used to pick the content type.
        RSizeF panelSize = panelSizes.get(0);
        int screenHeight = DisplayUtil.getScreenMetrics(mContext).y;
        int contentJZtoShare = VideoSizeType.getTypeByHeight(mScreenSize, panelSize.getW() * screenHeight);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(memberInfo);
        messageEvent.setMessageInt(contentJZtoShare);
        // This is false only when mScreenSize is 1.
        messageEvent.setMessageBoolean(mScreenSize == 1 ? false : true);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // The rect ids are copied into the options before the update is sent, so the update
        // carries them.
        setRectIdForRLayoutOptions(rLayoutOptions);
        notifyUpdateBindLayout("speakDelay", 0, curBindLayout2s, sortRects, updateRectOptions);

        if (mWorkHandler != null) {
            // isSDKSpeakLargeStream is read when the task runs, 1500 ms later. If the large stream
            // arrives first, the timeout path is skipped. With no handler there is no timeout at
            // all.
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSDKSpeakLargeStream) {
                        return;
                    }
                    printDebugLog("changedSpeakingTerm():updateLayout 语音激励 delay 超时::");
                    updateSpeakingDelay(false);

                }
            }, 1500);
        }
    }

}

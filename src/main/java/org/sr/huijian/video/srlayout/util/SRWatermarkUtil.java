/*
 * Shows a tiled watermark over a shared-content frame. showShareWaterMark reads name, account and
 * custom text from the entry and saves the on/off flag to preferences. It then builds the text,
 * shortened by generateWatermarkContent, and installs a new WaterMarkBackground drawable: as the
 * frame's background on box platforms, or as its foreground elsewhere. The drawable is cached in a
 * field so a repeat call can return early, and dismissShareWaterMark hides the frame and drops the
 * cache so the next show builds afresh.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.sr.huijian.video.srlayout.view.WaterMarkBackground;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRWatermarkUtil {
    private static SRWatermarkUtil instance;
    /**
     * Last installed watermark drawable; null means none is cached, which forces the next show
     * call to build a new one.
     */
    private WaterMarkBackground waterMarkBackground;
    private static SRLog log = new SRLog(SRWatermarkUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private SRWatermarkUtil() {
        waterMarkBackground = null;
    }

    public static synchronized SRWatermarkUtil getInstance() {
        if (instance == null) {
            instance = new SRWatermarkUtil();
        }
        return instance;
    }

    /**
     * Every platform hides the frame the same way; the cache is cleared even when the frame is
     * null.
     */
    public void dismissShareWaterMark(FrameLayout edShareBg) {
        if (edShareBg != null) {
            if (PlatFormTypeUtil.isBox()) {
                edShareBg.setVisibility(View.GONE);
            } else {
                edShareBg.setVisibility(View.GONE);
            }
        }
        waterMarkBackground = null;
    }

    /**
     * Off box: text over 40 characters is cut to 40 in portrait, and in landscape only cut when
     * over 50. So 45 characters stay whole in landscape but become 40 in portrait. On box, text is
     * cut to 40 only when isSmall is set. A null newContent throws on length().
     */
    public String generateWatermarkContent(Context mContext, String newContent, boolean isSmall) {
        if (!PlatFormTypeUtil.isBox()) {
            if (newContent.length() > 40) {
                if (WaterMarkBackground.isScreenOrientationPortrait(mContext)) {
                    newContent = newContent.substring(0, 40);
                } else {
                    if (newContent.length() > 50) {
                        newContent = newContent.substring(0, 50);
                    }
                }
            }
        } else {
            if (isSmall) {
                if (newContent.length() > 40) {
                    newContent = newContent.substring(0, 40);
                }
            }
        }
        return newContent;
    }

    public void showShareWaterMark(Context mContext, FrameLayout edShareBg, WaterMarkEntry mWaterMarkEntry, float fontSize, boolean isSmall) {
        log.E("showShareWaterMark()::fontSize" + fontSize);
        try {
            // Audience members get no watermark handling at all, and the flag is not saved for
            // them.
            if (!SRVideoPresenter.getInstance().isAudience()) {
                if (edShareBg == null) {
                    log.E("waterMarkEntry===null");
                    return;
                }
                if (mWaterMarkEntry == null) {
                    log.E("showShareWaterMark()::===水印没有内容");
                    return;
                }
                String strCustomWaterMarkContent = mWaterMarkEntry.getCustomWaterMarkContent();
                String mName = mWaterMarkEntry.getUserName();
                String account = mWaterMarkEntry.getAccount();
                // The flag is saved before it is tested, so a closing event is stored too, while
                // the frame's visibility is left untouched when isOpen is false.
                boolean isOpen = mWaterMarkEntry.isWaterMark();
                //保存水印
                SPUtil.getInstance(mContext).putShowWaterMark(isOpen);
                log.E("onShareWaterMarkEvent...设置共享水印，自定义水印：" + strCustomWaterMarkContent + " isWaterMark: "
                        + isOpen);
                if (isOpen) {
                    edShareBg.setVisibility(View.VISIBLE);
                    String sysTime = new SimpleDateFormat("yyyy-MM-dd").format( new Date());
                    String time = mName + " " + account + " " + sysTime;
                    if (waterMarkBackground != null) {
                        log.E("showShareWaterMark()::===fontsize===" + waterMarkBackground.getFontSize() + " ===" + fontSize);
                        // Returns early only when the cached drawable has the same font size and
                        // the custom text equals the name, account and date string just built;
                        // otherwise a new drawable replaces it.
                        if (waterMarkBackground.getFontSize() == fontSize && StringUtil.isSameString(strCustomWaterMarkContent, time)) {
                            log.E("showShareWaterMark()::==说明已经显示同大小水印了，不处理 ===");
                            return;
                        }
                    }
                    // Box platforms always drop the account from the text; elsewhere it is dropped
                    // only when empty, leaving name and date.
                    if (PlatFormTypeUtil.isBox()) {
                        time = mName + " " + sysTime;
                    } else {
                        if (TextUtils.isEmpty(account)) {
                            time = mName + " " + sysTime;
                        }
                    }
                    log.E("showShareWaterMark()::...共享中，并且共享水印已开启...水印内容：" + time);
                    String newContent = generateWatermarkContent(mContext, time, isSmall);
                    //设置水印内容
                    ArrayList<String> contents = new ArrayList<>();
                    // Non-empty custom text replaces the generated text and is not shortened.
                    if (StringUtil.isEmptyOrNull(strCustomWaterMarkContent)) {
                        contents.add(newContent);
                    } else {
                        contents.add(strCustomWaterMarkContent);
                    }
                    // Box platforms pass two further constructor values that differ between small
                    // and full-size frames; every variant uses the same -30 value and the caller's
                    // font size.
                    if (PlatFormTypeUtil.isBox()) {
                        if (isSmall) {
                            waterMarkBackground = new WaterMarkBackground(mContext, contents, -30, fontSize, 8, 0);
                        } else {
                            waterMarkBackground = new WaterMarkBackground(mContext, contents, -30, fontSize, 5, 100);
                        }
                    } else {
                        waterMarkBackground = new WaterMarkBackground(mContext, contents, -30, fontSize);
                    }
                    if (PlatFormTypeUtil.isBox()) {
                        edShareBg.setBackground(waterMarkBackground);
                    } else {
                        edShareBg.setForeground(waterMarkBackground);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers never receive an exception from this
            // method.
            log.E("waterException:   " + e.getMessage());
            e.printStackTrace();
        }

    }
}

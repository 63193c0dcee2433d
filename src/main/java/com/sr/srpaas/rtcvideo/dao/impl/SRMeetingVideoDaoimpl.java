/*
 * Keeps one process-wide cache of layout templates: an RLayouts container plus the list of RLayout
 * entries taken from it. setRlayouts stores the container and passes its list to setRLayoutsList,
 * which empties the old list in place unless the same list object is passed again. getRLayout
 * searches that list by mode id, and clearLayoutData drops both.
 */
package com.sr.srpaas.rtcvideo.dao.impl;

import com.sr.srpaas.rtcvideo.dao.ISRMeetingVideoDao;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class SRMeetingVideoDaoimpl implements ISRMeetingVideoDao {
    private final String TAG = SRMeetingVideoDaoimpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private  static volatile SRMeetingVideoDaoimpl instance = null;
    private List<RLayout> layoutsList = null; // 自定义布局的模板列表
    private RLayouts mRLayouts = null; // 带有实列的布局模板列表

    public static SRMeetingVideoDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRMeetingVideoDaoimpl.class) {
                if (instance == null) {
                    instance = new SRMeetingVideoDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearLayoutData() {
        log.E( "tv多分屏业务 : " + "clearLayoutData"+" 清除数据") ;
        try {
            if (layoutsList != null) {
                // The list is emptied in place before the reference is dropped, so any other
                // holder of the same list object also sees it empty.
                layoutsList.clear();
                layoutsList = null;
            }
            if (mRLayouts != null) {
                mRLayouts = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public RLayout getRLayout(int modeid) {
        if(layoutsList!=null) {
            for (RLayout layouts : layoutsList) {
                if (layouts != null) {
                    // The first entry whose mode id matches wins and null entries are skipped;
                    // null is returned when no list is set or nothing matches.
                    if (layouts.getModeid() == modeid) {
                        return layouts;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public RLayouts getRLayouts() {
        return mRLayouts;
    }

    @Override
    public void setRLayoutsList(List<RLayout> mlayoutsList) {
        // This is an identity check, so passing the current list again keeps its contents instead
        // of clearing them.
        if (layoutsList != null && layoutsList != mlayoutsList) {
            layoutsList.clear();
        }
        this.layoutsList = mlayoutsList;
    }

    @Override
    public void setRlayouts(RLayouts mRlayouts) {
        this.mRLayouts = mRlayouts;
        // mRlayouts must not be null, since getLayouts is called on it without a check.
        setRLayoutsList(mRlayouts.getLayouts());
    }
}

/*
 * Keeps the meeting's layout state in one process-wide instance: layout templates and layout
 * options, each looked up and replaced by mode id, a cached options list, the videos chosen for
 * the screens, and sdkSelectStreams, the stream list last derived for the engine. selectVideos,
 * selectbyScreenVideos and setSelectStreams each overwrite sdkSelectStreams, so
 * getSdkSelectStreams returns the list from whichever of them ran last. Setters keep the caller's
 * lists by reference without copying, and exitClearLayoutUIData sets every field to null. Only
 * getInstance synchronizes; the fields are read and written without locks.
 */
package com.sr.srpaas.rtcvideo.dao.impl;

import com.sr.srpaas.rtcvideo.dao.ISRLayoutDao;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;

/**
 * The layout store of the meeting: layout templates and screen bindings by mode id, the streams
 * chosen for the screens and the ones last handed to the engine, and the local rects.
 */
public class SRLayoutDaoImpl implements ISRLayoutDao {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SRLayoutDaoImpl instance = null;
    private List<RLayout> layoutsList = null;
    private List<RLayoutOptions> layoutOptionsList = null;
    private List<RLayoutOptions> cacheLayoutOptions = null;
    private List<RSelectStreamOptionVideo> selectStreamVideos = null;
    private List<RSelectStreamOptionVideo> screenSelectStreamVideos = null;
    private List<RSelectOptionsExtender> selectStreams = null;
    /**
     * Written by selectVideos, selectbyScreenVideos and setSelectStreams, and null until one of
     * them runs.
     */
    private List<RSelectOptionsExtender> sdkSelectStreams = null;
    private List<Integer> localRectIds = null;

    public static SRLayoutDaoImpl getInstance() {
        if (instance == null) {
            synchronized (SRLayoutDaoImpl.class) {
                if (instance == null) {
                    instance = new SRLayoutDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setRLayoutsList(List<RLayout> rLayouts) {
        layoutsList = rLayouts;
    }

    @Override
    public void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptions) {
        layoutOptionsList = rLayoutOptions;
    }

    @Override
    public List<RLayoutOptions> getAllRLayoutOptionsList() {
        return layoutOptionsList;
    }

    @Override
    public RLayoutOptions getRLayoutOptions(int rectId) {
        // A linear search by mode id in which the first match wins; despite its name, rectId is
        // compared with getModeid. A null list or no match gives null.
        if (layoutOptionsList != null) {
            for (RLayoutOptions options : layoutOptionsList) {
                if (options != null && options.getModeid() == rectId) return options;
            }
        }
        return null;
    }

    @Override
    public void updateRLayoutOptions(RLayoutOptions rLayoutOptions) {
        if (rLayoutOptions == null) return;
        // A list set by setRLayoutOptionsList is kept by reference, so this set or add also
        // changes the caller's list, which must therefore be modifiable.
        if (layoutOptionsList == null) layoutOptionsList = new ArrayList<>();
        RLayoutOptions old = getRLayoutOptions(rLayoutOptions.getModeid());
        if (old != null) {
            // Replacing at the old index keeps an entry's position, while a new mode id is
            // appended at the end.
            layoutOptionsList.set(layoutOptionsList.indexOf(old), rLayoutOptions);
        } else {
            layoutOptionsList.add(rLayoutOptions);
        }
    }

    @Override
    public void setCacheRLayoutOption(List<RLayoutOptions> cacheRLayoutOptions) {
        cacheLayoutOptions = cacheRLayoutOptions;
    }

    @Override
    public List<RLayoutOptions> getCacheRLayoutOption() {
        return cacheLayoutOptions;
    }

    @Override
    public void exitClearLayoutUIData() {
        // After this, every getter returns null until a setter or update runs again; the update
        // methods build fresh lists.
        layoutsList = null;
        layoutOptionsList = null;
        cacheLayoutOptions = null;
        selectStreamVideos = null;
        screenSelectStreamVideos = null;
        selectStreams = null;
        sdkSelectStreams = null;
        localRectIds = null;
    }

    @Override
    public void setSelectStreamvideos(List<RSelectStreamOptionVideo> streamOptionVideos) {
        selectStreamVideos = streamOptionVideos;
    }

    @Override
    public List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream() {
        // Returns the screens' choices as stored by setScreenRSelectStreamOptionVideo, not the
        // filtered list that selectbyScreenVideos builds.
        return screenSelectStreamVideos;
    }

    @Override
    public void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> streamOptionVideos) {
        screenSelectStreamVideos = streamOptionVideos;
    }

    /** The screens' choices that name any stream; they become the streams handed to the engine. */
    @Override
    public List<RSelectStreamOptionVideo> selectbyScreenVideos() {
        List<RSelectStreamOptionVideo> result = new ArrayList<>();
        List<RSelectOptionsExtender> streams = new ArrayList<>();
        // For example, the choices [null, one with null ext_params, one with two streams] give a
        // result of one video and an sdkSelectStreams of two streams; a null list gives two empty
        // lists.
        if (screenSelectStreamVideos != null) {
            for (RSelectStreamOptionVideo video : screenSelectStreamVideos) {
                if (video != null && video.getExt_params() != null) {
                    result.add(video);
                    streams.addAll(video.getExt_params());
                }
            }
        }
        // Replaced even when nothing was chosen, so getSdkSelectStreams then returns an empty list
        // rather than the previous streams.
        sdkSelectStreams = streams;
        return result;
    }

    /** The streams of every chosen video, in order; they become the streams handed to the engine. */
    @Override
    public List<RSelectOptionsExtender> selectVideos() {
        List<RSelectOptionsExtender> streams = new ArrayList<>();
        if (selectStreamVideos != null) {
            for (RSelectStreamOptionVideo video : selectStreamVideos) {
                if (video != null && video.getExt_params() != null) {
                    streams.addAll(video.getExt_params());
                }
            }
        }
        // The same list object is stored and returned, so changes to the returned list show
        // through getSdkSelectStreams.
        sdkSelectStreams = streams;
        return streams;
    }

    @Override
    public void setSelectStreams(RSelectStreamOptionsExtender rSelectStreamOptionsExtender) {
        selectStreams = rSelectStreamOptionsExtender == null ? null : rSelectStreamOptionsExtender.getExt_params();
        // Both fields share one list, and a null extender sets both to null.
        sdkSelectStreams = selectStreams;
    }

    @Override
    public List<RSelectOptionsExtender> getSelectStreams() {
        return selectStreams;
    }

    /** Asks nothing of the engine, like the video dao's sendSdkSelect and the select business's requestIframe. */
    @Override
    public void sendIFrames(List<Iframe> iFrames) {
    }

    @Override
    public RLayout getRLayout(int rectId) {
        if (layoutsList != null) {
            for (RLayout layout : layoutsList) {
                if (layout != null && layout.getModeid() == rectId) return layout;
            }
        }
        return null;
    }

    @Override
    public void addOrUpdateRLayout(RLayout layout) {
        // Mirrors updateRLayoutOptions for templates: a null layout is ignored, a known mode id is
        // replaced in place and a new one is appended.
        if (layout == null) return;
        if (layoutsList == null) layoutsList = new ArrayList<>();
        RLayout old = getRLayout(layout.getModeid());
        if (old != null) {
            layoutsList.set(layoutsList.indexOf(old), layout);
        } else {
            layoutsList.add(layout);
        }
    }

    @Override
    public List<RSelectOptionsExtender> getSdkSelectStreams() {
        return sdkSelectStreams;
    }

    @Override
    public void setLocalRectId(List<Integer> localRectIds) {
        // Kept by reference as given; exitClearLayoutUIData resets it to null.
        this.localRectIds = localRectIds;
    }

    @Override
    public List<Integer> getLocalRectId() {
        return localRectIds;
    }
}

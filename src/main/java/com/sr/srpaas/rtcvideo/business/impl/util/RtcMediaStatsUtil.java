/*
 * Converts statistics objects from the RTC SDK (the SR* types) into the app's own R* stats types.
 * Callers get the single shared instance through getInstance and then call an on* method for each
 * report. Each method copies fields from the SDK object into a cached result object, which it
 * creates on first use and overwrites on later calls, then returns that same object. Callers must
 * treat a returned object as shared: the next call of the same kind overwrites it. destroy()
 * resets the static caches and drops the instance, so the next getInstance starts with empty
 * caches.
 */
package com.sr.srpaas.rtcvideo.business.impl.util;

import com.sr.hj.rtc.api.contant.SRAudioCodecType;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.contant.SRVideoCodecType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;

public class RtcMediaStatsUtil {
    static SRLog log = new SRLog(RtcMediaStatsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile RtcMediaStatsUtil instance;

    /**
     * Static caches, each created lazily by its on* method and reused afterwards; they live for
     * the whole class, not per instance, and only destroy() resets them.
     */
    private static RVideoSendStats videoSendStats = null;
    private static RAudioSendStats audioSendStats = null;
    private static RScreenSendStats screenSendStats = null;
    private static RScreenRecvStats screenRecvStats = null;
    private static RVideoRecvStats videoRecvStats = null;
    private static RAudioRecvStats audioRecvStats = null;
    private static List<RVideoRecvStats> videoRecvStatsList = null;

    /**
     * Per-instance caches; destroy() does not reset them one by one, but the new instance built
     * after destroy() starts with all three null.
     */
    private RSystemStats rSystemStats;
    private RVideoRecvBweStats videoRecvBweStats;
    private RVideoSendBweStats videoSendBweStats;

    private RtcMediaStatsUtil(){

    }

    /**
     * The list is cleared before its reference is dropped, so a caller still holding the list from
     * onVideoRecvStats(ArrayList) sees it empty. Setting instance to null makes the next
     * getInstance build a new object.
     */
    public static void destroy() {
        if (videoRecvStatsList != null) {
            videoRecvStatsList.clear();
        }
        videoRecvStatsList = null;
        videoSendStats = null;
        audioSendStats = null;
        screenSendStats = null;
        screenRecvStats = null;
        videoRecvStats = null;
        audioRecvStats = null;
        instance = null;
    }

    /**
     * Matches the codec by comparing getValue(), and any value other than UNKNOWN, H264 or AV1X
     * falls through to "unknown". codecName must be non-null, because getValue() is called on it
     * directly.
     */
    private String getCodecName(SRVideoCodecType codecName) {
        String name = "unknown";
        if (codecName.getValue() == SRVideoCodecType.UNKNOWN.getValue()) {
            name = "unknown";
        } else if (codecName.getValue() == SRVideoCodecType.H264.getValue()) {
            name = "h264";
        } else if (codecName.getValue() == SRVideoCodecType.AV1X.getValue()) {
            name = "av1x";
        }
        return name;
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both saw null from building two instances.
     */
    public static RtcMediaStatsUtil getInstance() {

        if(instance == null)
        {
            synchronized (RtcMediaStatsUtil.class)
            {
                if(instance == null)
                {
                    instance = new RtcMediaStatsUtil();
                }
            }
        }
        return instance;

    }

    /**
     * With null stats nothing is updated, and the method returns the previous cached object, or
     * null if none has been filled yet.
     */
    public RAudioRecvStats onAudioRecvStats(SRAudioRecvStats stats) {
        if (stats != null) {
            if (audioRecvStats == null) {
                audioRecvStats = new RAudioRecvStats();
            }
            audioRecvStats.setCodecName(getCodecName(stats.getCodecType()));
            audioRecvStats.setBitRate(stats.getRecvBitrate());
            // The user id is cast to int before it is stored.
            audioRecvStats.setId((int) stats.getUserId());
            audioRecvStats.setLoseRate(stats.getLossRatio());
            audioRecvStats.setSampleRate(stats.getSampleRate());
            audioRecvStats.setRecCodecChs(0);
        }
        return audioRecvStats;
    }

    /**
     * Uses the same value-comparison approach as the video overload. Codecs outside the five
     * listed map to "unknown", and codecName must be non-null.
     */
    private String getCodecName(SRAudioCodecType codecName) {
        String name = "unknown";
        if (codecName.getValue() == SRAudioCodecType.UNKNOWN.getValue()) {
            name = "unknown";
        } else if (codecName.getValue() == SRAudioCodecType.G711.getValue()) {
            name = "g711";
        } else if (codecName.getValue() == SRAudioCodecType.G722.getValue()) {
            name = "g722";
        } else if (codecName.getValue() == SRAudioCodecType.ILBC.getValue()) {
            name = "ilbc";
        } else if (codecName.getValue() == SRAudioCodecType.ISAC.getValue()) {
            name = "isac";
        } else if (codecName.getValue() == SRAudioCodecType.OPUS.getValue()) {
            name = "opus";
        }
        return name;
    }

    /**
     * Fills only codec name, bitrate and sample rate; null stats returns the cached object
     * unchanged.
     */
    public RAudioSendStats onAudioSendStats(SRAudioSendStats stats) {
        if (stats != null) {
            if (audioSendStats == null) {
                audioSendStats = new RAudioSendStats();
            }
            audioSendStats.setCodecName(getCodecName(stats.getCodecType()));
            audioSendStats.setBitrate(stats.getSendBitrate());
            audioSendStats.setSampleRate(stats.getSampleRate());
        }
        return audioSendStats;
    }

    /**
     * The parameter shadows the static field of the same name, so the loop reads the argument.
     * Only the first non-null entry whose media type is Share is copied; later Share entries are
     * ignored. Unlike most other on* methods, this one returns null, not the cached object, when
     * the list is null or empty or has no Share entry.
     */
    public RScreenRecvStats onScreenRecvStats(ArrayList<SRVideoRecvStats> videoRecvStats) {
        if (videoRecvStats != null && videoRecvStats.size() > 0) {
            for (SRVideoRecvStats statsModule : videoRecvStats) {
                if (statsModule != null) {
                    if (statsModule.getMediaType().getValue() == SRMediaType.Share.getValue()) {
                        if (screenRecvStats == null) {
                            screenRecvStats = new RScreenRecvStats();
                        }
                        screenRecvStats.setCodecName(getCodecName(statsModule.getCodecType()));
                        screenRecvStats.setBitRate(statsModule.getRecvBitrate());
                        screenRecvStats.setFps(statsModule.getFramerate());
                        screenRecvStats.setHeight(statsModule.getHeight());
                        screenRecvStats.setId((int) statsModule.getUserId());
                        screenRecvStats.setLoseRate(statsModule.getLossRatio());
                        screenRecvStats.setWidth(statsModule.getWidth());
                        return screenRecvStats;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies codec, bitrate, frame rate and size of the outgoing screen share. Null stats returns
     * the cached object unchanged.
     */
    public RScreenSendStats onScreenSendStats(SRScreenSendStats stats) {
        if (stats != null) {
            if (screenSendStats == null) {
                screenSendStats = new RScreenSendStats();
            }
            screenSendStats.setCodecName(getCodecName(stats.getCodecType()));
            screenSendStats.setBitrate(stats.getSendBitrate());
            screenSendStats.setFps(stats.getFramerate());
            screenSendStats.setHeight(stats.getHeight());
            screenSendStats.setWidth(stats.getWidth());
        }
        return screenSendStats;
    }

    /**
     * Null stats leaves the cached object unchanged; it is null until the first non-null call.
     */
    public RSystemStats onSystemStats(SRSystemStats stats) {
        if (stats != null) {
            if (rSystemStats == null) {
                rSystemStats = new RSystemStats();
            }
            rSystemStats.setMemoryUsage(stats.getMemoryUsage());
            rSystemStats.setTotalCpuUsage(stats.getTotalCpuUsage());
            rSystemStats.setWorkingSetSize(stats.getWorkingSetSize());
            rSystemStats.setTotalPhysMemory(stats.getTotalPhysMemory());
        }
        return rSystemStats;
    }

    /**
     * Keeps only the last reported user's bandwidth, because one object is reused for every call.
     */
    public RVideoRecvBweStats onVideoRecvBweStats(SRVideoRecvBweStats stats) {
        if (stats != null) {
            if (videoRecvBweStats == null) {
                videoRecvBweStats = new RVideoRecvBweStats();
            }
            videoRecvBweStats.setBandwidth(stats.getBandwidth());
            videoRecvBweStats.setUserId(stats.getUserId());
        }
        return videoRecvBweStats;
    }

    /**
     * Here the unqualified name videoRecvStats is the static cache, since the parameter is called
     * stats. Each call overwrites the single cached entry.
     */
    public RVideoRecvStats onVideoRecvStats(SRVideoRecvStats stats) {
        if (stats != null) {
            if (videoRecvStats == null) {
                videoRecvStats = new RVideoRecvStats();
            }
            videoRecvStats.setId((int) stats.getUserId());
            videoRecvStats.setCodecName(getCodecName(stats.getCodecType()));
            videoRecvStats.setFps(stats.getFramerate());
            videoRecvStats.setBitRate(stats.getRecvBitrate());
            videoRecvStats.setLoseRate(stats.getLossRatio());
            videoRecvStats.setWidth(stats.getWidth());
            videoRecvStats.setHeight(stats.getHeight());
        }
        return videoRecvStats;
    }

    /**
     * Copies the bandwidth estimate together with encode, transmit and retransmit bitrates.
     */
    public RVideoSendBweStats onVideoSendBweStats(SRVideoSendBweStats stats) {
        if (stats != null) {
            if (videoSendBweStats == null) {
                videoSendBweStats = new RVideoSendBweStats();
            }
            videoSendBweStats.setBandwidth(stats.getBandwidth());
            videoSendBweStats.setEncodeBitrate(stats.getEncodeBitrate());
            videoSendBweStats.setTransmitBitrate(stats.getTransmitBitrate());
            videoSendBweStats.setRetransmitBitrate(stats.getRetransmitBitrate());
        }
        return videoSendBweStats;
    }

    /**
     * Neither streamType nor stats is null-checked, so both must be non-null. One object collects
     * all three simulcast layers across calls. For example, a Low call followed by a High call
     * leaves both the l* and h* fields set, while the m* fields keep whatever they held before.
     * The codec name is taken from the latest call, and an unmatched stream type updates only the
     * codec name.
     */
    public RVideoSendStats onVideoSendStats(SRStreamType streamType, SRVideoSendStats stats) {
        if (videoSendStats == null) {
            videoSendStats = new RVideoSendStats();
        }
        videoSendStats.setCodecName(getCodecName(stats.getCodecType()));
        if (streamType.getValue() == SRStreamType.StreamType_Low.getValue()) {
            videoSendStats.setlWidth(stats.getWidth());
            videoSendStats.setlHeight(stats.getHeight());
            videoSendStats.setlBitrate(stats.getSendBitrate());
            videoSendStats.setlFps(stats.getFramerate());
        } else if (streamType.getValue() == SRStreamType.StreamType_Mid.getValue()) {
            videoSendStats.setmWidth(stats.getWidth());
            videoSendStats.setmHeight(stats.getHeight());
            videoSendStats.setmBitrate(stats.getSendBitrate());
            videoSendStats.setmFps(stats.getFramerate());
        } else if (streamType.getValue() == SRStreamType.StreamType_High.getValue()) {
            videoSendStats.sethWidth(stats.getWidth());
            videoSendStats.sethHeight(stats.getHeight());
            videoSendStats.sethBitrate(stats.getSendBitrate());
            videoSendStats.sethFps(stats.getFramerate());
        }
        return videoSendStats;
    }

    /**
     * The argument shadows the static field, but the list written to is the static
     * videoRecvStatsList. That list is reused and cleared first, so a list returned earlier
     * changes too. Null or empty input returns null and leaves the old list alone. For example,
     * input [Video user 5, Share user 7, null] yields a one-entry list with id 5, because Share
     * entries are left to onScreenRecvStats. Input with no Video entries yields an empty list, not
     * null.
     */
    public List<RVideoRecvStats> onVideoRecvStats(ArrayList<SRVideoRecvStats> videoRecvStats) {
        if (videoRecvStats != null && videoRecvStats.size() > 0) {
            if (videoRecvStatsList == null) {
                videoRecvStatsList = new ArrayList<>();
            } else {
                videoRecvStatsList.clear();
            }
            for (SRVideoRecvStats statsModule : videoRecvStats) {
                if (statsModule != null && statsModule.getMediaType().getValue() == SRMediaType.Video.getValue()) {
                    // A fresh object is made for each entry because the list holds several streams
                    // at once; reusing the single cached object would make every element the same.
                    RVideoRecvStats stats = new RVideoRecvStats();
                    stats.setId((int) statsModule.getUserId());
                    stats.setCodecName(getCodecName(statsModule.getCodecType()));
                    stats.setFps(statsModule.getFramerate());
                    stats.setBitRate(statsModule.getRecvBitrate());
                    stats.setLoseRate(statsModule.getLossRatio());
                    stats.setWidth(statsModule.getWidth());
                    stats.setHeight(statsModule.getHeight());
                    videoRecvStatsList.add(stats);
                }
            }
            return videoRecvStatsList;
        }
        return null;
    }
}

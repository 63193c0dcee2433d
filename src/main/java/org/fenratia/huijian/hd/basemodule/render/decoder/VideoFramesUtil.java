/*
 * Keeps one VideoH264ToFrames decoder per terminal and video pair and routes incoming YUV frames
 * to it, creating the decoder on first data and rebuilding it when the format type changes. A map
 * keyed by "termID_videoID" gives lookup, and a list holding the same objects gives counting and
 * ordered teardown; both must be updated together. TextureSurface is kept in step: a surface is
 * added before decoding, stopped with each decoder, and cleared after a meeting ends.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public class VideoFramesUtil {
    /**
     * Lazily created shared instance, reached only through getInstance.
     */
    private static VideoFramesUtil instance;
    SRLog log = new SRLog(VideoFramesUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    //term_video id
    Map<String, VideoH264ToFrames> videoFrameMap = new HashMap<String, VideoH264ToFrames>();

    /**
     * Mirrors the map's values in insertion order and is the collection the teardown loops walk.
     */
    List<VideoH264ToFrames> videoToFramesList = new ArrayList<VideoH264ToFrames>();

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static VideoFramesUtil getInstance() {
        if (instance == null) {
            synchronized (VideoFramesUtil.class) {
                if (instance == null) {
                    instance = new VideoFramesUtil();
                }
            }
        }
        return instance;
    }

    private String getKey(int termID, int videoID) {
        // For termID 3 and videoID 1 this yields "3_1"; the same pair always maps to the same
        // entry.
        return termID + "_" + videoID;
    }

    /**
     * Returns the new object even when setup throws, in which case it may not have been stored;
     * callers therefore re-read the map instead of trusting the return value.
     */
    private VideoH264ToFrames addVideoFrames(int termID, int videoID, int formatType, int videoOrFile, int w, int h) {
        VideoH264ToFrames videoToFrames = new VideoH264ToFrames();
        try {

            log.E("解码渲染=DefaultThread=start= v  addVideoFrames setTermVideoId==" + termID + " objID: " + System.identityHashCode(videoToFrames));
            videoToFrames.setTermVideoId(termID, videoID, formatType, videoOrFile, w, h);
            // put replaces any earlier decoder under this key without stopping it, so callers stop
            // the old one first.
            videoFrameMap.put(getKey(termID, videoID), videoToFrames);

            videoToFramesList.add(videoToFrames);
            printLog("addVideoFrames===开始创建解码器===" + termID + "_" + videoID + " 解码器个数: " + videoToFramesList.size());
            for (VideoH264ToFrames frames : videoToFramesList) {
                printLog("创建后的解码器个数===" + videoToFramesList.size() + " " + frames.getKey());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            printLog("异常错误===" + ex.getMessage());
        } catch (Throwable ignored) {
            // other errors are swallowed
        }
        return videoToFrames;
    }

    private VideoH264ToFrames getVideoToFrames(int termID, int videoID) {
        // An empty map returns null without a lookup.
        if (null != videoFrameMap && videoFrameMap.size() > 0) {
            return videoFrameMap.get(getKey(termID, videoID));
        }
        return null;
    }

    private void printLog(String msg) {
        log.E("解码绑定：VideoFramesUtil=:" + msg);
    }

    /**
     * A null argument does nothing, so stopping an unknown pair only affects its surface.
     */
    private void removeVideoFrames(VideoH264ToFrames videoToFrames) {
        if (videoToFrames != null) {
            videoFrameMap.remove(videoToFrames.getKey());
            this.removeVideoToFramesList(videoToFrames.getKey());
            // The decoder is taken out of both collections before it is stopped.
            videoToFrames.stopDecode();

            printLog("removeVideoToFramesList 删除解码器 id= " + videoToFrames.getKey() + "===还剩余解码器个数==" + videoToFramesList.size() + " " + videoToFrames.getKey());
            for (VideoH264ToFrames frames : videoToFramesList) {
                printLog("删除后还剩余 ===解码器个数===" + videoToFramesList.size() + " " + frames.getKey());
            }
        }
    }

    private void removeVideoToFramesList(String key) {
        if (videoToFramesList != null) {
            // Walking backward keeps unvisited indexes stable across remove(i); the break means
            // only the first match for a key is removed.
            for (int i = videoToFramesList.size() - 1; i >= 0; i--) {
                VideoH264ToFrames frames = videoToFramesList.get(i);
                if (frames == null) {
                    continue;
                }
                if (frames.getKey().equals(key)) {
                    log.E("removeVideoToFramesList====" + key);
                    videoToFramesList.remove(i);
                    break;
                }
            }
        }
    }

    //会议结束后 停止所有解码并清理
    public void clearVideoFramesData() {
        printLog("结束会议了，开始结束解码====");
        if (videoToFramesList != null && videoToFramesList.size() > 0) {
            // Walks backward because each stopRenderDecodec call removes entries from this same
            // list; each failure is logged and the loop continues, and clear() then drops whatever
            // is left.
            for (int i = videoToFramesList.size() - 1; i >= 0; i--) {
                try {
                    VideoH264ToFrames videoToFrames = videoToFramesList.get(i);
                    if (videoToFrames != null) {
                        stopRenderDecodec(videoToFrames.getTermId(), videoToFrames.getVideoId());
                    }
                } catch (Exception e) {
                    printLog("clearVideoFramesData====error:" + e.getMessage());
                }
            }
            videoToFramesList.clear();
        }
        if (videoFrameMap != null && videoFrameMap.size() > 0) {
            videoFrameMap.clear();
        }
        // Surfaces are cleared only after every decoder has been stopped.
        TextureSurface.getInstance().endMeetClearmSurface();
    }


    //接收所有与会人的数据并解码
    public void onRenderDecodeData(int termID, int videoID, int remoteOrLocalType,
                                   int formatType, byte[] y, byte[] u,
                                   byte[] v, int imgWidth, int imgHeight, int strideY, int videoOrFile) {
        VideoH264ToFrames videoToFrames = null;
        videoToFrames = getVideoToFrames(termID, videoID);

        //添加渲染surf
        if (TextureSurface.getInstance().getSurface(termID, videoID) == null) {
            TextureSurface.getInstance().addSurfaceTexture(termID, videoID);
        }

        if (videoToFrames == null) {
            printLog("当前还没有创建解码线程，开始创建===" + getKey(termID, videoID) + " 是否本地:" + (termID == BaseConfiguration.defalutCamera.default_local_usb_camerID));
            addVideoFrames(termID, videoID, formatType, videoOrFile, imgWidth, imgHeight);
            // Re-read from the map because creation can fail before the decoder is stored, leaving
            // null.
            videoToFrames = getVideoToFrames(termID, videoID);
        } else {
            // Only a format type change rebuilds the decoder; a new width or height alone reuses
            // the existing one.
            if (videoToFrames.getFormatType() != formatType) {
                printLog("当前还没有创建解码线程，开始创建== addVideoFrames===重新创建==远端=" + termID + "_" + videoID);
                stopRenderDecodec(termID, videoID);
                addVideoFrames(termID, videoID, formatType, videoOrFile, imgWidth, imgHeight);
                videoToFrames = getVideoToFrames(termID, videoID);
            }
        }

        //开始解码数据
        if (videoToFrames != null) {
            // Frames are handed on only when a decoder is present; otherwise the frame is dropped
            // and logged.
            videoToFrames.putDecodeData(termID, videoID, remoteOrLocalType, formatType,
                    y, u, v, imgWidth, imgHeight, strideY);
        } else {
            printLog(termID + "onRenderDecodeData  出错了===还没有创建map===");
        }
    }


    //停止渲染解码数据
    public void stopRenderDecodec(int termID, int videoID) {
        printLog("停止解码（解除绑定或者关闭选流的时候）stopRenderDecodec＝＝: " + termID + "_" + videoID);
        VideoH264ToFrames videoToFrames = getVideoToFrames(termID, videoID);
        removeVideoFrames(videoToFrames);
        // The surface is stopped by key even when no decoder was found.
        TextureSurface.getInstance().stopRenderSurface(getKey(termID, videoID));
    }


}

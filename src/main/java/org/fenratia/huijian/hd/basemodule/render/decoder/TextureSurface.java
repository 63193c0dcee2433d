/*
 * Process-wide registry that creates, looks up and tears down one decoder output per termId and
 * scrId pair, each bundled as a SurfaceEntry with a Surface, its SurfaceTexture, the texture array
 * and a TextureFrameOnFrame. Every entry is stored twice: in a ConcurrentHashMap keyed
 * "termId_scrId" for lookups and in an ArrayList used when releasing, and stopRenderSurface
 * removes it from both. The getters all go through getSurfaceEntry and return null for an unknown
 * pair. endMeetClearmSurface stops every entry and drops the singleton, so the next getInstance
 * starts empty.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 解码绑定Surface View管理者
 *
 */
public class TextureSurface {

    private static TextureSurface instance;// 单例
    Map<String, SurfaceEntry> surfaceListMap = new ConcurrentHashMap<>();
    /**
     * Holds the same entries as surfaceListMap; entries are released only while being removed from
     * this list.
     */
    List<SurfaceEntry> surfaceEntryList = new ArrayList<>();

    SRLog log = new SRLog(VideoFramesUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private String logTitle = "解码绑定_TextureSurface";

    /**
     * For example termId 12 and scrId 3 give "12_3".
     */
    private String getKey(int termId, int scrId) {
        return termId + "" + "_" + scrId + "";
    }

    /**
     * 完全结束
     */
    public void endMeetClearmSurface() {
        log.E(logTitle + " endMeetClearmSurface===结束会议==清除surface");
        if(surfaceEntryList != null && surfaceEntryList.size() > 0){
            // 遍历副本，stopRenderSurface 会从列表中移除条目
            for (SurfaceEntry entry : new ArrayList<>(surfaceEntryList)) {
                if (null != entry) {
                    stopRenderSurface(entry.getKey());
                }
            }
        }

        // stopRenderSurface has already removed each listed key, so this clear only affects map
        // entries that were not in the list.
        if(surfaceListMap != null && surfaceListMap.size() > 0){
            surfaceListMap.clear();
        }

        instance = null;
    }

    /**
     * Only logs when the key already exists, so a second call for the same pair keeps the first
     * Surface.
     */
    public void addSurfaceTexture(int termid, int scrId) {
        SurfaceEntry tmp = getSurfaceEntry(getKey(termid, scrId));
        if (tmp == null) {
            // 建立texture
            final SurfaceEntry surfaceEntry = new SurfaceEntry();
            int[] texture = new int[1];
            int mTextureID = texture[0];
            SurfaceTexture surfaceTexture = new SurfaceTexture(mTextureID);
            Surface mSurface = new Surface(surfaceTexture);
            TextureFrameOnFrame textureFrameOnFrame = new TextureFrameOnFrame(termid, scrId, surfaceTexture, mTextureID, texture);
            // Creating a SurfaceTexture attaches it to the GL context current on this thread;
            // detaching right away lets onDrawFrame attach it on the drawing thread.
            textureFrameOnFrame.drawdetachFromGLContext(surfaceTexture);
            log.E(logTitle + " addSurfaceTexture===mTextureID:" + mTextureID + " termid: " + termid + "_" + scrId + " surface:" + System.identityHashCode(mSurface));
            surfaceEntry.setmSurface(mSurface);
            surfaceEntry.setTextures(texture);
            surfaceEntry.setmTextureID(mTextureID);
            surfaceEntry.setmTextureSurface(surfaceTexture);
            surfaceEntry.setTextureFrameOnFrame(textureFrameOnFrame);
            String key = getKey(termid, scrId);
            surfaceEntry.setKey(key);

            surfaceListMap.put(key, surfaceEntry);
            surfaceEntryList.add(surfaceEntry);
        } else {
            log.E(logTitle + "addSurfaceTexture 已经存在surface===" + getKey(termid, scrId));
        }
    }

    /**
     * Releases only the first entry whose key matches, in order Surface, SurfaceTexture, then the
     * GL texture through clearTexture; the entry leaves the list only after all three calls
     * return.
     */
    private void removeSurfaceEntryList(String key) {
        if(surfaceEntryList != null){
            for (int index = surfaceEntryList.size() - 1; index >= 0; index--) {// 倒询
                SurfaceEntry surfaceEntry = surfaceEntryList.get(index);
                log.E(logTitle + " removeSurfaceEntryList ===" + key + "==surfaceEntry.getKey()=" + surfaceEntry.getKey());
                if (surfaceEntry.getKey().equals(key)) {
                    log.E(logTitle + " removeSurfaceEntryList ===");
                    surfaceEntry.getmSurface().release();
                    log.E(logTitle + " removeSurfaceEntryList ===22");
                    surfaceEntry.getmTextureSurface().release();
                    log.E(logTitle + " removeSurfaceEntryList ===33");
                    surfaceEntry.getTextureFrameOnFrame().clearTexture();
                    surfaceEntryList.remove(index);
                    break;
                }

            }
        }
    }

    public Surface getSurface(int termId, int scrId) {
        SurfaceEntry surfaceEntry = getSurfaceEntry(getKey(termId, scrId));
        if (null != surfaceEntry) {
            return surfaceEntry.getmSurface();
        }
        return null;
    }

    /**
     * Returns null when the map is empty or has no entry for the key.
     */
    public SurfaceEntry getSurfaceEntry(String key) {
        if(surfaceListMap != null && surfaceListMap.size() > 0){
            return surfaceListMap.get(key);
        }
        return null;
    }

    public SurfaceEntry getSurfaceEntryByTermId(int termId, int scrId) {
        return getSurfaceEntry(getKey(termId, scrId));
    }

    public SurfaceTexture getSurfaceTexture(int termid, int scrId) {
        SurfaceEntry surfaceEntry = getSurfaceEntry(getKey(termid, scrId));
        if (null != surfaceEntry) {
            return surfaceEntry.getmTextureSurface();
        }
        return null;
    }

    public TextureFrameOnFrame getTextureFrameOnFrame(int termid, int scrId) {
        SurfaceEntry surfaceEntry = getSurfaceEntry(getKey(termid, scrId));
        if (null != surfaceEntry) {
            return surfaceEntry.getTextureFrameOnFrame();
        }
        return null;
    }

    /**
     * Creates the registry on first use, rechecking under the class lock so two threads arriving
     * together build only one.
     */
    public static TextureSurface getInstance() {
        if (instance == null) {
            synchronized (TextureSurface.class) {
                if (instance == null) {
                    instance = new TextureSurface();
                }
            }

        }
        return instance;
    }


    /**
     * Null or empty keys are ignored; the map entry goes first, then removeSurfaceEntryList
     * releases resources, and any exception is printed and swallowed so callers such as
     * endMeetClearmSurface keep going.
     */
    public void stopRenderSurface(String key) {
        if (key == null || key.equals("") ) return;
        try {
            log.E(logTitle + " stopRenderSurface===" + key);
            if (surfaceListMap != null && surfaceListMap.get(key) != null) {
                log.E(logTitle + " surfaceTexture跟踪 stopRenderSurface  key:" + key);
                surfaceListMap.remove(key);
            }
            removeSurfaceEntryList(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

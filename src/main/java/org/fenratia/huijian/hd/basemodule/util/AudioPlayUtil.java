/*
 * Plays one looping audio clip from a raw resource or a URL through a single shared MediaPlayer
 * held by a process-wide singleton. setAudio releases any current player and then builds a new
 * one. The raw-resource path only prepares the player, so start must follow. The URL path starts
 * playback by itself. A failed load leaves the player null, and pause and start then do nothing.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.IOException;

public class AudioPlayUtil {
    private MediaPlayer mediaPlayer;
    private Context mContext;
    private static AudioPlayUtil instance = null;
    private static final SRLog log = new SRLog(AudioPlayUtil.class.getName(), 0);

    private AudioPlayUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized AudioPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayUtil(context);
        }
        return instance;
    }

    /**
     *初始化播放音频
     */
    private void initPlaySound(int raw) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Looping is set before preparing, so a started clip repeats until pause or release.
            mediaPlayer.setLooping(true);
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(
                    raw);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Nulling the player on a load failure makes start and pause no-ops until the next
                // setAudio call.
                mediaPlayer = null;
            }
        }
    }

    /**
     *暂停播放
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     *释放音频播放源
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudio(int raw) {
        // Releasing first means each setAudio call replaces the clip, because both init methods
        // only build a player while the field is null.
        if (mediaPlayer != null) {
            release();
        }
        initPlaySound(raw);
    }

    /*
     * 设置播放音频的资源
     */

    public void setAudio(String url) {
        if (mediaPlayer != null) {
            release();
        }
        initPlaySound(url);
    }

    /**
     *开始播放
     */


    public void start() {
        if (mediaPlayer != null){
            log.E("AudioPlayUtil...start()::::"+mediaPlayer.isPlaying());
        }else{
            log.E("AudioPlayUtil...start()::::mediaPlayer is null！！！");
        }
        // The isPlaying check makes repeated start calls harmless while a clip is already playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * 初始化播放音频
     */
    private void initPlaySound(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            try {
                // The URL is loaded with a blocking prepare on the calling thread, and playback
                // begins straight away without a separate start call.
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }
}

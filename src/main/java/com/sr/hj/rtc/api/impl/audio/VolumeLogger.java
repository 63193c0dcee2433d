/*
 * Polls the system audio service on a background timer and logs the audio mode and the ring,
 * voice-call and music stream volumes, but only when a value changes. start() creates a timer
 * thread and schedules the task with the stream maximums read once at that moment. The task then
 * samples every 5000 ms. stop() cancels the timer and clears it, so start() can be called again
 * later.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.content.Context;
import android.media.AudioManager;

import com.sr.hj.rtc.util.AudioDeviceUtils;
import com.sr.hj.rtc.util.LoggerUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音量记录的类
 */
public class VolumeLogger {
    private static final String THREAD_NAME = "VolumeLogger";
    /**
     * Used as both the initial delay and the period, so the first sample is taken 5000 ms after
     * start().
     */
    private static final int VOLUME_LOGGER_INTERVAL_MS = 5000;
    private final AudioManager audioManager;
    /**
     * Null until start() and again after stop(); each Timer runs its task on its own background
     * thread named THREAD_NAME.
     */
    private Timer timer;

    public VolumeLogger(Context context) {
        audioManager = context.getSystemService(AudioManager.class);
    }

    public void start() {
        timer = new Timer(THREAD_NAME);

        // The maximum volumes are captured here and passed to the task, so each tick queries only
        // the current values.
        timer.schedule(new LogVolumeTask(
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                VOLUME_LOGGER_INTERVAL_MS, VOLUME_LOGGER_INTERVAL_MS);
    }

    public void stop() {
        // The null check makes stop() do nothing when called before start() or twice in a row.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class LogVolumeTask extends TimerTask {
        private final int maxRingVolume;
        private final int maxVoiceCallVolume;
        private final int maxMusicVolume;

        /**
         * These hold the last logged values and start at 0, so a mode or volume of 0 on the first
         * tick is not logged, while any other value is. For example, a ring volume of 5 logs once,
         * then logs again only when it becomes something else, such as 3.
         */
        private int currentMode;
        private int currentVoiceCallVolume;
        private int currentRingVolume;
        private int currentMusicVolume;

        public LogVolumeTask(int maxRingVolume, int maxVoiceCallVolume, int maxMusicVolume) {
            this.maxRingVolume = maxRingVolume;
            this.maxVoiceCallVolume = maxVoiceCallVolume;
            this.maxMusicVolume = maxMusicVolume;
        }

        @Override
        public void run() {
            // Runs on the timer thread; each value is compared and stored on its own, so one tick
            // may log none, some or all of them.
            final int mode = audioManager.getMode();
            final int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            final int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            final int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (mode != currentMode) {
                currentMode = mode;
                LoggerUtil.printLog(THREAD_NAME, "audio mode: " + AudioDeviceUtils.audioModeToString(mode));
            }

            if (ringVolume != currentRingVolume) {
                currentRingVolume = ringVolume;
                LoggerUtil.printLog(THREAD_NAME, "STREAM_RING stream volume: " + ringVolume + " (max="
                        + maxRingVolume + ")");
            }

            if (voiceCallVolume != currentVoiceCallVolume) {
                currentVoiceCallVolume = voiceCallVolume;
                LoggerUtil.printLog(THREAD_NAME, "VOICE_CALL stream volume: " + voiceCallVolume + " (max="
                        + maxVoiceCallVolume + ")");
            }

            if (musicVolume != currentMusicVolume) {
                currentMusicVolume = musicVolume;
                LoggerUtil.printLog(THREAD_NAME, "STREAM_MUSIC stream volume: " + musicVolume + " (max="
                        + maxMusicVolume + ")");
            }
        }
    }
}

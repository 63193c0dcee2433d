/*
 * Puts a transparent seek bar at the top of the screen that shows and sets the voice-call stream
 * volume. show() fills the bar from AudioManager and starts a three-second timer that dismisses
 * the dialog. The volume keys and key codes 140, 141 and 142 move the bar one step or set it to
 * zero through setVolume, which writes the bar and then the stream. The programmatic progress
 * change that follows restarts the timer, so the dialog stays up while key presses keep arriving.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class AudioDialogWholeForMeeting extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private SeekBar mAudioSeekBar;
    private static final SRLog log = new SRLog(AudioDialogWholeForMeeting.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Ticks do nothing; only the finish at three seconds matters.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            oncancel();
            dismiss();
        }
    };

    public AudioDialogWholeForMeeting(Context context) {
        super(context, R.style.srpaas_tv_SettingCustomVolumeSeekBarWhole);
    }

    /**
     * Each helper fetches AudioManager afresh and works only on STREAM_VOICE_CALL.
     */
    private int getVoiceCallAudioVolume(Context content) {
        AudioManager audioManager = (AudioManager) content.getSystemService(Context.AUDIO_SERVICE);
        int myVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        log.E("获取当前通话音量" + myVolume);
        return myVolume;
    }

    private int getVoiceCallMaxVolume(Context content) {
        AudioManager audioManager = (AudioManager) content.getSystemService(Context.AUDIO_SERVICE);
        int myVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        log.E("获取当前通话最大音量" + myVolume);
        return myVolume;
    }

    /**
     * Flags of 0 change the volume without showing the system volume UI or playing a sound.
     */
    private void setVoiceCallAudioVolume(Context content, int volume) {
        AudioManager audioManager = (AudioManager) content.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }

    /**
     * The bar is set first. If its value actually changes, onProgressChanged fires with fromUser
     * false and restarts the close timer; an unchanged value fires nothing. Example: with max 7
     * and progress 7, volume up calls setVolume(8). The bar clamps to 7 and fires nothing, while 8
     * is still passed to the stream.
     */
    private void setVolume(int i) {
        mAudioSeekBar.setProgress(i);
        setVoiceCallAudioVolume(getContext(), i);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Focus goes to the bar so key presses arrive while the dialog is up. The window wraps its
     * content at the top of the screen with no background.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.srpaas_tv_m_dialog_audio_setting_whole);
        mAudioSeekBar = (SeekBar) findViewById(R.id.seek_bar_whole);
        mAudioSeekBar.requestFocus();
        mAudioSeekBar.setOnSeekBarChangeListener(this);

        getWindow().setGravity(Gravity.TOP);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("Bob", "当前键位值：" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case 140:
                Log.e("Bob", "音量加");
                setVolume(mAudioSeekBar.getProgress() + 1);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case 141:
                Log.e("Bob", "音量减");
                setVolume(mAudioSeekBar.getProgress() - 1);
                break;

            case 142:
                Log.e("Bob", "静音键");
                setVolume(0);
                break;
        }
        // The default handling still runs and its result is returned, so these keys are not marked
        // as consumed here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A drag sets the stream through setVolume. Setting the bar to the value it already holds
        // fires no second change, so drags alone do not restart the close timer.
        if(fromUser) {
            setVolume(progress);
        } else {
            restart();
        }
    }

    public void oncancel() {
        timer.cancel();
    }

    /**
     * Each call begins the full three-second countdown again.
     */
    public void restart() {
        timer.start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The bar exists only after onCreate, which the first super.show() triggers, so it must be
     * filled after that call. The max is set before the progress because progress is clamped to
     * the max. The close timer is started here as well.
     */
    @Override
    public void show() {
        super.show();
        mAudioSeekBar.setMax(getVoiceCallMaxVolume(getContext()));
        mAudioSeekBar.setProgress(getVoiceCallAudioVolume(getContext()));
        restart();
    }
}

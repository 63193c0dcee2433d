/*
 * Static helpers for Android audio with no shared state, in three groups: capability checks built
 * from OS-version tests in Compatibility and PackageManager system features, converters that turn
 * platform integer constants into readable names, and a diagnostic dump. logAudioState takes the
 * application context from GlobalRef, gets the AudioManager, and runs four loggers in fixed order:
 * basic mode and routing flags, per-stream volumes, the device list (API 23+), then microphones
 * (API 28+). Each logger writes through LoggerUtil.printLog under the caller's tag and reuses the
 * converters to label values. Most converters fall back to a text that carries the raw number, so
 * unexpected values still show up in logs.
 */
package com.sr.hj.rtc.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder.AudioSource;
import android.media.MicrophoneInfo;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.GlobalRef;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AudioDeviceUtils {
    public AudioDeviceUtils() {
    }

    /**
     * Returns a latency tier from device capability: 2 with the pro-audio feature, otherwise 1
     * when low-latency input is supported, otherwise 0. Pro audio is checked first, so a device
     * with both features reports 2 and never 1.
     */
    public static int getAudioPreferDelay(Context context) {
        if (isProAudioSupported(context)) {
            return 2;
        } else {
            return isLowLatencyInputSupported(context) ? 1 : 0;
        }
    }

    /**
     * Input counts as low latency only on Lollipop or later and only when the output check also
     * passes, so this can never be true where isLowLatencyOutputSupported is false.
     */
    public static boolean isLowLatencyInputSupported(Context context) {
        return Compatibility.runningOnLollipopOrHigher() && isLowLatencyOutputSupported(context);
    }

    public static boolean isLowLatencyOutputSupported(Context context) {
        // Both the OpenSL ES version check and the platform's low-latency audio feature must hold;
        // the && skips the PackageManager query when the first fails.
        return isOpenSLESSupported() && context.getPackageManager().hasSystemFeature("android.hardware.audio.low_latency");
    }

    /**
     * Decided solely by the OS version through Compatibility; no feature query is made.
     */
    public static boolean isOpenSLESSupported() {
        return Compatibility.runningOnGingerBreadOrHigher();
    }

    /**
     * The pro-audio feature query runs only on Marshmallow or later because && short-circuits on
     * older systems; the suppression silences the inlined-API lint warning.
     */
    @SuppressLint("InlinedApi")
    public static boolean isProAudioSupported(Context context) {
        return Compatibility.runningOnMarshmallowOrHigher() && context.getPackageManager().hasSystemFeature("android.hardware.audio.pro");
    }

    /**
     * Converts an AudioManager stream type to its name for logs. Values 6, 7 and 9 are matched as
     * plain numbers, and any other unmatched value yields "Unknown:" plus the number, e.g. 42
     * gives "Unknown:42".
     */
    public static String streamTypeToString(int stream) {
        String result = null;
        switch (stream) {
            case AudioManager.STREAM_ACCESSIBILITY:
                result = "STREAM_ACCESSIBILITY";
                break;
            case AudioManager.STREAM_ALARM:
                result = "STREAM_ALARM";
                break;
            case AudioManager.STREAM_DTMF:
                result = "STREAM_DTMF";
                break;
            case AudioManager.STREAM_MUSIC:
                result = "STREAM_MUSIC";
                break;
            case AudioManager.STREAM_NOTIFICATION:
                result = "STREAM_NOTIFICATION";
                break;
            case AudioManager.STREAM_RING:
                result = "STREAM_RING";
                break;
            case AudioManager.STREAM_SYSTEM:
                result = "STREAM_SYSTEM";
                break;
            case AudioManager.STREAM_VOICE_CALL:
                result = "STREAM_VOICE_CALL";
                break;
            case 6:
                result = "STREAM_BLUETOOTH_SCO";
                break;
            case 7:
                result = "STREAM_SYSTEM_ENFORCED";
                break;
            case 9:
                result = "STREAM_TTS";
                break;
            default:
                result = "Unknown:" + stream;
        }
        return result;
    }

    /**
     * Maps an audio mode to its name. Modes 2 and 3 are matched by number, and anything unmatched
     * becomes "Unknown:" followed by the value.
     */
    public static String audioModeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_INVALID:
                return "MODE_INVALID";
            case AudioManager.MODE_CURRENT:
                return "MODE_CURRENT";
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case 2:
                return "MODE_IN_CALL";
            case 3:
                return "MODE_IN_COMMUNICATION";
            default:
                return "Unknown:" + mode;
        }
    }

    /**
     * Names a MediaRecorder audio source; unmatched sources give "Unknown:" plus the number, so a
     * log line still records the raw value.
     */
    public static String audioSourceToString(int source) {
        String result = null;
        switch (source) {
            case AudioSource.DEFAULT:
                result = "DEFAULT";
                break;
            case AudioSource.MIC:
                result = "MIC";
                break;
            case AudioSource.VOICE_UPLINK:
                result = "VOICE_UPLINK";
                break;
            case AudioSource.VOICE_DOWNLINK:
                result = "VOICE_DOWNLINK";
                break;
            case AudioSource.VOICE_CALL:
                result = "VOICE_CALL";
                break;
            case AudioSource.CAMCORDER:
                result = "CAMCORDER";
                break;
            case AudioSource.VOICE_RECOGNITION:
                result = "VOICE_RECOGNITION";
                break;
            case AudioSource.VOICE_COMMUNICATION:
                result = "VOICE_COMMUNICATION";
                break;
            case AudioSource.REMOTE_SUBMIX:
                result = "REMOTE_SUBMIX";
                break;
            default:
                result = "Unknown:" + source;
        }
        return result;
    }

    /**
     * Entry point for a full audio dump under the given tag. It returns without logging anything
     * when no AudioManager service is available; otherwise it logs the four sections in order, and
     * the last two print nothing on OS versions below their required API level.
     */
    public static void logAudioState(String TAG) {
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        logAudioStateBasic(TAG, context, audioManager);
        logAudioStateVolume(TAG, audioManager);
        logAudioDeviceInfo(TAG, audioManager);
        logMicrophoneInfo(TAG, audioManager);
    }

    /**
     * Writes a single line with the mode name, microphone feature presence, mic mute, music
     * activity, speakerphone and Bluetooth SCO flags, all read at the moment of the call.
     */
    private static void logAudioStateBasic(String TAG, Context context, AudioManager audioManager) {
        LoggerUtil.printLog(TAG, "Audio State: audio mode: "
                + audioModeToString(audioManager.getMode())
                + ", has mic: "
                + SystemPermissionUtils.hasMicrophoneFeature(context)
                + ", mic muted: "
                + audioManager.isMicrophoneMute()
                + ", music active: "
                + audioManager.isMusicActive()
                + ", speakerphone: "
                + audioManager.isSpeakerphoneOn()
                + ", BT SCO: "
                + audioManager.isBluetoothScoOn());
    }

    /**
     * Logs a header, then the fixed-volume flag on Lollipop or later. When volume is fixed, the
     * per-stream lines are skipped entirely. Below Lollipop fixedVolume stays false, so all six
     * listed streams are printed.
     */
    private static void logAudioStateVolume(String TAG, AudioManager audioManager) {
        int[] streams = {
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_RING,
                AudioManager.STREAM_ALARM,
                AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_SYSTEM
        };

        LoggerUtil.printLog(TAG, "Audio State: ");
        // Some devices may not have volume controls and might use a fixed volume.
        boolean fixedVolume = false;
        // isVolumeFixed is only queried on Lollipop or later, which is why the flag is also
        // printed only there.
        if (Compatibility.runningOnLollipopOrHigher()) {
            fixedVolume = audioManager.isVolumeFixed();
            LoggerUtil.printLog(TAG, "  fixed volume=" + fixedVolume);
        }
        if (fixedVolume) {
            return;
        }

        // Each stream gets its own line with current and maximum volume, and mute state only on
        // Marshmallow or later, e.g. "  STREAM_MUSIC: volume=5, max=15, muted=false".
        for (int stream : streams) {
            StringBuilder info = new StringBuilder();
            info.append("  " + streamTypeToString(stream) + ": ");
            // A NullPointerException from these queries is swallowed below, and the line is still
            // printed with whatever was appended before it, possibly only the stream name.
            try {
                info.append("volume=").append(audioManager.getStreamVolume(stream));
                info.append(", max=").append(audioManager.getStreamMaxVolume(stream));
                if (Compatibility.runningOnMarshmallowOrHigher()) {
                    info.append(", muted=").append(audioManager.isStreamMute(stream));
                }
            } catch (NullPointerException e) {
            }
            LoggerUtil.printLog(TAG, info.toString());
        }
    }

    /**
     * Names a BluetoothAdapter power state; other values give "INVALID(n)" with the number inside
     * the parentheses.
     */
    public static String adapterStateToString(int state) {
        String result;
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                result = "OFF";
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                result = "TURNING_ON";
                break;
            case BluetoothAdapter.STATE_ON:
                result = "ON";
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                result = "TURNING_OFF";
                break;
            default:
                result = "INVALID(" + state + ')';
        }
        return result;
    }

    /**
     * Names a BluetoothHeadset audio connection state; other values give "INVALID(n)".
     */
    public static String audioStateToString(int state) {
        String result;
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                result = "DISCONNECTED";
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                result = "CONNECTING";
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                result = "CONNECTED";
                break;
            default:
                result = "INVALID(" + state + ')';
        }
        return result;
    }

    /**
     * Unlike the other Bluetooth converters, an unknown value reports "ERROR" with no number, the
     * same text as the explicit error state, so the two cannot be told apart in logs.
     */
    public static String scoStateToString(int state) {
        String result;
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                result = "DISCONNECTED";
                break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                result = "CONNECTED";
                break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                result = "CONNECTING";
                break;
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                // Fall through.
            default:
                result = "ERROR";
        }
        return result;
    }

    /**
     * Names a BluetoothProfile connection state; every branch assigns, so the initial empty string
     * is never returned.
     */
    public static String connectionStateToString(int state) {
        String result = "";
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                result = "DISCONNECTED";
                break;
            case BluetoothProfile.STATE_CONNECTED:
                result = "CONNECTED";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                result = "CONNECTING";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                result = "DISCONNECTING";
                break;
            default:
                result = "INVALID(" + state + ')';
        }
        return result;
    }

    /**
     * Covers the gain and loss focus codes, with 4 and 0 matched by number. Any other value
     * collapses to "AUDIOFOCUS_INVALID" without the raw code.
     */
    public static String audioFocusChangeToString(int focusChange) {
        String focusType;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                focusType = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                focusType = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusType = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusType = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            case 4:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            case 0:
                focusType = "AUDIOFOCUS_NONE";
                break;
            default:
                focusType = "AUDIOFOCUS_INVALID";
                break;
        }
        return focusType;
    }

    /**
     * Names an AudioDeviceInfo type for the device log. Unmatched types give "UNKNOWN:" plus the
     * number, which differs from the plain "UNKNOWN" returned for TYPE_UNKNOWN.
     */
    private static String audioDeviceTypeToString(int type) {
        String result = null;
        switch (type) {
            case AudioDeviceInfo.TYPE_UNKNOWN:
                result = "UNKNOWN";
                break;
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                result = "BUILTIN_EARPIECE";
                break;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                result = "BUILTIN_SPEAKER";
                break;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                result = "WIRED_HEADSET";
                break;
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                result = "WIRED_HEADPHONES";
                break;
            case AudioDeviceInfo.TYPE_LINE_ANALOG:
                result = "LINE_ANALOG";
                break;
            case AudioDeviceInfo.TYPE_LINE_DIGITAL:
                result = "LINE_DIGITAL";
                break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                result = "BLUETOOTH_SCO";
                break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                result = "BLUETOOTH_A2DP";
                break;
            case AudioDeviceInfo.TYPE_HDMI:
                result = "HDMI";
                break;
            case AudioDeviceInfo.TYPE_HDMI_ARC:
                result = "HDMI_ARC";
                break;
            case AudioDeviceInfo.TYPE_USB_DEVICE:
                result = "USB_DEVICE";
                break;
            case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                result = "USB_ACCESSORY";
                break;
            case AudioDeviceInfo.TYPE_DOCK:
                result = "DOCK";
                break;
            case AudioDeviceInfo.TYPE_FM:
                result = "FM";
                break;
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                result = "BUILTIN_MIC";
                break;
            case AudioDeviceInfo.TYPE_FM_TUNER:
                result = "FM_TUNER";
                break;
            case AudioDeviceInfo.TYPE_TV_TUNER:
                result = "TV_TUNER";
                break;
            case AudioDeviceInfo.TYPE_TELEPHONY:
                result = "TELEPHONY";
                break;
            case AudioDeviceInfo.TYPE_AUX_LINE:
                result = "AUX_LINE";
                break;
            case AudioDeviceInfo.TYPE_IP:
                result = "IP";
                break;
            case AudioDeviceInfo.TYPE_BUS:
                result = "BUS";
                break;
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                result = "USB_HEADSET";
                break;
            default:
                result = "UNKNOWN:" + type;
                break;
        }
        return result;
    }

    /**
     * Names an AudioFormat encoding; unmatched values yield "invalid encoding" followed by the
     * number.
     */
    private static String audioFormatEncodingToString(int encoding) {
        String result = "";
        switch (encoding) {
            case AudioFormat.ENCODING_INVALID:
                result = "ENCODING_INVALID";
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                result = "ENCODING_PCM_16BIT";
                break;
            case AudioFormat.ENCODING_AC3:
                result = "ENCODING_AC3";
                break;
            case AudioFormat.ENCODING_IEC61937:
                result = "ENCODING_IEC61937";
                break;
            case AudioFormat.ENCODING_DEFAULT:
                result = "ENCODING_DEFAULT";
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                result = "ENCODING_PCM_8BIT";
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                result = "ENCODING_PCM_FLOAT";
                break;
            case AudioFormat.ENCODING_E_AC3:
                result = "ENCODING_E_AC3";
                break;
            case AudioFormat.ENCODING_DTS:
                result = "ENCODING_DTS";
                break;
            case AudioFormat.ENCODING_DTS_HD:
                result = "ENCODING_DTS_HD";
                break;
            case AudioFormat.ENCODING_MP3:
                result = "ENCODING_MP3";
                break;
            case AudioFormat.ENCODING_AAC_LC:
                result = "ENCODING_AAC_LC";
                break;
            case AudioFormat.ENCODING_AAC_HE_V1:
                result = "ENCODING_AAC_HE_V1";
                break;
            case AudioFormat.ENCODING_AAC_HE_V2:
                result = "ENCODING_AAC_HE_V2";
                break;
            case AudioFormat.ENCODING_DOLBY_TRUEHD:
                result = "ENCODING_DOLBY_TRUEHD";
                break;
            case AudioFormat.ENCODING_AAC_ELD:
                result = "ENCODING_AAC_ELD";
                break;
            case AudioFormat.ENCODING_AAC_XHE:
                result = "ENCODING_AAC_XHE";
                break;
            case AudioFormat.ENCODING_AC4:
                result = "ENCODING_AC4";
                break;
            default:
                result = "invalid encoding " + encoding;
        }
        return result;
    }

    /**
     * Renders a format as channel count, sample rate and encoding name, e.g. 2 channels at 48000
     * Hz with 16-bit PCM gives "2ch 48000Hz ENCODING_PCM_16BIT". The DefaultLocale suppression
     * accepts that String.format formats the numbers with the device locale.
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(23)
    private static String audioFormatToString(AudioFormat format) {
        return String.format("%dch %dHz %s", format.getChannelCount(), format.getSampleRate(),
                audioFormatEncodingToString(format.getEncoding()));
    }

    /**
     * Builds one line with a device's type name, product name, sink and source flags, supported
     * sample rates and channel counts as bracketed arrays, and id. A null device gives an empty
     * string, not "null".
     */
    @TargetApi(23)
    public static String audioDeviceInfoToString(AudioDeviceInfo info) {
        StringBuilder result = new StringBuilder();
        if (info != null) {
            result.append("type:")
                    .append(audioDeviceTypeToString(info.getType()))
                    .append(", name:").append(info.getProductName())
                    .append(", sink:").append(info.isSink())
                    .append(", source:").append(info.isSource())
                    .append(", sample rate:")
                    .append(Arrays.toString(info.getSampleRates()))
                    .append(", channels counts:")
                    .append(Arrays.toString(info.getChannelCounts()))
                    .append(", id:").append(info.getId());
        }
        return result.toString();
    }

    /**
     * On Marshmallow or later, lists every device in one indented line each after a header.
     * Nothing is printed when the OS is older or the device array is empty.
     */
    @TargetApi(23)
    private static void logAudioDeviceInfo(String tag, AudioManager audioManager) {
        if (!Compatibility.runningOnMarshmallowOrHigher()) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        // GET_DEVICES_ALL returns both input and output devices, so the sink and source flags in
        // each line tell them apart.
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        if (devices.length == 0) {
            return;
        }
        LoggerUtil.printLog(tag, "Audio Devices: ");
        for (AudioDeviceInfo device : devices) {
            StringBuilder info = new StringBuilder();
            info.append("  ").append(audioDeviceInfoToString(device));
            LoggerUtil.printLog(tag, info.toString());
        }
    }

    /**
     * Describes a recording session with its session id, source name, the format the client asked
     * for and the format at the device. A null config yields "ARC: null".
     */
    @TargetApi(24)
    public static String audioRecordingConfigurationToString(
            AudioRecordingConfiguration config) {
        StringBuilder result = new StringBuilder();
        if (config != null) {
            result.append("ARC: session:").append(config.getClientAudioSessionId())
                    .append(" -- source:").append(audioSourceToString(config.getClientAudioSource()))
                    .append(" -- format client=").append(audioFormatToString(config.getClientFormat()))
                    .append(", dev=").append(audioFormatToString(config.getFormat()));
        } else {
            result.append("ARC: null");
        }
        return result.toString();
    }

    /**
     * Only the playback configuration's audio attributes are included, through their own toString;
     * a null config yields "APC: null".
     */
    @TargetApi(26)
    public static String audioPlaybackConfigurationToString(
            AudioPlaybackConfiguration config) {
        StringBuilder result = new StringBuilder();
        if (config != null) {
            result.append("APC: ").append(config.getAudioAttributes());
        } else {
            result.append("APC: null");
        }
        return result.toString();
    }

    /**
     * On Pie or later, logs a header and one indented line per microphone. An empty list prints
     * nothing. An IOException from the query is printed as a stack trace and not rethrown, so it
     * never reaches the caller of logAudioState.
     */
    @TargetApi(28)
    private static void logMicrophoneInfo(String tag, AudioManager audioManager) {
        if (!Compatibility.runningOnPieOrHigher()) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        try {
            List<MicrophoneInfo> list = audioManager.getMicrophones();
            if (list.isEmpty()) {
                return;
            }
            LoggerUtil.printLog(tag, "Audio Microphone: ");
            for (MicrophoneInfo microphone : list) {
                StringBuilder info = new StringBuilder();
                info.append("  ").append(microphoneInfoToString(microphone));
                LoggerUtil.printLog(tag, info.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts every MicrophoneInfo field on one line. The value labelled deviceId is the description
     * and portId is getId. A null argument yields "null".
     */
    @TargetApi(28)
    public static String microphoneInfoToString(MicrophoneInfo microphoneInfo) {
        StringBuilder result = new StringBuilder();
        if (microphoneInfo != null) {
            result.append("deviceId:").append(microphoneInfo.getDescription())
                    .append(", portId:").append(microphoneInfo.getId())
                    .append(", type:").append(microphoneInfo.getType())
                    .append(", address:").append(microphoneInfo.getAddress())
                    .append(", deviceLocation:").append(microphoneInfo.getLocation())
                    .append(", deviceGroup:").append(microphoneInfo.getGroup())
                    .append(", index:").append(microphoneInfo.getIndexInTheGroup())
                    .append(", position:");
            MicrophoneInfo.Coordinate3F position = microphoneInfo.getPosition();
            // Coordinates are joined with hyphens, so a negative component shows as a doubled
            // hyphen, e.g. x 0.0, y -1.0, z 0.5 prints as "0.0--1.0-0.5".
            result.append(position.x).append("-").append(position.y).append("-").append(position.z)
                    .append(", orientation:");
            MicrophoneInfo.Coordinate3F orientation = microphoneInfo.getOrientation();
            result.append(orientation.x).append("-").append(orientation.y).append("-").append(orientation.z)
                    .append(", channelMapping:").append(microphoneInfo.getChannelMapping())
                    .append(", sensitivity:").append(microphoneInfo.getSensitivity())
                    .append(", max spl:").append(microphoneInfo.getMaxSpl())
                    .append(", min spl:").append(microphoneInfo.getMinSpl())
                    .append(", directionality:").append(microphoneInfo.getDirectionality());
        } else {
            result.append("null");
        }
        return result.toString();
    }

    /**
     * Unboxes element by element. A null array gives null and an empty array gives a new empty int
     * array. A null element throws NullPointerException at intValue.
     */
    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return null;
        } else if (array.length == 0) {
            return new int[0];
        }
        final int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i].intValue();
        }
        return result;
    }

    /**
     * Uses an if-chain instead of a switch because the AudioDevice values come from getValue()
     * calls, which are not constant expressions. A value that matches none gives "UNKNOWN".
     */
    public static String audioDeviceToString(int device) {
        String result;
        if (device == AudioDevice.None.getValue()) {
            result = "NONE";
        } else if (device == AudioDevice.Speakerphone.getValue()) {
            result = "SPEAKER_PHONE";
        } else if (device == AudioDevice.WiredHeadset.getValue()) {
            result = "WIRED_HEADSET";
        } else if (device == AudioDevice.Earpiece.getValue()) {
            result = "EARPIECE";
        } else if (device == AudioDevice.Bluetooth.getValue()) {
            result = "BLUETOOTH";
        } else {
            result = "UNKNOWN";
        }
        return result;
    }

    /**
     * Joins the names inside brackets with a space after each, e.g. Speakerphone then Earpiece
     * gives "[SPEAKER_PHONE EARPIECE ]". A null array gives "[null]" and an empty one "[]".
     */
    public static String audioDeviceToString(final int[] devices) {
        StringBuilder result = new StringBuilder();
        result.append("[");
        if (devices == null) {
            result.append("null]");
            return result.toString();
        }
        for (int i : devices) {
            result.append(audioDeviceToString(i)).append(" ");
        }
        result.append("]");
        return result.toString();
    }

    /**
     * Produces the same format as the array overload for a list. Each element is unboxed, so a
     * null element throws NullPointerException.
     */
    public static String audioDeviceToString(final List<Integer> availableDevices) {
        StringBuilder result = new StringBuilder();
        result.append("[");
        if (availableDevices == null) {
            result.append("null]");
            return result.toString();
        }
        final int size = availableDevices.size();
        for (int index = 0; index < size; ++index) {
            result.append(audioDeviceToString(availableDevices.get(index).intValue())).append(" ");
        }
        result.append("]");
        return result.toString();
    }
}

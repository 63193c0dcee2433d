// Stand-in for the part of the sensor SDK (com.example.expertcollect) that is not in the repo: only the members the app calls.
package com.example.expertcollect;

import java.util.Locale;

/**
 * Reads the sensor's replies: byte 2 is the command, byte 3 the battery level in percent. A single
 * reading is a signed 16-bit big-endian value at bytes 4-5, in hundredths (temperature: tenths).
 * A waveform carries its samples, the same 16-bit hundredths, after a 16-byte head; value then
 * holds its peak and RMS.
 */
public class BleDataResultGat {
    public static float[] value;

    public static int getEleWhenCollect(byte[] data) {
        return data[3] & 0xFF;
    }

    private static int reading(byte[] data, int at) {
        return (short) (((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF));
    }

    private static String hundredths(byte[] data) {
        return String.format(Locale.US, "%.2f", reading(data, 4) / 100f);
    }

    public static String getSpeedReasonable(byte[] data) {
        return hundredths(data);
    }

    public static String getAccReasonable(byte[] data) {
        return hundredths(data);
    }

    public static String getDisReasonable(byte[] data) {
        return hundredths(data);
    }

    public static String getDisRev(byte[] data) {
        return hundredths(data);
    }

    public static String getTmpReasonable_EWG01P(byte[] data) {
        return String.format(Locale.US, "%.1f", reading(data, 4) / 10f);
    }

    public static float[] getWaveVal_EWG01P(String type, byte[] data) {
        float[] wave = new float[(data.length - 16) / 2];
        float peak = 0;
        double squares = 0;
        for (int i = 0; i < wave.length; i++) {
            wave[i] = reading(data, 16 + 2 * i) / 100f;
            peak = Math.max(peak, Math.abs(wave[i]));
            squares += wave[i] * wave[i];
        }
        value = new float[]{peak, (float) Math.sqrt(squares / Math.max(wave.length, 1))};
        return wave;
    }
}

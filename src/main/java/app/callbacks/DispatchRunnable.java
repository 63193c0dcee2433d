/*
 * Drains microphone data on a worker thread for MainActivity. Kind 0 loops while the activity's
 * recording flag is true. Each pass reads up to length bytes from its AudioRecord into one reused
 * buffer, then logs the chunk's size and hex dump. The loop ends only when recording is false. The
 * two constructors differ only in argument order.
 */
package app.callbacks;

import android.media.AudioRecord;
import android.util.Log;

import com.pelbevo.jtapp.activity.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final int length;
    public final Object target;

    public DispatchRunnable(int length, Object target, int kind) {
        this.kind = kind;
        this.length = length;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int length = this.length;
        Object target = this.target;
        switch (kind) {
            case 0:
                byte[] buffer = new byte[length];
                // Reads audio while recording is on and logs each chunk as hex
                while (true) {
                    MainActivity activity = (MainActivity) target;
                    if (!activity.recording) {
                        return;
                    }
                    AudioRecord audioRecord = activity.audioRecord;
                    // A missing AudioRecord counts as zero bytes, and so does nothing for that
                    // pass. Negative read results are skipped by the check below as well.
                    int bytesRead = audioRecord != null ? audioRecord.read(buffer, 0, length) : 0;
                    if (bytesRead > 0) {
                        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                        ShortBuffer shortBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        // Samples are read as little-endian 16-bit values. An odd byte count drops
                        // the last byte: 5 bytes yield 2 shorts.
                        short[] samples = new short[bytesRead / 2];
                        shortBuffer.get(samples);
                        StringBuilder hexString = new StringBuilder();
                        int i = 0;
                        while (true) {
                            if (i >= bytesRead) {
                                break;
                            }
                            // Each byte becomes two uppercase hex digits, separated by single
                            // spaces with no trailing space. So bytes 0x0A and 0xFF log as "0A
                            // FF".
                            hexString.append(String.format("%02X", buffer[i]));
                            if (i < bytesRead - 1) {
                                hexString.append(" ");
                            }
                            i++;
                        }
                        Log.d("Audio", "Received " + bytesRead + " bytes of audio data");
                        Log.d("Audio", "Hex: " + hexString);
                    }
                }
        }
    }

    public DispatchRunnable(Object target, int length, int kind) {
        this.kind = kind;
        this.target = target;
        this.length = length;
    }
}

package capture;

/** The hex digits that Utils.bytesToHex writes. */
public final class CaptureListener {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
}

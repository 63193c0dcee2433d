package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small device, text and network helpers shared by the zero-trust SDK, the certificate SDK and
 * the app.
 */
public class AndroidUtils {
    /** The IV that SpaResult.parseBody decrypts with; packets are encrypted to match it. */
    private static final byte[] SPA_IV = {103, 106, 52, 51, 54, 55, 105, 48, 41, 35, 108, 50, 51, 100, 56, 118};
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomSixDigitCode() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * AES/CBC of the UTF-8 text, zero-padded to the block size, as Base64: the reverse of
     * SpaResult.parseBody for UDP replies.
     */
    public static String aesEncryptBase64(String text, String key) {
        try {
            byte[] data = text.getBytes("utf-8");
            byte[] padded = new byte[(data.length + 15) / 16 * 16];
            System.arraycopy(data, 0, padded, 0, data.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"), new IvParameterSpec(SPA_IV));
            return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** Runs a shell command; returns its exit status, or -1 when it fails or outlasts timeoutMs. */
    public static int execWithTimeout(String command, long timeoutMs) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                return -1;
            }
            return process.exitValue();
        } catch (Exception e) {
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** The network operator (MCC+MNC) as a record of type 618, or "" when there is none. */
    public static String getNetworkOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        if (operator == null || operator.length() == 0) {
            return "";
        }
        return "618" + String.format(Locale.US, "%03d", operator.length()) + operator;
    }

    public static String longToIp(long ip) {
        return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
    }

    /** A dotted IPv4 address as a number; 0 unless it has exactly four parts of 0 to 255. */
    public static long parseIpv4Strict(String ip) {
        String[] parts = ip == null ? new String[0] : ip.split("\\.", -1);
        if (parts.length != 4) {
            return 0L;
        }
        long value = 0L;
        for (String part : parts) {
            try {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return 0L;
                }
                value = (value << 8) | octet;
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return value;
    }

    /** Like parseIpv4Strict, but spaces are trimmed and each bad or missing part counts as 0. */
    public static long parseIpv4Loose(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
        long value = 0L;
        for (int i = 0; i < 4; i++) {
            int octet = 0;
            try {
                octet = i < parts.length ? Integer.parseInt(parts[i].trim()) & 0xff : 0;
            } catch (NumberFormatException ignored) {
            }
            value = (value << 8) | octet;
        }
        return value;
    }

    /** The number of leading one bits of a dotted netmask: "255.255.255.0" gives 24. */
    public static int maskToPrefixLength(String mask) {
        return Long.bitCount(parseIpv4Loose(mask));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the file in WPS ("wps") or Microsoft Office ("office"), through the app's FileProvider. */
    public static void openFile(Context context, File file, String app) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "*/*");
        intent.setPackage("wps".equals(app) ? "cn.wps.moffice_eng" : "com.microsoft.office.officehub");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

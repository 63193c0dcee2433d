package skin.support.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the skin-support library's SkinFileUtils (not served). */
public class SkinFileUtils {

    /** The folder skin files are kept in, made when missing. */
    public static String getSkinDir(Context context) {
        File dir = new File(context.getCacheDir(), "skins");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

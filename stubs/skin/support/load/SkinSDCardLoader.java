package skin.support.load;

import android.content.Context;

import java.io.File;

import skin.support.SkinCompatManager;

/** Stand-in for the skin-support library's loader of skin files on storage (not served). */
public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        return path != null && new File(path).isFile() ? path : null;
    }

    /** Where the skin file of that name lies. */
    protected abstract String getSkinPath(Context context, String skinName);
}

package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the skin-support library's delegate (not served); no skin is applied, so it is
 * the plain delegate.
 */
public class SkinAppCompatDelegateImpl {

    public static AppCompatDelegate get(Activity activity, Object callback) {
        return new AppCompatActivity.WindowDelegate(activity);
    }
}

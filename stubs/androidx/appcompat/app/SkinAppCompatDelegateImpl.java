package androidx.appcompat.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the skin-support library's delegate (not served); no skin is applied, so it is
 * AppCompat's own delegate, one for each activity until the activity is destroyed.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new HashMap<>();
    private final Activity activity;

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
        this.activity = activity;
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        return DELEGATES.computeIfAbsent(activity, a -> new SkinAppCompatDelegateImpl(a, callback));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DELEGATES.remove(activity);
    }
}

package app.location;

import android.content.SharedPreferences;

/**
 * The app's preferences ("jt-im-android-sp") and one shared editor, both set by the Application
 * at start-up before anything reads them.
 */
public final class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }
}

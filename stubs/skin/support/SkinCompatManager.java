package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import skin.support.app.SkinLayoutInflater;

/**
 * Stand-in for the skin-support library's SkinCompatManager (not served). It keeps the loaders by
 * type, finds the skin file a loader names and remembers the skin chosen (loadSkin() applies it
 * again at start); no skin's resources are read, so views keep the app's own.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 2;
    private static SkinCompatManager sInstance;
    private final Context context;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public interface SkinLoaderStrategy {
        /** The skin's path, or null when there is none under that name. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private SkinCompatManager(Context context) {
        this.context = context;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("meta-data", Context.MODE_PRIVATE);
    }

    /** Loads the skin chosen last again. */
    public void loadSkin() {
        int strategy = prefs().getInt("skin-strategy", SKIN_LOADER_STRATEGY_NONE);
        if (strategy != SKIN_LOADER_STRATEGY_NONE) {
            loadSkin(prefs().getString("skin-name", ""), null, strategy);
        }
    }

    /** Loads skinName with the loader of that type; type -1 (or an empty name) is the default skin. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        String error = null;
        if (strategy != SKIN_LOADER_STRATEGY_NONE && skinName != null && !skinName.isEmpty()) {
            SkinLoaderStrategy loader = strategies.get(strategy);
            if (loader == null) {
                error = "No loader for strategy " + strategy;
            } else if (loader.loadSkinInBackground(context, skinName) == null) {
                error = "Skin " + skinName + " not found";
            }
        } else {
            skinName = "";
            strategy = SKIN_LOADER_STRATEGY_NONE;
        }
        if (error == null) {
            prefs().edit().putString("skin-name", skinName).putInt("skin-strategy", strategy).apply();
        }
        if (listener != null) {
            if (error == null) {
                listener.onSuccess();
            } else {
                listener.onFailed(error);
            }
        }
    }
}

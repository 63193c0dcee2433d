package androidx.appcompat.app;

import android.view.View;

/** Stand-in for AppCompat's AppCompatDelegate (appcompat is not served): the activity's views. */
public abstract class AppCompatDelegate {

    public abstract <T extends View> T findViewById(int id);
}

package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for AppCompat's AppCompatActivity (appcompat is not served): a FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {

    public AppCompatDelegate getDelegate() {
        return new WindowDelegate(this);
    }

    static class WindowDelegate extends AppCompatDelegate {
        private final Activity activity;

        WindowDelegate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public <T extends View> T findViewById(int id) {
            return activity.findViewById(id);
        }
    }
}

package app.ids;

import com.fenratia.videolib.R;

/** Style resources that the app's dialogs use. */
public final class Style {
    public static final int NormalDialogStyle = R.style.NormalDialogStyle;
}

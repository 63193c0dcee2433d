package app.ids;

import com.fenratia.videolib.R;

/** Layout resources of the app's dialogs. */
public final class LayoutIds {
    public static final int dialog_file_choose = R.layout.dialog_file_choose;
    public static final int dialog_tips_layout = R.layout.dialog_tips_layout;
}

package org.sr.srpaas.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the meeting's pad dialogs, themed by the caller.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}

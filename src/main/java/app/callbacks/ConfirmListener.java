package app.callbacks;

import android.view.View;

/** The confirm button's action of a TipsDialog. */
public interface ConfirmListener {
    void onClick(View view);
}

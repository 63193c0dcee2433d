package app.compat;

import android.widget.Toast;

/** Holds the toast that DispatchRunnable kind 0 shows; nothing is shown while it is null. */
public final class ToastHolder {
  public Toast toast;
}

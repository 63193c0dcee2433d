/*
 * Runs one of two jobs chosen by mode: mode 0 hands the context to MessageHandleService.a, and any
 * other mode reads the app's own PackageInfo and runs three CaptureSize checks in turn. Any
 * Throwable from that second path is logged, not thrown out of run.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.xiaomi.mipush.sdk.MessageHandleService;

public final class ManifestCheckTask implements Runnable {
    public final int mode;
    public final Context context;

    public ManifestCheckTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MessageHandleService.a(this.context);
                return;
            default:

                Context context = this.context;
                try {
                    // The same PackageInfo feeds both later checks, so it is read once; if this
                    // lookup throws, none of the three checks runs.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4612);
                    CaptureSize.checkManifest(context);
                    CaptureSize.checkComponents(context, packageInfo);
                    CaptureSize.checkDeclarations(context, packageInfo);
                } catch (Throwable th) {
                    Log.e("ManifestChecker", "", th);
                }
        }


    }
}

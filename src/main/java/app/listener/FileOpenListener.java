/*
 * Handles the app choice from the file dialog for one file, and does nothing once the activity
 * behind the handler's reference is gone. The wps and office choices pass the file and the choice
 * to AndroidUtils.openFile. The two download choices open the market page of the matching package
 * in a new task, and any other string is ignored.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callbacks.ActionHandler;
import app.util2.AndroidUtils;

import com.pelbevo.jtapp.activity.MainActivity;

import java.io.File;

import listener.OpenListener;

/**
 * Opens the file with the app chosen in FileChooseDialog; the download entries open the store
 * page of WPS or Office instead.
 */
public final class FileOpenListener implements OpenListener {
    public final ActionHandler handler;
    public final File file;

    public FileOpenListener(ActionHandler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public void openWith(String app) {
        MainActivity activity = (MainActivity) handler.getActivityRef().get();
        if (activity == null) return;
        Context context = activity.context;
        if (app.equals("wps") || app.equals("office")) {
            AndroidUtils.openFile(context, file, app);
        } else if (app.equals("downWps") || app.equals("downOffice")) {
            String pkg = app.equals("downWps") ? "cn.wps.moffice_eng" : "com.microsoft.office.officehub";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

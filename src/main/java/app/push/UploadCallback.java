/*
 * Forwards every uploader call, with its context and gk data, to AndroidUtils.uploadTinyData and
 * adds no logic of its own.
 */
package app.push;

import android.content.Context;

import app.util2.AndroidUtils;

import com.xiaomi.push.dt;
import com.xiaomi.push.gk;

public final class UploadCallback implements dt.a {
    @Override
    public final void uploader(Context context, gk tinyData) {
        AndroidUtils.uploadTinyData(context, tinyData);
    }
}

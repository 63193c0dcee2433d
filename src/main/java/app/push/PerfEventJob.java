/*
 * Passes 100 and a description to the ah.a constructor, and on each onCallback hands the stored
 * context to dt.a_5.
 */
package app.push;

import android.content.Context;

import com.xiaomi.push.dt;
import com.xiaomi.push.service.ah;

public final class PerfEventJob extends ah.a {
    public final Context context;

    public PerfEventJob(Context context) {
        super(100, "perf event job update");
        this.context = context;
    }

    @Override
    public final void onCallback() {
        dt.a_5(context);
    }
}

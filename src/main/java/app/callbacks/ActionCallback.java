/*
 * Answers a Flutter method call with a one-shot location lookup. The caller passes a MainActivity
 * as first and a pending MethodChannel.Result as second. The location library later invokes this
 * function with a Location or null. Kind 0 logs the coordinates and replies success with Gson
 * JSON; a null location replies with an error.
 */
package app.callbacks;

import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.pelbevo.jtapp.activity.MainActivity;
import com.pelbevo.jtapp.data.LocationMsgData;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Only kind 0 does any work; every other kind returns Unit and leaves the result
        // unanswered here.
        switch (kind) {
            case 0:
                Location location = (Location) obj;
                MethodChannel.Result result = (MethodChannel.Result) second;
                if (location != null) {
                    Log.d("GPS", "实时位置: 纬度=" + location.getLatitude() + ", 经度=" + location.getLongitude());
                    Log.d(((MainActivity) first).logTag, "androidGetLocationSuccess: " + location.getLatitude());
                    Log.d(((MainActivity) first).logTag, "androidGetLocationSuccess: " + location.getLongitude());
                    result.success(new Gson().toJson(new LocationMsgData.Builder().latitudeMsg(location.getLatitude()).longitudeMsg(location.getLongitude()).build()));
                } else {
                    Log.e("GPS", "获取位置失败");
                    // A null location still completes the call once, with code "400" and a details
                    // payload whose latitude and longitude are both 0.0.
                    result.error("400", "定位失败（权限不足、GPS未开启等）", new Gson().toJson(new LocationMsgData.Builder().latitudeMsg(0.0d).longitudeMsg(0.0d).build()));
                }
                return unit;
        }
        return unit;
    }
}

package app.callbacks;

import android.location.Location;
import android.util.Log;
import android.webkit.JsPromptResult;

import androidx.camera.camera2.adapter.CoroutineAdaptersKt;
import androidx.camera.camera2.compat.EvCompImpl;
import androidx.camera.camera2.compat.EvCompImpl$applyAsync$3;
import androidx.camera.camera2.impl.State3AControl;
import androidx.camera.camera2.impl.UseCaseManager;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.internal.StreamSpecsCalculatorImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.base.UnitObject;
import app.functions.Transform1;
import app.handler.WindowHolder;

import com.google.gson.Gson;
import com.pelbevo.jtapp.activity.MainActivity;
import com.pelbevo.jtapp.data.LocationMsgData;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.c0_2;

/**
 * Shared callback whose kind selects the handler. The first and second fields and the argument
 * must have the types that the case casts them to, or invoke throws ClassCastException.
 */
public final class ActionCallback implements Transform1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // app.functions.Transform1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitObject unit = UnitObject.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Location location = (Location) obj;
                MethodChannel.Result result = (MethodChannel.Result) second;
                // A null location is reported as error code 400 with zero coordinates, so every
                // call answers the Flutter result exactly once.
                if (location != null) {
                    Log.d("GPS", "实时位置: 纬度=" + location.getLatitude() + ", 经度=" + location.getLongitude());
                    Log.d(((MainActivity) first).logTag, "androidGetLocationSuccess: " + location.getLatitude());
                    Log.d(((MainActivity) first).logTag, "androidGetLocationSuccess: " + location.getLongitude());
                    // Success sends the coordinates as a JSON string built by Gson.
                    result.success(new Gson().toJson(new LocationMsgData.Builder().latitudeMsg(location.getLatitude()).longitudeMsg(location.getLongitude()).build()));
                } else {
                    Log.e("GPS", "获取位置失败");
                    result.error("400", "定位失败（权限不足、GPS未开启等）", new Gson().toJson(new LocationMsgData.Builder().latitudeMsg(0.0d).longitudeMsg(0.0d).build()));
                }
                // Returns the shared unit object because this case has no result value.
                return unit;
            case 1:
                kotlinx.coroutines.p_2 completer = (kotlinx.coroutines.p_2) second;
                Throwable cause = (Throwable) obj;
                return CoroutineAdaptersKt.d((D_2) first, completer, cause);
            case 2:
                Throwable it = (Throwable) obj;
                return CoroutineAdaptersKt.f((CallbackToFutureAdapter.Completer) first, (D_2) second, it);
            case 3:
                EvCompImpl$applyAsync$3 operation = (EvCompImpl$applyAsync$3) second;
                return EvCompImpl.a((EvCompImpl) first, operation, (Throwable) obj);
            case 4:
                State3AControl control = (State3AControl) second;
                return State3AControl.a((List) first, control, (Throwable) obj);
            case 5:
                c0_2 state = (c0_2) second;
                Throwable throwable = (Throwable) obj;
                return UseCaseManager.b((UseCaseManager) first, state, throwable);
            case 6:
                CameraInfoInternal cameraInfo = (CameraInfoInternal) second;
                return StreamSpecsCalculatorImpl.a((Map) first, cameraInfo, (UseCase) obj);
            // Removes the pending callback from the holder's handler. If it has already run, this
            // has no effect.
            case 7:
                ((WindowHolder) first).handler.removeCallbacks((androidx.window.embedding.g_2) second);
                return unit;
            case 8:
                ((kotlinx.coroutines.sync.a) first).e(null);
                return unit;
            // Every kind not listed above, including negative ones, falls through to the web
            // prompt handler.
            default:
                ResultCompat compat = (ResultCompat) obj;
                return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl) first, (JsPromptResult) second, compat);
        }
    }
}

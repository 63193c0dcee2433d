/*
 * Collects Bluetooth scan results for MainActivity and reports them to Flutter over
 * downloadChannel. Each found device is appended to the activity's shared pendingItems. A stop
 * sends that whole collection as Gson JSON under "sensorSearchData". A cancel empties it and sends
 * "sensorSearchCancel" with a "Bluetooth scan failed" message and sensor type "1".
 */
package app.callbacks;

import android.util.Log;

import com.google.gson.Gson;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.pelbevo.jtapp.activity.MainActivity;
import com.pelbevo.jtapp.data.SensorData;
import com.pelbevo.jtapp.data.SensorMsgData;

import io.flutter.plugin.common.MethodChannel;

public final class DeviceSearchResponse implements SearchResponse {
    public final MainActivity activity;

    public DeviceSearchResponse(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.inuker.bluetooth.library.search.response.SearchResponse
    public final void onDeviceFounded(SearchResult searchResult) {
        MainActivity mainActivity = this.activity;
        // A null result still adds an entry: a SensorData with a null name and a null address.
        mainActivity.pendingItems.add(new SensorData(searchResult != null ? searchResult.getName() : null, searchResult != null ? searchResult.getAddress() : null));
        Log.w(mainActivity.logTag, "onDeviceFounded address= " + (searchResult != null ? searchResult.getAddress() : null));
    }

    @Override // com.inuker.bluetooth.library.search.response.SearchResponse
    public final void onSearchCanceled() {
        MainActivity mainActivity = this.activity;
        Log.w(mainActivity.logTag, "onSearchCanceled =");
        // Clearing happens before the cancel message, so devices found before the cancel are
        // discarded and never sent.
        mainActivity.pendingItems.clear();
        MethodChannel downloadChannel = mainActivity.downloadChannel;
        if (downloadChannel != null) {
            downloadChannel.invokeMethod("sensorSearchCancel", new Gson().toJson(new SensorMsgData.Builder().sensorMsg("蓝牙扫描失败").sensorType("1").build()));
        }
    }

    @Override // com.inuker.bluetooth.library.search.response.SearchResponse
    public final void onSearchStarted() {
        Log.w(this.activity.logTag, "onSearchStarted =");
    }

    @Override // com.inuker.bluetooth.library.search.response.SearchResponse
    public final void onSearchStopped() {
        MainActivity mainActivity = this.activity;
        Log.w(mainActivity.logTag, "onSearchStopped deviceList.size = " + mainActivity.pendingItems.size());
        MethodChannel downloadChannel = mainActivity.downloadChannel;
        if (downloadChannel != null) {
            // The collection is sent as it stands and is not cleared here, so a later stop also
            // includes these earlier entries.
            downloadChannel.invokeMethod("sensorSearchData", new Gson().toJson(mainActivity.pendingItems));
        }
    }
}

package unnamed;

import java.util.Map;

public interface EventCallback {
    void onResponse(int stateCode, String streamData, Map headers);

    void onSample(long total, double time);
}

/*
 * Callback receiving a response's status code, body and headers, plus total-and-time samples.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface EventCallback {
    void onResponse(int stateCode, String streamData, Map<String, List<String>> headers);

    void onSample(long total, double time);
}

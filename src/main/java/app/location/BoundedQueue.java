package app.location;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.Span;

/**
 * A resource entry of the given kind, as the zero-trust SDK collects them from the controller's
 * lists, and the readers of a resource's port and protocol ranges.
 */
public class BoundedQueue {
    public final int kind;

    public BoundedQueue(int kind) {
        this.kind = kind;
    }

    public BoundedQueue() {
        this(0);
    }

    /**
     * The ranges of a "TCP", "UDP" or "Protocol" object: {"Ranges": [{"Start": a, "End": b}, ...]}.
     */
    public static List<Span> parseTcp(JSONObject object) {
        List<Span> spans = new ArrayList<>();
        JSONArray ranges = object == null ? null : object.optJSONArray("Ranges");
        for (int i = 0; ranges != null && i < ranges.length(); i++) {
            JSONObject range = ranges.optJSONObject(i);
            Span span = new Span();
            span.start = range.optInt("Start");
            span.end = range.optInt("End", span.start);
            spans.add(span);
        }
        return spans;
    }

    public static List<Span> parseUdp(JSONObject object) {
        return parseTcp(object);
    }

    public static List<Span> parseProtocol(JSONObject object) {
        return parseTcp(object);
    }
}

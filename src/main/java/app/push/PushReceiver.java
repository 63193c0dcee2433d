package app.push;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A dotted identifier string; prepare() hands back the one shared instance for that identifier.
 */
public class PushReceiver {
    private static final ConcurrentHashMap<String, PushReceiver> PREPARED = new ConcurrentHashMap<>();
    public final String identifier;

    public PushReceiver(String identifier) {
        this.identifier = identifier;
    }

    public PushReceiver prepare() {
        PushReceiver prepared = PREPARED.putIfAbsent(identifier, this);
        return prepared != null ? prepared : this;
    }
}

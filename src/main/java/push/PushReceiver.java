package push;

import java.util.List;

/**
 * A list of entries the account keeps, with its capacity and whether it is in use.
 */
public class PushReceiver {
    public final int capacity;
    public boolean active;
    public List entries;

    public PushReceiver(int capacity, boolean active) {
        this.capacity = capacity;
        this.active = active;
    }
}

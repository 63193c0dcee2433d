/*
 * Holds a volatile long that starts at 0 and is exposed for atomic updates through a static field
 * updater. markInvalid overwrites it with -1.
 */
package atomic;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicLongHolder {
    public static final AtomicLongFieldUpdater UPDATER = AtomicLongFieldUpdater.newUpdater(AtomicLongHolder.class, "value");
    private volatile long value = 0;

    public final long getValue() {
        return this.value;
    }

    public final void markInvalid() {
        this.value = -1;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

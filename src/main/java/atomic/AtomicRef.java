package atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicRef {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicRef.class, Object.class, "value");
    private volatile Object value;

    public AtomicRef(Object value) {
        this.value = value;
    }

    /**
     * The expected value is compared by reference identity. The loop retries only while the stored
     * value still is expected, so a failed swap caused by a changed value returns false.
     */
    public final boolean compareAndSet(Object expected, Object update) {
        while (!UPDATER.compareAndSet(this, expected, update)) {
            if (UPDATER.get(this) != expected) {
                return false;
            }
        }
        return true;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

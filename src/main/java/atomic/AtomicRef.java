package atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicRef {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicRef.class, Object.class, "value");
    private volatile Object value;

    public AtomicRef(Object obj) {
        this.value = obj;
    }

    /**
     * The expected value is compared by reference identity. The loop retries only while the stored
     * value still is obj, so a failed swap caused by a changed value returns false.
     */
    public final boolean compareAndSet(Object obj, Object obj2) {
        while (!UPDATER.compareAndSet(this, obj, obj2)) {
            if (UPDATER.get(this) != obj) {
                return false;
            }
        }
        return true;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object obj) {
        this.value = obj;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

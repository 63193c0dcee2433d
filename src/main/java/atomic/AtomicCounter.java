/*
 * Holds an int that a shared static field updater decrements atomically, while reads and resets go
 * straight to the volatile field.
 */
package atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicCounter {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicCounter.class, "value");
    private volatile int value;

    public AtomicCounter(int value) {
        this.value = value;
    }

    public final int decrement() {
        // Returns the new value and has no lower bound, so decrementing 0 gives -1.
        return UPDATER.decrementAndGet(this);
    }

    public final int getValue() {
        return this.value;
    }

    public final void reset() {
        // This is a plain volatile write that replaces whatever value is present.
        this.value = 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

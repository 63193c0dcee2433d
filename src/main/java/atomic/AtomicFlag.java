/*
 * Stores a boolean as the int 0 or 1 so that a field updater can change it atomically. Reads and
 * setValue use the field directly.
 */
package atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicFlag {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicFlag.class, "_value");
    private volatile int _value;

    public AtomicFlag(boolean value) {
        this._value = value ? 1 : 0;
    }

    public final boolean trySet() {
        // Succeeds only when the flag moves from false to true. Among concurrent callers, at most
        // one gets true until the flag is set back to false.
        return UPDATER.compareAndSet(this, 0, 1);
    }

    public final boolean getValue() {
        return this._value != 0;
    }

    public final void setValue(boolean value) {
        this._value = value ? 1 : 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(getValue());
    }
}

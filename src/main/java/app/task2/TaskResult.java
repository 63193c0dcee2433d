/*
 * Holds a task's result, exception and completion flag, with reads guarded by lock. Callers write
 * the public fields directly. A NotifyTask added before completion is queued; one added after
 * completion is dispatched at once. notifyListeners dispatches each queued task once and then
 * drops the list, so completed must already be true when it runs, since addListener appends to the
 * list only while completed is false.
 */
package app.task2;

import java.util.ArrayList;
import java.util.Iterator;

import async.Task;

public final class TaskResult extends Task {
    public Object result;
    public Exception exception;
    public ArrayList listeners;
    public boolean completed;

    /**
     * A single monitor guards every read and the listener list.
     */
    public final Object lock;

    public TaskResult() {
        this.lock = new Object();
        this.listeners = new ArrayList<>();
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            if (this.exception != null) {
                // A stored exception is rethrown wrapped in a RuntimeException instead of
                // returning a result.
                throw new RuntimeException(this.exception);
            } else {
                return this.result;
            }
        }

    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Success requires both completion and no exception; an incomplete task reports false.
            return this.completed && this.exception == null;
        }

    }

    public final void addListener(NotifyTask notifyTask) {
        boolean completed;

        synchronized (lock) {
            // The nested lock on the same monitor is reentrant and has no further effect.
            synchronized (lock) {
                completed = this.completed;
            }

            if (!completed) {
                this.listeners.add(notifyTask);
            }
        }

        // Dispatching outside the lock keeps posting to the executor from holding the monitor.
        if (completed) {
            notifyTask.dispatch(this);
        }

    }

    public final void notifyListeners() {
        synchronized (lock) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                NotifyTask listener = (NotifyTask) iterator.next();

                // The first exception stops the loop, so later listeners are not dispatched and
                // the list is not cleared.
                try {
                    listener.dispatch(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Nulling the list lets the listeners be garbage-collected and marks that notification
            // has happened.
            this.listeners = null;
        }

    }
}

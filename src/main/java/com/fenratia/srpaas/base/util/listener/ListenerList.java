/*
 * Holds a set-like list of IListener objects that several threads can change. Every method locks
 * the same Vector. add skips null and duplicates, and each mutator returns the resulting size.
 * getAll hands out an array copy for iteration.
 */
package com.fenratia.srpaas.base.util.listener;

import java.util.Iterator;
import java.util.Vector;

public class ListenerList {
    /**
     * This Vector is both the store and the lock object, so each operation runs atomically with
     * respect to the others.
     */
    private Vector<IListener> mList;

    public ListenerList() {
        mList = new Vector<>();
    }

    public int add(IListener listener) {
        synchronized (mList) {
            // Duplicates are judged by equals, so adding the same listener twice leaves the size
            // at 1; a null is ignored and the current size is still returned.
            if (listener != null && !mList.contains(listener))
                mList.add(listener);

            return mList.size();
        }
    }

    public void clear() {
        synchronized (mList) {
            mList.clear();
        }
    }

    public IListener[] getAll() {
        synchronized (mList) {
            // The returned array is a new snapshot, so iterating it is unaffected by later add or
            // remove calls.
            IListener[] array = new IListener[mList.size()];
            mList.toArray(array);
            return array;
        }
    }

    public int remove(IListener listener) {
        synchronized (mList) {
            if (listener != null) {
                mList.remove(listener);
            }
            return mList.size();
        }
    }

    public int removeAll(IListener listener) {
        synchronized (mList) {
            if (listener != null) {
                Vector<IListener> tempList = new Vector<>();
                tempList.add(listener);
                // Vector.removeAll drops every element equal to listener, using a one-element
                // collection to carry it.
                mList.removeAll(tempList);
                tempList.clear();
            }
            return mList.size();
        }
    }

    public int removeAllSameClass(IListener listener) {
        synchronized (mList) {
            if (listener != null) {
                Iterator<IListener> it = mList.iterator();
                while (it.hasNext()) {
                    IListener target = it.next();
                    // This compares exact runtime classes, so subclass instances are kept; the
                    // listener itself is removed too if present.
                    if (target.getClass() == listener.getClass())
                        it.remove();
                }
            }
            return mList.size();
        }
    }

    public int size() {
        synchronized (mList) {
            return mList.size();
        }
    }
}

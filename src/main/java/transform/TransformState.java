/*
 * Holds a transform, path state, child list and identity map. clone makes a copy with its own
 * transform and path state but shared collections.
 */
package transform;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import paths.PathData;
import values.Value;

public final class TransformState implements Cloneable {
    public ArrayList children;
    public boolean dirty;
    public IdentityHashMap identityMap;
    public PathData pathState;
    public Transform transform;
    public Value currentValue;

    @Override
    public final TransformState clone() {
        try {
            TransformState transformState = (TransformState) super.clone();
            // A null transform or path state makes clone throw NullPointerException, because only
            // CloneNotSupportedException is caught.
            transformState.transform = this.transform.clone();
            transformState.pathState = this.pathState.clone();
            // children and identityMap are the same objects in both copies, so a change made
            // through either copy shows in the other.
            transformState.children = this.children;
            transformState.identityMap = this.identityMap;
            // The copy always starts with dirty set to false, whatever the source's flag is.
            transformState.dirty = false;
            return transformState;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}

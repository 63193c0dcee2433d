/*
 * Wraps a value tree, reads scale numbers from it by key and exposes the tree itself as the root.
 */
package transform;

import providers.RootProvider;
import values.PropertyKey;
import values.ScaleValue;
import values.Value;
import values.ValueTree;

public final class ScalarReader implements RootProvider {
    public final ValueTree source;

    public ScalarReader(ValueTree valueTree) {
        this.source = valueTree;
    }

    public final Float readScale(PropertyKey propertyKey) {
        Value lookup = this.source.lookup(propertyKey);
        // A lookup result that is not a scale value, including null, gives null rather than a
        // default scale.
        if (lookup instanceof ScaleValue) {
            return ((ScaleValue) lookup).getScale();
        }
        return null;
    }

    @Override
    public final Value getRoot() {
        return this.source;
    }
}

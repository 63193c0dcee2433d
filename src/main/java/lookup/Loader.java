/*
 * Maps a logical name to a Resource; loading may throw IOException.
 */
package lookup;

import java.io.IOException;

import resource.Resource;

public interface Loader {
    Resource load(final String logicalName) throws IOException;
}

/*
 * Contract for copying length shorts from an offset in one buffer to an offset in another. It also
 * declares two shared BoundedQueue constants, built with 16 and 18.
 */
package buffer.shorts;

import app.location.BoundedQueue;

import java.nio.ShortBuffer;

public
interface ShortBufferCopier {

    BoundedQueue LAYOUT_16 = new BoundedQueue(16);
    BoundedQueue LAYOUT_18 = new BoundedQueue(18);

    void copyShorts (ShortBuffer src, int srcOffset, ShortBuffer dest, int destOffset, int length);
}

package fileutil

import java.io.ByteArrayOutputStream

/**
 * Exposes buf without the copy toByteArray makes; only the first size() bytes hold written data.
 */
class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /** The internal buffer itself, without copying. */
    val buffer: ByteArray get() = buf
}

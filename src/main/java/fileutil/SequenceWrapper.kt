/*
 * Implements a lazy sequence whose type decides which iterator it hands out, and each iterator is
 * built from this object itself. The two secondary constructors fix type at 2 for a seeded
 * generator and at 3 for a transforming view.
 */
package fileutil

import functions.Producer
import functions.Transform1
import kotlin.text.b_2
import sequences.GeneratorIterator
import sequences.LazySequence
import sequences.TransformingIterator

class SequenceWrapper(
    val type: Int, // 0, 1: file tree walk, 2: generated sequence, 3: transforming sequence
    val source: Any?,
    val function: Any?
) : LazySequence<Any?> {

    /**
     * Each call constructs a new iterator object, and any type outside 0 to 3 falls through to
     * b_2.
     */
    override fun iterator(): Iterator<Any?> {
        return when (type) {
            0 -> FileWalkConfig(this)
            1 -> FileWalkConfig(this, 0.toByte())
            2 -> GeneratorIterator(this)
            3 -> TransformingIterator(this)
            else -> b_2(this)
        }
    }

    // Generated sequence
    constructor(seedFunction: Producer<Any?>?, getNextValue: Transform1<Any?, Any?>) : this(2, seedFunction, getNextValue)

    // Transforming sequence
    constructor(sequence: LazySequence<Any?>?, transformer: Transform1<Any?, Any?>) : this(3, sequence, transformer)
}

/*
 * Extends the inherited interface with one accessor that returns a Kotlin Pair.
 */
package pipeline;

import kotlin.Pair;

public interface PipelineStage extends com.otaliastudios.transcoder.internal.pipeline.c_2 {
    Pair getPair();
}

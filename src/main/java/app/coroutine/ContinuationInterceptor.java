/*
 * Declares a context element that can wrap continuations and later release them.
 */
package app.coroutine;

public abstract interface ContinuationInterceptor extends CoroutineElement {

    public abstract ResumeContinuation interceptContinuation(ResumeContinuation c);

    public abstract void releaseInterceptedContinuation(ResumeContinuation c);
}

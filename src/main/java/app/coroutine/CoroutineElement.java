/*
 * Declares a context entry that is itself a context and reports its Key.
 */
package app.coroutine;

public abstract interface CoroutineElement extends CoroutineContext {

    public abstract Key getKey();
}

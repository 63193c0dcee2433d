/*
 * Declares a keyed context with element lookup, folding with an Operation, key removal and
 * combining.
 */
package app.coroutine;

import app.functions.Operation;

public interface CoroutineContext {

    CoroutineElement get(Key key);

    Object fold(Object obj, Operation operation);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext context);
}

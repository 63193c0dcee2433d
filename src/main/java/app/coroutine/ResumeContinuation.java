/*
 * Declares a continuation that exposes its context and resumes with one result object.
 */
package app.coroutine;

public interface ResumeContinuation {
	public abstract CoroutineContext getContext();

	public abstract void resumeWith(Object result);
}

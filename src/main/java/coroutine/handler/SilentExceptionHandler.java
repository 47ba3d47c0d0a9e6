/*
 * A coroutine context element registered under CoroutineExceptionHandler.Key whose handleException
 * does nothing, so any uncaught exception routed to it is dropped without logging or rethrowing.
 */
package coroutine.handler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  private volatile Object _preHandler;

  public SilentExceptionHandler() {
    super(CoroutineExceptionHandler.Key);
    _preHandler = this;
  }

  @Override
  public final void handleException(CoroutineContext context, Throwable exception) {
    /* no operation */
  }
}

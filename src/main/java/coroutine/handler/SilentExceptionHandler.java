package coroutine.handler;

import coroutine.a0_2;
import coroutine.b0_2;

import wi.h;

/**
 * Exception handler that drops every exception passed to it.
 */
public final class SilentExceptionHandler extends wi.a_2 implements b0_2 {
  private volatile Object _preHandler;

  public SilentExceptionHandler() {
    super(a0_2.a);
    _preHandler = this;
  }

  /**
   * Empty body: exceptions routed here are neither logged nor rethrown.
   */
  @Override
  public final void handleException(h context, Throwable exception) {
    /* no operation */
  }
}

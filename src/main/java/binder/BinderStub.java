/*
 * Abstract Binder base implementing LedBackServiceBinder, with a default code of zero.
 */
package binder;

import android.os.Binder;

public abstract class BinderStub extends Binder implements LedBackServiceBinder {

  public static final int defaultCode;

  static {
    defaultCode = 0;
  }

}

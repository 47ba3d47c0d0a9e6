package binder;

import android.os.IInterface;

/**
 * The binder interface of the LED back cover service, which BinderStub implements.
 */
public interface LedBackServiceBinder extends IInterface {
}

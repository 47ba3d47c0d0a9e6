/*
 * Abstract Binder base for ExtensionService implementations; its static transactionCode is 0.
 */
package app.ipc2;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ExtensionService {

    public static final int transactionCode;

    static {

        transactionCode = 0;
    }
}

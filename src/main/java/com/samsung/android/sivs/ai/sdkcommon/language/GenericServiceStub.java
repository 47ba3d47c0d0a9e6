/*
 * Abstract Binder base for the IGenericService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class GenericServiceStub extends Binder implements IGenericService {
    public static final int VERSION = 0;
}

/*
 * Abstract Binder base for IAuxiliaryService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class AuxiliaryServiceStub extends Binder implements IAuxiliaryService {
    public static final int NO_FLAGS = 0;
}

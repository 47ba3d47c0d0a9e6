/*
 * Abstract Binder base for IBaseService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class AlternateLanguageServiceStub extends Binder implements IBaseService {
    public static final int NO_FLAGS = 0;
}

/*
 * Abstract Binder base for IBaseLanguageService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class BaseLanguageServiceStub extends Binder implements IBaseLanguageService {
    public static final int NO_FLAGS = 0;
}

/*
 * Abstract Binder base for ICorrectionService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class CorrectionServiceStub extends Binder implements ICorrectionService {
    public static final int NO_FLAGS = 0;
}

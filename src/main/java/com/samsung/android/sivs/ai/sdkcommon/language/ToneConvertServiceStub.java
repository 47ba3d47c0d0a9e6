/*
 * Abstract Binder base for IToneConvertService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class ToneConvertServiceStub extends Binder implements IToneConvertService {
    public static final int NO_FLAGS = 0;
}

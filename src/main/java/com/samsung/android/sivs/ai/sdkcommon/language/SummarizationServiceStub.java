/*
 * Abstract Binder base for ISummarizationService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class SummarizationServiceStub extends Binder implements ISummarizationService {
    public static final int NO_FLAGS = 0;
}

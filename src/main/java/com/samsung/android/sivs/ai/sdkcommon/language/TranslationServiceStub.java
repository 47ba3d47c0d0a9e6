package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

/**
 * Abstract Binder base for ITranslationService; NO_FLAGS names the zero transaction flag.
 */
public abstract class TranslationServiceStub extends Binder implements ITranslationService {
    public static final int NO_FLAGS = 0;
}

/*
 * Abstract Binder base implementing ISuggestionServiceBase, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class SpacClientServiceStub extends Binder implements ISuggestionServiceBase {
    public static final int VERSION = 0;
}

/*
 * Abstract Binder base for the ILlmClientService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class LlmClientServiceStub extends Binder implements ILlmClientService {
    public static final int VERSION = 0;
}

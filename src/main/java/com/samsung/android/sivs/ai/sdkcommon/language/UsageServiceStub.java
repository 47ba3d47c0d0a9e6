/*
 * Abstract Binder base for the IUsageService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class UsageServiceStub extends Binder implements IUsageService {
    public static final int VERSION = 0;
}

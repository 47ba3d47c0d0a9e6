/*
 * Abstract Binder base for the ISmartCoverService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class SmartCoverServiceStub extends Binder implements ISmartCoverService {
    public static final int VERSION = 0;
}

/*
 * Abstract Binder base for the ISmartReplyService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class SmartReplyServiceStub extends Binder implements ISmartReplyService {
    public static final int VERSION = 0;
}

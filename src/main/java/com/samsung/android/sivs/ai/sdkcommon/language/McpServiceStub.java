/*
 * Abstract Binder base for IMcpService; NO_FLAGS names the zero transaction flag.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class McpServiceStub extends Binder implements IMcpService {
    public static final int NO_FLAGS = 0;
}

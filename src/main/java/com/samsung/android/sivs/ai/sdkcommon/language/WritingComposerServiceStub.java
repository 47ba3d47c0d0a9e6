/*
 * Abstract Binder base for the IWritingComposerService receiving side, holding VERSION.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class WritingComposerServiceStub extends Binder implements IWritingComposerService {
    public static final int VERSION = 0;
}

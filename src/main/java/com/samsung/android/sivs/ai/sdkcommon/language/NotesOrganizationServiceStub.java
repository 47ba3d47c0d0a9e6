/*
 * Abstract Binder base for INotesOrganizationService; NO_FLAGS names the zero transaction flag
 * value.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class NotesOrganizationServiceStub extends Binder implements INotesOrganizationService {
    public static final int NO_FLAGS = 0;
}

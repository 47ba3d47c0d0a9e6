/*
 * Empty IInterface subtype, implemented by NotesOrganizationServiceProxy and
 * NotesOrganizationServiceStub, adding nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface INotesOrganizationService extends IInterface {}

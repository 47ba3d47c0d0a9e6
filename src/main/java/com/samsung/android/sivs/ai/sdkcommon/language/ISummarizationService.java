/*
 * Empty IInterface subtype, implemented by SummarizationServiceProxy and SummarizationServiceStub,
 * adding nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface ISummarizationService extends IInterface {}

/*
 * Empty IInterface subtype, implemented by ToneConvertServiceProxy and ToneConvertServiceStub,
 * adding nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IToneConvertService extends IInterface {}

/*
 * Empty IInterface subtype, implemented by BaseLanguageServiceProxy and BaseLanguageServiceStub,
 * adding nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IBaseLanguageService extends IInterface {}

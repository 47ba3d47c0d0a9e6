/*
 * Empty IInterface subtype, implemented by TranslationServiceProxy and TranslationServiceStub,
 * adding nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface ITranslationService extends IInterface {}

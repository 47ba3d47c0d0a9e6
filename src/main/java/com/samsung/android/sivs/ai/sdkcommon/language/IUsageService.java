/*
 * IInterface marker with no methods; UsageServiceProxy implements it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IUsageService extends IInterface {
}

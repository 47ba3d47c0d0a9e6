/*
 * IInterface marker with no methods; GenericServiceProxy implements it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IGenericService extends IInterface {
}

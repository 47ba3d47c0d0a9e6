/*
 * IInterface marker with no methods; LlmClientServiceProxy implements it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface ILlmClientService extends IInterface {
}

/*
 * IInterface marker with no methods; SmartReplyServiceProxy implements it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface ISmartReplyService extends IInterface {
}

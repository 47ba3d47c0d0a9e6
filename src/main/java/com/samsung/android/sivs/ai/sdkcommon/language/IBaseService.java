/*
 * Empty IInterface subtype that adds nothing beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IBaseService extends IInterface {
}

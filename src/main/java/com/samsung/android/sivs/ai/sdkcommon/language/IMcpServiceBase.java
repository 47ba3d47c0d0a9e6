/*
 * Empty IInterface subtype that declares no methods of its own beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IMcpServiceBase extends IInterface {}

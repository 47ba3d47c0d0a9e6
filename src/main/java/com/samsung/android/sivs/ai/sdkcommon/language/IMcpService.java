/*
 * Empty IInterface subtype, implemented by McpServiceProxy and McpServiceStub, adding nothing
 * beyond asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IInterface;

public interface IMcpService extends IInterface {}

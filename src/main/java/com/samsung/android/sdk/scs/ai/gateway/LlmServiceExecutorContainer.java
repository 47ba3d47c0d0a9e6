/*
 * Chooses which backing service handles a language-model request. On-device requests go to
 * AI_CORE, and every other request goes to SIVS. Release shuts down the executors kept in the
 * inherited executor map.
 */
package com.samsung.android.sdk.scs.ai.gateway;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.gateway.executor.VoidContainer;
import com.samsung.android.sdk.scs.ai.language.AppInfo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class LlmServiceExecutorContainer extends AiServiceExecutorContainer<AppInfo> implements VoidContainer {
    public LlmServiceExecutorContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void release() {
        releaseExecutors(this.mServiceExecutorMap);
    }

    @Override
    @NonNull
    public AiServiceExecutorFactory.ServiceType getServiceType(@NonNull AppInfo appInfo) {
        // The NonNull annotation is not enforced at runtime, so a null AppInfo still reaches here
        // and falls back to SIVS.
        if (appInfo == null) {
            return AiServiceExecutorFactory.ServiceType.SIVS;
        }
        // Only ONDEVICE is mapped explicitly; any request type added later lands on SIVS unless it
        // gets its own case.
        switch (appInfo.getRequestType()) {
            case ONDEVICE:
                return AiServiceExecutorFactory.ServiceType.AI_CORE;
            default:
                return AiServiceExecutorFactory.ServiceType.SIVS;
        }
    }
}

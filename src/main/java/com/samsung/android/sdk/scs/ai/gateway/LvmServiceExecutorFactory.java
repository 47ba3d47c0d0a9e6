/*
 * Builds service executors for visual-model features, binding either to the on-device AI core
 * package or to the visual cloud package. Callers such as createImageEditor supply two candidate
 * pairs of intent action and stub factory. createService keeps only the pair that matches the
 * service type. It wraps that pair's factory in a SwitchFunction and passes it, with the action
 * and the package from getServicePackage, to a new AiServiceExecutor.
 */
package com.samsung.android.sdk.scs.ai.gateway;

import app.camera.mapping.SwitchFunction;

import android.content.Context;
import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.compose.ui.text.input.c_2;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class LvmServiceExecutorFactory extends AiServiceExecutorFactory implements ILvmServiceExecutorFactory {
    public LvmServiceExecutorFactory(Context context) {
        super(context);
    }

    @Override
    public AiServiceExecutor<? extends IInterface> createImageEditor(@NonNull AiServiceExecutorFactory.ServiceType serviceType, @NonNull String packageName) {
        // The first action and factory pair is used only for AI_CORE; the second pair serves every
        // other service type.
        return createService(serviceType, packageName, "visual.intent.action.BIND_ON_DEVICE_SERVICE", new c_2(16),
                "visual.intent.action.BIND_IMAGE_EDITOR_SERVICE", new c_2(17));
    }

    @Override
    @NonNull
    public <T extends IInterface> AiServiceExecutor<T> createService(@NonNull AiServiceExecutorFactory.ServiceType serviceType, @NonNull String packageName, @NonNull String aiCoreAction, @NonNull AiServiceExecutorFactory.ServiceStubFactory<T> aiCoreStubFactory, @NonNull String defaultAction, @NonNull AiServiceExecutorFactory.ServiceStubFactory<T> defaultStubFactory) {
        // The package is resolved before the branch, so both kinds of executor take their target
        // from the same mapping.
        String servicePackage = getServicePackage(serviceType);
        return ServiceType.AI_CORE.equals(serviceType) ? new AiServiceExecutor<>(this.context, serviceType, new SwitchFunction(aiCoreStubFactory, 4), aiCoreAction, servicePackage) : new AiServiceExecutor<>(this.context, serviceType, new SwitchFunction(defaultStubFactory, 4), defaultAction, servicePackage);
    }

    @Override
    @NonNull
    public String getServicePackage(@NonNull AiServiceExecutorFactory.ServiceType serviceType) {
        // Every type other than AI_CORE maps to the cloud package, so a newly added service type
        // defaults there.
        switch (serviceType) {
            case AI_CORE:
                return "com.samsung.android.aicore";
            default:
                return "com.samsung.android.visual.cloudcore";
        }
    }
}

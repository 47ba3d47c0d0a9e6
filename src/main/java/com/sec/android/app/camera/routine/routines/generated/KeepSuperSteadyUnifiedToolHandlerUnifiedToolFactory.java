/*
 * Produces this setting's routine handler as a new ToggleSetting constructed with 9, the value
 * that distinguishes it from the other ToggleSetting factories in this package.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.ToggleSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class KeepSuperSteadyUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new ToggleSetting(9);
    }
}

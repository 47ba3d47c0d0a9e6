/*
 * On each create call a new ToggleSetting constructed with 8 goes back to the routines SDK;
 * nothing is kept between calls, so the factory holds no state.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.ToggleSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class KeepSelfieAngleUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new ToggleSetting(8);
    }
}

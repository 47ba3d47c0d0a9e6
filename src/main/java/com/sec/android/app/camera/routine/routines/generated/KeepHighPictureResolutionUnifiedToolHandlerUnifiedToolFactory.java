/*
 * Returns a fresh ToggleSetting constructed with 6 for the routines SDK on every create call; it
 * is one of eleven toggle factories that differ only in this value.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.ToggleSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class KeepHighPictureResolutionUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new ToggleSetting(6);
    }
}

/*
 * Gives the routines SDK a handler by constructing a new ToggleSetting with 7; its siblings use
 * the same class with the values 0 to 6 and 8 to 10.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.ToggleSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class KeepPortraitZoomUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new ToggleSetting(7);
    }
}

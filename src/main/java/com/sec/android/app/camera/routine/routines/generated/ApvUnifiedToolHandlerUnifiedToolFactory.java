/*
 * Gives the routines SDK a handler for this setting: every create call returns a new ToggleSetting
 * constructed with 0, while sibling toggle factories pass 1 through 10.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.ToggleSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class ApvUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new ToggleSetting(0);
    }
}

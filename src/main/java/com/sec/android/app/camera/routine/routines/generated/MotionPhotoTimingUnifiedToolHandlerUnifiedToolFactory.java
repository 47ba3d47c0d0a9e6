/*
 * Builds a new RadioSetting constructed with 2 on every create call, so the routines SDK gets a
 * distinct handler object each time for this setting.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.RadioSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class MotionPhotoTimingUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new RadioSetting(2);
    }
}

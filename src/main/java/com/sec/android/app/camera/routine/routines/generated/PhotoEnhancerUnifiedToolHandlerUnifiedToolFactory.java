/*
 * Creates this setting's routine handler as a new RadioSetting constructed with 3; it is one of
 * six radio factories that differ only in that number.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.RadioSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class PhotoEnhancerUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new RadioSetting(3);
    }
}

/*
 * Gives the routines SDK a new RadioSetting constructed with 5 on each create call; the permission
 * registry's tags for it read volumeButtonsAction rather than following this class name.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.RadioSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class VolumeButtonsUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new RadioSetting(5);
    }
}

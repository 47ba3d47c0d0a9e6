/*
 * Hands the routines SDK a new RadioSetting constructed with 0 on each create call; the radio
 * factories here pass 0 through 5, one distinct value apiece.
 */
package com.sec.android.app.camera.routine.routines.generated;

import android.content.Context;

import app.routine.RadioSetting;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler;
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory;

public final class MotionPhotoAudioFeedbackUnifiedToolHandlerUnifiedToolFactory implements UnifiedToolHandlerFactory {
    @Override
    public final UnifiedToolHandler create(Context context) {
        return new RadioSetting(0);
    }
}

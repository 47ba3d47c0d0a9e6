/*
 * Controls motion photo clips: getCurrentMode reports a Mode, start and stop return success flags,
 * prepareToStore takes time, orientation and location, and store takes ContentValues and a file
 * descriptor.
 */
package com.sec.android.app.camera.interfaces;

import android.content.ContentValues;
import android.location.Location;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

public interface MotionPhotoManager {

    enum Mode {OFF, FILTER, PREVIEW_CALLBACK, SURFACE}

    Surface createSurface();

    boolean startMotionPhoto();

    boolean stopMotionPhoto();

    void prepareToStore(Long currentTime, int orientation, Location location);

    void store(ContentValues values, ParcelFileDescriptor motionPhotoFileDescriptor);

    boolean isMotionPhotoAvailable();

    boolean isAudioRecordingSupported();

    Mode getCurrentMode();
}

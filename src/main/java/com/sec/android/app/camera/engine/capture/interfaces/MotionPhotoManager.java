/*
 * Declares the contract for motion photos: setup and teardown, an event listener, a recording
 * surface, starting, stopping or cancelling a clip, storing video and composing the image with a
 * recording asset.
 */
package com.sec.android.app.camera.engine.capture.interfaces;

import android.content.ContentValues;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

public interface MotionPhotoManager {
    /**
     * Returned by getCurrentMode; one of four constants, OFF among them.
     */
    enum Mode {
        OFF,
        FILTER,
        PREVIEW_CALLBACK,
        SURFACE
    }

    void initialize();

    void release();

    boolean isMotionPhotoAvailable();

    void setMotionPhotoEventListener(InternalCaptureManager.MotionPhotoEventListener eventListener);

    Surface createSurface();

    void storeVideo(Long startTimeStamp, CaptureInfo captureInfo);

    void changeTargetRatio(int dataSpaceType, int recorderOrientation);

    void setAutoTrimMode(boolean state);

    boolean startMotionPhoto();

    /**
     * Unlike cancelMotionPhoto, this takes a success flag and returns a boolean result.
     */
    boolean stopMotionPhoto(boolean isSuccess);

    void cancelMotionPhoto();

    void composeImage(ContentValues imageValues, ParcelFileDescriptor recordingAsset);

    Mode getCurrentMode();
}

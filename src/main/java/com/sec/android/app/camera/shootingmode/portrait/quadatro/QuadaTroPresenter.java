/*
 * Drives the quadatro rect overlay for portrait video. The bokeh effect setting turns it on or
 * off, and some other settings force it off. Rects and weights from the manager go to the view
 * with the preview display matrix, and touches are tested against detected faces. onManagerCreated
 * must supply the manager before start(). start() subscribes to settings for the current camera
 * facing and registers with the manager; stop() undoes this, disables the feature and clears the
 * listener. Enabling also resets AE/AF.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import logging.DebugLogger;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;


import java.util.HashMap;
import java.util.Map;

public class QuadaTroPresenter implements QuadaTroContract.Presenter, QuadaTroManager.QuadaTroEventListener, CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "QuadaTroPresenter";
    /**
     * Fraction of a face's width and height added to each side when hit-testing a touch.
     */
    private static final float DETECTED_FACE_TOUCH_AREA_OFFSET = 0.15f;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final QuadaTroContract.View mView;
    private QuadaTroManager mQuadaTroManager;

    public QuadaTroPresenter(CameraContext cameraContext, QuadaTroContract.View view) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
    }

    @Override
    public void onStartPreviewCompleted() {
        // The feature is on only when the effect type is 0, and this check runs again after every
        // preview start that the manager reports.
        boolean enable = mCameraSettings.get(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE) == 0;
        enableQuadaTro(enable);
    }

    @Override
    public void onQuadaTroInfoChanged(Rect[] rects, int[] weights) {
        // The display matrix is passed as the view's invertMatrix argument; any mapping of the
        // rects is done by the view.
        mView.updateRect(rects, weights, mCameraContext.getPreviewManager().getPreviewDisplayMatrix());
    }

    @Override
    public boolean isPriveZaLockRequired(Point point) {
        HashMap<Integer, Rect> detectedFaceRectMap = mView.getDetectedFaceRectMap();
        // Returns true at the first face whose enlarged rect contains the point; an empty map, or
        // one holding only null rects, gives false.
        for (Map.Entry<Integer, Rect> rectEntry : detectedFaceRectMap.entrySet()) {
            Rect faceRect = rectEntry.getValue();
            if (faceRect != null) {
                int widthOffset = (int) (faceRect.width() * DETECTED_FACE_TOUCH_AREA_OFFSET);
                int heightOffset = (int) (faceRect.height() * DETECTED_FACE_TOUCH_AREA_OFFSET);
                // A negative inset enlarges the rect in place; for a 200x100 face the offsets are
                // 30 and 15, giving 260x130 around the same center, and the int cast truncates, so
                // 0.15 times 101 gives 15.
                faceRect.inset(-widthOffset, -heightOffset);
                if (faceRect.contains(point.x, point.y)) {
                    Log.i(TAG, "isPriveZaLockRequired : It is required to request tracking af lock");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onManagerCreated(QuadaTroManager quadaTroManager) {
        mQuadaTroManager = quadaTroManager;
    }

    private void enableQuadaTro(boolean enable) {
        DebugLogger.logValue("enableQuadaTro : ", TAG, enable);
        // onManagerCreated must have run before this, or mQuadaTroManager is null.
        mQuadaTroManager.enableCallback(enable);
        mView.enableRectView(enable, mCameraContext.getPreviewManager().getPreviewLayoutRect());

        // Only enabling resets AE/AF; disabling leaves it unchanged.
        if (enable)
            mQuadaTroManager.resetAf();
    }


    @Override
    public void start() {
        Log.d(TAG, "start");

        // Facing 1 selects the FRONT_ keys, and only the back camera also watches its lens type.
        // stop() must see the same facing to unregister the same keys.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        } else {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        }

        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.HLG_INDICATOR, this);
        // The listener is set before the manager registers with the engine, because the manager
        // drops events while its listener is null.
        mQuadaTroManager.setQuadaTroEventListener(this);
        mQuadaTroManager.start();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");

        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        } else {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        }

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.HLG_INDICATOR, this);
        // Disabling runs while the manager is still wired, so the engine callback and the overlay
        // are switched off before the manager unregisters and resets PriveZa.
        enableQuadaTro(false);
        mQuadaTroManager.stop();
        // Cleared last, so any later preview-start completion returns early in the manager and
        // registers nothing again.
        mQuadaTroManager.setQuadaTroEventListener(null);
    }


    @Override
    public void clear() {
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int newValue) {
        switch (key) {
            case BACK_VIDEO_BOKEH_EFFECT_TYPE:
            case FRONT_VIDEO_BOKEH_EFFECT_TYPE:
                // Only changes to or from 0 matter: 0 to 2 disables, 3 to 0 enables, and 1 to 2
                // does nothing because the feature stays off.
                if (prevValue == 0 || newValue == 0) {
                    boolean enable = newValue == 0;
                    enableQuadaTro(enable);
                }
                break;
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE:
            case BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case HLG_INDICATOR:
                // These changes always turn the feature off. It is turned back on only by
                // onStartPreviewCompleted re-checking the effect type, or by the effect type
                // changing to 0.
                enableQuadaTro(false);
                break;
        }
    }
}

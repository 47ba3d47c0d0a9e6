/*
 * Switches the effect's overlay and blur-info result listener on and off in response to lifecycle
 * calls and setting changes. start registers setting listeners chosen by facing (1 takes the front
 * keys, anything else the back keys) plus HLG_INDICATOR, links itself into the manager and enables
 * the manager; stop undoes each step. setManager must be called before start or enableQuadaTro,
 * since both dereference manager. camera must be a Camera and view a QuadaTroView, or the casts
 * throw.
 */
package quadatro;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.engine.CommonEngine;


import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;

import java.util.HashMap;
import java.util.Map;

import app.camera.modes.CaptureResultKey;

import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import state.HeifManager;

public final class QuadaTroPresenter implements QuadaTroListener, RegionListener {

    public final ContextProvider camera;
    public final CameraSettings effectManager;
    public final FaceRectProvider view;
    public QuadaTroManager manager;

    public QuadaTroPresenter(ContextProvider camera, FaceRectProvider view) {
        this.camera = camera;
        // Read once here, so settings come from whatever Camera instance was passed at
        // construction.
        this.effectManager = ((Camera) camera).cameraSettings;
        this.view = view;
    }

    /**
     * On enable: sets the NATURAL_BLUR_INFO result listener, clips the rect view to the preview
     * layout, shows it and asks the manager to reset AE/AF/AWB. On disable: clears that listener,
     * resets the rect view and hides it.
     */
    public void enableQuadaTro(final boolean enable) {
        androidx.room.coroutines.b.logVerboseFlag("enableQuadaTro : ", "QuadaTroPresenter", enable);

        HeifManager objectDetectionTarget = ((CommonEngine) manager.host).cameraStateManager.objectDetectionTarget;
        objectDetectionTarget.config.setResultListener(CaptureResultKey.NATURAL_BLUR_INFO,
                enable ? objectDetectionTarget : null);

        final Rect previewRect = ((Camera) camera).previewController.getPreviewLayoutRect();
        final QuadaTroView viewImpl = (QuadaTroView) view;
        if (enable) {
            viewImpl.binding.rectView.setClipBounds(previewRect);
            viewImpl.binding.rectView.setVisibility(View.VISIBLE);
        } else {
            viewImpl.binding.rectView.reset();
            viewImpl.binding.rectView.setVisibility(View.INVISIBLE);
        }
        if (enable) {
            manager.triggerPriveZa();
        }
    }

    @Override
    public void onRegionChanged(int newValue, int oldValue, SettingKey settingKey) {
        switch (settingKey) {
            case BACK_VIDEO_BOKEH_EFFECT_TYPE:
            case FRONT_VIDEO_BOKEH_EFFECT_TYPE:
                // Effect-type changes act only when old or new is zero: 0→2 enables, 2→0 disables,
                // 2→3 is ignored, and 0→0 enables.
                if (newValue != 0 && oldValue != 0) {
                    break;
                }
                enableQuadaTro(oldValue == 0);
                break;
            // Lens, resolution or HLG changes always disable the effect, whatever the values.
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE:
            case FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION:
            case HLG_INDICATOR:
                enableQuadaTro(false);
                break;
            default:
        }
    }

    /**
     * Grows each non-null rect by 15% of its width and height on every side, then tests the point;
     * the first hit returns true. Example: a 100x80 rect widens by 15 and 12 per side to 130x104.
     * Casting truncates, so a 6-pixel width grows by 0.
     */
    public boolean isPriveZaLockRequired(final Point focusPoint) {
        for (Map.Entry<?, Rect> entry : ((HashMap<?, Rect>) view.getDetectedFaceRectMap()).entrySet()) {
            Rect rect = entry.getValue();
            if (rect != null) {
                final int inWidth = (int) (rect.width() * 0.15f);
                final int inHeight = (int) (rect.height() * 0.15f);
                // The inset is applied to the Rect object held in the map, not to a copy.
                rect.inset(-(inWidth), -(inHeight));
                if (rect.contains(focusPoint.x, focusPoint.y)) {
                    Log.i("QuadaTroPresenter", "isPriveZaLockRequired : It is required to request tracking af lock");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void clear() {
    }

    public void setManager(QuadaTroManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {
        Log.d("QuadaTroPresenter", "start");
        // Facing is read again in stop; the same branch must be taken there, or the listeners
        // added here stay registered.
        if (((CameraSettings) effectManager).getFacing() == 1) {
            ((CameraSettings) effectManager).addSettingListener(SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, this);
            ((CameraSettings) effectManager).addSettingListener(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        } else {
            ((CameraSettings) effectManager).addSettingListener(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, this);
            ((CameraSettings) effectManager).addSettingListener(SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, this);
            ((CameraSettings) effectManager).addSettingListener(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        }
        ((CameraSettings) effectManager).addSettingListener(SettingKey.HLG_INDICATOR, this);
        // Linking the presenter is what lets the manager act on shutter presses.
        manager.presenter = this;
        Log.d("QuadaTroManager", "start");
        manager.setQuadaTroEnabled(true);
    }

    @Override
    public void stop() {
        Log.d("QuadaTroPresenter", "stop");
        if (((CameraSettings) effectManager).getFacing() == 1) {
            ((CameraSettings) effectManager).removeSettingListener(SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, this);
            ((CameraSettings) effectManager).removeSettingListener(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        } else {
            ((CameraSettings) effectManager).removeSettingListener(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, this);
            ((CameraSettings) effectManager).removeSettingListener(SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, this);
            ((CameraSettings) effectManager).removeSettingListener(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, this);
        }
        ((CameraSettings) effectManager).removeSettingListener(SettingKey.HLG_INDICATOR, this);
        // Teardown order: hide the overlay and drop the result listener, unregister the manager,
        // reset manual focus, then unlink so later shutter presses are ignored.
        enableQuadaTro(false);
        Log.d("QuadaTroManager", "stop");
        manager.setQuadaTroEnabled(false);
        manager.resetManualPriveZa();
        manager.presenter = null;
    }
}

/*
 * Hosts the auto framing layout and passes requests between the presenter, the framing rect view,
 * the popup layer and the camera engine. The constructor inflates the layout through data binding,
 * attaches it to this view, then places three guidelines from feature values. A presenter must be
 * set first, because handleManualTracking and both popup methods cast it to AutoFramingPresenter
 * and read its camera context, settings and manager. handleManualTracking turns a finger-up tap
 * into a metering rectangle inside the crop region and posts it to the engine. setRectViewVisible
 * and applyClipRect act on the pooled rect view.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import camera.autoframing.AutoFramingContract;
import camera.autoframing.AutoFramingPresenter;
import camera.autoframing.AutoFramingViewContract;
import autoframing.VideoAutoFramingManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import com.sec.android.app.camera.interfaces.CameraContext;
import common.CameraSettings;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;

import app.databinding.AutoFramingBinding;

import com.sec.android.app.camera.CameraEngine;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import focus.FocusContext;
import focus.FocusManager;

import impl.CameraEngineImpl;
import impl.EngineCommand;

import settings.CameraSettingsImpl;

import app.camera2.CameraUtil;

public class AutoFramingView extends ConstraintLayout implements AutoFramingViewContract {
    public final AutoFramingBinding binding;
    public AutoFramingContract presenter;

    public AutoFramingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_video_autoframing, this, true);
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    @Override
    public void setPresenter(Startable presenter) {
        // Any presenter that is not an AutoFramingContract makes this cast throw
        // ClassCastException.
        setPresenter((AutoFramingContract) presenter);
    }

    public void setPresenter(AutoFramingContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void initialize() { }

    @Override
    public final void clear() { }

    /**
     * Every path returns false, whether or not a command is posted, so the touch is never reported
     * as consumed.
     */
    @Override
    public final boolean handleManualTracking(MotionEvent ev) {
        AutoFramingPresenter autoFramingPresenter = (AutoFramingPresenter) presenter;
        if (((Camera) autoFramingPresenter.cameraContext).isCameraReady()) {
            CameraSettings cameraSettings = autoFramingPresenter.cameraSettings;
            SettingKey key = SettingKey.VIDEO_AUTO_FRAMING;
            // Only ACTION_UP goes on, and only when the auto framing setting reads 1. Down and
            // move events fall through to return false.
            if (((CameraSettingsImpl) cameraSettings).getValue(key) == 1 && ev.getAction() == MotionEvent.ACTION_UP) {
                VideoAutoFramingManager manager = autoFramingPresenter.autoFramingManager;
                int touchX = (int) ev.getX();
                int touchY = (int) ev.getY();
                Point touchPoint = new Point(touchX, touchY);
                FocusManager focusManager = manager.focusManager;
                Rect cropRegion = manager.cropRegion;
                FocusContext focusContext = focusManager.focusContext;
                // A camera facing value of 1 is treated as mirrored.
                boolean isMirrored = ((CameraSettingsImpl) focusManager.settings).getCameraFacing() == 1;
                Size focusSize = focusContext.focusSize;
                CameraEngine engine = focusContext.engine;
                CameraContext cameraContext = focusContext.cameraContext;
                MeteringRectangle rectangle = null;
                if (cropRegion == null) {
                    Log.w("VideoAutoFramingManager", "getMeteringRectangle : cropRegion is null!");
                } else {
                    if (isMirrored) {
                        // Mirror the crop region horizontally within the active array
                        Rect activeArrayRect = ((CameraEngineImpl) engine).getActiveArrayRect();
                        Rect convertedRect = new MeteringRectangle(activeArrayRect, 0).getRect();
                        if (convertedRect == null) {
                            Log.w("VideoAutoFramingManager", "getMeteringRectangle : failed to convert rect");
                        } else {
                            // Reflects the crop region across the active array. Example: array
                            // left+right=4000 and crop 500..1500 give 2500..3500. The manager's
                            // own Rect is changed in place.
                            int edgeSum = convertedRect.left + convertedRect.right;
                            int mirroredLeft = edgeSum - cropRegion.right;
                            int mirroredRight = edgeSum - cropRegion.left;
                            cropRegion.left = mirroredLeft;
                            cropRegion.right = mirroredRight;
                        }
                    }
                    Camera camera = (Camera) cameraContext;
                    Rect previewRect = camera.previewManager.getPreviewRect();
                    Log.d("VideoAutoFramingManager", "getRatioFocusRect : previewRect=" + previewRect.toString());
                    // Focus area around the touch point as ratios of the preview, in sensor orientation
                    int rotatedX = touchPoint.y - previewRect.top;
                    int rotatedY = previewRect.width() - (touchPoint.x - previewRect.left);
                    float ratioLeft = (float) (rotatedX - (int) (focusSize.getHeight() / 2.0f)) / previewRect.height();
                    float ratioTop = (float) (rotatedY - (int) (focusSize.getWidth() / 2.0f)) / previewRect.width();
                    float ratioRight = (float) (rotatedX + (int) (focusSize.getHeight() / 2.0f)) / previewRect.height();
                    float ratioBottom = (float) (rotatedY + (int) (focusSize.getWidth() / 2.0f)) / previewRect.width();
                    RectF ratioFocusRect = new RectF(ratioLeft, ratioTop, ratioRight, ratioBottom);
                    Log.d("VideoAutoFramingManager", "getMeteringRectangle : ratioFocusRect=" + ratioFocusRect);
                    Rect adjustedCropRegion = CameraUtil.adjustCropRegion(cropRegion, camera.previewManager.getPreviewRect());
                    // Ratios scale into the adjusted crop region. Continuing the example with a
                    // crop of (0,0,4000,3000): left 1722, top 1222, width 555, height 555.
                    int regionLeft = adjustedCropRegion.left + (int) (adjustedCropRegion.width() * ratioFocusRect.left);
                    int regionTop = adjustedCropRegion.top + (int) (adjustedCropRegion.height() * ratioFocusRect.top);
                    float cropWidth = adjustedCropRegion.width();
                    int regionWidth = (int) (ratioFocusRect.width() * cropWidth);
                    float cropHeight = adjustedCropRegion.height();
                    int regionHeight = (int) (ratioFocusRect.height() * cropHeight);
                    // Each origin is clamped between the crop's near edge and the far edge minus
                    // the region size. The intent is to keep a tap near the border inside the crop
                    // without changing the region size.
                    int clampedLeft = CameraUtil.clamp(regionLeft, adjustedCropRegion.left, adjustedCropRegion.right - regionWidth);
                    int clampedTop = CameraUtil.clamp(regionTop, adjustedCropRegion.top, adjustedCropRegion.bottom - regionHeight);
                    // Width and height are at least 1, so a zero-size focus area still yields a
                    // non-empty rect.
                    int width = Math.max(1, regionWidth);
                    int height = Math.max(1, regionHeight);
                    Rect activeRegion = new Rect(clampedLeft, clampedTop, width + clampedLeft, height + clampedTop);
                    Log.d("VideoAutoFramingManager",
                            "getMeteringRectangle : activeRegion=" + activeRegion.toString() + " cropRegion="
                            + adjustedCropRegion.toString());
                    // The region is rejected if any edge is negative or it is not inside the
                    // adjusted crop region. In that case rectangle stays null.
                    if (activeRegion.left >= 0 && activeRegion.top >= 0 && activeRegion.right >= 0 && activeRegion.bottom >= 0) {
                        if (adjustedCropRegion.contains(activeRegion)) {
                            // 1000 is MeteringRectangle's maximum weight.
                            rectangle = new MeteringRectangle(activeRegion, 1000);
                        } else {
                            Log.w("VideoAutoFramingManager",
                                    "isValidFocusRegion : focusRegion is not contained in cropRegion!");
                        }
                    } else {
                        Log.w("VideoAutoFramingManager", "isValidFocusRegion : focusRegion is invalid!");
                    }
                    if (rectangle == null) {
                        Log.w("VideoAutoFramingManager",
                                "getMeteringRectangle : activeRegion is invalid. activeRegion=" + activeRegion.toString()
                                + " cropRegion=" + adjustedCropRegion.toString());
                    }
                }
                // Null here covers both a missing crop region and a rejected region. Nothing is
                // posted in either case.
                if (rectangle == null) {
                    Log.w("VideoAutoFramingManager", "setAutoFramingManualTracking : regions is null!");
                    return false;
                }
                EngineCommand command = new EngineCommand(rectangle, 3);
                ((CameraEngineImpl) engine).post(command);
            }
        }
        return false;
    }

    @Override
    public final void setRectViewVisible(boolean visible) {
        // Boxes are deselected and hidden on every call, so showing the view starts empty until
        // the next updateRects.
        binding.framingRectView.setSelected(false);
        binding.framingRectView.hideAll();
        View rectView = binding.framingRectView;
        Log.v("AutoFramingRectView", "enableAutoFramingRectView : " + visible);
        if (visible) {
            rectView.setVisibility(View.VISIBLE);
            return;
        }
        // GONE, not INVISIBLE, so the hidden view takes no layout space.
        rectView.setVisibility(View.GONE);
    }

    @Override
    public final void applyClipRect(Rect clipRect) {
        // Per the View API, a null clipRect removes clipping.
        binding.framingRectView.setClipBounds(clipRect);
    }

    @Override
    public final void showRecordingStartMessage() {
        // Unlike showRecordingStartPopup, this passes an explicit message taken from the presenter
        // for the same tip id. Both cast the popup layer manager to PopupLayerView.
        AutoFramingPresenter autoFramingPresenter = (AutoFramingPresenter) presenter;
        PopupLayerManager popupLayerManager = ((Camera) autoFramingPresenter.cameraContext).getLayerManager().getPopupLayerManager();
        TipType popupId = TipType.AUTO_FRAMING_RECORDING_START;
        CharSequence message = autoFramingPresenter.getPopupMessage(popupId);
        ((PopupLayerView) popupLayerManager).showPopupWithMessage(popupId, message);
    }

    @Override
    public final void showRecordingStartPopup() {
        PopupLayerManager popupLayerManager = ((Camera) ((AutoFramingPresenter) presenter).cameraContext).getLayerManager().getPopupLayerManager();
        TipType popupId = TipType.AUTO_FRAMING_RECORDING_START;
        ((PopupLayerView) popupLayerManager).showPopup(popupId);
    }
}

/*
 * Shows the camera preview on an external Display through a PresentationDialog hosting an extra
 * SurfaceView. It keeps that surface sized, scaled and flanked by covers to fit the display size,
 * picture ratio and camera orientation. connectExtraPreviewToWatchDisplay must run first: it
 * records the display size, builds the dialog and registers the extra surface that the other
 * methods read. Orientation changes update cameraOrientation and previousOrientation, which the
 * sizing methods use to swap width and height for sideways rotations. After such a change the
 * surface is relaid out, the orientation callback is notified and the covers are refreshed.
 */
package app.camera.control2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.remote.core.operations.a_2;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.settings.MultiCallback;

import app.animation.RecordingPresetMap;

import com.samsung.android.camera.core2.node.watermark.processor.SizeConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.camera2.CameraUtil;

import app.camera.device.OrientationListener;

import app.qr.QrDialogShowListener;

import java.util.Optional;

import logging.LogOutline;

import preview.PreviewManager;

import app.hdmi.PixelCopySnapshotListener;

public final class PreviewDisplayManager implements OrientationListener {
    public final ContextProvider camera;
    /**
     * Maps sensor degrees 0, 90, 180 and 270 to display rotation indices 0 to 3. Other angles have
     * no entry and are never reported to the callback.
     */
    public final RecordingPresetMap rotationMap;
    /**
     * Null until connectExtraPreviewToWatchDisplay runs, and reset to null if showing fails; the
     * cover and snapshot methods check it before touching views.
     */
    public PresentationDialog presentation = null;
    /**
     * Real pixel size of the external display, filled in connectExtraPreviewToWatchDisplay and
     * used as the bounds for all layout math.
     */
    public final Point displaySize = new Point();
    /**
     * Must be set before an orientation change in sensor mode reaches a mapped angle, because
     * onOrientationChanged dereferences it without a null check.
     */
    public MultiCallback orientationCallback;
    public int cameraOrientation;
    /**
     * Holds the orientation before the latest change, so a 180 rotation reached from 90 or 270
     * keeps sideways dimensions.
     */
    public int previousOrientation;

    public PreviewDisplayManager(ContextProvider camera2) {
        RecordingPresetMap recordingPresetMap = new RecordingPresetMap();
        Integer zero = 0;
        recordingPresetMap.put(zero, zero);
        recordingPresetMap.put(90, 1);
        recordingPresetMap.put(180, 2);
        recordingPresetMap.put(270, 3);
        this.rotationMap = recordingPresetMap;
        this.camera = camera2;
    }

    public final void changeExtraSurfaceLayout(boolean isScreenConnected) {
        Camera camera2 = (Camera) this.camera;
        // Returns early until createExtraSurface has registered the surface, so callers may invoke
        // this before the dialog is built.
        if (camera2.previewController.surfaceManager.extraSurface == null) {
            Log.w("PreviewDisplayManager", "changeExtraSurfaceLayout : Returned because extra surface view is not created yet");
            return;
        }
        // For a connected screen the cover is shown and the surface made INVISIBLE (4) while the
        // params change, then made VISIBLE (0) again, so the resize happens out of sight. Without
        // a screen only the params change.
        if (isScreenConnected) {
            setCoverVisible(true);
            camera2.previewController.surfaceManager.extraSurface.setVisibility(4);
            updateExtraSurfaceLayoutParams();
            camera2.previewController.surfaceManager.extraSurface.setVisibility(0);
        } else {
            updateExtraSurfaceLayoutParams();
        }
    }

    public final void setCoverVisible(boolean visible) {
        Log.v("PreviewDisplayManager", "changeExtraSurfaceViewCoverVisibility: visible=" + visible);
        Dialog dialog = this.presentation;
        if (dialog != null && dialog.isShowing()) {
            // The cover view is touched only while the dialog is showing; otherwise the call does
            // nothing.
            this.presentation.findViewById(R.id.camera_extra_preview_cover).setVisibility(visible ? 0 : 4);
        }
    }

    public final void setPreviewSnapshotVisible(boolean visible) {
        Dialog dialog = this.presentation;
        if (dialog != null && dialog.isShowing()) {
            Log.v("PreviewDisplayManager", "changePreviewSnapShotVisibility: visible=" + visible);
            if (visible) {
                Camera camera2 = (Camera) this.camera;
                // A snapshot is shown only when isVideoSettingOverridden() returns true; otherwise
                // the method returns early.
                if (!camera2.cameraSettings2.isVideoSettingOverridden()) {
                    Log.w("PreviewDisplayManager", "changePreviewSnapShotVisibility: Returned because no need to show preview snapshot.");
                    return;
                }
                // The bitmap dimensions are swapped from the surface's when the rotation is
                // sideways or upside down after a sideways one; for example, a 337 by 450 surface
                // gives a 450 by 337 bitmap.
                int width = (isSidewaysRotation() || (isUpsideDownRotation() && isCurrentRotationSideways())) ? camera2.previewController.surfaceManager.extraSurface.getHeight() : camera2.previewController.surfaceManager.extraSurface.getWidth();
                int height = (isSidewaysRotation() || (isUpsideDownRotation() && isCurrentRotationSideways())) ? camera2.previewController.surfaceManager.extraSurface.getWidth() : camera2.previewController.surfaceManager.extraSurface.getHeight();
                Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                PreviewManager pm = camera2.previewController;
                // The pixel copy completes asynchronously on mainHandler and delivers the bitmap
                // to PixelCopySnapshotListener kind 2; nothing here waits for it.
                pm.copyPixels(pm.surfaceManager.extraSurface.getHolder().getSurface(), null, createBitmap, new PixelCopySnapshotListener(this, createBitmap, 2), camera2.mainHandler);
            } else {
                // On hide, the covers are recomputed before the snapshot view is made INVISIBLE.
                updateSeamlessCovers();
                this.presentation.findViewById(R.id.preview_snapshot).setVisibility(4);
            }
        }
    }

    public final void connectExtraPreviewToWatchDisplay(Display display, DialogInterface.OnShowListener listener) {
        Log.v("PreviewDisplayManager", "connectExtraPreviewToWatchDisplay");
        // displaySize must be captured before changeExtraSurfaceLayout below, which sizes the
        // surface from it.
        display.getRealSize(this.displaySize);
        ContextProvider contextProvider = this.camera;
        // Window type 2009 (keyguard dialog) while locked, otherwise 2037 (private presentation)
        PresentationDialog presentationDialog = new PresentationDialog(contextProvider.getApplicationContext(), display, CameraUtil.isKeyguardLocked(contextProvider.getApplicationContext()) ? 2009 : 2037);
        this.presentation = presentationDialog;
        presentationDialog.setOnKeyListener(new CameraKeyListener(this));
        this.presentation.setOnShowListener(new QrDialogShowListener(listener, 1));
        this.presentation.setContentView(R.layout.presentation_display_layout);

        SurfaceView extraSurface = (SurfaceView) this.presentation.findViewById(R.id.camera_extra_preview);
        Camera camera2 = (Camera) contextProvider;
        Size previewSize = camera2.previewController.surfaceManager.previewSize;
        // The holder size is set only for a non-zero preview size; a zero dimension leaves the
        // holder at its default.
        if (previewSize.getWidth() != 0 && previewSize.getHeight() != 0) {
            Optional.ofNullable(extraSurface.getHolder()).ifPresent(new SizeConsumer(3, previewSize));
        }
        // The surface is registered before the relayout, because changeExtraSurfaceLayout returns
        // early while extraSurface is null.
        camera2.previewController.createExtraSurface(extraSurface);
        changeExtraSurfaceLayout(false);
        try {
            this.presentation.show();
        } catch (WindowManager.InvalidDisplayException e) {
            Log.w("PreviewDisplayManager", "connectExtraPreviewToWatchDisplay : Couldn't show presentation. Display was removed : " + e);
            // A removed display leaves presentation null, which makes the following
            // updateSeamlessCovers and later cover or snapshot calls no-ops.
            this.presentation = null;
        }
        updateSeamlessCovers();
    }

    /**
     * Returns true only while the camera is running and no presentation is already showing, so at
     * most one presentation is connected at a time.
     */
    public final boolean isAvailableToConnect() {
        if (!((Camera) this.camera).isRunning) {
            Log.d("PreviewDisplayManager", "isAvailableConnectCameraPreviewToWatchDisplay : Returned because camera is not running");
            return false;
        }
        Dialog dialog = this.presentation;
        if (dialog != null && dialog.isShowing()) {
            Log.v("PreviewDisplayManager", "isAvailableConnectCameraPreviewToWatchDisplay : Returned because presentation dialog is already shown");
            return false;
        }
        return true;
    }

    public final boolean isSidewaysRotation() {
        int orientation = this.cameraOrientation;
        return orientation == 90 || orientation == 270;
    }

    public final boolean isCurrentRotationSideways() {
        int orientation = this.previousOrientation;
        return orientation == 90 || orientation == 270;
    }

    public final boolean isUpsideDownRotation() {
        return this.cameraOrientation == 180;
    }

    /**
     * Fits the preview into the display. The width is the display height times the height/width
     * ratio, clamped to the display width. For example, a preview 1080 wide and 1920 high gives a
     * ratio of about 1.78, so on a 450 by 450 display the width of 800 exceeds 450. The width then
     * becomes 450 and the height (int)(450/1.78) = 253.
     */
    public final void updateExtraSurfaceLayoutParams() {
        ContextProvider contextProvider = this.camera;
        Camera camera2 = (Camera) contextProvider;
        ViewGroup.LayoutParams layoutParams = camera2.previewController.surfaceManager.extraSurface.getLayoutParams();
        int height = camera2.previewController.surfaceManager.previewSize.getHeight();
        int width = camera2.previewController.surfaceManager.previewSize.getWidth();
        double ratio = (double) height / width;
        Point display = this.displaySize;
        layoutParams.width = (int) (display.y * ratio);
        layoutParams.height = display.y;
        if (layoutParams.width > display.x) {
            layoutParams.width = display.x;
            layoutParams.height = (int) (display.x / ratio);
        }
        // Sideways rotations override the fit and fill the display width; for example, a ratio of
        // 0.75 on a 450-wide display gives 450 by 337.
        if (isSidewaysRotation()) {
            layoutParams.width = display.x;
            layoutParams.height = (int) (display.x * ratio);
        }
        if (isUpsideDownRotation() && isCurrentRotationSideways()) {
            layoutParams.width = display.x;
            layoutParams.height = (int) (display.x * ratio);
        }
        StringBuilder logs = new StringBuilder("setExtraSurfaceLayoutParams : width = ");
        logs.append(layoutParams.width);
        logs.append(", height = ");
        a_2.appendIntAndLogVerbose(logs, layoutParams.height, "PreviewDisplayManager");
        ((Camera) contextProvider).previewController.surfaceManager.extraSurface.setLayoutParams(layoutParams);
    }

    /**
     * Runs only while the dialog shows and both laid-out dimensions are non-zero. The width and
     * height it reads are swapped for sideways rotations to match the rotated layout.
     */
    public final void updateSeamlessCovers() {
        Dialog dialog = this.presentation;
        if (dialog != null && dialog.isShowing()) {
            Point display = this.displaySize;
            Camera camera2 = (Camera) this.camera;
            ViewGroup.LayoutParams layoutParams = camera2.previewController.surfaceManager.extraSurface.getLayoutParams();
            int height = layoutParams.height;
            if (isSidewaysRotation() || (isUpsideDownRotation() && isCurrentRotationSideways())) {
                height = layoutParams.width;
            }
            int width = layoutParams.width;
            if (isSidewaysRotation() || (isUpsideDownRotation() && isCurrentRotationSideways())) {
                width = layoutParams.height;
            }
            if (height != 0 && width != 0) {
                View leftCover = this.presentation.findViewById(R.id.seamless_preview_cover_left);
                View rightCover = this.presentation.findViewById(R.id.seamless_preview_cover_right);
                // Outside preview state the surface is unscaled and both covers are hidden.
                if (camera2.isInPreviewState()) {
                    int pictureRatioIndex = 0;
                    // Facing 1 reads the front picture-ratio setting; any other facing uses the
                    // back one.
                    if (1 == camera2.cameraSettings2.getFacing()) {
                        pictureRatioIndex = camera2.cameraSettings2.getEffectiveValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO);
                    } else {
                        pictureRatioIndex = camera2.cameraSettings2.getEffectiveValue(SettingKey.BACK_CAMERA_PICTURE_RATIO);
                    }
                    // Ratio values 1 and 3 add side covers, each half the gap between the display
                    // width and the width implied by the current preview rect. For example, a
                    // height of 337 and a square rect (ratio 1) give an expected width of 337, so
                    // on a 450-wide display each cover is (450-337)/2 = 56.
                    if (pictureRatioIndex == 1 || pictureRatioIndex == 3) {
                        float ratio = (float) camera2.previewController.getCurrentRect().height() / (float) camera2.previewController.getCurrentRect().width();
                        int expectedWidth = (int) (((float) height) / ratio);
                        int seamlessCoverWidth = (display.x - expectedWidth) / 2;
                        ViewGroup.LayoutParams leftCoverLayoutParams = leftCover.getLayoutParams();
                        ViewGroup.LayoutParams rightCoverLayoutParams = rightCover.getLayoutParams();
                        // When rotated, the covers lie along the other axis, so the computed size
                        // goes into their height and they span the full display width.
                        if (isSidewaysRotation() || (isUpsideDownRotation() && isCurrentRotationSideways())) {
                            leftCoverLayoutParams.height = seamlessCoverWidth;
                            rightCoverLayoutParams.height = seamlessCoverWidth;
                            rightCoverLayoutParams.width = display.x;
                            leftCoverLayoutParams.width = display.x;
                        } else {
                            leftCoverLayoutParams.width = seamlessCoverWidth;
                            rightCoverLayoutParams.width = seamlessCoverWidth;
                            leftCoverLayoutParams.height = display.y;
                            rightCoverLayoutParams.height = display.y;
                        }
                        camera2.previewController.surfaceManager.extraSurface.setScaleX(1.0f);
                        camera2.previewController.surfaceManager.extraSurface.setScaleY(1.0f);
                        leftCover.setLayoutParams(leftCoverLayoutParams);
                        leftCover.setVisibility(0);
                        rightCover.setLayoutParams(rightCoverLayoutParams);
                        rightCover.setVisibility(0);
                        return;
                    } else if (pictureRatioIndex == 2) {
                        float scaleFactor = ((float) display.x) / ((float) width);
                        camera2.previewController.surfaceManager.extraSurface.setScaleX(scaleFactor);
                        camera2.previewController.surfaceManager.extraSurface.setScaleY(scaleFactor);
                        leftCover.setVisibility(4);
                        rightCover.setVisibility(4);
                        return;
                    } else {
                        camera2.previewController.surfaceManager.extraSurface.setScaleX(1.0f);
                        camera2.previewController.surfaceManager.extraSurface.setScaleY(1.0f);
                        leftCover.setVisibility(4);
                        rightCover.setVisibility(4);
                        return;
                    }
                }
                camera2.previewController.surfaceManager.extraSurface.setScaleX(1.0f);
                camera2.previewController.surfaceManager.extraSurface.setScaleY(1.0f);
                leftCover.setVisibility(4);
                rightCover.setVisibility(4);
            }
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Repeated reports of the same orientation are ignored entirely.
        if (this.cameraOrientation != orientation) {
            a_2.logDebugInt(orientation, "onCameraOrientationChanged : ", "PreviewDisplayManager");
            // The old angle is shifted into previousOrientation before being overwritten, so the
            // rotation helpers can see both the old and new angle.
            this.previousOrientation = this.cameraOrientation;
            this.cameraOrientation = orientation;

            Activity activity = (Camera) this.camera;
            activity.getClass();
            // 4 is ActivityInfo.SCREEN_ORIENTATION_SENSOR. In any other requested orientation only
            // the cover refresh below runs.
            if (activity.getRequestedOrientation() == 4) {
                changeExtraSurfaceLayout(false);
                if (this.rotationMap.containsKey(Integer.valueOf(orientation))) {
                    int displayRotation = ((Integer) this.rotationMap.get(Integer.valueOf(orientation))).intValue();
                    LogOutline.logInt(displayRotation, "checkNotifyOrientationReady : display rotation = ", "PreviewDisplayManager");
                    MultiCallback multiCallback = this.orientationCallback;
                    // Callback kind 16 targets an ActivityHolder. Every other kind is cast to
                    // BitrateConfig, so a different target type throws ClassCastException.
                    if (multiCallback.kind != 16) {
                        BitrateConfig bitrateConfig = (BitrateConfig) multiCallback.target;
                        bitrateConfig.notifyOrientationState(displayRotation, orientation);
                    } else {
                        ActivityHolder activityHolder = (ActivityHolder) multiCallback.target;
                        activityHolder.notifyOrientationState(displayRotation, orientation);
                    }
                }
            }
            // The covers are refreshed on every real change, whatever the requested orientation.
            updateSeamlessCovers();
        }
    }
}

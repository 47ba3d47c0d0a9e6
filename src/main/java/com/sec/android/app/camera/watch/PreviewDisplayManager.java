/*
 * Shows a presentation dialog on an attached display and attaches the camera's extra preview
 * SurfaceView to it. The view is sized to the display's real size and the fixed surface ratio.
 * Orientation callbacks update the current and previous degrees, re-layout the surface, notify the
 * PreviewDisplayListener, and re-apply ratio handling. That handling either scales the surface or
 * shows side covers. A snapshot of the surface can be captured with PixelCopy and shown over the
 * preview while quick take recording runs. Every method that touches dialog views first checks
 * that the dialog exists and is showing.
 */
package com.sec.android.app.camera.watch;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;

import java.util.HashMap;
import java.util.Optional;

/**
 * Manages preview display connection.
 */
class PreviewDisplayManager implements CameraOrientationEventManager.CameraOrientationEventListener {

    private static final String TAG = "PreviewDisplayManager";

    private final CameraContext mCameraContext;

    /**
     * Stays null until connectExtraPreviewToWatchDisplay builds it, and is set back to null when
     * it is dismissed or when show() throws InvalidDisplayException.
     */
    private WatchPresentationDialog mPresentationDialog = null;

    /**
     * Filled by Display.getRealSize when connecting, with x as width and y as height in pixels;
     * the layout, scale and cover calculations all read it.
     */
    private final Point mAttachedDisplaySize = PointFactory.create();
    /**
     * Current orientation in degrees as delivered by onCameraOrientationChanged.
     */
    private int mOrientation;
    /**
     * Keeps the last orientation that differed from the current one, so a 180 reached straight
     * from 90 or 270 can still be laid out as landscape.
     */
    private int mPreviousOrientation;

    /**
     * Logs first and then forwards the dialog to the caller's listener, so the log line always
     * comes before the caller's handling.
     */
    private static void logPresentationShown(DialogInterface.OnShowListener listener, DialogInterface dialog) {
        Log.i(TAG, "connectExtraPreviewToWatchDisplay : Presentation dialog is shown.");
        listener.onShow(dialog);
    }

    /**
     * Makes the surface buffer exactly fixedSize, whatever size the SurfaceView is laid out at.
     */
    public static void applyFixedSize(Size fixedSize, SurfaceHolder holder) {
        holder.setFixedSize(fixedSize.getWidth(), fixedSize.getHeight());
    }

    // Maps orientation degrees to display rotation values
    private final HashMap<Integer, Integer> mDisplayRotationMap = new HashMap<Integer, Integer>() {
        {
            // Only these four keys exist; any other degree value gets no display rotation, and
            // checkNotifyOrientationReady then sends no notification.
            put(0, Surface.ROTATION_0);
            put(90, Surface.ROTATION_90);
            put(180, Surface.ROTATION_180);
            put(270, Surface.ROTATION_270);
        }
    };
    /**
     * Set through setDisplayListener; checkNotifyOrientationReady calls it without a null check,
     * so it has to be set before orientation changes arrive while orientation is unlocked.
     */
    private RemoteController.PreviewDisplayListener mPreviewDisplayListener;

    public PreviewDisplayManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    /**
     * Does nothing unless the activity requests sensor orientation. Otherwise it re-fits the
     * surface without the cover and then maps degrees to a Surface rotation, e.g. 270 gives
     * ROTATION_270, passing both values to the listener.
     */
    private void checkNotifyOrientationReady(int orientation) {
        if (!isOrientationLocked()) {
            changeExtraSurfaceLayout(false);
            if (mDisplayRotationMap.containsKey(orientation)) {
                int rotation = mDisplayRotationMap.get(orientation);
                Log.d(TAG, "checkNotifyOrientationReady : display rotation = " + rotation);
                mPreviewDisplayListener.onNotifyOrientationReady(rotation, orientation);
            }
        }
    }

    /**
     * Returns the view's own LayoutParams object after changing it. For example, a fixed size of
     * 1920x1080 gives a ratio of 0.5625. On a 450x450 display in portrait that yields 253x450, and
     * at 90 degrees it yields 450x253.
     */
    private ViewGroup.LayoutParams getCalculatedExtraSurfaceParams() {
        // Fit the extra surface into the attached display keeping the fixed surface ratio
        ViewGroup.LayoutParams params = mCameraContext.getPreviewManager().getExtraSurfaceView().getLayoutParams();
        double aspectRatio = (double) mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight()
                / mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth();

        params.width = (int) (mAttachedDisplaySize.y * aspectRatio);
        params.height = mAttachedDisplaySize.y;

        // Portrait first fits the display height; when the resulting width would overflow, it fits
        // the width instead and derives the height by dividing by the ratio.
        if (params.width > mAttachedDisplaySize.x) {
            params.width = mAttachedDisplaySize.x;
            params.height = (int) (params.width / aspectRatio);
        }
        // Landscape always fills the display width, overriding the portrait fit above.
        if (isLandscape()) {
            params.width = mAttachedDisplaySize.x;
            params.height = (int) (params.width * aspectRatio);
        }
        // Reverse portrait entered straight from landscape keeps the landscape geometry, matching
        // the rotation used for the snapshot.
        if (isReversePortrait() && isLandscapeBefore()) {
            params.width = mAttachedDisplaySize.x;
            params.height = (int) (params.width * aspectRatio);
        }
        return params;
    }

    public static void invokeOnShowListener(DialogInterface.OnShowListener listener, DialogInterface dialog) {
        logPresentationShown(listener, dialog);
    }

    /**
     * Setting the same params object back is what makes the view request a new layout with the
     * changed size.
     */
    private void setExtraSurfaceLayoutParams() {
        ViewGroup.LayoutParams params = getCalculatedExtraSurfaceParams();
        Log.d(TAG, "setExtraSurfaceLayoutParams : width = " + params.width + ", height = " + params.height);
        mCameraContext.getPreviewManager().getExtraSurfaceView().setLayoutParams(params);
    }

    private boolean isLandscape() {
        return mOrientation == 90 || mOrientation == 270;
    }

    private boolean isLandscapeBefore() {
        return mPreviousOrientation == 90 || mPreviousOrientation == 270;
    }

    /**
     * The snapshot is only wanted while a quick take recording is running.
     */
    private boolean isNeedToShowPreviewSnapshot() {
        return mCameraContext.getCameraSettings().isQuickTakeRecordingRunning();
    }

    /**
     * Any requested orientation other than SCREEN_ORIENTATION_SENSOR counts as locked, including
     * unspecified.
     */
    private boolean isOrientationLocked() {
        return mCameraContext.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    private boolean isReversePortrait() {
        return mOrientation == 180;
    }

    /**
     * Sets the geometry of the extra surface to fit the attached display.
     *
     * @param isResize true : hide the surface and show the cover view while the layout is changed
     */
    public void changeExtraSurfaceLayout(boolean isResize) {
        // Can be reached from the orientation callback before connecting has created the extra
        // surface view, so it returns early in that case.
        if (mCameraContext.getPreviewManager().getExtraSurfaceView() == null) {
            Log.w(TAG, "changeExtraSurfaceLayout : Returned because extra surface view is not created yet");
            return;
        }

        // Shows the cover and hides the surface while the size changes. The cover stays visible
        // until changeExtraSurfaceViewCoverVisibility(false) is called.
        if (isResize) {
            changeExtraSurfaceViewCoverVisibility(true);
            mCameraContext.getPreviewManager().getExtraSurfaceView().setVisibility(View.INVISIBLE);
            setExtraSurfaceLayoutParams();
            mCameraContext.getPreviewManager().getExtraSurfaceView().setVisibility(View.VISIBLE);
        } else {
            setExtraSurfaceLayoutParams();
        }
    }

    /**
     * Used when extra surface view is changed set the cover view's visibility.
     * @param visible true : set the cover view visible for preventing exposure of a portion of preview
     */
    public void changeExtraSurfaceViewCoverVisibility(boolean visible) {
        Log.v(TAG, "changeExtraSurfaceViewCoverVisibility: visible=" + visible);
        // Does nothing when no dialog is showing; the cover view only exists inside the dialog's
        // layout.
        if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
            View coverView = mPresentationDialog.findViewById(AppResources.id.camera_extra_preview_cover);
            coverView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * When visible is true, it copies the extra surface asynchronously into a bitmap and shows it
     * in preview_snapshot. When false, it re-applies the ratio layout and hides the snapshot.
     */
    public void changePreviewSnapShotVisibility(boolean visible) {
        if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
            Log.v(TAG, "changePreviewSnapShotVisibility: visible=" + visible);
            if (visible) {
                if (!isNeedToShowPreviewSnapshot()) {
                    Log.w(TAG, "changePreviewSnapShotVisibility: Returned because no need to show preview snapshot.");
                    return;
                }

                int width;
                int height;
                // Uses the same landscape test as the layout code, swapping the view's dimensions
                // in the cases where the copied image is rotated afterwards.
                if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                    width = mCameraContext.getPreviewManager().getExtraSurfaceView().getHeight();
                    height = mCameraContext.getPreviewManager().getExtraSurfaceView().getWidth();
                } else {
                    width = mCameraContext.getPreviewManager().getExtraSurfaceView().getWidth();
                    height = mCameraContext.getPreviewManager().getExtraSurfaceView().getHeight();
                }

                // The bitmap is allocated before the surface is checked, so the invalid-surface
                // branch recycles it before returning.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Surface surface = mCameraContext.getPreviewManager().getExtraSurfaceView().getHolder().getSurface();
                if (surface == null || !surface.isValid()) {
                    Log.e(TAG, "changePreviewSnapShotVisibility: Invalid preview surface. " + surface);
                    bitmap.recycle();
                    return;
                }

                // PixelCopy scales the surface content into the bitmap's size, and the callback
                // runs on the main handler, so the dialog views can be touched directly.
                PixelCopy.request(surface, bitmap, copyResult -> {
                    if (copyResult == PixelCopy.SUCCESS) {
                        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Matrix matrix = new Matrix();

                        // A scale other than 1 means ratio case 2 of
                        // updateSeamlessRatioPreviewLayout is active. The copy is cropped to the
                        // preview layout ratio, and the scale is reset so the snapshot replaces
                        // the enlarged surface.
                        if (!Util.floatEquals(mCameraContext.getPreviewManager().getExtraSurfaceView().getScaleX(), 1)
                                || !Util.floatEquals(mCameraContext.getPreviewManager().getExtraSurfaceView().getScaleY(), 1)) {
                            // The surface is scaled, so crop to the actual preview ratio.
                            float currentPreviewRatio = (float) mCameraContext.getPreviewManager().getPreviewLayoutRect().height()
                                    / mCameraContext.getPreviewManager().getPreviewLayoutRect().width();
                            srcRect = ImageUtils.getCropRectByRatio(bitmap.getWidth(), bitmap.getHeight(), currentPreviewRatio);
                            mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(1);
                            mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(1);
                        }

                        // Rotates by the current degrees in landscape, or by the previous
                        // landscape degrees when 180 follows 90 or 270; plain portrait is not
                        // rotated.
                        if (isLandscape()) {
                            matrix.postRotate(mOrientation);
                        } else if (isReversePortrait() && isLandscapeBefore()) {
                            matrix.postRotate(mPreviousOrientation);
                        }

                        // Applies the crop and rotation in one step, with filtering enabled.
                        Bitmap bitmapToShow = Bitmap.createBitmap(bitmap, srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), matrix, true);

                        ImageView previewSnapshot = mPresentationDialog.findViewById(AppResources.id.preview_snapshot);
                        previewSnapshot.setImageBitmap(bitmapToShow);
                        previewSnapshot.setVisibility(View.VISIBLE);

                    } else {
                        Log.e(TAG, "changePreviewSnapShotVisibility : PixelCopy failed with result: " + copyResult);
                        bitmap.recycle();
                    }
                }, mCameraContext.getMainHandler());
            } else {
                // The crop path reset the surface scale to 1, so the ratio layout is re-applied
                // before the snapshot is hidden.
                updateSeamlessRatioPreviewLayout();
                mPresentationDialog.findViewById(AppResources.id.preview_snapshot).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows a presentation dialog on the given display and attaches the extra preview surface to it.
     *
     * @param display                  the display found by the display manager
     * @param showPresentationListener A listener to notify presentation show result.
     */
    public void connectExtraPreviewToWatchDisplay(Display display, DialogInterface.OnShowListener showPresentationListener) {
        // The steps run in a fixed order: display size, dialog, listeners, content view, surface
        // registration and layout, show, and finally the ratio layout, which only works once the
        // dialog is showing.
        Log.v(TAG, "connectExtraPreviewToWatchDisplay");

        // 1. Initialize dialog
        display.getRealSize(mAttachedDisplaySize);
        // While the keyguard is locked, the keyguard dialog window type is used so the
        // presentation can appear over the lock screen.
        int presentationWindowType = Util.isKeyguardLocked(mCameraContext.getApplicationContext()) ?
                WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG : WindowManager.LayoutParams.TYPE_PRESENTATION;
        mPresentationDialog = new WatchPresentationDialog(mCameraContext.getApplicationContext(), display, presentationWindowType);

        // Manually perform camera key input since the dialog has captured it
        mPresentationDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Key down and up events go to the activity's handlers. Any other action returns
            // false, leaving the event to the dialog.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return mCameraContext.getActivity().onKeyDown(keyCode, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                return mCameraContext.getActivity().onKeyUp(keyCode, event);
            } else {
                return false;
            }
        });

        mPresentationDialog.setOnShowListener(dialog -> invokeOnShowListener(showPresentationListener, dialog));

        // 2. Initialize views
        mPresentationDialog.setContentView(AppResources.layout.presentation_display_layout);
        SurfaceHolder holder = ((SurfaceView) mPresentationDialog.findViewById(AppResources.id.camera_extra_preview)).getHolder();
        Size fixedSurfaceSize = mCameraContext.getPreviewManager().getFixedSurfaceSize();
        // A zero width or height skips setFixedSize, so the surface buffer then follows the view
        // size.
        if (fixedSurfaceSize.getWidth() != 0
                && fixedSurfaceSize.getHeight() != 0) {
            Optional.ofNullable(holder).ifPresent(surfaceHolder -> applyFixedSize(fixedSurfaceSize, surfaceHolder));
        }
        // Registration has to come before changeExtraSurfaceLayout, because that method returns
        // early while the preview manager has no extra surface view.
        mCameraContext.getPreviewManager().createExtraSurface((SurfaceView) mPresentationDialog.findViewById(AppResources.id.camera_extra_preview));
        changeExtraSurfaceLayout(false);

        // 3. Show dialog
        try {
            // Throws InvalidDisplayException if the display was removed. The dialog is then
            // cleared, and the following updateSeamlessRatioPreviewLayout does nothing.
            mPresentationDialog.show();
        } catch (WindowManager.InvalidDisplayException e) {
            Log.w(TAG, "connectExtraPreviewToWatchDisplay : Couldn't show presentation. Display was removed : " + e);
            mPresentationDialog = null;
        }
        updateSeamlessRatioPreviewLayout();
    }

    /**
     * Dismisses the presentation dialog if it is showing.
     */
    public void disconnectExtraPreviewFromWatchDisplay() {
        // A dialog that exists but is not showing is kept rather than cleared.
        if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
            mPresentationDialog.dismiss();
            mPresentationDialog = null;
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Returns true only while the camera is running and no presentation is already showing.
     */
    public boolean isAvailableConnectCameraPreviewToWatchDisplay() {
        if (!mCameraContext.isRunning()) {
            Log.d(TAG, "isAvailableConnectCameraPreviewToWatchDisplay : Returned because camera is not running");
            return false;
        }
        if (isPresentationDialogShowing()) {
            Log.v(TAG, "isAvailableConnectCameraPreviewToWatchDisplay : Returned because presentation dialog is already shown");
            return false;
        }
        return true;
    }

    /**
     * Used when checking presentation dialog is showing.
     *
     * @return true : presentation dialog is showing
     */
    public boolean isPresentationDialogShowing() {
        return mPresentationDialog != null && mPresentationDialog.isShowing();
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        // Repeated values are ignored, so mPreviousOrientation keeps the last distinct value. For
        // example, 0 to 90 to 180 leaves previous at 90, and 180 is then treated as landscape.
        if (mOrientation != orientation) {
            Log.d(TAG, "onCameraOrientationChanged : " + orientation);
            mPreviousOrientation = mOrientation;
            mOrientation = orientation;
            checkNotifyOrientationReady(orientation);
            updateSeamlessRatioPreviewLayout();
        }
    }

    public void setDisplayListener(RemoteController.PreviewDisplayListener listener) {
        mPreviewDisplayListener = listener;
    }

    /**
     * Works from the extra surface's current layout params, taking the short and long sides in the
     * same rotated sense as the layout code.
     */
    public void updateSeamlessRatioPreviewLayout() {
        if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
            ViewGroup.LayoutParams params = mCameraContext.getPreviewManager().getExtraSurfaceView().getLayoutParams();
            int shorterLength = (isLandscape() || (isReversePortrait() && isLandscapeBefore())) ? params.height : params.width;
            int longerLength = (isLandscape() || (isReversePortrait() && isLandscapeBefore())) ? params.width : params.height;
            // Zero sizes mean the layout has not been applied yet; returning here avoids dividing
            // by zero in the scale.
            if (shorterLength == 0 || longerLength == 0) {
                return;
            }

            float scale;
            int cameraRatio;
            View leftCover = mPresentationDialog.findViewById(AppResources.id.seamless_preview_cover_left);
            View rightCover = mPresentationDialog.findViewById(AppResources.id.seamless_preview_cover_right);

            // When seamless ratio change is unavailable, the surface is reset to scale 1 and both
            // covers are hidden.
            if (!mCameraContext.isSeamlessPreviewRatioChangeAvailable()) {
                mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(1);
                mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(1);
                leftCover.setVisibility(View.INVISIBLE);
                rightCover.setVisibility(View.INVISIBLE);
                return;
            }

            int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();
            // Facing 1 uses the front camera ratio setting
            if (cameraFacing == 1) {
                cameraRatio = mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);
            } else {
                cameraRatio = mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO);
            }
            // Values other than 1, 2 and 3 fall to default, even though default is written before
            // cases 1 and 3.
            switch (cameraRatio) {
                case 2:
                    // scale up to fill the display width
                    scale = (float) mAttachedDisplaySize.x / shorterLength;
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
                    leftCover.setVisibility(View.INVISIBLE);
                    rightCover.setVisibility(View.INVISIBLE);
                    break;
                default:
                    // no scaling, no covers
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(1);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(1);
                    leftCover.setVisibility(View.INVISIBLE);
                    rightCover.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 3:
                    // put covers
                    float cameraRatioValue = (float) mCameraContext.getPreviewManager().getPreviewLayoutRect().height()
                            / mCameraContext.getPreviewManager().getPreviewLayoutRect().width();
                    // The visible preview width is the long side divided by the preview layout
                    // ratio, and each cover takes half of what is left. For example, 450 / 1.333
                    // gives 337, so each cover is (450 - 337) / 2 = 56.
                    int width = (int) (longerLength / cameraRatioValue);
                    int coverWidth = (mAttachedDisplaySize.x - width) / 2;

                    ViewGroup.LayoutParams leftParams = leftCover.getLayoutParams();
                    ViewGroup.LayoutParams rightParams = rightCover.getLayoutParams();
                    // In the rotated cases the covers become strips spanning the display width
                    // with coverWidth as their height; otherwise they are columns spanning the
                    // full display height.
                    if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                        leftParams.height = rightParams.height = coverWidth;
                        leftParams.width = rightParams.width = mAttachedDisplaySize.x;
                    } else {
                        leftParams.width = rightParams.width = coverWidth;
                        rightParams.height = leftParams.height = mAttachedDisplaySize.y;
                    }
                    // Covers replace scaling, so the scale left over from case 2 is reset.
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(1);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(1);
                    leftCover.setLayoutParams(leftParams);
                    leftCover.setVisibility(View.VISIBLE);
                    rightCover.setLayoutParams(rightParams);
                    rightCover.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}

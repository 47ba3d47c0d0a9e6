/*
 * Mirrors the camera preview onto an external presentation display, such as an HDMI or MediaRouter
 * live-video route, and keeps that mirrored view sized, rotated and masked to match the phone's
 * preview. start registers display and setting listeners and tries to connect; stop tears
 * everything down. Once a presentation is created, orientation, preview-layout and generic camera
 * events feed into one layout path. That path sizes the extra SurfaceView for the attached
 * display, then scales it and places side covers for seamless ratio changes. Snapshots copied from
 * the extra surface briefly cover the mirror while the preview restarts.
 */
package com.sec.android.app.camera.hdmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.compose.ui.text.input.a_2;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.HdmiServiceManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;

/**
 * One object serves as the service and as the listener for orientation, generic events, preview
 * layout and settings. registerListener and unregisterListener add and remove it as a whole. The
 * fields below are its shared state for every callback.
 */
public class HdmiServiceManagerImpl implements HdmiServiceManager,
        CameraOrientationEventManager.CameraOrientationEventListener, CameraGenericEvent.EventListener,
        PreviewManager.PreviewLayoutChangedListener, CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "HdmiServiceManager";

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final DisplayManager mDisplayManager;
    private final HdmiDisplayEventListener mHdmiDisplayEventListener;

    /**
     * Created lazily in connectExtraPreviewToHdmiDisplay and nulled in disconnect. A non-null
     * value means the live-video route callback is registered.
     */
    private MediaRouter mMediaRouter;
    /**
     * The display the presentation is shown on. Non-null means a connection is in place, and the
     * display listener uses it to ignore added displays and unrelated removals.
     */
    private Display mPresentationDisplay;
    /**
     * Filled by getRealSize when a presentation is created. Every size, cover and scale
     * calculation for the external view reads this in pixels.
     */
    private final Point mAttachedDisplaySize = new Point();

    /**
     * Bound to the constructing thread's looper. DisplayManager delivers display add/remove
     * callbacks through it.
     */
    private final Handler mHandler;
    /**
     * Null when nothing is shown. Most methods check it (and isShowing) before touching views,
     * because it is dismissed and cleared on disconnect.
     */
    private HdmiPresentation mPresentation = null;
    /**
     * Last orientation in degrees from the orientation manager, 0/90/180/270, starting at 0. It is
     * only updated when not in resizable mode.
     */
    private int mOrientation;
    /**
     * The orientation before the last change. Reverse portrait (180) entered from landscape is
     * still laid out like landscape, so this is checked together with mOrientation.
     */
    private int mPreviousOrientation;

    /**
     * Catches a route gaining a presentation display after connect found none. It only builds a
     * presentation when none is attached yet.
     */
    private MediaRouter.Callback mMediaRouterCallback = new MediaRouter.SimpleCallback() {
        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            if (route.getPresentationDisplay() != null
                    && mPresentationDisplay == null) {
                getPresentationAndShow();
            }
        }
    };

    /**
     * Runs on mHandler. Additions are ignored while a presentation display is attached, and
     * removals only matter for that display's id.
     */
    private final DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            if (mPresentationDisplay != null) {
                Log.v(TAG, "onDisplayAdded : Returned because it's already added.");
                return;
            }

            handleDisplayAdded();
        }

        // Display property changes are ignored; only add and remove drive connection.
        @Override
        public void onDisplayChanged(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            if (mPresentationDisplay != null
                    && mPresentationDisplay.getDisplayId() == displayId) {
                handleDisplayRemoved();
            } else {
                Log.v(TAG, "onDisplayRemoved : Returned because it's not presentation display.");
            }
        }
    };

    /**
     * Maps each generic event this object subscribes to onto its action. The double-brace
     * anonymous subclass defines the handlers as its own private methods, so this::… refers to
     * those methods. Events absent from the map are ignored by onGenericEvent.
     */
    private final EnumMap<CameraGenericEvent.EventId, EventHandler> mEventHandlerMap =
            new EnumMap<>(CameraGenericEvent.EventId.class) {{
                put(CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT, this::handleExtraSurfaceLayoutChange);
                put(CameraGenericEvent.EventId.RECORDING_STARTED, this::handleRecordingStarted);
                put(CameraGenericEvent.EventId.RECORDING_STOPPED, this::handleRecordingStopped);
                put(CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED, this::handleTakeSnapshotRequest);
                put(CameraGenericEvent.EventId.START_PREVIEW_COMPLETED, this::handlePreviewStartCompleted);
                put(CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO, this::handlePreviewRatioChange);
            }

                // A requested layout change hides the surface while new params are applied, then
                // shows it again.
                private void handleExtraSurfaceLayoutChange() {
                    changeExtraSurfaceLayout(true);
                }

                private void handleRecordingStarted() {
                    notifyRecordingStarted();
                }

                private void handleRecordingStopped() {
                    notifyRecordingStopped();
                }

                // A snapshot request freezes the mirror with a still image; the matching
                // START_PREVIEW_COMPLETED event hides it.
                private void handleTakeSnapshotRequest() {
                    changePreviewSnapShotVisibility(true);
                }

                private void handlePreviewStartCompleted() {
                    changePreviewSnapShotVisibility(false);
                }

                private void handlePreviewRatioChange() {
                    updateSeamlessRatioPreviewLayout();
                }
            };

    /**
     * Action run for one generic event; takes no arguments because each handler reads the
     * manager's state directly.
     */
    @FunctionalInterface
    public interface EventHandler {
        void handle();
    }

    /**
     * Must be constructed on a thread with a Looper, or requireNonNull throws with the given
     * message. Nothing is registered here; start does that.
     */
    public HdmiServiceManagerImpl(CameraContext context,
                                  Engine engine,
                                  HdmiDisplayEventListener listener) {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(Objects.requireNonNull(looper, "Presentation must be constructed on a looper thread."));
        mCameraContext = context;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mDisplayManager = mCameraContext.getContext().getSystemService(DisplayManager.class);
        mHdmiDisplayEventListener = listener;
    }

    /**
     * Recomputes and applies the extra SurfaceView's size. It does nothing until PreviewManager
     * has an extra surface view, which happens once getPresentationAndShow calls
     * createExtraSurface.
     */
    private void changeExtraSurfaceLayout(boolean hideDuringLayout) {
        if (mCameraContext.getPreviewManager().getExtraSurfaceView() == null) {
            Log.w(TAG, "changeExtraSurfaceLayout : Returned because extra surfaceview is not created yet");
            return;
        }

        if (hideDuringLayout) {
            mCameraContext.getPreviewManager().getExtraSurfaceView().setVisibility(View.INVISIBLE);
            setExtraSurfaceLayoutParams();
            mCameraContext.getPreviewManager().getExtraSurfaceView().setVisibility(View.VISIBLE);
        } else {
            setExtraSurfaceLayoutParams();
        }
    }

    /**
     * true captures the current extra surface into the preview_snapshot ImageView asynchronously;
     * false hides that view and reapplies the seamless layout. Both paths return early when no
     * presentation is showing.
     */
    private void changePreviewSnapShotVisibility(boolean visible) {
        if (mPresentation == null || !mPresentation.isShowing()) {
            return;
        }

        Log.v(TAG, "changePreviewSnapShotVisibility: visible=" + visible);

        // Only a running Quick Take recording allows showing a snapshot; otherwise the request is
        // dropped.
        if (visible) {
            if (!isNeedToShowPreviewSnapshot()) {
                Log.w(TAG, "changePreviewSnapShotVisibility: Returned because no need to show preview snapshot.");
                return;
            }

            int srcWidth;
            int srcHeight;
            // In landscape, or in reverse portrait entered from landscape, the view's width and
            // height are swapped. The bitmap then matches the surface buffer rather than the
            // rotated view, and is rotated back further down.
            if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                srcWidth = mCameraContext.getPreviewManager().getExtraSurfaceView().getHeight();
                srcHeight = mCameraContext.getPreviewManager().getExtraSurfaceView().getWidth();
            } else {
                srcWidth = mCameraContext.getPreviewManager().getExtraSurfaceView().getWidth();
                srcHeight = mCameraContext.getPreviewManager().getExtraSurfaceView().getHeight();
            }

            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            Surface previewSurface = mCameraContext.getPreviewManager().getExtraSurfaceView().getHolder().getSurface();
            // A released or not-yet-created surface cannot be copied, so the bitmap is freed and
            // nothing is shown.
            if (previewSurface == null || !previewSurface.isValid()) {
                Log.e(TAG, "changePreviewSnapShotVisibility: Invalid preview surface. " + previewSurface);
                bitmap.recycle();
                return;
            }

            // PixelCopy fills the bitmap asynchronously. The result callback runs on the camera's
            // main handler, so the view work below happens on that thread.
            PixelCopy.request(previewSurface, bitmap, result -> {
                if (result == PixelCopy.SUCCESS) {
                    Rect cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Matrix matrix = new Matrix();

                    // A scale other than 1 means updateSeamlessRatioPreviewLayout zoomed the
                    // surface to fill the display. The copy is then cropped to the preview
                    // layout's width/height ratio, and the scale is reset to 1 so the live surface
                    // is unzoomed under the snapshot.
                    if (!Util.floatEquals(mCameraContext.getPreviewManager().getExtraSurfaceView().getScaleX(), 1f)
                            || !Util.floatEquals(mCameraContext.getPreviewManager().getExtraSurfaceView().getScaleY(), 1f)) {
                        float previewRatio = (float) mCameraContext.getPreviewManager().getPreviewLayoutRect().width()
                                / mCameraContext.getPreviewManager().getPreviewLayoutRect().height();

                        cropRect = ImageUtils.getCropRectByRatio(bitmap.getWidth(), bitmap.getHeight(), previewRatio);
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(1f);
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(1f);
                    }

                    // Rotation uses the current orientation in landscape, or the previous
                    // landscape orientation when now in reverse portrait. For example, going from
                    // 270 to 180 rotates by 270. Portrait gets no rotation.
                    if (isLandscape()) {
                        matrix.postRotate(mOrientation);
                    } else if (isReversePortrait() && isLandscapeBefore()) {
                        matrix.postRotate(mPreviousOrientation);
                    }

                    // The presentation may have been dismissed between the request and this
                    // callback, so the copy is discarded rather than used.
                    if (mPresentation == null) {
                        bitmap.recycle();
                        return;
                    }
                    ImageView imageView = mPresentation.findViewById(AppResources.id.preview_snapshot);
                    // The final image is a new bitmap cut to cropRect and rotated by matrix, with
                    // filtering enabled.
                    imageView.setImageBitmap(Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top,
                            cropRect.width(), cropRect.height(), matrix, true));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "changePreviewSnapShotVisibility : PixelCopy failed with result: " + result);
                    bitmap.recycle();
                }
            }, mCameraContext.getMainHandler());
        } else {
            // Hiding the snapshot reapplies the cover and scale layout first, since the snapshot
            // path may have reset the surface scale to 1.
            updateSeamlessRatioPreviewLayout();
            mPresentation.findViewById(AppResources.id.preview_snapshot).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when the router or the presentation display is still missing.
     * Util.isSmartViewConnected must report a connection, or the call returns without changes.
     */
    private void connectExtraPreviewToHdmiDisplay() {
        if (mMediaRouter == null || mPresentationDisplay == null) {
            if (!Util.isSmartViewConnected(mCameraContext.getContext())) {
                Log.v(TAG, "connectExtraPreviewToHdmiDisplay: Returned because it's not connected.");
                return;
            }
            if (mMediaRouter == null) {
                // The router callback is registered for live-video routes, so a presentation
                // display that appears later still triggers getPresentationAndShow.
                mMediaRouter = (MediaRouter) mCameraContext.getActivity().getSystemService(Context.MEDIA_ROUTER_SERVICE);
                mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
            }
            if (mPresentationDisplay == null) {
                getPresentationAndShow();
            }
        }
    }

    /**
     * Safe to call in any state: each piece is released only if present. The listener
     * unregistration runs even if registerListener never ran.
     */
    private void disconnectExtraPreviewFromHdmiDisplay() {
        if (mMediaRouter != null) {
            mMediaRouter.removeCallback(mMediaRouterCallback);
            mMediaRouter = null;
        }
        if (mPresentation != null) {
            mPresentation.dismiss();
            mPresentation = null;
        }
        // Cleared so the display listener accepts the next added display as a new connection.
        mPresentationDisplay = null;
        unregisterListener();
    }

    /**
     * Fits the preview ratio inside mAttachedDisplaySize and writes the result into the extra
     * view's existing LayoutParams. The caller must apply them with setLayoutParams.
     */
    private ViewGroup.LayoutParams getCalculatedExtraSurfaceParams() {
        ViewGroup.LayoutParams layoutParams = mCameraContext.getPreviewManager().getExtraSurfaceView().getLayoutParams();

        double previewRatio;
        // Resizable mode takes the ratio from the on-screen preview rect. Otherwise the fixed
        // surface size is used, inverted in portrait so the ratio matches the view's orientation.
        if (mCameraSettings.isResizableMode()) {
            previewRatio = (double) mCameraContext.getPreviewManager().getPreviewLayoutRect().width()
                    / mCameraContext.getPreviewManager().getPreviewLayoutRect().height();
        } else if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
            previewRatio = (double) mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth()
                    / mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight();
        } else {
            previewRatio = (double) mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight()
                    / mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth();
        }

        // When the display is relatively wider than the preview, height fills it; otherwise width
        // does. For example, a 1920x1080 display (1.78) with ratio 4/3 gives height 1080 and width
        // (int)(1080*1.333)=1440. With ratio 2.0 it gives width 1920 and height 960.
        if ((double) mAttachedDisplaySize.x / mAttachedDisplaySize.y >= previewRatio) {
            layoutParams.height = mAttachedDisplaySize.y;
            layoutParams.width = (int) (mAttachedDisplaySize.y * previewRatio);
        } else {
            layoutParams.width = mAttachedDisplaySize.x;
            layoutParams.height = (int) (mAttachedDisplaySize.x / previewRatio);
        }

        return layoutParams;
    }

    /**
     * Needs mMediaRouter to be set, since it is called only after connect created it or from the
     * router callback. Without a selected live-video route or its presentation display, no state
     * changes.
     */
    private void getPresentationAndShow() {
        final MediaRouter.RouteInfo route = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        if (route == null) {
            return;
        }

        mPresentationDisplay = route.getPresentationDisplay();
        if (mPresentationDisplay != null) {
            // The display's real pixel size is read once here and used by all later layout math
            // until the next connection.
            mPresentationDisplay.getRealSize(mAttachedDisplaySize);

            // The window type depends on whether the keyguard is locked; the other value is the
            // presentation window type noted inline.
            mPresentation = new HdmiPresentation(mCameraContext.getApplicationContext(), mPresentationDisplay,
                        Util.isKeyguardLocked(mCameraContext.getApplicationContext()) ?
                                WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG : 2037 /* presentation window type */);

            mPresentation.setContentView(AppResources.layout.presentation_display_layout);
            SurfaceView surfaceView = mPresentation.findViewById(AppResources.id.camera_extra_preview);
            // The presentation's SurfaceView becomes PreviewManager's extra surface, so
            // changeExtraSurfaceLayout can size it right away.
            mCameraContext.getPreviewManager().createExtraSurface(surfaceView);
            changeExtraSurfaceLayout(false);
            // Orientation, preview-layout and generic-event callbacks start only after the surface
            // exists. They all assume an extra surface view.
            registerListener();

            try {
                // The presentation is shown only when clean HDMI is supported and dual recording
                // in video mode is 0. The engine is told to reconnect either way.
                if (mCameraContext.getShootingModeFeature().isCleanHdmiSupported() &&
                        mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                    mPresentation.show();
                }
                mEngine.reconnectMaker();
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.w(TAG, "connectExtraPreviewToDisplay : Couldn't show presentation. Display was removed - " + ex.getMessage());
                mPresentation = null;
                mPresentationDisplay = null;
                unregisterListener();
            }
            // Returns at once unless the presentation is showing, so this only applies when show
            // succeeded.
            updateSeamlessRatioPreviewLayout();
        }
    }

    /**
     * The external listener is notified before the connect attempt, on additions and removals
     * alike.
     */
    private void handleDisplayAdded() {
        if (mHdmiDisplayEventListener != null) {
            mHdmiDisplayEventListener.onHdmiDisplayChanged();
        }
        connectExtraPreviewToHdmiDisplay();
    }

    private void handleDisplayRemoved() {
        if (mHdmiDisplayEventListener != null) {
            mHdmiDisplayEventListener.onHdmiDisplayChanged();
        }
        disconnectExtraPreviewFromHdmiDisplay();
        // After the presentation is gone, the engine is asked to reconnect, as it was when the
        // presentation was created.
        mEngine.reconnectMaker();
    }


    /**
     * Landscape means 90 or 270 degrees; 0 and 180 are the portrait orientations.
     */
    private boolean isLandscape() {
        return mOrientation == 90 || mOrientation == 270;
    }

    private boolean isLandscapeBefore() {
        return mPreviousOrientation == 90 || mPreviousOrientation == 270;
    }

    /**
     * @return true if Quick Take recording is running
     */
    private boolean isNeedToShowPreviewSnapshot() {
        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
                return true;
        }

        return false;
    }

    /**
     * 180 is treated separately because, after landscape, it keeps the landscape layout (see
     * mPreviousOrientation).
     */
    private boolean isReversePortrait() {
        return mOrientation == 180;
    }

    /**
     * While recording, orientation changes are not received, so mOrientation and the external
     * layout stay as they were until the stop event re-registers.
     */
    private void notifyRecordingStarted() {
        CameraOrientationEventManager.getInstance().unregisterListener(this);
    }

    private void notifyRecordingStopped() {
        CameraOrientationEventManager.getInstance().registerListener(this);
    }

    /**
     * Must be paired with unregisterListener. The event set here must match the keys of
     * mEventHandlerMap for every handler to be reachable.
     */
    private void registerListener() {
        CameraOrientationEventManager.getInstance().registerListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.registerGenericEventListener(EnumSet.of(
                CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT,
                CameraGenericEvent.EventId.RECORDING_STARTED,
                CameraGenericEvent.EventId.RECORDING_STOPPED,
                CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED,
                CameraGenericEvent.EventId.START_PREVIEW_COMPLETED,
                CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO), this);
    }

    /**
     * Computes the fitted size and applies it to the extra SurfaceView, logging the chosen width
     * and height.
     */
    private void setExtraSurfaceLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getCalculatedExtraSurfaceParams();
        a_2.appendIntAndLogVerbose(new StringBuilder("setExtraSurfaceLayoutParams : width = ").append(layoutParams.width)
                .append(", height = "), TAG, layoutParams.height);
        mCameraContext.getPreviewManager().getExtraSurfaceView().setLayoutParams(layoutParams);
    }

    /**
     * Removes exactly what registerListener added, using the same event set.
     */
    private void unregisterListener() {
        CameraOrientationEventManager.getInstance().unregisterListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.unregisterGenericEventListener(EnumSet.of(
                CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT,
                CameraGenericEvent.EventId.RECORDING_STARTED,
                CameraGenericEvent.EventId.RECORDING_STOPPED,
                CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED,
                CameraGenericEvent.EventId.START_PREVIEW_COMPLETED,
                CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO), this);
    }

    /**
     * Ignored in resizable mode, where the layout follows the preview rect instead. Repeated
     * reports of the same angle are also skipped.
     */
    @Override
    public void onCameraOrientationChanged(int orientation) {
        if (mCameraSettings.isResizableMode()) {
            return;
        }

        if (mOrientation != orientation) {
            a_2.logVerboseWithInt(orientation, "onCameraOrientationChanged : ", TAG);

            // The previous value is saved before overwriting so reverse-portrait checks can see
            // whether the device came from landscape. Surface size is recomputed before the covers
            // and scale, which read its layout params.
            mPreviousOrientation = mOrientation;
            mOrientation = orientation;
            changeExtraSurfaceLayout(false);
            updateSeamlessRatioPreviewLayout();
        }
    }

    /**
     * Only the dual-recording key is handled; any nonzero value hides the presentation and 0 shows
     * it again.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case DUAL_RECORDING_IN_VIDEO_MODE:
                if (newValue != 0) {
                    pauseExtraPreview();
                } else {
                    resumeExtraPreview();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGenericEvent(CameraGenericEvent.EventId eventId) {
        Log.i(TAG, "onGenericEvent : " + eventId);

        // Unmapped event ids give an empty Optional and are ignored.
        Optional.ofNullable(mEventHandlerMap.get(eventId))
                .ifPresent(EventHandler::handle);
    }

    /**
     * Resizes the surface without the hide/show step that the explicit layout event uses.
     */
    @Override
    public void onPreviewLayoutChanged() {
        changeExtraSurfaceLayout(false);
    }

    /**
     * Both pause and resume do nothing when no presentation exists; they do not create or dismiss
     * one.
     */
    @Override
    public void pauseExtraPreview() {
        if (mPresentation != null) {
            mPresentation.hide();
        }
    }

    @Override
    public void resumeExtraPreview() {
        if (mPresentation != null) {
            mPresentation.show();
        }
    }

    /**
     * Registers the dual-recording setting listener and the display listener on mHandler, then
     * tries an immediate connection in case a display is already attached.
     */
    @Override
    public void start() {
        Log.i(TAG, "start");

        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, this);
        mDisplayManager.registerDisplayListener(mDisplayListener, mHandler);
        connectExtraPreviewToHdmiDisplay();
    }

    /**
     * Tears down the presentation first, then stops listening for displays and the setting, so no
     * new connection can start afterward.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");

        disconnectExtraPreviewFromHdmiDisplay();
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, this);
    }

    /**
     * Adjusts the extra surface's scale, vertical translation and the two cover views for the
     * current picture ratio. It runs only while the presentation is showing, and reads the layout
     * params set by setExtraSurfaceLayoutParams.
     */
    public void updateSeamlessRatioPreviewLayout() {
        if (mPresentation == null || !mPresentation.isShowing()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mCameraContext.getPreviewManager().getExtraSurfaceView().getLayoutParams();
        // Width and height are swapped in landscape, or reverse portrait from landscape, to match
        // the rotated content. A zero side means layout has not been sized yet, so nothing is
        // changed.
        int previewWidth = (isLandscape() || (isReversePortrait() && isLandscapeBefore())) ? layoutParams.height : layoutParams.width;
        int previewHeight = (isLandscape() || (isReversePortrait() && isLandscapeBefore())) ? layoutParams.width : layoutParams.height;
        if (previewWidth == 0 || previewHeight == 0) {
            return;
        }

        View leftCover = mPresentation.findViewById(AppResources.id.seamless_preview_cover_left);
        View rightCover = mPresentation.findViewById(AppResources.id.seamless_preview_cover_right);
        // Stays 1 except where a branch below computes a zoom, so every exit resets the surface
        // scale to 1 unless a branch sets another value.
        float scale = 1;

        // Without seamless ratio change support, the covers are hidden and scale reset. Otherwise
        // the picture ratio setting for the camera facing chooses the branch; facing 1 reads the
        // front key.
        boolean isSupported = mCameraContext.isSeamlessPreviewRatioChangeAvailable();

        if (isSupported) {
            int pictureSize;
            if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                pictureSize = mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);
            } else {
                pictureSize = mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO);
            }

            ViewGroup.LayoutParams leftCoverLayoutParams = leftCover.getLayoutParams();
            ViewGroup.LayoutParams rightCoverLayoutParams = rightCover.getLayoutParams();

            // Ratio of the on-screen preview rect, height over width, used to turn preview sizes
            // into cover sizes.
            float previewRatio = (float) mCameraContext.getPreviewManager().getPreviewLayoutRect().height()
                    / mCameraContext.getPreviewManager().getPreviewLayoutRect().width();
            switch (pictureSize) {
                case 1:
                    // In landscape, the surface is centered vertically, scaled so previewHeight
                    // fills the display width, and top/bottom covers take the leftover height.
                    if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                        int previewTranslationY = (mAttachedDisplaySize.y - previewWidth) / 2;
                        scale = (float) mAttachedDisplaySize.x / previewHeight;
                        leftCoverLayoutParams.height = rightCoverLayoutParams.height =
                                (mAttachedDisplaySize.y - (int) (previewHeight / previewRatio * scale)) / 2;
                        leftCoverLayoutParams.width = rightCoverLayoutParams.width = mAttachedDisplaySize.x;
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(previewTranslationY);
                    } else {
                        // In portrait, the covers flank the content on the left and right. For
                        // example, on a 1920x1080 display with previewHeight 1080 and ratio 1.333,
                        // the content is 810 wide and each cover (1920-810)/2=555 wide.
                        leftCoverLayoutParams.width = rightCoverLayoutParams.width = (mAttachedDisplaySize.x - (int) (previewHeight / previewRatio)) / 2;
                        leftCoverLayoutParams.height = rightCoverLayoutParams.height = mAttachedDisplaySize.y;
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(0);
                    }
                    leftCover.setLayoutParams(leftCoverLayoutParams);
                    leftCover.setVisibility(View.VISIBLE);
                    rightCover.setLayoutParams(rightCoverLayoutParams);
                    rightCover.setVisibility(View.VISIBLE);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
                    break;
                // In landscape, side covers are sized from previewWidth with no zoom. In portrait,
                // the covers are hidden and the surface zoomed by display height over
                // previewWidth, for example 1080/810=1.333.
                case 2:
                    if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                        leftCoverLayoutParams.width = rightCoverLayoutParams.width = (mAttachedDisplaySize.x - (int) (previewWidth / previewRatio)) / 2;
                        leftCoverLayoutParams.height = rightCoverLayoutParams.height = mAttachedDisplaySize.y;
                        leftCover.setLayoutParams(leftCoverLayoutParams);
                        leftCover.setVisibility(View.VISIBLE);
                        rightCover.setLayoutParams(rightCoverLayoutParams);
                        rightCover.setVisibility(View.VISIBLE);
                    } else {
                        scale = (float) mAttachedDisplaySize.y / previewWidth;
                        leftCover.setVisibility(View.INVISIBLE);
                        rightCover.setVisibility(View.INVISIBLE);
                    }
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(0);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
                    break;
                // Laid out exactly as picture ratio 1, in both orientations.
                case 3:
                    if (isLandscape() || (isReversePortrait() && isLandscapeBefore())) {
                        int previewTranslationY = (mAttachedDisplaySize.y - previewWidth) / 2;
                        scale = (float) mAttachedDisplaySize.x / previewHeight;
                        leftCoverLayoutParams.height = rightCoverLayoutParams.height =
                                (mAttachedDisplaySize.y - (int) (previewHeight / previewRatio * scale)) / 2;
                        leftCoverLayoutParams.width = rightCoverLayoutParams.width = mAttachedDisplaySize.x;
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(previewTranslationY);
                    } else {
                        leftCoverLayoutParams.width = rightCoverLayoutParams.width = (mAttachedDisplaySize.x - (int) (previewHeight / previewRatio)) / 2;
                        leftCoverLayoutParams.height = rightCoverLayoutParams.height = mAttachedDisplaySize.y;
                        mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(0);
                    }
                    leftCover.setLayoutParams(leftCoverLayoutParams);
                    leftCover.setVisibility(View.VISIBLE);
                    rightCover.setLayoutParams(rightCoverLayoutParams);
                    rightCover.setVisibility(View.VISIBLE);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
                    break;

                // Any other picture ratio hides the covers and clears translation and zoom.
                default:
                    leftCover.setVisibility(View.INVISIBLE);
                    rightCover.setVisibility(View.INVISIBLE);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setTranslationY(0);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
                    mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
                    break;
            }
        } else {
            // Unsupported devices get a plain, unzoomed mirror with no covers.
            mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleX(scale);
            mCameraContext.getPreviewManager().getExtraSurfaceView().setScaleY(scale);
            leftCover.setVisibility(View.INVISIBLE);
            rightCover.setVisibility(View.INVISIBLE);
        }
    }
}

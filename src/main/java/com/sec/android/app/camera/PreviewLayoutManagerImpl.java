/*
 * Sizes and places the camera preview view inside its window and keeps the engine's fixed surface
 * size in step with it. A resolution becomes a layout rect through calculatePreviewLayoutRect, or
 * getResizablePreviewLayoutRect in resizable mode. setPreviewLayout applies that rect as
 * FrameLayout margins and size, and then an area animation starts and a change event is posted to
 * the main handler for registered listeners. In Dex desktop mode, rects and the landscape test use
 * the orientation last passed to updateDexCameraOrientation, so that value shapes every later
 * layout. changePreviewSurfaceSize(Resolution) also picks a surface size and hands it to the
 * engine.
 */
package com.sec.android.app.camera;

import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PreviewLayoutManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class PreviewLayoutManagerImpl implements PreviewLayoutManager {
    private static final String TAG = "PreviewManager";
    /**
     * Starts at -1 until updateDexCameraOrientation stores a value; -1 matches neither 90 nor 270,
     * so isLandScape reports portrait in Dex until then.
     */
    private int mLastDexCameraOrientation;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final View mPreviewView;

    /**
     * Copy-on-write, so listeners may register or unregister while notifyPreviewLayoutChangedEvent
     * iterates over a snapshot; a listener added twice is called twice, and remove drops one
     * occurrence.
     */
    private final List<PreviewLayoutChangedListener> mPreviewLayoutChangedListenerLists = new CopyOnWriteArrayList<>();
    /**
     * A single instance, so removeCallbacks can cancel a pending post before reposting, collapsing
     * several quick layout changes into one notification.
     */
    private final Runnable mPreviewLayoutChangedRunnable = () -> notifyPreviewLayoutChangedEvent();

    PreviewLayoutManagerImpl(CameraContext context, Engine engine, View previewSurfaceView) {
        mLastDexCameraOrientation = -1;
        mCameraContext = context;
        mEngine = engine;
        mPreviewView = previewSurfaceView;
    }

    @Override
    public void changePreviewSurfaceSize(Resolution resolution) {
        // Read before any relayout, from the view's current bounds (rotated in Dex), so it
        // reflects the old layout.
        Rect previousLayoutRect = getPreviewLayoutRect();
        Rect newLayoutRect = getPreviewLayoutRect(resolution);
        Size newSurfaceSize = getPreviewSurfaceSize(newLayoutRect);
        // The engine's fixed size is pushed when either the rect or the surface size differs from
        // the current one.
        if (isChangeFixedSurfaceSizeRequired(previousLayoutRect, newLayoutRect, newSurfaceSize)) {
            Log.i(TAG, "onChangeSurfaceSizeRequested : fixed preview size - " + newSurfaceSize.toString());
            mEngine.setFixedSurfaceSize(newSurfaceSize.getWidth(), newSurfaceSize.getHeight());
            // Resolves to the private Rect overload, which relays out the view, animates and posts
            // the listener notification.
            changePreviewSurfaceSize(newLayoutRect);
            if (Util.isDexDesktopMode(mCameraContext.getContext())) {
                Size cameraSurfaceSize = new Size(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight());
                // Only the engine notify below is skipped on a mismatch; listeners were already
                // posted by the Rect overload.
                Rect rotatedPreviewRect = isLandScape() ? Util.getRotatedPreviewRect(90, cameraSurfaceSize, previousLayoutRect) : previousLayoutRect;
                // In Dex mode, skip the notification when the previous rect differs from the new one
                if (!rotatedPreviewRect.equals(newLayoutRect)) {
                    return;
                }
            }
        } else {
            Log.w(TAG, "onChangeSurfaceSizeRequested : ignore this case because preview rect and size are the same with previous one.");
            if (Util.isDexDesktopMode(mCameraContext.getContext())) {
                // In Dex the fixed size is sent again even when nothing changed.
                mEngine.setFixedSurfaceSize(newSurfaceSize.getWidth(), newSurfaceSize.getHeight());
            }
        }
        // Reached outside Dex, when nothing changed, or in Dex when the rotated previous rect
        // equals the new one.
        mEngine.notifyChangePreviewSurfaceSize();
    }

    @Override
    public void changeSurfaceVisibility(int visibility) {
        mPreviewView.setVisibility(visibility);
    }

    @Override
    public Rect getPreviewLayoutRect() {
        // View bounds relative to its parent; before the first layout pass these are all zero.
        Rect rect = new Rect(mPreviewView.getLeft(), mPreviewView.getTop(), mPreviewView.getRight(), mPreviewView.getBottom());
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            Size cameraSurfaceSize = new Size(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight());
            rect = Util.getRotatedPreviewRect(mLastDexCameraOrientation, cameraSurfaceSize, rect);
        }
        return rect;
    }

    @Override
    public int getResizablePreviewOrientation() {
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            // Returns -1 until updateDexCameraOrientation has been called.
            return mLastDexCameraOrientation;
        } else {
            return Util.convertDisplayRotationToCameraOrientation(mCameraContext.getDisplayRotation());
        }
    }

    @Override
    public void registerPreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        mPreviewLayoutChangedListenerLists.add(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Do not set background in Samsung Dex
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            mPreviewView.setBackgroundColor(color);
        }
    }

    @Override
    public void unregisterPreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        mPreviewLayoutChangedListenerLists.remove(listener);
    }

    // this function is for Dex case.
    @Override
    public void updateDexCameraOrientation(int cameraOrientation) {
        // Stored first because isLandScape and the rotation helpers read it during
        // updatePreviewLayoutSize.
        mLastDexCameraOrientation = cameraOrientation;
        // Recording modes take the camcorder resolution setting, others the camera resolution; the
        // int is then mapped to a Resolution.
        int cameraMode = mCameraContext.getShootingModeFeature().isRecordingMode() ? mCameraContext.getCameraSettings()
                .getCamcorderResolution() : mCameraContext.getCameraSettings().getCameraResolution();
        updatePreviewLayoutSize(Resolution.getResolution(cameraMode));
        // The view is rotated only after its new layout size is applied.
        mPreviewView.setRotation(cameraOrientation);
    }

    @Override
    public void updatePreviewLayoutSize(Resolution resolution) {
        Rect previewRect = calculatePreviewLayoutRect(resolution);
        changePreviewLayoutSize(previewRect, mCameraContext.getCameraSettings().isResizableMode());
    }

    private Rect calculatePreviewLayoutRect(Resolution resolution) {
        Size displaySize = Util.getScreenPixels(mCameraContext.getContext());
        // Resizable mode sizes against the current window; otherwise against the full screen
        // pixels.
        int windowWidth = mCameraContext.getCameraSettings().isResizableMode() ? mCameraContext.getCurrentWindowWidth() : displaySize.getWidth();
        int windowHeight = mCameraContext.getCameraSettings().isResizableMode() ? mCameraContext.getCurrentWindowHeight() : displaySize.getHeight();
        int width, height;

        // Full-screen fit applies only when not resizable, the feature is on, the resolution is
        // wide and view mode is 1; the HEIGHT tag becomes width and the WIDTH tag becomes height.
        if (!mCameraContext.getCameraSettings().isResizableMode() && Feature.get(BooleanTag.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)
                && CameraResolution.isWideResolution(resolution) && mCameraContext.getCameraSettings().getViewMode() == 1) {
            width = Feature.get(IntegerTag.FULL_SCREEN_PREVIEW_HEIGHT);
            height = Feature.get(IntegerTag.FULL_SCREEN_PREVIEW_WIDTH);
        } else {
            double aspect = Util.getRepresentativePreviewAspectRatio(resolution.getWidth(), resolution.getHeight());
            if (mCameraContext.getCameraSettings().isResizableMode()) {
                return getResizablePreviewLayoutRect(windowWidth, windowHeight, aspect);
            }

            // Swapping puts the landscape window in portrait terms, so the arithmetic below treats
            // width as the short side.
            if (isLandScape()) {
                int tempSize = windowWidth;
                windowWidth = windowHeight;
                windowHeight = tempSize;
            }
            // For a 1080x2340 window and aspect 1.333, height = 1440, which fits, so width = 1080;
            // with aspect 2.5, height 2700 overflows and is capped at 2340, giving width 936.
            height = (int) (windowWidth * aspect);
            if (height > windowHeight) {
                height = windowHeight;
                width = (int) (height / aspect);
            } else {
                width = windowWidth;
            }
        }

        // Used only in the log line below.
        double aspectRatio = Util.getAspectRatio(width, height);
        int x = (windowWidth - width) / 2;
        // The preview is centred horizontally; when it does not fill the height, its top sits at
        // the shooting mode's guideline fraction of the window, e.g. 0.1 of 2340 gives y = 234.
        int y = windowHeight == height ? 0 : (int) (windowHeight * mCameraContext.getShootingModeFeature().getPreviewTopGuideLine());

        Log.i(TAG, "calculatePreviewLayoutRect, x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + ", window w=" + windowWidth + ", h=" + windowHeight +
                ", windowRatio=" + Util.getAspectRatio(windowWidth, windowHeight) + ", aspectRatio=" + aspectRatio + ", getDisplayRotation=" + mCameraContext.getDisplayRotation());
        return new Rect(x, y, width + x, height + y);
    }

    private Size calculatePreviewSurfaceSize(Rect rect) {
        // When no representative size exists for the rect's aspect type, the fallback is long side
        // by short side, e.g. a 1080x1440 rect gives 1440x1080.
        Size size = CameraResolution.getRepresentativePreviewSize(Util.getAspectRatioType(Util.getAspectRatio(rect.width(), rect.height())));
        if (size == null) {
            size = new Size(Math.max(rect.width(), rect.height()), Math.min(rect.width(), rect.height()));
        }

        boolean cropMode = mCameraContext.isSensorCropEnabled();
        List<Size> previewList = mEngine.getCapability().getAvailablePreviewSizes(cropMode);
        // The supported list depends on sensor crop, so the same rect can need a different size in
        // crop mode.
        if (!previewList.contains(size)) {
            Log.w(TAG, "Not supported preview size!(" + size + ")");
            // The replacement is whatever getOptimalPreviewSize picks for the wanted width/height
            // ratio.
            Size optimalSize = Util.getOptimalPreviewSize(mCameraContext.getActivity(), previewList,
                    (double) size.getWidth() / (double) size.getHeight());
            size = optimalSize;
            Log.w(TAG, "Changed to optimal preview size!(" + size + ")");
        }
        return size;
    }

    private void changePreviewLayoutSize(Rect rect, boolean isResizablePreview) {
        // The resizable path skips the equality check and the visibility toggle, so it always
        // relays out.
        if (isResizablePreview) {
            setPreviewLayout(rect);
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startAreaAnimation(getBlackAreaRect(rect));
            mCameraContext.getMainHandler().removeCallbacks(mPreviewLayoutChangedRunnable);
            mCameraContext.getMainHandler().post(mPreviewLayoutChangedRunnable);
        } else {
            // Compared against the current rect, which is rotated in Dex, so an unchanged layout
            // triggers no animation or notification.
            if (getPreviewLayoutRect().equals(rect)) {
                Log.w(TAG, "changePreviewLayoutSize : ignore this case because preview rect is same");
            } else {
                changePreviewSurfaceSize(rect);
            }
        }
    }

    private void changePreviewSurfaceSize(Rect previewRect) {
        // Copied before setPreviewLayout changes the view, to serve as the animation's start.
        Rect startRect = new Rect(getPreviewLayoutRect());
        // Hidden while the layout params change, then shown again below.
        mPreviewView.setVisibility(View.INVISIBLE);
        setPreviewLayout(previewRect);

        Rect endRect = getBlackAreaRect(previewRect);

        mPreviewView.setVisibility(View.VISIBLE);
        // Recalculated after the new params are set so dependent surfaces follow the preview.
        mCameraContext.calculateExtraSurfaceLayout();

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startAreaAnimation(startRect, endRect);
        mCameraContext.getMainHandler().removeCallbacks(mPreviewLayoutChangedRunnable);
        mCameraContext.getMainHandler().post(mPreviewLayoutChangedRunnable);
    }

    private Rect getBlackAreaRect(Rect previewRect) {
        // Outside Dex the same Rect instance is returned, not a copy.
        Rect rotatedRect = previewRect;
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            Size cameraSurfaceSize = new Size(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight());
            rotatedRect = Util.getRotatedPreviewRect(mLastDexCameraOrientation, cameraSurfaceSize, previewRect);
        }
        return rotatedRect;
    }

    private Rect getPreviewLayoutRect(Resolution resolution) {
        int cameraType = mCameraContext.getCameraSettings().getCameraFacing();
        // A non-null preview resolution from the shooting mode for the current facing overrides
        // the requested one.
        Resolution resolutionRatio = mCameraContext.getShootingModeFeature().getPreviewResolution(cameraType);
        Rect rect;
        if (resolutionRatio != null) {
            rect = calculatePreviewLayoutRect(resolutionRatio);
        } else {
            rect = calculatePreviewLayoutRect(resolution);
        }
        return rect;
    }

    private Size getPreviewSurfaceSize(Rect rect) {
        int cameraType = mCameraContext.getCameraSettings().getCameraFacing();
        Resolution resolutionRatio = mCameraContext.getShootingModeFeature().getPreviewResolution(cameraType);
        Size size;
        if (resolutionRatio != null) {
            // This size is used as is, skipping the supported-size check in
            // calculatePreviewSurfaceSize.
            size = resolutionRatio.getSize();
        } else {
            size = calculatePreviewSurfaceSize(rect);
        }
        return size;
    }

    private Rect getResizablePreviewLayoutRect(int windowWidth, int windowHeight, double aspect) {
        int height;
        int width;
        if (isLandScape() && Util.isDexDesktopMode(mCameraContext.getContext())) {
            // For a 1920x1080 window and aspect 1.333, height = 1440, which fits within 1920, so
            // width = 1080 and x = 420.
            if (windowWidth > windowHeight && (height = (int) (windowHeight * aspect)) <= windowWidth) {
                width = windowHeight;
            } else {
                height = windowWidth;
                width = (int) (height / aspect);
            }
        } else if (isLandScape()) {
            // For a 2340x1080 window and aspect 1.333, height = 1755 overflows, so it is capped at
            // 1080 and width becomes 1440.
            height = (int) (windowWidth / aspect);
            if (height <= windowHeight) {
                width = windowWidth;
            } else {
                height = windowHeight;
                width = (int) (height * aspect);
            }
        } else {
            height = (int) (windowWidth * aspect);

            if (height <= windowHeight) {
                width = windowWidth;
            } else {
                height = windowHeight;
                width = (int) (height / aspect);
            }
        }

        // Centred on both axes, unlike the non-resizable path, which places the top at the
        // guideline.
        int x = (windowWidth - width) / 2;
        int y = (windowHeight - height) / 2;
        Log.i(TAG, "getResizablePreviewRect, x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + ", window w=" + windowWidth + ", h=" + windowHeight +
              ", windowRatio=" + Util.getAspectRatio(windowWidth, windowHeight));
        return new Rect(x, y, width + x, height + y);
    }

    private boolean isChangeFixedSurfaceSizeRequired(Rect previousRect, Rect newRect, Size surfaceSize) {
        // A changed rect alone is enough; otherwise the engine's current fixed size is compared
        // with the new one.
        if (!previousRect.equals(newRect)) {
            return true;
        }
        return !mEngine.getFixedSurfaceSize().equals(surfaceSize);
    }

    private boolean isLandScape() {
        // Dex uses the stored orientation in degrees; otherwise the display rotation values 1 and
        // 3 are the 90 and 270 degree rotations.
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            return (mLastDexCameraOrientation == 90 || mLastDexCameraOrientation == 270);
        }
        return (mCameraContext.getDisplayRotation() == 1
                || mCameraContext.getDisplayRotation() == 3);
    }

    private void notifyPreviewLayoutChangedEvent() {
        Log.v(TAG, "notifyPreviewLayoutChangedEvent : start");
        // Runs on the main handler through mPreviewLayoutChangedRunnable, calling every registered
        // listener in order.
        mPreviewLayoutChangedListenerLists.forEach(PreviewLayoutChangedListener::onPreviewLayoutChanged);
        Log.v(TAG, "notifyPreviewLayoutChangedEvent : end");
    }

    private void setPreviewLayout(Rect rect) {
        // The cast requires the preview view to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPreviewView.getLayoutParams();

        // In Dex mode, the bottom margin mirrors the top margin
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            layoutParams.bottomMargin = rect.top;
        }

        // Outside Dex, bottomMargin keeps whatever value it already had.
        layoutParams.topMargin = rect.top;
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        // A start margin is used, so under a right-to-left layout rect.left becomes the right-side
        // margin.
        layoutParams.setMarginStart(rect.left);
        mPreviewView.setLayoutParams(layoutParams);
        // One-shot listener: it logs after the next global layout pass and removes itself, so
        // repeated calls do not pile up listeners.
        mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.v(TAG, "onGlobalLayout, " + mPreviewView.toString());
                mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}

/*
 * Sizes and positions the camera preview view and the preview surface behind it. A requested
 * resolution becomes a layout rect, computed either for a fixed screen or for a resizable window,
 * and becomes a fixed surface size. setPreviewLayout applies the rect through FrameLayout margins
 * and size, then reports the change to registered listeners once the view tree has been laid out.
 * Surface work is handed to PreviewSurfaceManager. Dex desktop rotation, anamorphic lens settings
 * and seamless ratio animations change how rects are chosen and applied, and the animations rely
 * on state kept between setCalculatedRect and setPreviewNormal.
 */
package com.sec.android.app.camera.preview;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;


public class PreviewManagerImpl implements PreviewManager {
    private static final String TAG = "PreviewManager";
    private final PreviewSurfaceManager mPreviewSurfaceManager;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final View mPreviewView;
    // Set by stretchToFullScreen: true from a stretch until it is undone.
    private boolean mIsStretchedToFullScreen = false;
    /**
     * Listeners may register or unregister while a notification runs, because iteration walks a
     * snapshot of the list.
     */
    private final List<PreviewLayoutChangedListener> mPreviewLayoutChangedListenerLists = new CopyOnWriteArrayList<>();
    /**
     * A single Runnable instance lets postPreviewLayoutChangedRunnable remove a pending post
     * before posting again, so several layout passes before the main handler runs produce one
     * notification.
     */
    private final Runnable mPreviewLayoutChangedRunnable = this::notifyPreviewLayoutChangedEvent;
    // Animates preview layout changes; it sets each layout through setPreviewLayout.
    private final PreviewTransitionManager mPreviewTransitionManager;
    /**
     * -1 means no Dex orientation has been received yet. updateDexCameraOrientation ignores -1,
     * and in Dex mode getResizablePreviewOrientation returns this value as it is.
     */
    private int mLastDexCameraOrientation = -1;
    // The layout rect a running seamless ratio change ends on; null when none is kept.
    private Rect mCalculatedRect = null;

    /**
     * The transition manager gets setPreviewLayout as its layout callback, so animated layouts go
     * through the same anamorphic override and listener notification as direct ones.
     */
    public PreviewManagerImpl(CameraContext cameraContext, Engine engine, View previewView) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mEngine = engine;
        this.mPreviewView = previewView;
        this.mPreviewSurfaceManager = new PreviewSurfaceManager(mCameraContext, engine);
        this.mPreviewTransitionManager = new PreviewTransitionManagerImpl(mCameraContext, engine, previewView, this::setPreviewLayout);
    }

    @Override
    public PreviewTransitionManager getPreviewTransitionManager() {
        return mPreviewTransitionManager;
    }

    @Override
    public void startSurfaceManager() {
        mPreviewSurfaceManager.start();
    }

    @Override
    public void stopSurfaceManager() {
        mPreviewSurfaceManager.stop();
    }

    @Override
    public SurfaceView getExtraSurfaceView() {
        return mPreviewSurfaceManager.getExtraSurfaceView();
    }

    @Override
    public Surface getExtraPreviewSurface() {
        return mPreviewSurfaceManager.getExtraPreviewSurface();
    }

    @Override
    public Surface getDummyRecordingSurface(CameraId cameraId, Resolution pictureResolution) {
        return mPreviewSurfaceManager.getDummyRecordingSurface(cameraId, pictureResolution);
    }

    @Override
    public Rect getPreviewLayoutRect() {
        // Uses the view's bounds from its last layout pass, so pending LayoutParams, translation
        // and scale are not reflected here.
        Rect layoutRect = RectFactory.create(mPreviewView.getLeft(), mPreviewView.getTop(), mPreviewView.getRight(), mPreviewView.getBottom());
        // In Dex the view is turned with setRotation, so its bounds are mapped through the last
        // Dex orientation within the current window size.
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            layoutRect = Util.getRotatedPreviewRect(mLastDexCameraOrientation, SizeFactory.create(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()), layoutRect);
        }
        return layoutRect;
    }

    @Override
    public Rect getPreviewLayoutRect(Resolution resolution) {
        int cameraFacingType = mCameraSettings.getCameraFacing();

        // The shooting mode may force its own preview resolution for this facing; null means the
        // requested resolution is laid out as given.
        Resolution previewResolution = mCameraContext.getShootingModeFeature().getPreviewResolution(cameraFacingType, resolution);
        if (previewResolution != null) {
            return calculatePreviewLayoutRect(previewResolution);
        } else {
            return calculatePreviewLayoutRect(resolution);
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mPreviewSurfaceManager.getSurfaceHolder();
    }

    @Override
    public Surface getCurrentPreviewSurface(CameraId cameraId) {
        return mPreviewSurfaceManager.getCurrentPreviewSurface(cameraId);
    }

    @Override
    public void changeSurfaceVisibility(int visibility) {
        mPreviewView.setVisibility(visibility);
    }

    @Override
    public void changePreviewSurfaceSize(Resolution requestedResolution) {
        Rect currentPreviewRect = getPreviewLayoutRect();
        Rect requestedPreviewRect = getPreviewLayoutRect(requestedResolution);
        // The surface size is derived from the requested rect, not the current one. requireNonNull
        // throws before any surface or layout state is touched if no size was found.
        Size fixedPreviewSize = getPreviewSurfaceSize(requestedPreviewRect, requestedResolution);
        Objects.requireNonNull(fixedPreviewSize);

        // A change is needed when either the layout rect or the fixed surface size differs from
        // what is set now.
        if (isChangeFixedSurfaceSizeRequired(currentPreviewRect, requestedPreviewRect, fixedPreviewSize)) {
            Log.i(TAG, "changePreviewSurfaceSize : fixedPreviewSize=" + fixedPreviewSize + ", requestPreviewLayoutRect=" + requestedPreviewRect);
            // The fixed surface size is set before the view is laid out again at the new rect.
            mPreviewSurfaceManager.setFixedSurfaceSize(fixedPreviewSize.getWidth(), fixedPreviewSize.getHeight());
            changePreviewSurfaceSize(requestedPreviewRect);

            // Outside Dex the engine is always told. In Dex it is told only when the current rect,
            // turned 90 degrees if landscape so both are in the same frame, equals the requested
            // one, meaning only the surface size moved.
            if (!Util.isDexDesktopMode(mCameraContext.getContext()) || (isLandScape()
                    ? Util.getRotatedPreviewRect(90, SizeFactory.create(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()), currentPreviewRect)
                    : currentPreviewRect).equals(requestedPreviewRect)) {
                mEngine.notifyChangePreviewSurfaceSize();
            }
        } else {
            // Nothing changed, yet Dex still reapplies the fixed size, an active anamorphic lens
            // type re-runs setPreviewLayout (which substitutes the anamorphic rect), and the
            // engine is always notified.
            Log.w(TAG, "changePreviewSurfaceSize : ignore this case because preview rect and size are the same with previous one.");
            if (Util.isDexDesktopMode(mCameraContext.getContext())) {
                mPreviewSurfaceManager.setFixedSurfaceSize(fixedPreviewSize.getWidth(), fixedPreviewSize.getHeight());
            }
            if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) != 0) {
                setPreviewLayout(requestedPreviewRect);
            }
            mEngine.notifyChangePreviewSurfaceSize();
        }
    }

    /**
     * Hides the view while its new layout is applied, shows it again, and only then tells the
     * camera context the surface size change was requested.
     */
    private void changePreviewSurfaceSize(Rect previewRect) {
        mPreviewView.setVisibility(View.INVISIBLE);
        setPreviewLayout(previewRect);
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            PerformanceLog.log("Surface - CreateSurface", true);
        }
        mPreviewView.setVisibility(View.VISIBLE);
        mCameraContext.onChangePreviewSurfaceSizeRequested();
    }

    @Override
    public Size getFixedSurfaceSize() {
        return mPreviewSurfaceManager.getFixedSurfaceSize();
    }

    @Override
    public boolean isChangePreviewSurfaceSizeRequired(Resolution requestedResolution) {
        // The check runs only once a window size is known and the app is in neither resizable nor
        // attach mode; in every other case it answers true, so callers always resize.
        if (isScreenSizeInitialized() && !mCameraSettings.isResizableMode() && !mCameraSettings.isAttachMode()) {
            Rect currentPreviewRect = getPreviewLayoutRect();
            Rect requestedPreviewRect;
            Size fixedPreviewSize;

            // With the anamorphic preview rect in use, the layout rect comes from the anamorphic
            // resolution, matching what setPreviewLayout will apply, while the surface size still
            // comes from the plain requested resolution.
            if (isAnamorphicPreviewRectRequired(mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE))) {
                requestedPreviewRect = getPreviewLayoutRect(mEngine.getRecordingManager().getAnamorphicResolution(requestedResolution));
                fixedPreviewSize = getPreviewSurfaceSize(getPreviewLayoutRect(requestedResolution), requestedResolution);
            } else {
                requestedPreviewRect = getPreviewLayoutRect(requestedResolution);
                fixedPreviewSize = getPreviewSurfaceSize(requestedPreviewRect, requestedResolution);
            }

            return isChangeFixedSurfaceSizeRequired(currentPreviewRect, requestedPreviewRect, fixedPreviewSize);
        }
        return true;
    }

    @Override
    public void takePreviewSurfaceSnapshot() {
        mPreviewSurfaceManager.takePreviewSurfaceSnapshot();
    }

    @Override
    public void createExtraSurface(SurfaceView surfaceView) {
        mPreviewSurfaceManager.createExtraSurface(surfaceView);
    }

    @Override
    public void releaseExtraSurface() {
        mPreviewSurfaceManager.releaseExtraSurface();
    }

    @Override
    public boolean isStretchedToFullScreen() {
        return mIsStretchedToFullScreen;
    }

    @Override
    public float getPreviewViewScaleX() {
        return mPreviewView.getScaleX();
    }

    @Override
    public float getPreviewViewScaleY() {
        return mPreviewView.getScaleY();
    }

    /**
     * The rect the preview view is laid out at now. A seamless ratio change starts from it: the
     * view keeps this layout while it is scaled and moved to look like the new ratio.
     */
    @Override
    public Rect getSeamlessPreviewRatioLayoutRect() {
        return getPreviewLayoutRect();
    }

    /**
     * Keeps the layout rect a seamless ratio change ends on; setPreviewNormal lays the view out at
     * it once the scaled and moved view is set back.
     */
    @Override
    public void setCalculatedRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move the target; null clears
        // it.
        mCalculatedRect = rect == null ? null : new Rect(rect);
    }

    /**
     * Scales the preview view from its present scale to scale on both axes, about its top centre,
     * so the top edge stays where the translation animation puts it. Not started here.
     */
    @Override
    public ValueAnimator createPreviewScaleAnimation(float scale) {
        // Pivot at the horizontal centre and top edge, so scaling grows or shrinks the view
        // downward and evenly left and right.
        mPreviewView.setPivotX(mPreviewView.getWidth() / 2.0f);
        mPreviewView.setPivotY(0.0f);
        // Starts from the current Y scale, so a new animation continues from wherever a previous
        // one left the view.
        ValueAnimator animator = ValueAnimator.ofFloat(mPreviewView.getScaleY(), scale);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mPreviewView.setScaleX(value);
            mPreviewView.setScaleY(value);
        });
        return animator;
    }

    /**
     * Moves the preview view's top edge from fromTop to toTop (screen pixels), as a translation
     * from where it is laid out. Not started here.
     */
    @Override
    public ValueAnimator createPreviewTranslationAnimation(int fromTop, int toTop) {
        // The layout top is read once, when the animator is built. Each frame turns the absolute
        // top into an offset: with layoutTop 200 and an animated value of 350, translationY
        // becomes 150.
        final int layoutTop = mPreviewView.getTop();
        ValueAnimator animator = ValueAnimator.ofInt(fromTop, toTop);
        animator.addUpdateListener(animation -> mPreviewView.setTranslationY((int) animation.getAnimatedValue() - layoutTop));
        return animator;
    }

    /**
     * Takes the preview view back from a seamless ratio change: no scale, no translation, and the
     * layout rect the change ended on, if one was kept.
     */
    @Override
    public void setPreviewNormal() {
        mPreviewView.setScaleX(1.0f);
        mPreviewView.setScaleY(1.0f);
        mPreviewView.setTranslationY(0.0f);
        // The kept rect is cleared after use, so a later setPreviewNormal only resets scale and
        // translation.
        if (mCalculatedRect != null) {
            setPreviewLayout(mCalculatedRect);
            mCalculatedRect = null;
        }
    }

    /**
     * Freezes the last preview frame before the preview restarts: the snapshot goes to the preview
     * animation layer (onPreviewSnapShotTaken), which shows it until the new preview runs.
     */
    @Override
    public void captureAndShowLastFrame() {
        takePreviewSurfaceSnapshot();
    }

    @Override
    public SurfaceTexture getFunModeSurfaceTexture() {
        return mPreviewSurfaceManager.getFunModeSurfaceTexture();
    }

    @Override
    public boolean isFunPreviewSurfaceCreated() {
        return mPreviewSurfaceManager.isFunPreviewSurfaceCreated();
    }

    @Override
    public boolean mIsStartFunProcessorRequested() {
        return mPreviewSurfaceManager.mIsStartFunProcessorRequested();
    }

    @Override
    public void setWaitingSurfaceTextureFlag() {
        mPreviewSurfaceManager.setWaitingSurfaceTextureFlag();
    }

    @Override
    public void setFunTextureViewParams(FrameLayout.LayoutParams params) {
        mPreviewSurfaceManager.setFunTextureViewParams(params);
    }

    @Override
    public void startFunModeSurfaceTexture(boolean startMode) {
        mPreviewSurfaceManager.startFunModeSurfaceTexture(startMode);
    }

    @Override
    public boolean isExtraPreviewSurfaceCreated() {
        return mPreviewSurfaceManager.isExtraPreviewSurfaceCreated();
    }

    @Override
    public boolean isPreviewSurfaceCreated() {
        return mPreviewSurfaceManager.isPreviewSurfaceCreated();
    }

    @Override
    public void registerPreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        mPreviewLayoutChangedListenerLists.add(listener);
    }

    @Override
    public void unregisterPreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        mPreviewLayoutChangedListenerLists.remove(listener);
    }

    @Override
    public Matrix getPreviewDisplayMatrix() {
        // Builds a matrix that maps points in a -1000 to 1000 square onto the preview on screen:
        // mirror, rotate, scale, then translate. With no mirror and no rotation, the point (1000,
        // 1000) becomes (w/2 + w/2, h/2 + h/2) = (w, h), then the preview is centred horizontally
        // in the window and moved down to its top.
        int currentWindowWidth = mCameraContext.getCurrentWindowWidth();
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // Facing value 1 is the case that mirrors horizontally here and that uses the mirrored
        // formula in getCameraDisplayOrientation.
        int isFrontCamera = (mCameraSettings.getCameraFacing() == 1 ? 1 : 0);
        int previewWidth = previewLayoutRect.width();
        int previewHeight = previewLayoutRect.height();

        Matrix matrix = MatrixFactory.create();

        matrix.postScale((isFrontCamera != 0) ? -1 : 1, 1);
        matrix.postRotate(getCameraDisplayOrientation());
        // Dividing by 2000 turns the 2000-unit span into the preview's width and height in pixels.
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
        matrix.postTranslate((currentWindowWidth - previewWidth) / 2f, previewLayoutRect.top);

        return matrix;
    }

    @Override
    public void stretchToFullScreen(boolean stretch, int cameraMode) {
        // The flag is stored before the view is changed, so isStretchedToFullScreen reports the
        // request even for an undo.
        mIsStretchedToFullScreen = stretch;
        if (stretch) {
            // Moves the view's top edge to the top of its parent, and a pivot at Y 0 makes the
            // scale stretch it downward from there.
            mPreviewView.setTranslationY(-mPreviewView.getTop());
            mPreviewView.setPivotY(0);
            if (cameraMode == 0) {
                // Mode 0 stretches to the screen height over the view height; for example, a
                // screen 2340 high and a view 1440 high give a scale of 1.625. Any other mode uses
                // screen width over view width.
                mPreviewView.setScaleY((float) Util.getScreenPixels(mCameraContext.getContext()).getHeight() / mPreviewView.getHeight());
            } else {
                mPreviewView.setScaleY((float) Util.getScreenPixels(mCameraContext.getContext()).getWidth() / mPreviewView.getWidth());
            }
        } else {
            // Undoing clears the translation, resets the pivot to its default and sets Y scale
            // back to 1; X scale is not touched in either direction.
            mPreviewView.setTranslationY(0);
            mPreviewView.resetPivot();
            mPreviewView.setScaleY(1f);
        }
    }

    /**
     * Lays the preview out for the resolution now set: the camcorder resolution in recording
     * modes, the picture resolution otherwise.
     */
    @Override
    public void updatePreviewLayoutSize() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            updatePreviewLayoutSize(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        } else {
            updatePreviewLayoutSize(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)));
        }
    }

    @Override
    public void updatePreviewLayoutSize(Resolution resolution) {
        // The resizable flag picks the branch in changePreviewLayoutSize: in resizable mode the
        // layout is always applied and listeners are told at once.
        changePreviewLayoutSize(getPreviewLayoutRect(resolution), mCameraSettings.isResizableMode());
    }

    @Override
    public void initFirstPreviewSurfaceSize() {
        int cameraResolutionResId;
        // In recording modes the camcorder resolution is read for the camera that will open next,
        // not the one that is open now.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            cameraResolutionResId = mCameraSettings.getCamcorderResolution(mEngine.getNextCameraId(false));
        } else {
            cameraResolutionResId = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        }

        // The first layout also registers an extra one-shot layout listener, so listeners hear
        // about the first layout pass.
        setInitPreviewLayout(getPreviewLayoutRect(Resolution.getResolution(cameraResolutionResId)));

        // Resizable mode leaves here with no black background and no saved surface size; attach
        // mode leaves just after the background is set.
        if (!mCameraSettings.isResizableMode()) {
            mPreviewView.setBackgroundColor(Color.BLACK);
        } else {
            return;
        }

        if (mCameraSettings.isAttachMode()) {
            return;
        }

        // A saved size is reused only if it has the form "WxH" and the same aspect ratio as the
        // resolution now set. For example, "1920x1080" splits into two numbers and is applied as
        // the fixed surface size when its ratio matches.
        Optional.ofNullable(SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), "last_fixed_surface_size", null)).ifPresent(it -> {
            String[] nums = it.split("x");
            if (nums.length == 2) {
                AspectRatio surfaceAspectRatio = AspectRatio.getAspectRatio(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]));
                AspectRatio currentAspectRatio = Resolution.getResolution(cameraResolutionResId).getAspectRatio();
                if (surfaceAspectRatio == currentAspectRatio) {
                    mPreviewSurfaceManager.setFixedSurfaceSize(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]));
                }
            }
        });
    }

    @Override
    public void updateDexCameraOrientation(int orientation) {
        // -1 is ignored, so a missing orientation never replaces the last good one.
        if (orientation == -1) {
            return;
        }

        mLastDexCameraOrientation = orientation;

        // The layout is recomputed with the new orientation before the view is turned, because
        // both getResizablePreviewLayoutRect and getPreviewLayoutRect read
        // mLastDexCameraOrientation.
        updatePreviewLayoutSize();

        mPreviewView.setRotation(mLastDexCameraOrientation);
    }

    @Override
    public int getResizablePreviewOrientation() {
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            return mLastDexCameraOrientation;
        }

        // Display rotations 1 and 3 are the landscape rotations and map to 270 and 90 degrees;
        // every other value maps to 0.
        switch (mCameraContext.getDisplayRotation()) {
            case 1:
                return 270;
            case 3:
                return 90;
            default:
                return 0;
        }
    }

    @Override
    public void initBlackArea() {
        if (!Util.isDexDesktopMode(mCameraContext.getContext())) {
            // Outside Dex the background becomes fully transparent; in Dex it is left unchanged.
            mPreviewView.setBackgroundColor(0x00000000);
        }
    }

    private Rect calculatePreviewLayoutRect(Resolution resolution) {
        int windowWidth;
        int windowHeight;
        int previewWidth;
        int previewHeight;
        int previewX;
        int previewY;
        Size screenSize = Util.getScreenPixels(mCameraContext.getContext());

        // Resizable mode sizes against the current window; otherwise the full screen size is used.
        if (mCameraSettings.isResizableMode()) {
            windowWidth = mCameraContext.getCurrentWindowWidth();
        } else {
            windowWidth = screenSize.getWidth();
        }

        if (mCameraSettings.isResizableMode()) {
            windowHeight = mCameraContext.getCurrentWindowHeight();
        } else {
            windowHeight = screenSize.getHeight();
        }

        // Wide resolutions in view mode 1, on devices with the fit-to-full-screen feature and
        // outside resizable mode, take their size from the configured full-screen preview values
        // instead of the aspect ratio.
        if (!mCameraSettings.isResizableMode() && FeatureChecker.isSupported(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN) &&
                CameraResolution.isWideResolution(resolution) && mCameraSettings.get(CameraSettings.Key.VIEW_MODE) == 1) {
            previewWidth = FeatureChecker.getInt(CameraConfigKey.FULL_SCREEN_PREVIEW_HEIGHT);
            previewHeight = FeatureChecker.getInt(CameraConfigKey.FULL_SCREEN_PREVIEW_WIDTH);
        } else {
            double previewRatio = resolution.getAspectRatio().getRatio();

            if (mCameraSettings.isResizableMode()) {
                // Resizable windows are centred by getResizablePreviewLayoutRect and skip the
                // guide-line placement below.
                return getResizablePreviewLayoutRect(windowWidth, windowHeight, previewRatio);
            }
            // Swapping puts the short side in windowWidth. For example, 2340x1080 becomes
            // 1080x2340, so the rect is always computed in portrait.
            if (windowWidth > windowHeight) {
                int temp = windowWidth;
                windowWidth = windowHeight;
                windowHeight = temp;
            }
            // The preview fills the width unless that makes it too tall. With a width of 1080, a
            // height of 2340 and a previewRatio of 1.5, the height is 1620, which fits, so the
            // rect is 1080 by 1620. With a previewRatio of 2.5, the height would be 2700, so the
            // height is cut to 2340 and the width becomes 936.
            previewHeight = (int) (windowWidth * previewRatio);
            if (previewHeight > windowHeight) {
                previewWidth = (int) (windowHeight / previewRatio);
                previewHeight = windowHeight;
            } else {
                previewWidth = windowWidth;
            }
        }

        // The ratio of the size actually chosen, not of the resolution, decides the 1:1 handling
        // below.
        AspectRatio previewResolutionRatio = AspectRatio.getAspectRatio(previewWidth, previewHeight);
        previewX = (windowWidth - previewWidth) / 2;
        // A preview shorter than the window starts at the mode's top guide line, given as a
        // fraction of the height; for example, 0.1 of 2340 gives a y of 234. A preview as tall as
        // the window starts at 0.
        if (windowHeight != previewHeight) {
            previewY = (int) (mCameraContext.getShootingModeFeature().getPreviewTopGuideLine() * (float) windowHeight);
            if (previewResolutionRatio == AspectRatio.RATIO_1x1) {
                // Center the 1:1 preview between the top and bottom guide lines
                previewY += (int) ((FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE)) * (float) windowHeight - previewHeight) / 2;
            }
        } else {
            previewY = 0;
        }

        Log.i(TAG, new StringBuilder().append("calculatePreviewLayoutRect, x=").append(previewX).append(", y=").append(previewY)
                .append(", w=").append(previewWidth).append(", h=").append(previewHeight)
                .append(", window w=").append(windowWidth).append(", h=").append(windowHeight)
                .append(", windowRatio=").append((float) windowWidth / windowHeight)
                .append(", previewRatio=").append(previewResolutionRatio.getRatio())
                .append(", getDisplayRotation=").append(mCameraContext.getDisplayRotation())
                .toString());

        return RectFactory.create(previewX, previewY, previewX + previewWidth, previewY + previewHeight);
    }

    private Size calculatePreviewSurfaceSize(Rect previewLayoutRect) {
        // Prefers the representative preview size for the rect's aspect ratio. Without one, it
        // falls back to the rect's long side by short side, so 1080x1620 becomes 1620x1080.
        Size fixedSurfaceSize = CameraResolution.getRepresentativePreviewSize(AspectRatio.getAspectRatio(previewLayoutRect.width(), previewLayoutRect.height()));

        if (fixedSurfaceSize == null) {
            fixedSurfaceSize = SizeFactory.create(Math.max(previewLayoutRect.width(), previewLayoutRect.height()),
                    Math.min(previewLayoutRect.width(), previewLayoutRect.height()));
        }

        boolean isSensorCropEnabled = mCameraContext.isSensorCropEnabled();
        List<Size> supportedPreviewSizes = mEngine.getCapability().getAvailablePreviewSizes(isSensorCropEnabled);

        // A size the camera does not list among its preview sizes for the current sensor-crop
        // state is replaced by the best supported size for the same aspect ratio.
        if (!supportedPreviewSizes.contains(fixedSurfaceSize)) {
            Log.w(TAG, "calculatePreviewSurfaceSize : Not supported preview size!(" + fixedSurfaceSize + ")");
            fixedSurfaceSize = Util.getOptimalPreviewSize(mCameraContext.getActivity(),
                    supportedPreviewSizes, AspectRatio.getAspectRatio(fixedSurfaceSize.getWidth(), fixedSurfaceSize.getHeight()));
            Log.w(TAG, "calculatePreviewSurfaceSize : Changed to optimal preview size!(" + fixedSurfaceSize + ")");
        }

        return fixedSurfaceSize;
    }

    private void changePreviewLayoutSize(Rect previewLayoutRect, boolean isResizableMode) {

        // Resizable mode always applies the rect, resizes the guide-line overlay once layers
        // exist, and notifies listeners at once, on top of the deferred notification
        // setPreviewLayout posts.
        if (isResizableMode) {
            setPreviewLayout(previewLayoutRect);

            if (mCameraContext.isLayerInitialized()) {
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateGuideLineSize(previewLayoutRect, mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) != 0);
            }

            notifyPreviewLayoutChangedEvent();
        } else if (getPreviewLayoutRect().equals(previewLayoutRect)) {
            Log.w(TAG, "changePreviewLayoutSize : ignore this case because preview rect is same");
        } else {
            setPreviewLayout(previewLayoutRect);
        }
    }

    private int getCameraDisplayOrientation() {
        int lastRotation;
        int cameraFacingType = mCameraSettings.getCameraFacing();
        int cameraDisplayOrientation;

        // In Dex the rotation comes from the last orientation event, less 180 when that
        // orientation is landscape. Outside Dex, resizable mode uses the display rotation in
        // degrees and a fixed screen counts as 0.
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            lastRotation = CameraOrientationEventManager.getInstance().getLastOrientation();

            if (isCameraOrientationLandscape()) {
                lastRotation -= 180;
            }
        } else {
            if (mCameraSettings.isResizableMode()) {
                lastRotation = mCameraContext.getDisplayRotation() * 90;
            } else {
                lastRotation = 0;
            }
        }

        // Facing 1 mirrors the result. With a sensor orientation of 270 and a rotation of 0 it
        // gives (360 - 270) % 360 = 90; the other branch, with a sensor at 90 and a rotation of
        // 90, gives 0.
        if (cameraFacingType == 1) {
            cameraDisplayOrientation = (360 - (mEngine.getCapability().getSensorOrientation() + lastRotation) % 360) % 360;
        } else {
            cameraDisplayOrientation = (mEngine.getCapability().getSensorOrientation() - lastRotation + 360) % 360;
        }

        return cameraDisplayOrientation;
    }

    @Override
    public Size getPreviewSurfaceSize(Rect previewLayoutRect, Resolution resolution) {
        int cameraFacingType = mCameraSettings.getCameraFacing();
        Resolution previewResolution = mCameraContext.getShootingModeFeature().getPreviewResolution(cameraFacingType, resolution);

        if (previewResolution != null) {
            return previewResolution.getSize();
        } else {
            return calculatePreviewSurfaceSize(previewLayoutRect);
        }
    }

    private Rect getResizablePreviewLayoutRect(int windowWidth, int windowHeight, double previewRatio) {
        int previewWidth;
        int previewHeight;

        if (isLandScape()) {
            if (Util.isDexDesktopMode(mCameraContext.getContext())) {
                // In Dex landscape the rect is computed before the view is turned by
                // mLastDexCameraOrientation. For a 1600x900 window and a previewRatio of 1.5, 900
                // × 1.5 = 1350 fits within 1600, so the rect is 900 wide and 1350 tall. Centring
                // then gives a y of -225, and after a quarter turn the view spans 1350 by 900.
                if (windowWidth > windowHeight && (previewHeight = (int) (windowHeight * previewRatio)) <= windowWidth) {
                    previewWidth = windowHeight;
                } else {
                    previewWidth = (int) (windowWidth / previewRatio);
                    previewHeight = windowWidth;
                }
            } else {
                // Non-Dex landscape fills the width first. For a 2000x1000 window and a
                // previewRatio of 1.5, the height would be 1333, which is too tall, so the rect
                // becomes 1500 by 1000 at an x of 250 and a y of 0.
                previewWidth = windowWidth;
                previewHeight = (int) (windowWidth / previewRatio);
                if (previewHeight > windowHeight) {
                    previewWidth = (int) (windowHeight * previewRatio);
                    previewHeight = windowHeight;
                }
            }
        } else {
            previewWidth = windowWidth;
            previewHeight = (int) (windowWidth * previewRatio);
            if (previewHeight > windowHeight) {
                previewWidth = (int) (windowHeight / previewRatio);
                previewHeight = windowHeight;
            }
        }


        // Resizable rects are centred on both axes, with no guide lines.
        int previewX = (windowWidth - previewWidth) / 2;
        int previewY = (windowHeight - previewHeight) / 2;

        Log.i(TAG, "getResizablePreviewRect, x=" + previewX + ", y=" + previewY + ", w=" + previewWidth + ", h=" + previewHeight + ", window w=" + windowWidth + ", h=" + windowHeight + ", isLandScape=" + isLandScape());

        return RectFactory.create(previewX, previewY, previewX + previewWidth, previewY + previewHeight);
    }

    private boolean isAnamorphicPreviewRectRequired(int anamorphicLensIndex) {
        // The anamorphic rect is used only when the mode supports the lens for this facing and a
        // lens type is set. It is then used when the preview-only setting is 1, or when the camera
        // cannot apply the lens to its preview.
        if (!mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (anamorphicLensIndex == 0) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY) == 1) {
            return true;
        }

        return !mEngine.getCapability().isAnamorphicLensPreviewSupported();
    }

    private boolean isCameraOrientationLandscape() {
        // Only 90 and 270 count as landscape, so any other reported value, such as -1, counts as
        // portrait.
        int rotation = CameraOrientationEventManager.getInstance().getLastOrientation();
        return rotation == 90 || rotation == 270;
    }

    private boolean isChangeFixedSurfaceSizeRequired(Rect currentPreviewRect, Rect requestedPreviewRect, Size fixedPreviewSize) {
        // Compares the rect first, then the fixed size; equal rects with the same fixed size mean
        // no change.
        if (!currentPreviewRect.equals(requestedPreviewRect)) {
            return true;
        }

        return !mPreviewSurfaceManager.getFixedSurfaceSize().equals(fixedPreviewSize);
    }

    private boolean isLandScape() {
        // Dex uses the last Dex camera orientation; other modes use display rotations 1 and 3.
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            return mLastDexCameraOrientation == 90 || mLastDexCameraOrientation == 270;
        } else {
            return mCameraContext.getDisplayRotation() == 1 || mCameraContext.getDisplayRotation() == 3;
        }
    }

    private boolean isScreenSizeInitialized() {
        // The size counts as known once either dimension is non-zero.
        if (mCameraContext.getCurrentWindowWidth() != 0 || mCameraContext.getCurrentWindowHeight() != 0) {
            return true;
        }
        Log.v(TAG, "screen size is not updated");
        return false;
    }

    private void notifyPreviewLayoutChangedEvent() {
        Log.v(TAG, "notifyPreviewLayoutChangedEvent : start");
        mPreviewLayoutChangedListenerLists.forEach(PreviewLayoutChangedListener::onPreviewLayoutChanged);
        Log.v(TAG, "notifyPreviewLayoutChangedEvent : end");
    }

    private void postPreviewLayoutChangedRunnable() {
        // Without a main handler nothing is posted and listeners are not told. Otherwise a pending
        // post is removed first, so repeated calls collapse into one notification.
        Optional.ofNullable(mCameraContext.getMainHandler()).ifPresent(handler -> {
            handler.removeCallbacks(mPreviewLayoutChangedRunnable);
            handler.post(mPreviewLayoutChangedRunnable);
        });
    }

    private void setInitPreviewLayout(Rect previewLayoutRect) {
        setPreviewLayout(previewLayoutRect);
        // This listener is added alongside the one setPreviewLayout registers; both post the same
        // Runnable, so the first layout still yields one notification.
        mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.v(TAG, "setPreviewLayout : onGlobalLayout, " + mPreviewView.toString());
                mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                postPreviewLayoutChangedRunnable();
            }
        });
    }

    private void setPreviewLayout(Rect previewRect) {
        int anamorphicLensIndex = mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE);
        // With the anamorphic preview rect in use, the passed rect is discarded and replaced by
        // the rect for the anamorphic form of the camcorder resolution.
        if (isAnamorphicPreviewRectRequired(anamorphicLensIndex)) {
            previewRect = calculatePreviewLayoutRect(mEngine.getRecordingManager().getAnamorphicResolution(
                    Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPreviewView.getLayoutParams();

        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            // Dex also sets the bottom margin equal to the top.
            layoutParams.bottomMargin = previewRect.top;
        }

        layoutParams.topMargin = previewRect.top;
        layoutParams.width = previewRect.width();
        layoutParams.height = previewRect.height();
        // Only the top and start margins place the view; its size comes from the rect, so the
        // rect's right and bottom are implied.
        layoutParams.setMarginStart(previewRect.left);

        mPreviewView.setLayoutParams(layoutParams);
        Log.i(TAG, "setPreviewLayout : setLayoutParams params.width " + layoutParams.width + " params.height " + layoutParams.height);

        // A one-shot listener removes itself on the first global layout, which comes after the new
        // params take effect, and then posts the listener notification to the main handler.
        mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.v(TAG, "setPreviewLayout : onGlobalLayout, " + mPreviewView.toString());
                mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                postPreviewLayoutChangedRunnable();
            }
        });
    }
}

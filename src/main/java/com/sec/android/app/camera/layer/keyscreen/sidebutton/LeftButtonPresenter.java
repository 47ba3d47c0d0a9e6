/*
 * Drives the left side button. A quick-view click launches the gallery, and a quick-view-plus
 * click opens an overlay popup. Each runs only after a chain of checks finds no capture, picture
 * saving, media update, gallery launch, preview animation or similar activity in progress. Pause,
 * resume and snapshot clicks go straight to the shooting action provider. The latest thumbnail is
 * saved to and preloaded from shared preferences, and widget cameras get a title shown over the
 * thumbnail. Opening the overlay may switch palm detection off and set a flag; closing the overlay
 * switches it back on and clears the flag, so the two calls must come in pairs.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import com.sec.android.app.camera.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import logging.DebugLogger;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import app.util.LogHelper;
import app.camera.sidebutton.LeftButtonListener;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.AssistantMenuManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.util.Optional;

public class LeftButtonPresenter implements LeftButtonContract.Presenter, LeftButtonListener {
    private static final String TAG = "LeftButtonPresenter";

    /**
     * Preference key under which the thumbnail bitmap is saved, loaded and removed.
     */
    private static final String KEY_LATEST_QUICK_VIEW_THUMBNAIL = "pref_latest_quick_view_thumbnail";
    private final CameraContext mCameraContext;
    private final LeftButtonContract.View mView;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;

    public LeftButtonPresenter(CameraContext context, LeftButtonContract.View view,
                               ShootingActionProvider shootingActionProvider, Engine engine) {
        mCameraContext = context;
        mView = view;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
    }
    /**
     * True only between an overlay open that disabled palm detection and the overlay close that
     * re-enables it.
     */
    private boolean mIsRestorePalmDetection = false;

    /**
     * An empty or null camera title for the configured widget id falls back to the generic
     * custom-camera string.
     */
    private String getWidgetTitle(Context context) {
        String title = WidgetInfoUpdater.getInstance(context)
                .getCameraTitle(mCameraContext.getCameraSettings().get(CameraSettings.Key.WIDGET_CAMERA_ID));
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.widget_setting_custom_camera);
        }
        LogHelper.log("getWidgetTitle = ", title, TAG);
        return title;
    }

    /**
     * Slot 2 pairs with mAssistantMenuReceiver, so the same receiver instance must be used to
     * unregister it.
     */
    private void registerAssistantMenuItem(boolean enable) {
        AssistantMenuManager assistantMenuManager = AssistantMenuManager.getInstance(mCameraContext);
        if (enable) {
            assistantMenuManager.registerItem(2, mAssistantMenuReceiver);
        } else {
            assistantMenuManager.unregisterItem(2, mAssistantMenuReceiver);
        }
    }

    /**
     * Does nothing unless this is a widget camera. When isAnimationStart is true, the visibility
     * argument is ignored and the view runs its widget animation instead.
     */
    private void setWidgetViewVisibility(int visibility, boolean isAnimationStart) {
        if (!mCameraContext.getCameraSettings().isWidgetCamera()) {
            return;
        }
        String title = getWidgetTitle(mCameraContext.getContext());
        mView.setWidgetQuickViewTitle(title);
        if (isAnimationStart) {
            mView.startWidgetViewAnimation();
        } else {
            mView.setWidgetViewVisibility(visibility);
        }
    }

    private final BroadcastReceiver mAssistantMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes the assistant menu broadcast through the same checks as a tap on the button.
            onQuickViewButtonClick();
        }
    };

    @Override
    public void clear() {

    }

    @Override
    public QuickViewThumbnailLoader getQuickViewThumbnailLoader() {
        // Builds a new loader on every call; nothing is cached in this class.
        return new QuickViewThumbnailLoader(mCameraContext);
    }

    @Override
    public boolean isResizableMode() {
        return mCameraContext.getCameraSettings().isResizableMode();
    }

    @Override
    public void onButtonStateChanged(KeyScreenLayerManager.CenterButtonState state) {
        // Comparing from the constant side makes a null state count as not idle, which gives
        // INVISIBLE and keeps the layout space.
        boolean idle = KeyScreenLayerManager.CenterButtonState.IDLE.equals(state);
        setWidgetViewVisibility(idle ? View.VISIBLE : View.INVISIBLE, false);
    }

    @Override
    public void onEnableAssistantMenu(boolean enable) {
        // Registration runs later on the background handler's thread, not on the caller's thread.
        mCameraContext.getBackgroundHandler().post(() -> registerAssistantMenuItem(enable));
    }

    @Override
    public void onInitialize() {
        // Attach mode skips the thumbnail preload and the scale-down listener entirely.
        if (!mCameraContext.getCameraSettings().isAttachMode()) {
            // A secure camera always shows the gallery app icon instead of the saved thumbnail. A
            // null bitmap from either source skips the preload.
            Optional.ofNullable(mCameraContext.getCameraSettings().isSecureCamera()
                            ? ImageUtils.getBitmapFromDrawable(mCameraContext.getContext(), AppResources.drawable.camera_main_btn_gallery_app_icon)
                            : SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), KEY_LATEST_QUICK_VIEW_THUMBNAIL))
                    .ifPresent(mView::preloadLatestThumbnail);
            if (!isResizableMode() && CameraFeatures.isSupported(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI)) {
                mView.setQuickViewScaleDownAnimationListener((LayerManagerView) mCameraContext.getLayerManager());
            }
        }
    }

    @Override
    public void onLatestThumbnailEmpty() {
        SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), KEY_LATEST_QUICK_VIEW_THUMBNAIL);
    }

    @Override
    public boolean onPauseButtonClick() {
        return mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void onQuickPreviewViewClosed() {
        // Palm detection is restored only if the overlay was still visible; a close with no
        // overlay shown leaves the flag untouched.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager
                    .PopupId.OVERLAY_QUICK_VIEW);
            if (mIsRestorePalmDetection) {
                mIsRestorePalmDetection = false;
                ((CommonEngine) mEngine).enablePalmDetection(true);
            }
        }
    }

    @Override
    public void onQuickViewButtonClick() {
        Log.d(TAG, "onQuickViewButtonClick");

        // Each check below logs a warning and returns without launching the gallery. The gallery
        // opens only when every condition passes.
        if (mCameraContext.isCapturing() || mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "onQuickViewButtonClick : Capture is now in progress.");
            return;
        }

        if (!mEngine.getCaptureManager().isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "onQuickViewButtonClick : Some picture sequences are now in progress.");
            return;
        }

        if (mEngine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "onQuickViewButtonClick : Picture saving is now in progress.");
            return;
        }

        if (mCameraContext.getLatestMedia() == null) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is not ready.");
            return;
        }

        if (!mCameraContext.isLatestMediaUpdated()) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is updating");
            return;
        }

        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "onQuickViewButtonClick : Gallery is launching already.");
            return;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onQuickViewButtonClick : ShootingMode is not activated yet.");
            return;
        }

        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "onQuickViewButtonClick : Preview animation is running.");
            return;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "onQuickViewButtonClick : Zoom slider is scrolling.");
            return;
        }

        // Shooting mode 42 is compared as an id; here the check repeats the completed-sequence
        // condition already tested above.
        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)
                && !mEngine.getCaptureManager().isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "onQuickViewButtonClick : Fun picture saving is now in progress.");
            return;
        }

        // Logs the analytics event just before the launch, so blocked clicks are not counted.
        SaLogUtil.sendSaLog(SaLogEventId.LAUNCH_GALLERY);
        // The thumbnail view is passed with the launch request.
        mCameraContext.launchGallery(mView.getImageThumbnailView());
    }

    @Override
    public void onQuickViewPreviewButtonClick() {
        Log.d(TAG, "onQuickViewPlusButtonClick");

        // Quick-view-plus is refused when the feature is off or the window is in resizable mode.
        // This path has fewer checks than the gallery path: there is no zoom-slider check, and
        // there is no general check on unfinished picture sequences.
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_QUICK_VIEW_PLUS)
                || isResizableMode()) {
            Log.w(TAG, "onQuickViewButtonClick : Quick view plus is not supported.");
            return;
        }

        if (mCameraContext.isCapturing() || mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "onQuickViewButtonClick : Capture is now in progress.");
            return;
        }

        if (mEngine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "onQuickViewButtonClick : Picture saving is now in progress.");
            return;
        }

        if (mCameraContext.getLatestMedia() == null) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is not ready.");
            return;
        }

        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "onQuickViewButtonClick : Gallery is launching already.");
            return;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onQuickViewButtonClick : ShootingMode is not activated yet.");
            return;
        }

        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "onQuickViewButtonClick : Preview animation is running.");
            return;
        }

        // Unlike the gallery path, an unfinished picture sequence blocks the overlay here only
        // when shooting mode 42 is current.
        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)
                && !mEngine.getCaptureManager().isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "onQuickViewButtonClick : Fun picture saving is now in progress.");
            return;
        }

        // Palm detection is disabled only when it is available, and the flag records that, so
        // onQuickPreviewViewClosed re-enables it only in that case.
        if (((CommonEngine) mEngine).isPalmDetectionAvailable()) {
            mIsRestorePalmDetection = true;
            ((CommonEngine) mEngine).enablePalmDetection(false);
        }
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW);
    }

    @Override
    public boolean onResumeButtonClick() {
        return mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void onSaveLatestThumbnailRequested(Bitmap bitmap) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), KEY_LATEST_QUICK_VIEW_THUMBNAIL, bitmap);
    }

    @Override
    public void onSnapShotButtonClick() {
        mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void start() {
        // Sets the tooltip first, then runs the widget title animation, which has no effect
        // outside a widget camera.
        mView.setToolTipText(mCameraContext.getContext().getString(AppResources.string.quick_view));
        setWidgetViewVisibility(View.VISIBLE, true);
    }

    @Override
    public void stop() {
        // Stops view animations and clears the tooltip with null, undoing what start set.
        mView.cancelAllAnimation();
        mView.setToolTipText(null);
    }
}

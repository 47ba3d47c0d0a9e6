/*
 * Starts the gallery and several gallery pickers from the camera screen, and tracks whether such
 * an activity is being launched. Each launch path sets mIsGalleryActivityLaunching, prepares a
 * paused preview snapshot, then starts the activity. If the target activity is missing, it clears
 * the flag, cancels the preview animation and shows a toast. launchGallery first checks whether
 * the keyguard must be dismissed in secure-camera mode and, if so, relaunches as non-secure once
 * dismissal succeeds. The pickers start for a result, so the chosen item comes back through
 * onActivityResult; on tablets the My Filter picker opens as a pop-over.
 */
package com.sec.android.app.camera;

import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.GalleryIntentHelper;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

class CameraGalleryManager {

    private static final String TAG = "CameraGalleryManager";

    private final CameraSettings mCameraSettings;
    private final Camera mCameraContext;
    private final DvfsManager mDvfsManager;
    /**
     * True from the start of a launch until an ActivityNotFoundException or
     * updateGalleryActivityLaunchingState clears it; read through isGalleryActivityLaunching.
     */
    private boolean mIsGalleryActivityLaunching;
    /**
     * Last toast shown by showNoImageToast, kept so that the previous one can be passed on before
     * a new one replaces it.
     */
    private Toast mNoImageToast;

    public CameraGalleryManager(Camera cameraContext, DvfsManager dvfsManager) {
        mCameraContext = cameraContext;
        mDvfsManager = dvfsManager;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * Returns true only in secure-camera mode with latest media present, and then either when USB
     * storage is available or when the secure session's URI list is empty.
     */
    private boolean isDismissKeyguardRequiredWhenLaunchGallery() {
        if (!mCameraSettings.isSecureCamera()) {
            return false;
        }
        if (mCameraContext.getLatestMedia() == null) {
            return false;
        }
        if (mCameraContext.isUsbStorageAvailable()) {
            return true;
        }
        return mCameraContext.getLatestMedia().getUriListInSecureCamera().isEmpty();
    }

    private void showNoImageToast() {
        String message;
        // While the media scanner is running, the loading message is shown instead of the
        // no-images message.
        if (Util.isMediaScannerScanning(mCameraContext.getApplicationContext())) {
            message = CameraResources.getString(AppResources.string.loading_gallery_images);
        } else {
            message = CameraResources.getString(AppResources.string.no_images_in_gallery);
        }

        // The previous toast, if there is one, is handed to CameraShutdownConsumer(9) before the
        // field is replaced.
        Optional.ofNullable(mNoImageToast).ifPresent(new CameraShutdownConsumer(9));

        mNoImageToast = Toast.makeText(mCameraContext.getContext(), message, Toast.LENGTH_SHORT);
        mNoImageToast.show();
    }

    /**
     * When the activity is running, the picker starts only after the pop-over preview animation
     * calls back; otherwise it starts at once. An exception from the direct start reaches the
     * caller's catch, while the callback catches its own exception and clears the flag.
     */
    private void startSelectMyFilterActivityForTablet(ActivityOptions options) {
        if (mCameraContext.isRunning()) {
            PreviewAnimationLayerManager previewAnimationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
            PreviewAnimationLayerManager.PreviewSnapshotEventListener listener = imageView -> {
                try {
                    mCameraContext.getActivity().startActivityForResult(GalleryIntentHelper.getGalleryIntentForSelectMyFilterImage(mCameraContext.getContext()),
                            2036, options.toBundle());
                } catch (ActivityNotFoundException e) {
                    mIsGalleryActivityLaunching = false;
                    Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "launchGalleryForSelectMyFilterImage : Activity is not founded, return.");
                }
            };
            previewAnimationLayerManager.requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.CREATE_MY_FILTER_POP_OVER, listener, null);
        } else {
            mCameraContext.getActivity().startActivityForResult(GalleryIntentHelper.getGalleryIntentForSelectMyFilterImage(mCameraContext.getContext()),
                    2036, options.toBundle());
        }

    }

    public boolean isGalleryActivityLaunching() {
        return mIsGalleryActivityLaunching;
    }

    public void launchGallery(ImageView view) {
        // When dismissal is required, nothing launches until the keyguard reports success. If the
        // service is null or dismissal does not succeed, the tap has no effect.
        if (isDismissKeyguardRequiredWhenLaunchGallery()) {
            KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        Log.d(TAG, "launchGallery : onDismissSucceeded");
                        // Settings state is updated with false, and the gallery relaunch is posted
                        // to the main handler with isSecure false, so it runs after the callback
                        // returns.
                        mCameraContext.updateSettingsState(false, mCameraContext.getMainHandler());
                        Handler handler = mCameraContext.getMainHandler();
                        handler.post(() -> launchGallery(view, false));
                    }
                });
            }
        } else {
            // No dismissal is needed, so the gallery launches directly, in secure mode only if the
            // camera is secure.
            launchGallery(view, mCameraSettings.isSecureCamera());
        }
    }

    /**
     * Follows the shared launch pattern: set the flag, prepare the snapshot and start the picker
     * for a result. On ActivityNotFoundException it clears the flag, cancels the preview animation
     * and shows a toast.
     */
    public void launchGalleryForSelectElreLiaImage() {
        mIsGalleryActivityLaunching = true;

        PreviewAnimationLayerManager previewAnimationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        previewAnimationLayerManager.preparePausedPreviewSnapshot();

        try {
            mCameraContext.getActivity().startActivityForResult(GalleryIntentHelper.getGalleryIntentForElreLiaImage(mCameraContext.getContext()),
                    2052);
        } catch (ActivityNotFoundException e) {
            mIsGalleryActivityLaunching = false;
            PreviewAnimationLayerManager previewAnimationLayerManager2 = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
            previewAnimationLayerManager2.cancelPreviewAnimation();
            Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "launchGalleryForSelectElreLiaImage : Activity is not founded, return.");
        }
    }

    /**
     * Returns false only when the picker activity is missing. On tablets the picker opens as a
     * pop-over sized from the screen configuration.
     */
    public boolean launchGalleryForSelectMyFilterImage() {
        mIsGalleryActivityLaunching = true;

        PreviewAnimationLayerManager previewAnimationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        previewAnimationLayerManager.preparePausedPreviewSnapshot();

        try {
            if (FeatureChecker.getFeatureBool(CameraFeature.DEVICE_TABLET)) {
                ActivityOptions options = ActivityOptions.makeBasic();

                // portHeight is screenHeightDp in landscape and screenWidthDp otherwise; portWidth
                // is screenHeightDp in portrait and screenWidthDp otherwise. For a landscape
                // 1280x800 screen this gives 800 and 1280, and the same device in portrait
                // (800x1280) also gives 800 and 1280. With an undefined orientation, both take
                // screenWidthDp.
                int portHeight = (mCameraContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        ? mCameraContext.getResources().getConfiguration().screenHeightDp : mCameraContext.getResources().getConfiguration().screenWidthDp;
                int portWidth = (mCameraContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        ? mCameraContext.getResources().getConfiguration().screenHeightDp : mCameraContext.getResources().getConfiguration().screenWidthDp;
                int[] widths = new int[2];
                int[] heights = new int[2];
                int[] cornerRadius = new int[2];

                // getFraction with base 1 returns the raw factor, so a factor of 0.5 on a
                // portHeight of 800 gives 400. The int cast truncates any fraction.
                widths[0] = widths[1] = (int) ((double) portHeight * mCameraContext.getResources()
                        .getFraction(AppResources.fraction.create_my_filter_pop_over_width_factor, 1, 1));
                heights[0] = heights[1] = (int) ((double) portWidth * mCameraContext.getResources()
                        .getFraction(AppResources.fraction.create_my_filter_pop_over_height_factor, 1, 1));
                int margin = (int) ((double) portHeight * mCameraContext.getResources()
                        .getFraction(AppResources.fraction.create_my_filter_pop_over_side_margin_factor, 1, 1));
                // Every array passed to the pop-over options holds two identical entries, so both
                // share the same size, the position (margin, 0) and the corner radius.
                Point position = new Point(margin, 0);
                Point[] positions = new Point[2];
                positions[1] = positions[0] = position;

                cornerRadius[1] = cornerRadius[0] = 18;
                options.semSetPopOverOptions(widths, heights, positions, cornerRadius);

                // The background is shown before the picker starts, whether the start happens now
                // or after the preview animation callback.
                mCameraContext.showCreateMyFilterBackground();
                startSelectMyFilterActivityForTablet(options);
            } else {
                mCameraContext.getActivity().startActivityForResult(GalleryIntentHelper.getGalleryIntentForSelectMyFilterImage(mCameraContext.getContext()),
                        2036);
            }
        } catch (ActivityNotFoundException e) {
            mIsGalleryActivityLaunching = false;
            PreviewAnimationLayerManager previewAnimationLayerManager2 = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
            previewAnimationLayerManager2.cancelPreviewAnimation();
            Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "launchGalleryForSelectMyFilterImage : Activity is not founded, return.");
            return false;
        }
        return true;
    }

    /**
     * Follows the same launch and failure pattern as the other pickers, with its own request code.
     */
    public void launchGalleryForSelectRetakeScanImage() {
        mIsGalleryActivityLaunching = true;

        PreviewAnimationLayerManager previewAnimationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        previewAnimationLayerManager.preparePausedPreviewSnapshot();

        try {
            mCameraContext.getActivity().startActivityForResult(GalleryIntentHelper.getGalleryIntentForRetakeScanImage(mCameraContext.getContext()),
                    2053);
        } catch (ActivityNotFoundException e) {
            mIsGalleryActivityLaunching = false;
            PreviewAnimationLayerManager previewAnimationLayerManager2 = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
            previewAnimationLayerManager2.cancelPreviewAnimation();
            Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "launchGalleryForSelectElreLiaImage : Activity is not founded, return.");
        }
    }

    /**
     * Sets the flag directly, so callers outside this class can mark a launch as started or
     * finished.
     */
    public void updateGalleryActivityLaunchingState(boolean state) {
        mIsGalleryActivityLaunching = state;
    }

    /**
     * Shows the no-image toast when getLatestMedia returns null.
     */
    private void launchGallery(ImageView view, boolean isSecure) {
        // A missing latest media and an intent builder returning null both end in the no-image
        // toast, and neither sets the launching flag.
        LatestMedia latestMedia = mCameraContext.getLatestMedia();
        if (latestMedia == null) {
            Log.w(TAG, "launchGallery : returned because there is no latest media");
            showNoImageToast();
            return;
        }
        Intent galleryIntent;
        // Media stored on USB uses a dedicated intent builder. Both builders receive the thumbnail
        // view, the secure flag and the display rotation.
        if (latestMedia.isUsbFile()) {
            galleryIntent = GalleryIntentHelper.getGalleryIntentForUsbStorage(mCameraContext.getContext(), latestMedia, view, isSecure, mCameraContext.getDisplayRotation());
        } else {
            galleryIntent = GalleryIntentHelper.getGalleryIntent(mCameraContext.getContext(), latestMedia, view, isSecure, mCameraContext.getDisplayRotation());
        }

        if (galleryIntent == null) {
            Log.w(TAG, "launchGallery : returned because there is no image or video to show");
            showNoImageToast();
            return;
        }

        Log.i(TAG, "launchGallery : dateTaken=" + galleryIntent.getLongExtra("date", 0L) + ", orientation="
                + galleryIntent.getIntExtra("orientation", -1) + ", data=" + galleryIntent.getDataString());

        // Set only once a valid intent exists, so the early toast returns never leave it true.
        mIsGalleryActivityLaunching = true;

        PreviewAnimationLayerManager previewAnimationLayerManager = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
        previewAnimationLayerManager.preparePausedPreviewSnapshot();
        // The quick-view boost hint is passed the background handler before the gallery activity
        // starts.
        mDvfsManager.setQuickViewBoostHint(mCameraContext.getBackgroundHandler());

        try {
            // With scale-up support, the gallery starts for a result and scales up from the
            // thumbnail view's bounds. Otherwise it starts without a result, using custom enter
            // and exit animations.
            if (FeatureChecker.getFeatureBool(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI)) {
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
                mCameraContext.startActivityForResult(galleryIntent, 2043, options.toBundle());
            } else {
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mCameraContext.getApplicationContext(), AppResources.anim.activity_enter, AppResources.anim.activity_exit);
                mCameraContext.startActivity(galleryIntent, options.toBundle());
            }

        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "launchGallery : Gallery was disabled!!");
            mIsGalleryActivityLaunching = false;
            PreviewAnimationLayerManager previewAnimationLayerManager2 = mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
            previewAnimationLayerManager2.cancelPreviewAnimation();
            Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
        }

    }
}

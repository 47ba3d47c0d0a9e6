package com.sec.android.app.camera.attach;

import accessibility.OrientationCallback;

import logging.DebugLogger;

import app.feature2.CameraFeature;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.feature.ConfigHolder;

import app.camera.databinding.AttachBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import app.interpolator.PresetPathInterpolator;

import java.util.Arrays;

/**
 * Review screen for captured attach media. OK sets the result and finishes the activity; retry or
 * back pops this fragment and lets the controller react.
 */
public class AttachFragment extends Fragment implements OrientationCallback {

    private static final String TAG = "AttachFragment";

    private AttachViewModel mAttachViewModel;
    private AbstractAttachController mAttachController;

    private AttachBinding mViewBinding;

    AspectRatio mAspectRatio;
    private CameraContext mCameraContext = null;
    private boolean mIsKeyHandled;

    /**
     * Kept in a field so that onStop unregisters the same instance that onStart registered; a new
     * method reference would not match.
     */
    private final OnBackInvokedCallback mOnBackInvokedCallback = this::processBack;

    public AttachFragment() {
    }

    /**
     * Calculates the bottom margin for a tablet device based on orientation and attach type.
     *
     * @param orientation The current screen orientation
     * @return The calculated bottom margin in pixels including navigation bar height
     */
    private int calculateTabletBottomMargin(int orientation) {
        // Every branch adds the navigation bar height to a button group margin. Portrait video
        // uses its own margin, with a separate set of dimensions for delta tablets.
        if (ConfigHolder.getBoolean(CameraFeature.IS_DELTA_TABLET)) {
            return (int) getResources().getDimension(AppResources.dimen.bottom_navigation_bar_height) +
                    (orientation == Configuration.ORIENTATION_PORTRAIT &&
                            mAttachViewModel.getAttachType().getValue() == AttachModeManager.AttachType.VIDEO
                            ? (int) getResources()
                            .getDimension(AppResources.dimen.attach_button_group_bottom_margin_video_delta)
                            : (int) getResources().getDimension(AppResources.dimen.attach_button_group_bottom_margin_delta));
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                mAttachViewModel.getAttachType().getValue() == AttachModeManager.AttachType.VIDEO) {
            return (int) getResources().getDimension(AppResources.dimen.bottom_navigation_bar_height) +
                    (int) getResources()
                            .getDimension(AppResources.dimen.attach_button_group_bottom_margin_video);
        }

        return (int) getResources().getDimension(AppResources.dimen.bottom_navigation_bar_height) +
                (int) getResources().getDimension(AppResources.dimen.attach_button_group_bottom_margin);
    }

    /**
     * Validates if the current Uri is valid by checking its existence.
     *
     * @return true if the Uri is valid and accessible, false otherwise
     */
    private boolean isValidUri() {
        // A null type is treated as invalid so the caller backs out instead of building a
        // controller.
        if (mAttachViewModel.getAttachType().getValue() == null) {
            Log.e(TAG, "Attach type is null, it seems Camera was killed");
            return false;
        }
        // A save Uri counts as valid without a query. Only a content Uri is checked, and having
        // neither Uri still returns true.
        if (mAttachViewModel.getSaveUri() != null) {
            return true;
        }
        if (mAttachViewModel.getContentUri() != null) {
            // The try-with-resources closes the cursor. A null cursor or zero rows means the
            // content no longer exists.
            try (Cursor cursor = getContext().getContentResolver().query(
                    mAttachViewModel.getContentUri(),
                    null,
                    null,
                    null,
                    null)) {
                if (cursor == null || cursor.getCount() <= 0) {
                    Log.e(TAG, "Invalid Uri : " + mAttachViewModel.getContentUri());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles menu item selection for retry and OK actions.
     *
     * @param menuItem The selected menu item
     * @return always false
     */
    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.retry) {
            SaLogUtil.sendSaLog(SaLogEventId.ATTACH_CAMERA_RETRY);
            processBack();
        } else {
            onOkay();
        }
        return false;
    }

    /**
     * Opens the video player to play the attached video.
     *
     * @param view The view that triggered this action
     */
    private void openVideoPlayer(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Targets one specific player activity. If it is absent or disabled, the exception is
        // caught and a toast is shown instead.
        intent.setClassName("com.samsung.android.video",
                "com.samsung.android.video.player.activity.MoviePlayer");
        // Prefers the save Uri and falls back to the content Uri, matching the order used in
        // isValidUri.
        intent.setDataAndType(mAttachViewModel.getSaveUri() != null ? mAttachViewModel.getSaveUri() :
                        mAttachViewModel.getContentUri(),
                "video/*");
        // Lets the player read the Uri without holding its own permission for it.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "VideoPlayer was disabled!!");
            Toast.makeText(getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Consumes touch events to prevent event propagation.
     *
     * @param view  The view receiving the touch event
     * @param event The motion event
     * @return Always returns true to consume the event
     */
    static boolean consumeTouchEvent(View view, MotionEvent event) {
        // Installed on the root layout so touches stop here and never reach the views underneath.
        return true;
    }


    /**
     * Checks if the given attach type is the current selected type.
     *
     * @param attachType The attach type to check
     * @return true if the type matches current selection, false otherwise
     */
    private boolean isCurrentAttachType(AttachModeManager.AttachType attachType) {
        // equals is called on the argument because the LiveData value may be null, which yields
        // false.
        return attachType.equals(mAttachViewModel.getAttachType().getValue());
    }

    /**
     * Handles the selection of different attach types.
     *
     * @param attachType The selected attach type
     */
    private void handleAttachTypeSelected(AttachModeManager.AttachType attachType) {
        // Runs on every emission of the attach type, so the controller is rebuilt each time and
        // replaces the previous one.
        mViewBinding.setViewModel(mAttachViewModel);
        mAttachController = AttachControllerFactory.create(
                mCameraContext,
                mAttachViewModel,
                attachType);

        // Focus moves to OK only after the image and layout are set. Invalid content goes straight
        // back.
        if (isValidUri()) {
            updateImage();
            updateLayout(getResources().getConfiguration().orientation);
            getView().findViewById(R.id.okay).semRequestAccessibilityFocus();
        } else {
            processBack();
        }
    }

    /**
     * Updates the alpha value of the button group during animation.
     *
     * @param animation The value animator
     */
    private void onButtonGroupAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        mViewBinding.bottomNavigation.setAlpha(alpha);
    }

    /**
     * Updates the image view position during animation.
     *
     * @param rotation  The current display rotation
     * @param animation The value animator
     */
    private void onImageCenterAnimationUpdate(int rotation, ValueAnimator animation) {
        // In 90 and 270 rotations the slide runs along X; otherwise it runs along Y.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            mViewBinding.thumbnailImage.setTranslationX((float) animation.getAnimatedValue());
        } else {
            mViewBinding.thumbnailImage.setTranslationY((float) animation.getAnimatedValue());
        }
    }

    /**
     * Handles the OK action when the user accepts the attached media.
     */
    private void onOkay() {
        Log.i(TAG, "onOkay");
        // The result must be set before finish() for the caller to receive it.
        mAttachController.setActivityResult();
        SaLogUtil.sendSaLog(SaLogEventId.ATTACH_CAMERA_OK);
        mCameraContext.getActivity().finish();
    }

    /**
     * Processes back navigation from the Attach screen.
     */
    private void processBack() {
        // Reachable from the LiveData observer, key and focus callbacks after removal.
        // getParentFragmentManager() would throw IllegalStateException once the fragment is no
        // longer associated.
        if (!isAdded()) {
            Log.w(TAG, "processBack : returned because attach fragment is not added");
            return;
        }
        getParentFragmentManager().popBackStack();
        mAttachController.handleBackInvoked();
    }

    /**
     * Starts the button group showing animation.
     */
    private void startButtonGroupShowAnimation() {
        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(getResources().getInteger(R.integer.animation_duration_attach_button_show));
        animation.setInterpolator(new PresetPathInterpolator(4));
        animation.addUpdateListener(this::onButtonGroupAnimationUpdate);
        animation.start();
    }

    /**
     * Starts the image view center animation from the given rect.
     *
     * @param rotation The display rotation
     * @param rect     The starting rectangle
     */
    private void startImageViewToCenterAnimation(int rotation, Rect rect) {
        // Despite the names, these are positions, not angles. The translation animates from (old
        // preview centre − pivot) to 0, e.g. centreY 900 and pivotY 600 start the image 300 px
        // lower.
        float startRotation;
        float endRotation;
        if (rotation == Surface.ROTATION_90) {
            endRotation = rect.centerY();
            startRotation = mViewBinding.thumbnailImage.getPivotX();
        } else if (rotation == Surface.ROTATION_270) {
            // Measures from the opposite edge, e.g. a 2400 px window and centreY 900 give 1500.
            endRotation = mCameraContext.getCurrentWindowHeight() - rect.centerY();
            startRotation = mViewBinding.thumbnailImage.getPivotX();
        } else {
            endRotation = rect.centerY();
            startRotation = mViewBinding.thumbnailImage.getPivotY();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(
                endRotation - startRotation,
                0);
        DebugLogger.setInterpolator(0.22F, 0.25F, 0.0F, 1.0F, animator);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_attach_image_show));
        animator.addUpdateListener(animation -> onImageCenterAnimationUpdate(rotation, animation));
        animator.start();
    }

    /**
     * Updates the bottom group layout based on the current orientation and settings.
     *
     * @param orientation The current screen orientation
     */
    private void updateBottomGroupLayout(int orientation) {
        // Stays 0 in resizable mode and on phones in landscape.
        int bottomMargin = 0;

        if (!mCameraContext.getCameraSettings().isResizableMode()) {
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                bottomMargin = calculateTabletBottomMargin(orientation);
            } else if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                bottomMargin = (int) getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
            }
        }

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mViewBinding.bottomNavigation.getLayoutParams();
        // In portrait resizable mode the group stretches the full width; all other cases use a
        // fixed width.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && mCameraContext.getCameraSettings().isResizableMode()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = (int) getResources().getDimension(AppResources.dimen.attach_button_group_width);
        }
        // Resizable tablets outside DeX desktop get no margin, overriding the value computed
        // above.
        if (!Util.isDexDesktopMode(getContext()) && mCameraContext.getCameraSettings().isResizableMode() &&
                ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = bottomMargin;
        }
        mViewBinding.bottomNavigation.setLayoutParams(layoutParams);
    }

    /**
     * Updates the displayed image or video thumbnail.
     */
    private void updateImage() {
        Bitmap thumbnailBitmap = mAttachController.getThumbnailBitmap();
        // Without a thumbnail there is nothing to review, so the screen closes before any view
        // state changes.
        if (thumbnailBitmap == null) {
            Log.e(TAG, "returning because thumbnailBitmap is null");
            getParentFragmentManager().popBackStack();
            return;
        }

        mAspectRatio = AspectRatio.getAspectRatio(thumbnailBitmap.getWidth(), thumbnailBitmap.getHeight());

        mViewBinding.thumbnailImage.setImageBitmap(thumbnailBitmap);
        mViewBinding.thumbnailImage.setFocusableInTouchMode(true);
        mViewBinding.thumbnailImage.semRequestAccessibilityFocus();
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            // The listener removes itself on its first callback, so the slide runs once and only
            // after layout has produced the pivot values.
            mViewBinding.thumbnailImage.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                                   int oldRight, int oldBottom) {
                            v.removeOnLayoutChangeListener(this);
                            if (mCameraContext.getAttachModeManager().getPreviousPreviewRect() != null) {
                                startImageViewToCenterAnimation(
                                        mCameraContext.getActivity().isInMultiWindowMode() ? Surface.ROTATION_0
                                                : mCameraContext.getDisplayRotation(),
                                        mCameraContext.getAttachModeManager().getPreviousPreviewRect()
                                );
                            }
                        }
                    }
            );
        }
        SaLogUtil.setSaScreenId(SaLogScreenId.ATTACH_REVIEW);
    }

    /**
     * Updates the layout for the given orientation.
     *
     * @param orientation The current screen orientation
     */
    private void updateLayout(int orientation) {
        updateBottomGroupLayout(orientation);
    }

    /**
     * Called when the fragment is first attached to its context.
     */
    @Override
    public void onAttach(Context context) {
        Log.v(TAG, "onAttach");
        super.onAttach(context);
        // The hosting context must implement CameraContext; any other host throws
        // ClassCastException here.
        mCameraContext = (CameraContext) context;
    }

    @Override
    public void refreshLayout(boolean restore) {
    }

    @Override
    public boolean prepareRotation() {
        return false;
    }

    public void prepareRecreate() {
        mViewBinding.rotatableLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when the configuration has changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout(newConfig.orientation);
    }

    /**
     * Called to do initial creation of a fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");

        int modelId = AttachBinding.DEFAULT_INDEX;
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.attach, container, false, bindingComponent);

        mViewBinding.bottomNavigation.setBackgroundColor(getResources().getColor(android.R.color.transparent, null));
        if (Util.isHighlightButtonsOn(mCameraContext.getActivity().getApplicationContext())) {
            mViewBinding.bottomNavigation.setItemTextColor(
                    getResources().getColorStateList(AppResources.color.white_color, null));
        }
        mViewBinding.bottomNavigation.setOnItemSelectedListener(this::onMenuItemSelected);

        startButtonGroupShowAnimation();
        mViewBinding.settingsImage.setOnClickListener(this::openVideoPlayer);

        // The rotate action is also set in onStart and cleared in onStop. Here it is skipped in
        // any DeX mode, while onStart skips DeX only on tablets.
        if (!mCameraContext.getCameraSettings().isResizableMode() && !Util.isDexMode(mCameraContext.getContext())) {
            mViewBinding.rotatableLayout.setRotateAction(this);
        }
        mViewBinding.rotatableLayout.setOnTouchListener(AttachFragment::consumeTouchEvent);
        return mViewBinding.rotatableLayout;
    }

    /**
     * Called when the fragment is no longer attached to its context.
     */
    @Override
    public void onDetach() {
        Log.v(TAG, "onDetach");
        super.onDetach();
        // Prevents a key-up after reattaching from being treated as the release of an earlier
        // press.
        mIsKeyHandled = false;
    }

    /**
     * Marks a D-pad center press as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");
        boolean isHandled = false;
        // Only DPAD_CENTER is claimed, so onKeyUp clicks only after this fragment has seen the
        // matching press.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            isHandled = true;
            mIsKeyHandled = true;
        }
        return isHandled;
    }

    /**
     * Clicks the focused view when a handled D-pad center press is released.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp");
        if (!mIsKeyHandled) {
            return false;
        }
        boolean isHandled = false;
        // Cleared on any key-up, even for other keys, so a single press can click only once.
        mIsKeyHandled = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            View view = mCameraContext.getActivity().getCurrentFocus();
            if (view != null) {
                view.callOnClick();
            }
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Called when the Fragment is no longer resumed.
     */
    @Override
    public void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
        // Reverses the changes made in onResume. Clearing the preview rect keeps a later layout
        // pass from replaying the slide-in from a stale position.
        mCameraContext.getLayerManager().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
        mCameraContext.getAttachModeManager().setPreviousPreviewRect(null);
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();

        // If the view model holds no known type, its data was lost, for example because the
        // process was killed, so the activity finishes instead of showing an empty screen.
        if (Arrays.stream(AttachModeManager.AttachType.values())
                .noneMatch(this::isCurrentAttachType)) {
            Log.d(TAG, "finish when attach view model data lost.");
            mCameraContext.getActivity().finish();
            return;
        }

        // Hides the layers below from accessibility while this screen is shown.
        mCameraContext.getLayerManager().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateLayout(getResources().getConfiguration().orientation);
        }
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mCameraContext.getCameraSettings().isResizableMode() && (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) || !Util.isDexMode(mCameraContext.getContext()))) {
            mViewBinding.rotatableLayout.setRotateAction(this);
        }
        // Paired with the unregister call in onStop, so back is only intercepted while the
        // fragment is started.
        mCameraContext.getActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
    }

    /**
     * Called when the Fragment is no longer started.
     */
    @Override
    public void onStop() {
        super.onStop();
        mViewBinding.rotatableLayout.setRotateAction(null);
        mCameraContext.getActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(
                mOnBackInvokedCallback);
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity-scoped, so the fragment sees the same type and Uris the activity stored.
        mAttachViewModel = new ViewModelProvider(requireActivity()).get(AttachViewModel.class);

        // Bound to the view lifecycle so that updates stop once the view is destroyed, since the
        // handler touches the binding.
        mAttachViewModel.getAttachType().observe(
                getViewLifecycleOwner(),
                this::handleAttachTypeSelected);
    }

    /**
     * Goes back when the window gains focus and the attached content is no longer valid.
     *
     * @param hasFocus whether the window has focus
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-checked on regaining focus, for example on return from the video player, in case the
        // content was deleted meanwhile.
        if (hasFocus && !isValidUri()) {
            processBack();
        }
    }
}

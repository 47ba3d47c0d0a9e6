/*
 * Decides when the floating shutter button is shown or hidden, and reacts to its creation, removal
 * and drags. A refresh checks the mode, settings, menu and intent, then shows the button at its
 * saved position, moves it to its default place, or hides it. The outcome is mirrored into the
 * FLOATING_SHUTTER_BUTTON_VISIBILITY setting. During a drag, a CenterButtonOverlapChecker holds an
 * enlarged center-button rect, signals a haptic whenever the button crosses its edge, and tells
 * touch-up whether the button ended inside. start() must run before the creation and touch
 * callbacks, because those callbacks use the checker it creates.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import android.graphics.Rect;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.Objects;

public class FloatingShutterButtonPresenter implements FloatingShutterButtonContract.Presenter {

    private final CameraContext mCameraContext;
    private final FloatingShutterButtonContract.View mView;

    /**
     * Null until start(). The static checker helpers dereference it without a check.
     */
    private CenterButtonOverlapChecker mCenterButtonOverlapChecker;

    public FloatingShutterButtonPresenter(CameraContext cameraContext, FloatingShutterButtonContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    // Both coordinates of the button must have been saved before to reuse its position.
    private boolean isExistSavedButtonPosition() {
        return SharedPreferencesHelper.contains(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_x")
                && SharedPreferencesHelper.contains(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_y");
    }

    /**
     * Checks run in order and stop at the first failure: mode support, a FLOATING_CAMERA_BUTTON
     * value of 0, then an active create-my-filter menu.
     */
    private boolean isFloatingShutterButtonAvailable() {
        if (!mCameraContext.getShootingModeFeature().isFloatingShutterButtonSupported()) {
            return false;
        }

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 0) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
            return false;
        }

        // When RequestHelper finds this extra and the activity intent's value for the same key is
        // not the empty string, the button is unavailable.
        final String selectedUri = RequestHelper.getIntentStringExtra(
                mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI"
        );
        if (selectedUri != null && !Objects.equals(mCameraContext.getActivity().getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
            return false;
        }

        return true;
    }

    @Override
    public void clear() {
        // Do nothing now.
    }

    @Override
    public void onFloatingShutterButtonCreated() {
        // Clears the overlap flag so the first drag after creation starts from the outside state.
        mCameraContext.playHaptic(CameraContext.HapticPattern.FLOATING_SHUTTER_SHOW_HIDE);
        CenterButtonOverlapChecker.resetState(mCenterButtonOverlapChecker);
        SaLogUtil.sendSaLog(SaLogEventId.ENABLE_FLOATING_SHUTTER);
        final StringBuilder builder = new StringBuilder();
        // The spoken text joins the button title and the on string, using the ", " separator given
        // to RequestHelper.
        RequestHelper.appendResourceString(
                mCameraContext.getContext().getResources(),
                R.string.Title_FloatingShutterButton, builder, ", "
        );
        mView.announceForAccessibility(
                builder.append(mCameraContext.getContext().getResources().getString(R.string.toast_on)).toString()
        );
        // Visibility 1 lets a later refresh with no saved position re-show the button at its
        // default place.
        mCameraContext.getCameraSettings().set(
                CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,
                1
        );
    }

    @Override
    public void onFloatingShutterButtonRemoved() {
        // Removing both saved coordinates makes later refreshes skip the saved-position branch.
        // Each key is removed only if it is present.
        if (SharedPreferencesHelper.contains(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_x")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_x");
        }
        if (SharedPreferencesHelper.contains(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_y")) {
            SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(), "pref_floating_camera_button_percent_pos_y");
        }
        // Hides without fading and records visibility 0, so refreshes keep the button hidden until
        // visibility is set to 1 again.
        mView.hide(false);
        mCameraContext.getCameraSettings().set(
                CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,
                0
        );
    }

    @Override
    public void onFloatingShutterButtonTouchDown() {
        // Grows the key screen's center area on every side by the move threshold minus half of how
        // much the press effect height exceeds the center area size, rounded. For example, 40 -
        // (120 - 100) / 2 gives 30 px.
        CenterButtonOverlapChecker.updateRect(
                mCenterButtonOverlapChecker,
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1),
                Math.round(
                    mCameraContext.getApplicationContext()
                        .getResources()
                        .getDimension(R.dimen.base_menu_floating_shutter_button_move_thresh_hold) -
                    ((mCameraContext.getApplicationContext()
                        .getResources()
                        .getDimension(R.dimen.quick_take_press_effect_image_height) -
                    mCameraContext.getApplicationContext()
                        .getResources()
                        .getDimension(R.dimen.base_menu_center_button_area_size)) / 2)
                )
        );
    }

    @Override
    public void onFloatingShutterButtonTouchMoving(Rect rect) {
        // A haptic plays only when the button enters or leaves the enlarged rect, not on every
        // move.
        if (CenterButtonOverlapChecker.checkHaptic(mCenterButtonOverlapChecker, rect) == true) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.FLOATING_SHUTTER_SHOW_HIDE);
        }
    }

    @Override
    public boolean onFloatingShutterButtonTouchUp(Rect rect) {
        // True only when the released button rect lies fully inside the rect captured at
        // touch-down.
        return CenterButtonOverlapChecker.checkContains(mCenterButtonOverlapChecker, rect);
    }

    @Override
    public void onRefreshFloatingShutterButton(boolean bindSurface) {
        // While quick setting tips are visible, neither the view nor the visibility setting
        // changes.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            return;
        }

        // Fades out only when FLOATING_CAMERA_BUTTON is 1.
        if (!bindSurface || !isFloatingShutterButtonAvailable()) {
            mView.hide(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1
            );
            mCameraContext.getCameraSettings().set(
                    CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,
                    0
            );
            return;
        }

        // A saved position wins: the button is shown where it is, without resetting its
        // coordinate.
        if (isExistSavedButtonPosition()) {
            mView.show(false);
            mCameraContext.getCameraSettings().set(
                    CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,
                    1
            );
            return;
        }

        // With no saved position but visibility 1 (as set on creation), the button is moved to
        // position -1 with animation and shown.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY) == 1) {
            mView.initialCoordinate(-1, true);
            mView.show(false);
            return;
        }

        mView.hide(mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1);
        mCameraContext.getCameraSettings().set(
                CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY,
                0
        );
    }

    @Override
    public void start() {
        // Resets the coordinate without animation and creates a new checker, so any earlier
        // overlap state is dropped.
        mView.initialCoordinate(-1, false);
        mCenterButtonOverlapChecker = new CenterButtonOverlapChecker();
    }

    @Override
    public void stop() {
        // Hides with fading only when FLOATING_CAMERA_BUTTON is 1, and leaves the visibility
        // setting unchanged.
        mView.hide(mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1);
    }

    /**
     * Each static helper forwards to the matching instance method and needs a non-null checker.
     */
    public static class CenterButtonOverlapChecker {

        public static void updateRect(CenterButtonOverlapChecker center, Rect centerRect, int thresholdInPx) {
            center.updateCenterButtonRect(centerRect, thresholdInPx);
        }

        public static boolean checkHaptic(CenterButtonOverlapChecker center, Rect overlapRect) {
            return center.needHaptic(overlapRect);
        }

        public static boolean checkContains(CenterButtonOverlapChecker center, Rect overlapRect) {
            return center.isContains(overlapRect);
        }

        public static void resetState(CenterButtonOverlapChecker center) {
            center.resetFlag();
        }

        /**
         * Whether the last checked rect lay inside mCenterButtonRect. It starts false and returns
         * to false on reset.
         */
        private boolean mIsContain = false;
        private final Rect mCenterButtonRect = RectFactory.create();

        // Grows the given rect by the threshold and keeps a copy of the result.
        private void updateCenterButtonRect(Rect r, int t) {
            // Each compound assignment also changes the caller's rect, so both rects end up
            // enlarged. For example, left 100 and top 200 with t = 30 become 70 and 170.
            mCenterButtonRect.left = r.left -= t;
            mCenterButtonRect.top = r.top -= t;
            mCenterButtonRect.right = r.right += t;
            mCenterButtonRect.bottom = r.bottom += t;
        }

        private boolean isContains(Rect r) {
            return mCenterButtonRect.contains(r);
        }

        private boolean needHaptic(Rect overlapRect) {
            // Example: containment results of false, true, true, false make this return true only
            // on the second and fourth calls.
            final boolean current = mCenterButtonRect.contains(overlapRect);

            if (mIsContain == current) {
                return false;
            }

            mIsContain = current;
            return true;
        }

        private void resetFlag() {
            mIsContain = false;
        }
    }
}

/*
 * Presents the adaptive lens toggle button and its tip popups. start registers the presenter with
 * the controller and with the zoom, resolution, visibility, preview-area and zoom-transition
 * sources, and stop removes each of those registrations. Lens mode changes from the controller
 * update the button state, show or hide tips, and show the button when the zoom range and auto
 * framing allow it. Hiding can run a 200 ms scale-and-fade animation or act at once.
 */
package britelio;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import animators.ActionConsumer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterStateObserver;
import app.camera.settings.TipType;
import app.camera.settings.ScreenElement;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Optional;


import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import app.camera.touch.ViewVisibilityManager;

public final class BriteLioPresenter
        implements BriteLioListener,
        BriteLioEventListener, RegionListener,
        ShootingStateListener,
        FocusAreaListener, ShutterStateObserver {
    private static final String TAG = "BriteLioPresenter";
    public final ContextProvider mActivity;
    public final CameraSettings mCameraSettings;
    public final BriteLioButton mView;
    /**
     * Set when a lens mode change arrives while zoom is locked, in place of showing the button;
     * cleared on each hide.
     */
    public boolean mHideToDismissBriteLio;
    /**
     * Must be assigned before start, since start, showBriteLioButton and onRegionChanged read it
     * without a null check.
     */
    public BriteLioController mController;

    public BriteLioPresenter(
            ContextProvider c,
            BriteLioButton presentable) {
        mActivity = c;
        mCameraSettings = ((Camera) c).cameraSettings;
        mView = presentable;
    }

    /**
     * Both the animated and the immediate path end by hiding the three focus enhancer tips.
     */
    public void hideBriteLioButton(boolean animate) {
        mHideToDismissBriteLio = false;
        BriteLioView view = (BriteLioView) mView;
        Log.d("BriteLioView", "hideBriteLioButton : " + animate);
        // Any animation set left from earlier is passed to ActionConsumer(13) before a new set
        // replaces the field.
        Optional.ofNullable(view.animatorSet).ifPresent(new ActionConsumer(13));
        if (animate) {
            Animator[] animators = new Animator[2];
            // Scale runs from 1 to 0 over 200 ms on a path interpolator. Alpha runs over the same
            // duration with no interpolator set, so it uses the animator's default.
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animators[0] = scaleAnimator;
            scaleAnimator.setDuration(200L);
            scaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            scaleAnimator.addUpdateListener(new ScaleAlphaAnimationUpdater(view, 0));
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animators[1] = alphaAnimator;
            alphaAnimator.setDuration(200L);
            alphaAnimator.addUpdateListener(new ScaleAlphaAnimationUpdater(view, 1));
            view.animatorSet = new AnimatorSet();
            // Listener type 0 makes both children invisible once the set ends.
            view.animatorSet.addListener(new BriteLioAnimatorListener(view, 0));
            view.animatorSet.playTogether(animators);
            view.animatorSet.start();
        } else {
            // Without animation, only visibility changes; scale and alpha stay as they were.
            view.binding.button.setVisibility(View.INVISIBLE);
            view.binding.animationView.setVisibility(View.INVISIBLE);
        }
        ((PopupLayerView) ((Camera) mActivity).getLayerManagerView().getPopupLayerManager()).hidePopups(
                new TipType[]{
                        TipType.FOCUS_ENHANCER_GUIDE,
                        TipType.FOCUS_ENHANCER_SETTING,
                        TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE});
    }

    /**
     * Two guards run in order, zoom range first and then auto framing; either one stops the view
     * from being shown.
     */
    public void showBriteLioButton() {
        if (mController.isZoomAvailable(((CameraSettings) mCameraSettings).getCurrentValue(SettingKey.ZOOM_VALUE)) == false) {
            Log.w(TAG, "showBriteLioButton : returned because it is not available zoom range : " + ((CameraSettings) mCameraSettings).getCurrentValue(SettingKey.ZOOM_VALUE));
            return;
        }

        if (((CameraSettings) mCameraSettings).getCurrentValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            Log.w(TAG, "showBriteLioButton : returned because it is not available with auto framing");
            return;
        }

        ((BriteLioView) mView).showBriteLioButton();
    }

    @Override
    public void onRegionChanged(int oldValue, int newValue, SettingKey key) {
        switch (key) {
            case ZOOM_VALUE:
                // Leaving the zoom range only cancels running animators; it does not hide the
                // button.
                if (mController.isZoomAvailable(newValue) == false) {
                    ((BriteLioView) mView).cancelAnimators();
                }
                break;
            case BACK_CAMERA_RESOLUTION:
            case BACK_CAMCORDER_RESOLUTION:
                // A resolution change hides the button at once, without animation.
                hideBriteLioButton(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStateChanged(ScreenElement type, boolean isShown) {
        switch (type) {
            case MENU_EFFECT:
            case KEY_SCREEN_ZOOM_GROUP:
                // Tips are hidden only when one of these elements appears, not when it goes away.
                if (isShown) {
                    ((PopupLayerView) ((Camera) mActivity).getLayerManagerView().getPopupLayerManager())
                            .hidePopups(new TipType[]{
                                    TipType.FOCUS_ENHANCER_GUIDE,
                                    TipType.FOCUS_ENHANCER_SETTING,
                                    TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideBriteLio() {
        hideBriteLioButton(true);
    }

    @Override
    public void start() {
        // Register with the controller and enable adaptive lens handling
        ArrayList<BriteLioEventListener> listeners = mController.mListeners;
        // The membership check keeps a repeated start from registering this presenter twice.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        Log.d("BriteLioController", "start");
        // The current focus enhancer setting is sent to the camera before result listening is
        // switched on.
        mController.setAdaptiveLensMode(((CameraSettings) mController.mCameraSettings).getCurrentValue(SettingKey.FOCUS_ENHANCER_MODE));
        mController.setAdaptiveLensListening(true);
        ((CameraSettings) mCameraSettings).addSettingListener(SettingKey.BACK_CAMERA_RESOLUTION, this);
        ((CameraSettings) mCameraSettings).addSettingListener(SettingKey.BACK_CAMCORDER_RESOLUTION, this);
        ((CameraSettings) mCameraSettings).addSettingListener(SettingKey.ZOOM_VALUE, this);
        ((ViewVisibilityManager) ((Camera) mActivity).getLayerManagerView().getViewVisibilityEventManager())
                .addListeners(EnumSet.of(ScreenElement.MENU_EFFECT, ScreenElement.KEY_SCREEN_ZOOM_GROUP), this);
        ((PreviewAnimationLayerView) ((Camera) mActivity).getLayerManagerView().getPreviewAnimationLayerManager())
                .addRectListener(this);

        ((Camera) mActivity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                .setZoomTransitionAnimationEventListener(this);
        // The background is sized from the preview's bottom edge; onAreaChanged repeats this
        // whenever the area changes.
        int previewHeight = ((Camera) mActivity).previewController.getPreviewLayoutRect().bottom;
        ((BriteLioView) mView).updateBackground(previewHeight);
    }

    @Override
    public void stop() {
        Log.d("BriteLioController", "stop");
        mController.setAdaptiveLensListening(false);
        // Teardown mirrors start: listening stops first, then each registration is removed, then
        // the button is hidden without animation and its animators are cancelled.
        ArrayList<BriteLioEventListener> listeners = mController.mListeners;
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
        ((CameraSettings) mCameraSettings).removeSettingListener(SettingKey.BACK_CAMERA_RESOLUTION, this);
        ((CameraSettings) mCameraSettings).removeSettingListener(SettingKey.BACK_CAMCORDER_RESOLUTION, this);
        ((CameraSettings) mCameraSettings).removeSettingListener(SettingKey.ZOOM_VALUE, this);
        ((ViewVisibilityManager) ((Camera) mActivity).getLayerManagerView().getViewVisibilityEventManager())
                .removeListeners(EnumSet.of(ScreenElement.MENU_EFFECT, ScreenElement.KEY_SCREEN_ZOOM_GROUP), this);
        ((PreviewAnimationLayerView) ((Camera) mActivity).getLayerManagerView().getPreviewAnimationLayerManager())
                .removeRectListener(this);

        ((Camera) mActivity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                .setZoomTransitionAnimationEventListener(null);

        hideBriteLioButton(false);
        ((BriteLioView) mView).cancelAnimators();
    }

    @Override
    public void onLensModeChanged(LensMode lensMode) {
        // WIDE_AUTO shows the guide tip in its on style. NONE hides that guide and, only while
        // recording, shows the video first-use tip in its off style.
        switch (lensMode) {
            case WIDE_AUTO:
                toggleAdaptiveLens(TipType.FOCUS_ENHANCER_GUIDE, true);
                break;
            case NONE: {
                ((PopupLayerView) ((Camera) mActivity).getLayerManagerView().getPopupLayerManager())
                        .hidePopups(new TipType[]{TipType.FOCUS_ENHANCER_GUIDE});
                if (((Camera) mActivity).captureCapability.isRecordingMode()) {
                    toggleAdaptiveLens(TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, false);
                }
                break;
            }
        }
        mView.setBriteLioButtonState(lensMode);

        // While zoom is locked, the flag is set in place of showing the button; otherwise
        // showBriteLioButton applies its own guards.
        boolean isZoomLocked = ((Camera) mActivity).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomLocked();
        if (isZoomLocked) {
            mHideToDismissBriteLio = true;
        } else {
            showBriteLioButton();
        }
    }

    /**
     * The tip is shown only if the popup layer allows it, the button is visible, video settings
     * are not overridden, zoom is neither animating nor locked, and no more menu is open. If any
     * check fails, nothing happens.
     */
    public void toggleAdaptiveLens(TipType morePopup,
                                   boolean on) {

        Camera camera = (Camera) mActivity;
        if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(morePopup)
                && ((BriteLioView) mView).getVisibility() == View.VISIBLE
                && !((CameraSettings) mCameraSettings).isVideoSettingOverridden()
                && !camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomAnimating()
                && !camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomLocked()
                && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                        .hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
            // On picks the toggle-on style for the tip and off picks its plain tip style, and the
            // same flag picks the on or off word in the toast text.
            StyleRef style = on ? (TipStyleRegistry.getToggleOnStyle(morePopup))
                    : TipStyleRegistry.getTipStyle(morePopup);
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                    .updatePopupStyle(style.styleId, morePopup);
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                    .showPopupWithFormat(morePopup, R.string.adaptive_lens_setting_toast,
                            on ? R.string.toast_on : R.string.toast_off);
            // The priority is read after showing and stored one higher as the style, and the tip
            // is not allowed to show again.
            int currentPopupPriority = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).getPopupPriority(morePopup);
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupStyle(currentPopupPriority + 1, morePopup);
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setAllowToShowAgain(morePopup, false);
        }
    }

    @Override
    public void onAreaChanged(Rect rect,
                              boolean animate) {
        // Only the bottom edge of the new rectangle is used; the animate flag is ignored.
        int previewHeight = rect.bottom;
        ((BriteLioView) mView).updateBackground(previewHeight);
    }

    @Override
    public void clear() {

    }
}

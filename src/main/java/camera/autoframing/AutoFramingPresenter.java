/*
 * Drives the auto-framing screen. start() registers this object with the preview-animation,
 * view-visibility and settings sources, then hooks the model into the engine as a shutter listener
 * and auto-framing target; stop() removes the same registrations. When VIDEO_AUTO_FRAMING changes,
 * the ROI overlay is toggled, and turning it on applies a metering region built from the engine's
 * active array size. Visibility events for four screen elements either show a usage-guide popup or
 * hide related popups and the overlay. A guide popup appears only when an in-memory flag allows it
 * and a count kept in int preferences is below its limit. setModel must be called before start(),
 * because start() dereferences model.
 */
package camera.autoframing;

import app.camera.settings2.CameraSettings;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;


import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.RequestSettingsApplier;

import app.recording2.ConfigHolder;

import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.shootingmode.video.autoframing.AutoFramingView;

import java.util.EnumSet;

/**
 * One instance serves as focus-area, shooting-state and setting listener, so each registration
 * made in start() has a matching removal in stop().
 */
public final class AutoFramingPresenter implements AutoFramingContract, FocusAreaListener, ShootingStateListener, RegionListener {
    public final ContextProvider host;
    public final CameraSettings settings;
    public final AutoFramingViewContract view;
    public AutoFramingModel model;
    /**
     * Nothing in this class posts to this main-looper handler, but stop() clears anything queued
     * on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * showTrackingOnGuide requires 2 and the tracking-off guide requires 3. The starting value 1
     * satisfies neither, so no guide appears until other code changes this public field.
     */
    public int trackingState = 1;
    /**
     * Together with trackingOffGuideShown, limits each guide to one showing per presenter
     * instance, on top of the stored counts. Nothing in this class resets either flag.
     */
    public boolean trackingOnGuideShown = false;
    public boolean trackingOffGuideShown = false;

    public AutoFramingPresenter(ContextProvider contextProvider, AutoFramingViewContract view) {
        this.host = contextProvider;
        this.settings = ((Camera) contextProvider).cameraSettings2;
        this.view = view;
    }

    /**
     * Wraps the single tip type in an array for isAnyPopupVisible.
     */
    public boolean isPopupVisible(TipType type) {
        return ((PopupLayerView) ((Camera) host).getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(new TipType[]{type});
    }

    public String getString(int resId) {
        return ((Camera) host).getString(resId);
    }

    public void setModel(AutoFramingModel model) {
        this.model = model;
    }

    @Override
    public void onRegionChanged(int oldValue, int newValue, SettingKey key) {
        // Logging happens before any filtering, so changes that are ignored below are still
        // logged.
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=")
                .append(key.name()).append(", prevValue=").append(oldValue).append(", nextValue="), newValue, "AutoFramingPresenter");
        // This check runs before the key check, so while shooting mode is inactive a warning is
        // logged for every key, not only VIDEO_AUTO_FRAMING.
        if (!((Camera) host).isShootingModeActive()) {
            Log.w("AutoFramingPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }
        if (!SettingKey.VIDEO_AUTO_FRAMING.equals(key)) {
            return;
        }
        AutoFramingView autoFramingView = (AutoFramingView) view;
        // A value of 1 shows the overlay and applies metering. Any other value, such as 0, only
        // hides the overlay, and nothing here restores earlier metering.
        boolean isEnabled = newValue == 1;
        autoFramingView.setRoiOverlayVisibility(isEnabled);
        if (isEnabled) {
            // These are the same steps start() uses: a MeteringRectangle over the full
            // getActiveArraySize rectangle, passed to applySettings.
            ConfigHolder holder = model.meteringProvider.configHolder;
            Rect rect = ((CommonEngine) holder.engine).getActiveArraySize();
            MeteringRectangle meteringRect = new MeteringRectangle(rect, 0);
            ((CommonEngine) holder.engine).applySettings(new RequestSettingsApplier(meteringRect, 3));
        }
    }

    /**
     * Area changes are accepted and ignored.
     */
    @Override
    public void onAreaChanged(Rect rect, boolean z) {
    }

    /**
     * Clear requests are accepted and ignored.
     */
    @Override
    public void clear() {
    }

    // The tracking-on usage guide is shown at most three times
    public void showTrackingOnGuide() {
        // count is assigned only inside the last test of the chain. Because && short-circuits, the
        // preference is read only after every cheaper check has passed.
        int count;
        // Every condition must hold: the setting reads 1, the guide has not been shown by this
        // instance, trackingState is 2, no AUTO_FRAMING_ON_SETTING popup is visible, the preview
        // is not animating, and the stored count is below 3. With a stored count of 2, the count
        // is written as 3 and the popup shows; on the next call 3 < 3 fails.
        if (!(((CameraSettings) settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 1 || this.trackingOnGuideShown || this.trackingState != 2)
                && !isPopupVisible(TipType.AUTO_FRAMING_ON_SETTING)
                && !((PreviewAnimationLayerView) ((Camera) this.host).getLayerManagerView()
                .getPreviewAnimationLayerManager()).isPreviewAnimating()
                && (count = DeviceUtils.getIntPreference(this.host.getApplicationContext(),
                "pref_auto_framing_tracking_on_usage_guide_count_key", 0)) < 3) {
            // The counter is written before the popup is requested, so the count rises even if the
            // show call throws.
            DeviceUtils.putIntPreference(this.host.getApplicationContext(),
                    "pref_auto_framing_tracking_on_usage_guide_count_key", 1 + count);
            this.trackingOnGuideShown = true;
            ((PopupLayerView) ((Camera) this.host).getLayerManagerView()
                    .getPopupLayerManager())
                    .showPopupWithText(TipType.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE,
                            getToastMessage(TipType.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE));
        }
    }

    /**
     * Builds the text for each auto-framing tip. Settings and tracking on/off tips bold the on or
     * off word inside a formatted string. Guide and recording-start tips return a plain resource
     * string. Any other tip type falls to the default branch.
     */
    public CharSequence getToastMessage(TipType tipType) {
        switch (tipType) {
            case AUTO_FRAMING_ON_SETTING:
                // toast_auto_framing is formatted with the toast_on text, a newline and the
                // description are appended, and the toast_on substring is bolded within the
                // result.
                return TypefaceUtil.boldSubstring(
                        ((Camera) this.host).getString(R.string.toast_auto_framing, getString(R.string.toast_on)) + '\n' + getString(R.string.toast_auto_framing_on_description),
                        getString(R.string.toast_on));
            case AUTO_FRAMING_OFF_SETTING:
                return TypefaceUtil.buildBoldFormattedText((Camera) this.host, R.string.toast_auto_framing, R.string.toast_off);
            case AUTO_FRAMING_TRACKING_ON:
                return TypefaceUtil.buildBoldFormattedText((Camera) this.host, R.string.toast_auto_framing_tracking, R.string.toast_on);
            case AUTO_FRAMING_TRACKING_OFF:
                return TypefaceUtil.buildBoldFormattedText((Camera) this.host, R.string.toast_auto_framing_tracking, R.string.toast_off);
            case AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE:
                return getString(R.string.toast_auto_framing_on_usage_guide);
            case AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE:
                return getString(R.string.toast_auto_framing_tracking_lock_usage_guide);
            case AUTO_FRAMING_RECORDING_START:
                return getString(R.string.toast_keep_phone_steady_while_auto_framing);
            default:
                return "";
        }
    }

    @Override
    public void onStateChanged(ScreenElement screenElement, boolean z) {
        // The z flag matters only for the two popup cases that hide things, and only when it is
        // true.
        switch (screenElement) {
            case POPUP_AUTO_FRAMING_START:
                showTrackingOnGuide();
                return;
            case POPUP_AUTO_FRAMING_TRACKING_STATE:
                // The tracking-off guide is skipped if this instance already showed it, if
                // trackingState is not 3, if a tracking-on or zoom-restriction popup is visible,
                // or if the preview is animating.
                if (this.trackingOffGuideShown || this.trackingState != 3 || isPopupVisible(TipType.AUTO_FRAMING_TRACKING_ON) || isPopupVisible(TipType.ZOOM_RESTRICTION) || ((PreviewAnimationLayerView) ((Camera) this.host).getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    return;
                }
                int count = DeviceUtils.getIntPreference(this.host.getApplicationContext(), "pref_auto_framing_tracking_off_usage_guide_count_key", 0);
                // The stored limit is 1, so the guide appears once for as long as the preference
                // persists. A count of 0 is written as 1 and the popup shows; after that, 1 < 1
                // fails.
                if (count < 1) {
                    DeviceUtils.putIntPreference(this.host.getApplicationContext(), "pref_auto_framing_tracking_off_usage_guide_count_key", 1 + count);
                    this.trackingOffGuideShown = true;
                    ((PopupLayerView) ((Camera) this.host).getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE, getToastMessage(TipType.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE));
                    return;
                }
                return;
            case POPUP_QUICK_SETTING:
                // When the quick-setting popup event arrives with z true, all five auto-framing
                // tracking, recording and guide popups are hidden together.
                if (z) {
                    ((PopupLayerView) ((Camera) this.host).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.AUTO_FRAMING_TRACKING_ON, TipType.AUTO_FRAMING_TRACKING_OFF, TipType.AUTO_FRAMING_RECORDING_START, TipType.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE, TipType.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE});
                    return;
                }
                return;
            case POPUP_AUTO_FRAMING_SETTING:
                // When z is true, the overlay layer is hidden.
                if (z) {
                    ((LanroRiaLayerView) ((Camera) this.host).getLayerManagerView().getOverlayLayerManager()).hideOverlay();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void start() {
        // The setting is read once here to set the overlay. It is read again through the model
        // below.
        boolean isEnabled = ((CameraSettings) settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1;
        ((Camera) host).previewController.refresh();
        AutoFramingView autoFramingView = (AutoFramingView) view;
        // The ROI view is deselected on every start.
        autoFramingView.binding.roiView.setSelected(false);
        autoFramingView.setRoiOverlayVisibility(isEnabled);

        ((PreviewAnimationLayerView) ((Camera) host).getLayerManagerView()
                .getPreviewAnimationLayerManager()).addRectListener(this);
        ((ViewVisibilityManager) ((Camera) host).getLayerManagerView()
                .getViewVisibilityEventManager())
                .addListeners(
                        EnumSet.of(
                                ScreenElement.POPUP_AUTO_FRAMING_SETTING,
                                ScreenElement.POPUP_AUTO_FRAMING_TRACKING_STATE,
                                ScreenElement.POPUP_AUTO_FRAMING_START,
                                ScreenElement.POPUP_QUICK_SETTING
                        ),
                        this
                );
        ((CameraSettings) settings).addSettingListener(SettingKey.VIDEO_AUTO_FRAMING, this);
        // This line throws NullPointerException if setModel was not called first.
        model.presenter = this;
        Log.d("AutoFramingManager", "start");
        // The model's host is cast to CommonEngine, so the session passed to the model must be a
        // CommonEngine.
        CommonEngine engine = (CommonEngine) model.host;
        engine.addShutterListener(model);
        // The model becomes a target of the engine's auto-framing listener, alongside its role as
        // a shutter listener.
        engine.cameraStateManager.autoFramingListener.addTarget(model);
        if (((CameraSettings) model.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            // This repeats onRegionChanged's enabled path and also installs the AUTO_FRAMING_INFO
            // callback, so capture info flows at once rather than only after the first shutter
            // press.
            model.updateAutoFramingInfo(true);
            ConfigHolder holder = model.meteringProvider.configHolder;
            Rect rect = ((CommonEngine) holder.engine).getActiveArraySize();
            MeteringRectangle meteringRect = new MeteringRectangle(rect, 0);
            ((CommonEngine) holder.engine).applySettings(new RequestSettingsApplier(meteringRect, 3));
        }
    }

    @Override
    public void stop() {
        ((PreviewAnimationLayerView) ((Camera) host).getLayerManagerView()
                .getPreviewAnimationLayerManager()).removeRectListener(this);
        ((ViewVisibilityManager) ((Camera) host).getLayerManagerView()
                .getViewVisibilityEventManager())
                .removeListeners(
                        EnumSet.of(
                                ScreenElement.POPUP_AUTO_FRAMING_SETTING,
                                ScreenElement.POPUP_AUTO_FRAMING_TRACKING_STATE,
                                ScreenElement.POPUP_AUTO_FRAMING_START,
                                ScreenElement.POPUP_QUICK_SETTING
                        ),
                        this
                );
        ((CameraSettings) settings).removeSettingListener(SettingKey.VIDEO_AUTO_FRAMING, this);
        Log.d("AutoFramingManager", "stop");
        CommonEngine engine = (CommonEngine) model.host;
        engine.removeShutterListener(model);
        engine.cameraStateManager.autoFramingListener.removeTarget(model);
        // The callback is cleared only if the setting reads 1 at stop time. The test uses the
        // value current now, not the value seen at start.
        if (((CameraSettings) model.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            model.updateAutoFramingInfo(false);
        }
        // The presenter link is dropped after the engine registrations are removed.
        model.presenter = null;
        AutoFramingView autoFramingView = (AutoFramingView) view;
        // The overlay is hidden whatever the setting's value.
        autoFramingView.setRoiOverlayVisibility(false);
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}

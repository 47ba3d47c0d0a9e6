/*
 * Routes a screen element's state change to one of several reactions on the owning
 * PortraitPresenter, so one class can serve as many distinct listeners, with callbackId choosing
 * the reaction. Some ids pass the flag to settings or quick settings. Others hide the bokeh effect
 * UI and night mode button while the flag is true, and rebuild the guide overlay when it turns
 * false. One id keeps the presenter's back-press callback registered on the shooting-mode layer
 * only while another night-shutter element still has a visibility listener. The branches that cast
 * the owner's host need it to be a BokehGuideView, or a ClassCastException is thrown.
 */
package app.camera.portrait;

import app.layer.back.BackInvokedListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import shootingmode.LifecycleListener;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;

import java.util.EnumSet;

/**
 * Instances differ only by callbackId. Ids 0 to 15 have explicit cases, and any other id falls to
 * the default branch, which behaves like id 3.
 */
public final class BokehActionListener implements ShootingStateListener {
    /**
     * Selects the switch branch in onStateChanged. It is fixed at construction.
     */
    public final int callbackId;
    public final PortraitPresenter owner;

    public BokehActionListener(PortraitPresenter portraitPresenter, int i) {
        this.callbackId = i;
        this.owner = portraitPresenter;
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        // Several ids share identical bodies. 0, 4, 8 and 9 forward z to setSettingsEnabled; 1, 2,
        // 11 and 12 invert it for quick settings; 5, 6 and 7 share the night-button logic; 14 and
        // 15 forward z to setNightModeActive.
        switch (this.callbackId) {
            case 0: {
                PortraitPresenter portraitPresenter = this.owner;
                portraitPresenter.setSettingsEnabled(z);
                return;
            }
            case 1: {
                PortraitPresenter portraitPresenter2 = this.owner;
                // The flag is inverted: quick settings are made invisible while the element's
                // state is true and visible again once it is false.
                portraitPresenter2.setQuickSettingsVisible(!z);
                return;
            }
            case 2: {
                PortraitPresenter portraitPresenter3 = this.owner;
                portraitPresenter3.setQuickSettingsVisible(!z);
                return;
            }
            case 3: {
                PortraitPresenter portraitPresenter4 = this.owner;
                LifecycleListener host = portraitPresenter4.host;
                if (z) {
                    // host is typed as LifecycleListener, so this double cast only works when the
                    // concrete host is a BokehGuideView.
                    BokehGuideView bokehGuideView = (BokehGuideView) ((BokehLifecycleListener) host);
                    // Passing true, true also hides the effect button and, when it is visible, the
                    // effect list, besides the dialer wrapper, title and background. The night max
                    // icon is then reset.
                    bokehGuideView.hideBokehEffectUI(true, true);
                    bokehGuideView.resetNightMaxIcon();
                } else {
                    // When the state clears, only the guide overlay is refreshed. The night max
                    // icon reset above is not undone here.
                    portraitPresenter4.updateGuideOverlay();
                }
                return;
            }
            case 4: {
                PortraitPresenter portraitPresenter5 = this.owner;
                portraitPresenter5.setSettingsEnabled(z);
                return;
            }
            case 5: {
                PortraitPresenter portraitPresenter6 = this.owner;
                if (z) {
                    ((BokehGuideView) ((BokehLifecycleListener) portraitPresenter6.host)).hideBokehEffectUI(true, true);
                    // The night mode button is switched off while the element is active. The
                    // branch below turns it back on only when a night shot is available, otherwise
                    // it stays off.
                    portraitPresenter6.updateNightModeButton(false, false);
                } else {
                    portraitPresenter6.updateGuideOverlay();
                    if (portraitPresenter6.isNightShotAvailable()) {
                        portraitPresenter6.updateNightModeButton(true, false);
                    }
                }
                return;
            }
            case 6: {
                PortraitPresenter portraitPresenter7 = this.owner;
                if (z) {
                    ((BokehGuideView) ((BokehLifecycleListener) portraitPresenter7.host)).hideBokehEffectUI(true, true);
                    portraitPresenter7.updateNightModeButton(false, false);
                } else {
                    portraitPresenter7.updateGuideOverlay();
                    if (portraitPresenter7.isNightShotAvailable()) {
                        portraitPresenter7.updateNightModeButton(true, false);
                    }
                }
                return;
            }
            case 7: {
                PortraitPresenter portraitPresenter8 = this.owner;
                if (z) {
                    ((BokehGuideView) ((BokehLifecycleListener) portraitPresenter8.host)).hideBokehEffectUI(true, true);
                    portraitPresenter8.updateNightModeButton(false, false);
                } else {
                    portraitPresenter8.updateGuideOverlay();
                    if (portraitPresenter8.isNightShotAvailable()) {
                        portraitPresenter8.updateNightModeButton(true, false);
                    }
                }
                return;
            }
            case 8: {
                PortraitPresenter portraitPresenter9 = this.owner;
                portraitPresenter9.setSettingsEnabled(z);
                return;
            }
            case 9: {
                PortraitPresenter portraitPresenter10 = this.owner;
                portraitPresenter10.setSettingsEnabled(z);
                return;
            }
            case 10: {
                // The portrait-filter feature flag is read on each call and decides whether the
                // bokeh UI and night button are touched at all.
                boolean supported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER);
                PortraitPresenter portraitPresenter11 = this.owner;
                if (z) {
                    Camera camera = (Camera) portraitPresenter11.activity;
                    // The key screen layer is made visible only when no filter is currently
                    // applied, whatever the feature flag says.
                    if (camera.filterManager.currentFilter == null) {
                        camera.getLayerManagerView().setKeyScreenLayerVisibility(true);
                    }
                    if (supported) {
                        ((BokehGuideView) ((BokehLifecycleListener) portraitPresenter11.host)).hideBokehEffectUI(true, true);
                        portraitPresenter11.updateNightModeButton(false, false);
                    }
                } else if (supported) {
                    portraitPresenter11.updateGuideOverlay();
                    // Unlike cases 5 to 7, the button state is set straight from availability, so
                    // it is also switched off when night shot is unavailable.
                    portraitPresenter11.updateNightModeButton(portraitPresenter11.isNightShotAvailable(), false);
                }
                return;
            }
            case 11: {
                PortraitPresenter portraitPresenter12 = this.owner;
                portraitPresenter12.setQuickSettingsVisible(!z);
                return;
            }
            case 12: {
                PortraitPresenter portraitPresenter13 = this.owner;
                portraitPresenter13.setQuickSettingsVisible(!z);
                return;
            }
            case 13: {
                PortraitPresenter portraitPresenter14 = this.owner;
                ContextProvider contextProvider = portraitPresenter14.activity;
                if (z) {
                    Camera camera = (Camera) contextProvider;
                    BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();
                    LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
                    // The containsKey guard keeps a callback that is already registered for
                    // SHOOTING_MODE_LAYER and adds the presenter's backPressedCallback only once.
                    if (!((BackInvokedCallbackManager) backInvokedEventManager).callbacks.containsKey(layerType)) {
                        BackInvokedEventManager backInvokedEventManager2 = camera.getLayerManagerView().getBackInvokedEventManager();
                        BackInvokedListener backPressedCallback = portraitPresenter14.backPressedCallback;
                        ((BackInvokedCallbackManager) backInvokedEventManager2).registerListener(layerType, backPressedCallback);
                    }
                } else {
                    // Copies the night shutter view ids and drops the element that just changed,
                    // so the check below asks only about the other night-shutter elements.
                    EnumSet remove = EnumSet.copyOf(portraitPresenter14.nightShutterViewIds);
                    remove.remove(screenElement);
                    Camera camera = (Camera) contextProvider;
                    // The back callback is unregistered only when none of the remaining ids has a
                    // visibility listener. It stays while any other night-shutter element is still
                    // tracked.
                    if (!((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(remove)) {
                        BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();
                        LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
                        ((BackInvokedCallbackManager) backInvokedEventManager).unregisterListener(layerType);
                    }
                }
                return;
            }
            case 14: {
                PortraitPresenter portraitPresenter15 = this.owner;
                portraitPresenter15.setNightModeActive(z);
                return;
            }
            case 15: {
                PortraitPresenter portraitPresenter16 = this.owner;
                portraitPresenter16.setNightModeActive(z);
                return;
            }
            // Any id outside 0 to 15 lands here and repeats case 3 exactly.
            default: {
                PortraitPresenter portraitPresenter17 = this.owner;
                LifecycleListener host2 = portraitPresenter17.host;
                if (z) {
                    BokehGuideView bokehGuideView2 = (BokehGuideView) ((BokehLifecycleListener) host2);
                    bokehGuideView2.hideBokehEffectUI(true, true);
                    bokehGuideView2.resetNightMaxIcon();
                } else {
                    portraitPresenter17.updateGuideOverlay();
                }
                return;
            }
        }
    }
}

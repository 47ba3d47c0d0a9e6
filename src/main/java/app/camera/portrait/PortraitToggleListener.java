/*
 * Reacts to screen elements being shown or hidden on behalf of a SingleBokehPortraitPresenter,
 * with the type fixed at construction choosing the reaction. Many types update indicators with the
 * inverted visibility, update the preview status, or toggle night mode. Others hide the bokeh
 * controls when an element appears, and refresh the night overlay and night mode button when it
 * goes. Type 11 keeps a back-invoked listener registered on SHOOTING_MODE_LAYER while any bokeh
 * slider element is listened to. Several branches cast the presenter's host to BokehGuideView, so
 * the host must be one or the cast throws.
 */
package app.camera.portrait;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ScreenElement;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.recording4.LifecycleListener;

import com.sec.android.app.camera.Camera;

import java.util.EnumSet;

public final class PortraitToggleListener implements ShootingStateListener {
    public final SingleBokehPortraitPresenter presenter;
    public final int type;

    public PortraitToggleListener(SingleBokehPortraitPresenter singleBokehPortraitPresenter, int i) {
        this.type = i;
        this.presenter = singleBokehPortraitPresenter;
    }

    @Override // app.camera.settings.ShootingStateListener
    public final void onStateChanged(ScreenElement viewEventType, boolean visible) {
        switch (this.type) {
            case 0:
                // Types 0, 1, 8 and 10 all pass the inverse of visible, so an element appearing
                // produces updateIndicators(false).
                this.presenter.updateIndicators(!visible);
                return;
            case 1:
                this.presenter.updateIndicators(!visible);
                return;
            case 2:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter = this.presenter;
                LifecycleListener lifecycleListener = singleBokehPortraitPresenter.host;
                // Types 2 and 15 behave the same. An element appearing hides the bokeh controls,
                // with both flags true, and resets the night max icon. An element disappearing
                // only refreshes the night overlay.
                if (visible) {
                    BokehGuideView bokehGuideView = (BokehGuideView) (ScenePresenter) lifecycleListener;
                    bokehGuideView.hideBokehControls(true, true);
                    bokehGuideView.resetNightMaxIcon();
                    return;
                }
                singleBokehPortraitPresenter.updateNightOverlay();
                return;
            case 3:
                // Types 3 and 7 and the default branch pass visible unchanged to
                // updatePreviewStatus.
                this.presenter.updatePreviewStatus(visible);
                return;
            case 4:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter2 = this.presenter;
                // Types 4, 5 and 6 are identical. On show, the night mode button is also hidden.
                // On hide, the button is shown again only when canShowNightMode() is true;
                // otherwise updateNightModeButton is not called at all.
                if (visible) {
                    ((BokehGuideView) (ScenePresenter) singleBokehPortraitPresenter2.host).hideBokehControls(true, true);
                    singleBokehPortraitPresenter2.updateNightModeButton(false, false);
                    return;
                }
                singleBokehPortraitPresenter2.updateNightOverlay();
                if (singleBokehPortraitPresenter2.canShowNightMode()) {
                    singleBokehPortraitPresenter2.updateNightModeButton(true, false);
                    return;
                }
                return;
            case 5:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter3 = this.presenter;
                if (visible) {
                    ((BokehGuideView) (ScenePresenter) singleBokehPortraitPresenter3.host).hideBokehControls(true, true);
                    singleBokehPortraitPresenter3.updateNightModeButton(false, false);
                    return;
                }
                singleBokehPortraitPresenter3.updateNightOverlay();
                if (singleBokehPortraitPresenter3.canShowNightMode()) {
                    singleBokehPortraitPresenter3.updateNightModeButton(true, false);
                    return;
                }
                return;
            case 6:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter4 = this.presenter;
                if (visible) {
                    ((BokehGuideView) (ScenePresenter) singleBokehPortraitPresenter4.host).hideBokehControls(true, true);
                    singleBokehPortraitPresenter4.updateNightModeButton(false, false);
                    return;
                }
                singleBokehPortraitPresenter4.updateNightOverlay();
                if (singleBokehPortraitPresenter4.canShowNightMode()) {
                    singleBokehPortraitPresenter4.updateNightModeButton(true, false);
                    return;
                }
                return;
            case 7:
                this.presenter.updatePreviewStatus(visible);
                return;
            case 8:
                this.presenter.updateIndicators(!visible);
                return;
            case 9:
                // Type 9 reads the portrait filter feature each time an event arrives.
                boolean bool = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER);
                SingleBokehPortraitPresenter singleBokehPortraitPresenter5 = this.presenter;
                if (visible) {
                    Camera camera = (Camera) singleBokehPortraitPresenter5.camera;
                    // When no filter is active, the key screen layer is made visible whenever the
                    // element appears, whether or not the feature is on.
                    if (camera.filterManager.activeFilter == null) {
                        camera.getLayerManagerView().setKeyScreenLayerVisibility(true);
                    }
                    // Without the portrait filter feature, nothing more happens in either
                    // direction.
                    if (bool) {
                        ((BokehGuideView) (ScenePresenter) singleBokehPortraitPresenter5.host).hideBokehControls(true, true);
                        singleBokehPortraitPresenter5.updateNightModeButton(false, false);
                        return;
                    } else {
                        return;
                    }
                } else if (bool) {
                    singleBokehPortraitPresenter5.updateNightOverlay();
                    // Unlike types 4 to 6, canShowNightMode() is passed straight through, so on
                    // hide the button can also be set explicitly to off.
                    singleBokehPortraitPresenter5.updateNightModeButton(singleBokehPortraitPresenter5.canShowNightMode(), false);
                    return;
                } else {
                    return;
                }
            case 10:
                this.presenter.updateIndicators(!visible);
                return;
            case 11:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter6 = this.presenter;
                ContextProvider contextProvider = singleBokehPortraitPresenter6.camera;
                if (visible) {
                    Camera camera2 = (Camera) contextProvider;
                    // Registration is skipped if SHOOTING_MODE_LAYER already has any listener, so
                    // repeated show events do not register a second one.
                    if (!((BackInvokedCallbackManager) camera2.getLayerManagerView().getBackInvokedEventManager()).layerListeners.containsKey(LayerType.SHOOTING_MODE_LAYER)) {
                        ((BackInvokedCallbackManager) camera2.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, singleBokehPortraitPresenter6.backInvokedListener);
                        return;
                    }
                    return;
                }
                // On hide, a copy of bokehSliderModes without the element that just hid is
                // checked, which leaves the presenter's own set unchanged. For example, with modes
                // {A, B}, if A hides while B still has a visibility listener, the back listener
                // stays registered.
                EnumSet copyOf = EnumSet.copyOf(singleBokehPortraitPresenter6.bokehSliderModes);
                copyOf.remove(viewEventType);
                Camera camera3 = (Camera) contextProvider;
                if (((ViewVisibilityManager) camera3.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(copyOf)) {
                    return;
                }
                ((BackInvokedCallbackManager) camera3.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
                return;
            case 12:
                // Types 12 and 13 pass true as the second argument, and type 14 passes false.
                this.presenter.onNightModeToggled(visible, true);
                return;
            case 13:
                this.presenter.onNightModeToggled(visible, true);
                return;
            case 14:
                this.presenter.onNightModeToggled(visible, false);
                return;
            case 15:
                SingleBokehPortraitPresenter singleBokehPortraitPresenter7 = this.presenter;
                LifecycleListener lifecycleListener2 = singleBokehPortraitPresenter7.host;
                if (visible) {
                    BokehGuideView bokehGuideView2 = (BokehGuideView) (ScenePresenter) lifecycleListener2;
                    bokehGuideView2.hideBokehControls(true, true);
                    bokehGuideView2.resetNightMaxIcon();
                    return;
                }
                singleBokehPortraitPresenter7.updateNightOverlay();
                return;
            default:
                this.presenter.updatePreviewStatus(visible);
                return;
        }
    }
}

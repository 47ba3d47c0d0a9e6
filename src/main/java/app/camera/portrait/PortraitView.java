/*
 * Operations a portrait view provides: showing and hiding the bokeh effect, effect panel, shutter
 * and zoom controls; choosing the effect index and zoom level; enabling lens switching and zoom;
 * and following dialer scroll phases.
 */
package app.camera.portrait;

import app.recording4.KeyPresenter;
import camera.dialer.ScrollPhase;

public interface PortraitView extends KeyPresenter {
    void hideBokehEffect();

    void hideEffectPanel();

    void hideShutterButton();

    void hideZoomControls();

    boolean isEffectAvailable(int i);

    boolean isEffectPanelShown();

    void onTouchPhaseChanged(ScrollPhase scrollPhase);

    void openEffectList();

    void resetEffectState();

    void setBokehEffectIndex(int i);

    void setLensSwitchEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setZoomLevel(int i);

    void showBokehEffect();

    void showShutterButton();
}

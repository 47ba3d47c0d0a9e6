/*
 * Routes each region-change event to one presenter action chosen by a fixed kind code. Kinds 0 and
 * 1 refresh recording visibility without using the event, and kind 2 applies ISO. Every other kind
 * applies shutter speed, with the event's item and column passed on.
 */
package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

public final class FallbackDispatcher implements RegionListener {
    public final int kind;
    public final ProControlPanelPresenter controller;

    public FallbackDispatcher(ProControlPanelPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onRegionChanged(int row, int column, SettingKey item) {
        int kind = this.kind;
        ProControlPanelPresenter controller = this.controller;
        switch (kind) {
            case 0:
                controller.updateRecordingVisibility();
                return;
            case 1:
                controller.updateRecordingVisibility();
                return;
            case 2:
                controller.applyIso(item, column);
                return;
            // Negative kinds land here too.
            default:
                controller.applyShutterSpeed(item, column);
                return;
        }
    }
}

/*
 * Chooses one presenter reaction to each region-change event by a fixed kind code. ISO and shutter
 * speed receive the event's SettingKey and column. The white-balance and recording-visibility
 * refreshes take no arguments and recompute state on the presenter. Kinds are mostly grouped in
 * ranges with ISO scattered among them, so the exact code, not its neighbours, decides the action.
 * For example, kind 22 turns an event at column 4 with key K into applyShutterSpeed(K, 4).
 */
package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

public final class ModeDispatcher implements RegionListener {
    public final int kind;
    public final ProControlPanelPresenter controller;

    public ModeDispatcher(ProControlPanelPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onRegionChanged(int row, int column, SettingKey item) {
        int kind = this.kind;
        ProControlPanelPresenter controller = this.controller;
        // ISO is applied for kinds 0, 3, 11, 15 and 27; each other kind calls a refresh or shutter
        // speed.
        switch (kind) {
            case 0:
                controller.applyIso(item, column);
                return;
            // Kinds 1, 2 and 4 to 10 refresh white-balance state.
            case 1:
                controller.refreshWhiteBalanceState();
                return;
            case 2:
                controller.refreshWhiteBalanceState();
                return;
            case 3:
                controller.applyIso(item, column);
                return;
            case 4:
                controller.refreshWhiteBalanceState();
                return;
            case 5:
                controller.refreshWhiteBalanceState();
                return;
            case 6:
                controller.refreshWhiteBalanceState();
                return;
            case 7:
                controller.refreshWhiteBalanceState();
                return;
            case 8:
                controller.refreshWhiteBalanceState();
                return;
            case 9:
                controller.refreshWhiteBalanceState();
                return;
            case 10:
                controller.refreshWhiteBalanceState();
                return;
            case 11:
                controller.applyIso(item, column);
                return;
            // Kinds 12 to 14, 16 to 21, 23 to 26 and 28 refresh recording visibility.
            case 12:
                controller.updateRecordingVisibility();
                return;
            case 13:
                controller.updateRecordingVisibility();
                return;
            case 14:
                controller.updateRecordingVisibility();
                return;
            case 15:
                controller.applyIso(item, column);
                return;
            case 16:
                controller.updateRecordingVisibility();
                return;
            case 17:
                controller.updateRecordingVisibility();
                return;
            case 18:
                controller.updateRecordingVisibility();
                return;
            case 19:
                controller.updateRecordingVisibility();
                return;
            case 20:
                controller.updateRecordingVisibility();
                return;
            case 21:
                controller.updateRecordingVisibility();
                return;
            // Kind 22 is the only one that applies shutter speed.
            case 22:
                controller.applyShutterSpeed(item, column);
                return;
            case 23:
                controller.updateRecordingVisibility();
                return;
            case 24:
                controller.updateRecordingVisibility();
                return;
            case 25:
                controller.updateRecordingVisibility();
                return;
            case 26:
                controller.updateRecordingVisibility();
                return;
            case 27:
                controller.applyIso(item, column);
                return;
            case 28:
                controller.updateRecordingVisibility();
                return;
            // Any kind outside 0 to 28, negatives included, refreshes recording visibility, like
            // most of the upper range.
            default:
                controller.updateRecordingVisibility();
                return;
        }
    }
}

package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

/**
 * Uses the same kind-based routing as the other dispatchers, with its own table. Row is ignored.
 */
public final class StateDispatcher implements RegionListener {
    public final int kind;
    public final ProControlPanelPresenter controller;

    public StateDispatcher(ProControlPanelPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onRegionChanged(int row, int column, SettingKey item) {
        int kind = this.kind;
        ProControlPanelPresenter controller = this.controller;
        // Kinds 0–3 set Kelvin. Kinds 4–9 and 11–15 set colour tint. Kinds 10 and 21 set ISO.
        // Kinds 16–20 and 22–27 refresh focus. Kind 28 and any kind outside 0–28 refresh the white
        // balance state. The two refresh calls ignore item and column.
        switch (kind) {
            case 0:
                controller.applyKelvin(item, column);
                return;
            case 1:
                controller.applyKelvin(item, column);
                return;
            case 2:
                controller.applyKelvin(item, column);
                return;
            case 3:
                controller.applyKelvin(item, column);
                return;
            case 4:
                controller.applyColorTint(item, column);
                return;
            case 5:
                controller.applyColorTint(item, column);
                return;
            case 6:
                controller.applyColorTint(item, column);
                return;
            case 7:
                controller.applyColorTint(item, column);
                return;
            case 8:
                controller.applyColorTint(item, column);
                return;
            case 9:
                controller.applyColorTint(item, column);
                return;
            case 10:
                controller.applyIso(item, column);
                return;
            case 11:
                controller.applyColorTint(item, column);
                return;
            case 12:
                controller.applyColorTint(item, column);
                return;
            case 13:
                controller.applyColorTint(item, column);
                return;
            case 14:
                controller.applyColorTint(item, column);
                return;
            case 15:
                controller.applyColorTint(item, column);
                return;
            case 16:
                controller.refreshFocus();
                return;
            case 17:
                controller.refreshFocus();
                return;
            case 18:
                controller.refreshFocus();
                return;
            case 19:
                controller.refreshFocus();
                return;
            case 20:
                controller.refreshFocus();
                return;
            case 21:
                controller.applyIso(item, column);
                return;
            case 22:
                controller.refreshFocus();
                return;
            case 23:
                controller.refreshFocus();
                return;
            case 24:
                controller.refreshFocus();
                return;
            case 25:
                controller.refreshFocus();
                return;
            case 26:
                controller.refreshFocus();
                return;
            case 27:
                controller.refreshFocus();
                return;
            case 28:
                controller.refreshWhiteBalanceState();
                return;
            default:
                controller.refreshWhiteBalanceState();
                return;
        }
    }
}

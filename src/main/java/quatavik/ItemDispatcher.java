/*
 * Maps a fixed kind code to one of four presenter setters: shutter speed, ISO, exposure or Kelvin
 * white balance. Each region-change event's SettingKey and column are forwarded to that setter.
 * The kind is set once at construction, so one instance always drives the same setter, and the
 * caller picks the code for the control the listener serves. For example, an instance built with
 * kind 12 turns an event at row 3, column 5 with key K into applyExposure(K, 5).
 */
package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

public final class ItemDispatcher implements RegionListener {
    public final int kind;
    public final ProControlPanelPresenter controller;

    public ItemDispatcher(ProControlPanelPresenter controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onRegionChanged(int row, int column, SettingKey item) {
        int kind = this.kind;
        ProControlPanelPresenter controller = this.controller;
        // Kinds 0 to 6 and 8 to 9 apply shutter speed; 7 breaks the run and applies ISO.
        switch (kind) {
            case 0:
                controller.applyShutterSpeed(item, column);
                return;
            case 1:
                controller.applyShutterSpeed(item, column);
                return;
            case 2:
                controller.applyShutterSpeed(item, column);
                return;
            case 3:
                controller.applyShutterSpeed(item, column);
                return;
            case 4:
                controller.applyShutterSpeed(item, column);
                return;
            case 5:
                controller.applyShutterSpeed(item, column);
                return;
            case 6:
                controller.applyShutterSpeed(item, column);
                return;
            case 7:
                controller.applyIso(item, column);
                return;
            case 8:
                controller.applyShutterSpeed(item, column);
                return;
            case 9:
                controller.applyShutterSpeed(item, column);
                return;
            // Kinds 10 to 17 and 19 to 21 apply exposure; 18, like 7, applies ISO.
            case 10:
                controller.applyExposure(item, column);
                return;
            case 11:
                controller.applyExposure(item, column);
                return;
            case 12:
                controller.applyExposure(item, column);
                return;
            case 13:
                controller.applyExposure(item, column);
                return;
            case 14:
                controller.applyExposure(item, column);
                return;
            case 15:
                controller.applyExposure(item, column);
                return;
            case 16:
                controller.applyExposure(item, column);
                return;
            case 17:
                controller.applyExposure(item, column);
                return;
            case 18:
                controller.applyIso(item, column);
                return;
            case 19:
                controller.applyExposure(item, column);
                return;
            case 20:
                controller.applyExposure(item, column);
                return;
            case 21:
                controller.applyExposure(item, column);
                return;
            // Kinds 22 to 28 apply Kelvin white balance, with item and column passed unchanged.
            case 22:
                controller.applyKelvin(item, column);
                return;
            case 23:
                controller.applyKelvin(item, column);
                return;
            case 24:
                controller.applyKelvin(item, column);
                return;
            case 25:
                controller.applyKelvin(item, column);
                return;
            case 26:
                controller.applyKelvin(item, column);
                return;
            case 27:
                controller.applyKelvin(item, column);
                return;
            case 28:
                controller.applyKelvin(item, column);
                return;
            // Everything outside 0 to 28, negative values included, applies ISO, so an
            // out-of-range kind behaves like 7 or 18 without any error.
            default:
                controller.applyIso(item, column);
                return;
        }
    }
}

package app.camera.settings2;

import android.util.Log;

import app.camera.settings.SettingKey;

/**
 * The dims a setting's value (resolutions, indicators, presets ...) puts on others, chosen by kind
 * (DimUpdaterMap's table gives each key its kind). A kind whose rule this version does not hold
 * dims nothing.
 */
public final class ValueDimUpdater implements DimUpdateListener {
    public final DimUpdaterMap map;
    public final int kind;

    public ValueDimUpdater(DimUpdaterMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void onDimUpdate(Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        switch (this.kind) {
            case 9:
                // Recording from two cameras at once keeps the pictures as taken.
                if (value == 1 || value == 2) {
                    dimmer.setDimWithOverride(SettingKey.SAVE_AS_FLIPPED, true, true);
                }
                return;
            default:
                Log.v("DimUpdaterMap", "no dim rule for " + settingKey.name());
        }
    }
}

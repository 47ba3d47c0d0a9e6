package aeaf;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

/**
 * One Consumer class whose type picks the behaviour. Types 0 to 3 forward a region change to a
 * RegionListener.
 */
public final class ShootingModeConsumer implements Consumer {
    // Selects which of the bundled behaviours accept() runs
    public final int type;
    /**
     * The SettingKey the region change is for.
     */
    public final Object target;
    public final int id;
    public final int value;

    public ShootingModeConsumer(Object target, int id, int value, int type) {
        this.type = type;
        this.target = target;
        this.id = id;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object listener) {
        int id = this.id;
        int value = this.value;
        switch (this.type) {
            case 0:
                ((RegionListener) listener).onRegionChanged(id, value, (SettingKey) this.target);
                return;
            case 1:
                ((RegionListener) listener).onRegionChanged(id, value, (SettingKey) this.target);
                return;
            case 2:
                ((RegionListener) listener).onRegionChanged(id, value, (SettingKey) this.target);
                return;
            case 3:
                ((RegionListener) listener).onRegionChanged(id, value, (SettingKey) this.target);
                return;
        }
    }
}

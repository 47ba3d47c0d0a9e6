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

    public ShootingModeConsumer(Object obj, int i, int i2, int i3) {
        this.type = i3;
        this.target = obj;
        this.id = i;
        this.value = i2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.id;
        int i2 = this.value;
        switch (this.type) {
            case 0:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 1:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 2:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 3:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
        }
    }
}

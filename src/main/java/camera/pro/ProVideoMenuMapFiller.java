/*
 * Registers a ProActionDispatcher for each SettingKey it is handed, storing it in a shared EnumMap
 * under that key.
 */
package camera.pro;

import app.camera.settings.SettingKey;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class ProVideoMenuMapFiller implements Consumer {
    public final int kind;
    public final ProVideoPresenter presenter;
    public final EnumMap map;

    public ProVideoMenuMapFiller(ProVideoPresenter presenter, EnumMap map, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public final void accept(final Object o) {
        final SettingKey settingKey = (SettingKey)o;
        final int kind = this.kind;
        // Kind 0 builds dispatchers with code 22, and any other kind uses 23. Because put replaces
        // an existing entry, a key accepted twice keeps only the last dispatcher.
        if (kind != 0) {
            final EnumMap map = this.map;
            final ProActionDispatcher dispatcher = new ProActionDispatcher(this.presenter, 23);
            map.put(settingKey, dispatcher);
        }
        else {
            final EnumMap map2 = this.map;
            final ProActionDispatcher dispatcher = new ProActionDispatcher(this.presenter, 22);
            map2.put(settingKey, dispatcher);
        }
    }
}

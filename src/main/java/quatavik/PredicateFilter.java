/*
 * Predicate whose test depends on mode and is checked against a ProControlPanelPresenter.
 */
package quatavik;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import java.util.function.Predicate;

public final class PredicateFilter implements Predicate {
    public final int mode;
    public final ProControlPanelPresenter owner;

    public PredicateFilter(ProControlPanelPresenter proControlPanelPresenter, int mode) {
        this.mode = mode;
        this.owner = proControlPanelPresenter;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int mode = this.mode;
        ProControlPanelPresenter presenter = this.owner;

        switch (mode) {
            case 0:

                // Mode 0 gives true when the SettingKey's effective camera setting value is
                // nonzero.
                SettingKey key = (SettingKey) obj;
                return ((CameraSettings) presenter.settings).getEffectiveValue(key) != 0;
            default:
                // Any other mode gives true when the presenter reports the Integer item id as not
                // enabled.
                Integer num = (Integer) obj;
                return !presenter.isItemEnabled(num);
        }
    }
}

/*
 * Attaches or detaches the owning SaveOptionsFragment's updateRunnable as a dim listener for each
 * SettingKey it accepts. The fragment's settings are used through their settings2 view.
 */
package app.settings;

import app.camera.settings.CameraSettings;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;
import java.util.function.Consumer;

public final class DelegatingConsumer implements Consumer {

    public final int kind;

    public final SaveOptionsFragment owner;

    public DelegatingConsumer(SaveOptionsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Kind 0 adds the fragment's listener for the key, any other kind removes it.
    @Override
    public final void accept(Object value) {
        int k = this.kind;
        SaveOptionsFragment frag = this.owner;
        // Any value other than a SettingKey fails this cast with ClassCastException.
        SettingKey key = (SettingKey) value;
        if (k != 0) {
            int DEFAULE_INDEX = SaveOptionsFragment.DEFAULT_INDEX;
            CameraSettings settings = frag.settings;
            // Both branches read updateRunnable at call time. A removal therefore matches an
            // earlier add only if the fragment has not replaced that field in between.
            ItemSelectionListener listener = frag.updateRunnable;
            ((app.camera.settings2.CameraSettings) settings).removeDimListener(key, listener);
            return;
        }
        int DEFAULT_INDEX = SaveOptionsFragment.DEFAULT_INDEX;
        CameraSettings settings2 = frag.settings;
        ItemSelectionListener dimListener = frag.updateRunnable;
        ((app.camera.settings2.CameraSettings) settings2).addDimListenerAndRefresh(key, dimListener);
    }
}

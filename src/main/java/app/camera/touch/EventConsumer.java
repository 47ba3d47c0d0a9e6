package app.camera.touch;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;


/**
 * Consumer whose kind selects the action; value and flag are fixed at construction. There is no
 * kind 1: only the for-good quicksetting.MenuCommandMapper built it, for the for-good
 * quicksetting.QuickSettingPresenter. Kind 3 (app.zoom.ZoomPresenter's focal-length counter) had
 * no builder, so it was cut. Kind 0 (a visibility event to each listener) stands in its one builder,
 * ViewVisibilityManager.sendVisibilityEvent.
 */
public final class EventConsumer implements Consumer {
    public final int kind;
    public final Object value;
    public final boolean flag;

    public EventConsumer(int kind, Object value, boolean flag) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object item) {
        switch (this.kind) {
            default:
                SettingKey settingKey = (SettingKey) this.value;
                boolean selected = this.flag;
                ((ItemSelectionListener) item).onItemSelected(settingKey, selected);
                return;
        }
    }
}

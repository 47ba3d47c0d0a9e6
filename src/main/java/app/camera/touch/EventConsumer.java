package app.camera.touch;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;

import java.util.function.Consumer;


/**
 * Consumer whose kind selects the action; value and flag are fixed at construction. There is no
 * kind 1: only the for-good quicksetting.MenuCommandMapper built it, for the for-good
 * quicksetting.QuickSettingPresenter. Kind 3 (app.zoom.ZoomPresenter's focal-length counter) had
 * no builder: ruling 1.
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
            case 0:
                ScreenElement screenElement = (ScreenElement) this.value;
                boolean visible = this.flag;
                ((ShootingStateListener) item).onStateChanged(screenElement, visible);
                return;
            default:
                SettingKey settingKey = (SettingKey) this.value;
                boolean selected = this.flag;
                ((ItemSelectionListener) item).onItemSelected(settingKey, selected);
                return;
        }
    }
}

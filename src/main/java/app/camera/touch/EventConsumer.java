package app.camera.touch;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ZoomControlType;

import java.util.function.Consumer;



import app.zoom.ZoomPresenter;

import app.keyframes.IndexedEntry;

/**
 * Consumer whose kind selects the action; value and flag are fixed at construction. There is no
 * kind 1: only the for-good quicksetting.MenuCommandMapper built it, for the for-good
 * quicksetting.QuickSettingPresenter.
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
            case 3:
                ZoomPresenter zoomPresenter = (ZoomPresenter) this.value;
                IndexedEntry indexedEntry = (IndexedEntry) item;
                int total;
                // total is 1 when focal length is displayed, 2 for the FOV category and 0
                // otherwise. counter gets the focal length only when flag is set.
                if (zoomPresenter.features.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH)) {
                    total = 1;
                } else {
                    switch (zoomPresenter.zoomCategory) {
                        case FOV:
                            total = 2;
                            break;
                        default:
                            total = 0;
                            break;
                    }
                }
                indexedEntry.total = total;
                indexedEntry.counter = this.flag ? zoomPresenter.touchHandler.getFocalLength(indexedEntry.index) : 0;
                return;
            default:
                SettingKey settingKey = (SettingKey) this.value;
                boolean selected = this.flag;
                ((ItemSelectionListener) item).onItemSelected(settingKey, selected);
                return;
        }
    }
}

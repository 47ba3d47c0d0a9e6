/*
 * Reports the current item count of one of the quick setting view's three adapters, chosen by
 * mode. Mode 0 uses indicatorSubAdapter, mode 1 uses subAdapter, and any other value uses
 * mainAdapter. The size is read on each call, so it follows later changes to the list.
 */
package quicksetting;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.function.IntSupplier;

public final class ItemCountSupplier implements IntSupplier {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public ItemCountSupplier(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // java.util.function.IntSupplier
    public final int getAsInt() {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        switch (mode) {
            case 0:
                return quickSettingView.indicatorSubAdapter.items.size();
            case 1:
                return quickSettingView.subAdapter.items.size();
            default:
                return quickSettingView.mainAdapter.items.size();
        }
    }
}

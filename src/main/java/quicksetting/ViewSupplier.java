/*
 * Returns one of the quick setting view's sub list adapters by mode: indicatorSubAdapter for mode
 * 0 and subAdapter for any other value. The field is read on each get, so an adapter replaced
 * later is returned, and a null field gives null.
 */
package quicksetting;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.function.Supplier;

public final class ViewSupplier implements Supplier {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public ViewSupplier(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        switch (mode) {
            case 0:
                return quickSettingView.indicatorSubAdapter;
            default:
                return quickSettingView.subAdapter;
        }
    }
}

/*
 * Applies focus work to the quick setting view's focused item, chosen by mode. Modes 0 and 1 find
 * the view holder whose item id equals focusedItem's resource id, in indicatorSubList and mainList
 * respectively. Mode 0 hands it to HolderConsumer mode 1 and mode 1 to HolderConsumer mode 0. Any
 * other mode calls updateFocusedItem.
 */
package quicksetting;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.Optional;

public final class ViewUpdater implements Runnable {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public ViewUpdater(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        switch (mode) {
            case 0:
                // If no holder with that id is laid out, or the adapter lacks stable ids,
                // findViewHolderForItemId gives null and nothing happens.
                Optional.ofNullable(quickSettingView.binding.indicatorSubList.findViewHolderForItemId(quickSettingView.focusedItem.getResId())).ifPresent(new HolderConsumer(quickSettingView, 1));
                return;
            case 1:
                Optional.ofNullable(quickSettingView.binding.mainList.findViewHolderForItemId(quickSettingView.focusedItem.getResId())).ifPresent(new HolderConsumer(quickSettingView, 0));
                return;
            default:
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                quickSettingView.updateFocusedItem();
                return;
        }
    }
}

/*
 * Looks up the view holder bound to one setting item in the quick-setting view and, if one is
 * currently attached, passes it to a ViewActionConsumer whose action depends on mode. Mode 1
 * searches commandRecyclerView by the item id that QuickIconResources gives for the item's key.
 * Mode 0 and every other value search itemRecyclerView by the item's resource id. When no holder
 * is bound to that id, the Optional is empty and the run does nothing.
 */
package quicksetting;

import app.accessibility.delegate.SettingMenuItem;
import app.camera4.QuickIconResources;
import app.camera.previewoverlay.ViewActionConsumer;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.Optional;

public final class DeferredItemUpdate implements Runnable {
    public final int mode;

    public final QuickSettingView view;

    public final SettingMenuItem item;

    public DeferredItemUpdate(QuickSettingView quickSettingView, SettingMenuItem settingMenuItem, int mode) {
        this.mode = mode;
        this.view = quickSettingView;
        this.item = settingMenuItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SettingMenuItem settingMenuItem = this.item;
                // The lookup depends on the adapter's item ids matching getResId(); otherwise
                // findViewHolderForItemId finds nothing.
                Optional.ofNullable((QuickSettingViewHolder) this.view.binding.itemRecyclerView.findViewHolderForItemId(settingMenuItem.getResId())).ifPresent(new ViewActionConsumer(24));
                break;
            case 1:
                SettingMenuItem settingMenuItem2 = this.item;
                // The command list is keyed by the resource table's itemId for the key, not by
                // getResId().
                Optional.ofNullable((QuickSettingViewHolder) this.view.binding.commandRecyclerView.findViewHolderForItemId(QuickIconResources.getResourceInfo(settingMenuItem2.key).itemId)).ifPresent(new ViewActionConsumer(25));
                break;
            default:
                SettingMenuItem settingMenuItem3 = this.item;
                Optional.ofNullable((QuickSettingViewHolder) this.view.binding.itemRecyclerView.findViewHolderForItemId(settingMenuItem3.getResId())).ifPresent(new ViewActionConsumer(26));
                break;
        }
    }
}

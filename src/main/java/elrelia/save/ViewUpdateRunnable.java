/*
 * Posted runnable that applies one update to the save view, chosen by action. It can select an
 * item, refresh an item, report an inserted item to the adapter, or tint the toolbar icons, with
 * value as the index or colour.
 */
package elrelia.save;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import app.camera.databinding.SaveAsPdfBaseBinding;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final ElreLiaImageSaveView view;
    public final int value;

    public ViewUpdateRunnable(ElreLiaImageSaveView view, int value, int i) {
        this.action = i;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.view.showItemSelection(value);
                break;
            case 1:
                view.refreshItem(value);
                break;
            case 2:
                SaveAsPdfBaseBinding binding = this.view.binding;
                // RecyclerView rejects adapter notifications while it computes layout, so this
                // reposts the same insertion and retries it on a later pass of the message loop.
                if (binding.recyclerView.isComputingLayout()) {
                    binding.recyclerView.post(new ViewUpdateRunnable(this.view, this.value, 2));
                    break;
                } else if (this.view.adapter != null) {
                    this.view.adapter.notifyItemInserted(this.value);
                    break;
                }
                break;
            default:
                // Here value is used as a colour int passed to setTint.
                Toolbar toolbar = this.view.binding.toolbar;
                Drawable navigationIcon = toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    toolbar.getNavigationIcon().setTint(this.value);
                }
                // Each icon is tinted only when the toolbar has one.
                if (toolbar.getOverflowIcon() != null) {
                    toolbar.getOverflowIcon().setTint(this.value);
                }
                break;
        }
    }
}

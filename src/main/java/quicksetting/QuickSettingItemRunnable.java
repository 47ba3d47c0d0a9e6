/*
 * Wraps a deferred focus request. It captures a QuickSettingView, a RecyclerView holder and an int
 * mode, and run() passes the holder's itemView to requestItemFocus.
 */
package quicksetting;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingItemRunnable implements Runnable {
    public final int mode;
    public final QuickSettingView view;
    public final RecyclerView.ViewHolder holder;

    /**
     * Values are stored without checks; a null view or holder fails only when run() executes.
     */
    public QuickSettingItemRunnable(QuickSettingView view, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Every mode moves focus to the holder's item view.
        switch (this.mode) {
            default:
                QuickSettingView quickSettingView = this.view;
                RecyclerView.ViewHolder viewHolder = this.holder;
                quickSettingView.requestItemFocus(viewHolder.itemView);
                return;
        }
    }
}

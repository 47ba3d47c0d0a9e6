/*
 * Runs one of three follow-up actions on a shooting mode list view, with kind choosing the action.
 * It can drop the view's queued init callback from a handler, post a runnable carrying a position
 * to the view, or rebind every adapter item and scroll back to the focused position.
 */
package app.camera.dispatch;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.util.function.Consumer;

public final class ModeListConsumer implements Consumer {
    public final int kind;
    public final ShootingModeListView view;

    public ModeListConsumer(ShootingModeListView shootingModeListView, int i) {
        this.kind = i;
        this.view = shootingModeListView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        ShootingModeListView shootingModeListView = this.view;
        switch (kind) {
            case 0:
                Handler handler = (Handler) obj;
                PrefixMergeFunction prefixMergeFunction = shootingModeListView.initCallback;
                // Removal is attempted only when this handler actually has the callback queued.
                if (handler.hasCallbacks(prefixMergeFunction)) {
                    handler.removeCallbacks(prefixMergeFunction);
                    return;
                }
                return;
            case 1: {
                Integer num = (Integer) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // The work runs later from the view's message queue rather than inside this call,
                // and the position is passed along unchanged.
                shootingModeListView.post(new DispatchingRunnable(28, shootingModeListView, num));
                return;
            }
            default: {
                RecyclerView.Adapter adapter = (ShootingModeListAdapter) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                adapter.notifyDataSetChanged();
                // Scrolling after the full rebind brings focusedPosition back into view.
                shootingModeListView.scrollToItem(shootingModeListView.focusedPosition);
                return;
            }
        }
    }
}

/*
 * Applies one of two actions to the MoreListAdapter passed to accept, chosen by the action number
 * fixed at construction. Action 0 selects the stored item and passes its position to the list's
 * layout manager. Any other action has the list view remove the item through the adapter.
 */
package morelist;

import app.animation.LayoutFunction;
import app.camera.settings.CameraCommand;
import app.animation.ViewConsumer;

import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.Optional;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int action;
    public final MoreLinearListView listView;
    public final CameraCommand item;

    public ActionConsumer(MoreLinearListView listView, CameraCommand item, int action) {
        this.action = action;
        this.listView = listView;
        this.item = item;
    }

    @Override
    public final void accept(Object o) {
        int action = this.action;
        CameraCommand item = this.item;
        MoreLinearListView listView = this.listView;
        MoreListAdapter adapter = (MoreListAdapter) o;
        switch (action) {
            case 0:
                {
                    // select the item in the adapter and hand its position to the layout manager
                    int defaultValue = MoreLinearListView.defaultValue;
                    int indexOf = adapter.items.indexOf(item);
                    // indexOf gives -1 when the item is not in the list, which leaves
                    // selectedPosition unchanged and makes no layout call. A null layout manager
                    // also skips the call.
                    if (indexOf != -1) {
                        adapter.selectedPosition = indexOf;
                        Optional.ofNullable(listView.getLayoutManager()).map(new LayoutFunction(indexOf, 2)).ifPresent(new ViewConsumer(27));
                    }
                    return;
                }
            default:
                MoreLinearListView.removeShootingMode(listView, item, adapter);
                return;
        }
    }
}

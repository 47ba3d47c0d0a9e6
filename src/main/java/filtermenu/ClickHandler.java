package filtermenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

import app.accessibility.delegate.ThumbnailItem;

/**
 * The tap on a multi-preview thumbnail. (Type 0, the filter detail slider click, stands in its one
 * builder, filtermenu.FilterDetailController.)
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final FrameLayout container;
    public final int position;
    public final Object item;

    public ClickHandler(MultiPreviewListView multiPreviewListView, ThumbnailItem thumbnailItem, int position) {
        this.type = 1;
        this.container = multiPreviewListView;
        this.item = thumbnailItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        Object obj = this.item;
        FrameLayout frameLayout = this.container;
        switch (type) {
            default:
                {
                    MultiPreviewListView multiPreviewListView = (MultiPreviewListView) frameLayout;
                    ThumbnailItem thumbnailItem = (ThumbnailItem) obj;
                    int[] itemSlots = MultiPreviewListView.previewIndices;
                    // An item is available when it is a lens view or a tracking view with a target.
                    if (thumbnailItem.selected) {
                        multiPreviewListView.selectItem(position);
                        // The list's presenter runs the item's command (the view of the same name),
                        // which applies the chosen view with its zoom.
                        multiPreviewListView.presenter.onPreviewListItemClick(CommandId.valueOf(thumbnailItem.type.name()));
                        // Positions 2 and 3 scroll the list left and right. Other positions keep
                        // the current scroll.
                        if (position == 2) {
                            multiPreviewListView.scrollToLeft();
                        } else if (position == 3) {
                            multiPreviewListView.scrollToRight();
                        }
                    } else if (3 <= position) {
                        Toast emptyToast = multiPreviewListView.toast;
                        // A single long-duration toast is reused: it is created once, then
                        // cancelled and shown again, so repeated taps do not queue toasts.
                        if (emptyToast == null) {
                            multiPreviewListView.toast = Toast.makeText(multiPreviewListView.getContext(),
                                    multiPreviewListView.getContext().getResources()
                                    .getString(R.string.directors_view_auto_tracking_view_empty_toast), Toast.LENGTH_LONG);
                        } else {
                            emptyToast.cancel();
                        }
                        multiPreviewListView.toast.show();
                    }
                    return;
                }
        }
    }
}

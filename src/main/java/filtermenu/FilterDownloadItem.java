/*
 * Sizes and wires the download entry of the filter list. Its container width comes from the width
 * argument, the menu item size and the side margin. When isMyFilterSupported() is true, the image
 * gets a click handler plus a tooltip and content description from one string. Otherwise the
 * container is hidden.
 */
package filtermenu;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.ImageContainerBinding;
import app.animation.ClickDispatcher;
import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class FilterDownloadItem extends FilterItemHolder {
    public final ImageContainerBinding itemBinding;
    public final FilterListAdapter adapter;

    public FilterDownloadItem(FilterListAdapter adapter, ImageContainerBinding binding, int position, int offset) {
        super(adapter, binding);
        this.adapter = adapter;
        View imageView = binding.imageView;
        this.itemBinding = binding;
        ContextProvider parent = adapter.host;
        Camera camera = (Camera) parent;
        camera.getClass();
        int margin = (int) camera.getResources().getDimension(R.dimen.filter_list_item_side_margin);
        View containerLayout = this.itemBinding.containerLayout;
        ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
        camera.getClass();
        float itemSize = camera.getResources().getDimension(R.dimen.filter_list_menu_item_size);
        // The position argument is used as a width: 1080 with item 200, margin 10 and offset 5
        // gives 440 - 30 - 5 = 405.
        lp.width = (int) ((position - itemSize) / 2.0F) - margin * 3 - offset;
        if (FilterListAdapter.isMyFilterSupported()) {
            FilterDownloadItem downloadItem = this;
            imageView.setOnClickListener(new ClickDispatcher(downloadItem, 11));

            camera.getClass();
            String string = camera.getString(R.string.filters_download_container_desc);
            imageView.setTooltipText(string);

            camera.getClass();
            String string2 = camera.getString(R.string.filters_download_container_desc);
            imageView.setContentDescription(string2);
            return;
        }
        // INVISIBLE hides the container but keeps the computed width in the layout.
        containerLayout.setVisibility(View.INVISIBLE);
    }


}

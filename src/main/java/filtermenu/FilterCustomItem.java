/*
 * Sizes the custom-filter entry of the filter list from the camera preview width and resource
 * dimensions. When isMyFilterSupported() is true, the indicator becomes a clickable, described
 * button. That button is half as wide as the space left beside one menu item and one side margin.
 * Otherwise the indicator is narrowed further and the constraint layout is hidden.
 */
package filtermenu;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.ButtonPanelBinding;
import app.animation.ClickDispatcher;
import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class FilterCustomItem extends FilterItemHolder {
    public final FilterListAdapter adapter;


    public FilterCustomItem(FilterListAdapter adapter, ButtonPanelBinding sliderBtnContainer, int offset) {
        super(adapter, sliderBtnContainer);
        this.adapter = adapter;
        ContextProvider context = adapter.host;
        View root = sliderBtnContainer.indicatorView;
        View mask = sliderBtnContainer.actionButton;
        if (FilterListAdapter.isMyFilterSupported()) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            Camera activity = (Camera) context;
            float totalWidth = activity.getPreviewWidth();
            activity.getClass();
            float availableWidth = totalWidth - activity.getResources().getDimension(R.dimen.filter_list_menu_item_size);
            activity.getClass();
            // Half of what remains after one menu item and one side margin: a 1080 preview, 200
            // item and 40 margin give (880 - 40) / 2 = 420.
            params.width = (int) ((availableWidth - activity.getResources().getDimension(R.dimen.filter_list_item_side_margin)) / 2.0F);
            mask.setOnClickListener(new ClickDispatcher(this, 12));
            activity.getClass();
            mask.setContentDescription(activity.getString(R.string.custom_filters));
            mask.setBackground(null);
            return;
        }

        Camera activity = (Camera) context;
        activity.getClass();
        int margin = (int) activity.getResources().getDimension(R.dimen.filter_list_item_side_margin);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        float split;
        float previewWidth = activity.getPreviewWidth();
        activity.getClass();
        // This path takes half the space beside one menu item, then subtracts a second menu item
        // and the download dot width.
        split = previewWidth - activity.getResources().getDimension(R.dimen.filter_list_menu_item_size);
        split /= 2.0F;
        activity.getClass();
        split -= activity.getResources().getDimension(R.dimen.filter_list_menu_item_size);
        activity.getClass();
        float end = split - activity.getResources().getDimension(R.dimen.filter_list_v2_download_dot_width);
        // With preview 1080, item 200, dot 20, margin 10 and offset 5: 440 - 200 - 20 = 220, then
        // 220 - 30 - 5 = 185.
        params.width = (int) end - margin * 3 - offset;
        // INVISIBLE hides the constraint layout but keeps its space in the row.
        sliderBtnContainer.constraintLayout.setVisibility(View.INVISIBLE);
    }

}

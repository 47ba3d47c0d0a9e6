/*
 * Styles filter thumbnails from resources. One method replaces the top and bottom padding of the
 * binding's content layout with dimension values and keeps its current left and right padding. The
 * other wraps a bitmap in an anti-aliased drawable with rounded corners.
 */
package filtermenu;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.sec.android.app.camera.R;

public final class FilterThumbnailHelper {
    public final FilterMenuHolder controller;
    public final FilterListState adapter;

    public FilterThumbnailHelper(FilterMenuHolder _controller, FilterListState _state) {
        this.controller = _controller;
        this.adapter = _state;
    }

    /**
     * Both arguments are dimension resource ids; getDimension returns pixels as a float and the
     * int cast truncates, so 12.75 px becomes 12.
     */
    public void setThumbnailPadding(@DimenRes int _top_res, @DimenRes int _bottom_res) {
        FilterMenuHolder controller = this.controller;

        View e_view = controller.binding.contentLayout;

        // Top padding
        int padLeft = e_view.getPaddingLeft();
        int topPadding = (int)(controller.menuView.getResources().getDimension(_top_res));

        // Bottom padding
        int padRight = e_view.getPaddingRight();
        int bottomPadding = (int)(controller.menuView.getResources().getDimension(_bottom_res));

        e_view.setPadding(padLeft, topPadding, padRight, bottomPadding);
    }

    public RoundedBitmapDrawable createThumbnail(Bitmap bitmap) {
        var controller = this.controller;

        var roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(controller.menuView.getContext().getResources(), bitmap);

        // The corner radius is create_my_filter_item_thumbnail_radius in pixels, and anti-aliasing
        // smooths the curved edges.
        roundedBitmapDrawable.setCornerRadius(controller.menuView.getContext().getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
        roundedBitmapDrawable.setAntiAlias(true);

        return roundedBitmapDrawable;
    }
}

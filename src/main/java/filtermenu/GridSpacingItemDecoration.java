package filtermenu;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

/**
 * Adds gaps between grid items. Span count and spacing are read from resources once, at
 * construction. Each item gets right spacing unless it is in the last column, and top spacing
 * unless it is in the first row.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(FilterThumbnailHelper helper) {
        this.spanCount = helper.controller.menuView.getResources().getInteger(R.integer.filter_image_picker_span_count);
        this.spacing = (int) helper.controller.menuView.getResources().getDimension(R.dimen.filter_image_picker_view_space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with spanCount 3: position 4 is column 1, so it gets right spacing, and because
        // 4 ≥ 3 it also gets top spacing; position 2 is the last column of row 0 and gets neither.
        // NO_POSITION (-1) gives column -1, so it gets right spacing only.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        int _spacing = spacing;
        int _spanCount = spanCount;

        if (column != _spanCount - 1) {
            outRect.right = _spacing;
        }

        if (position >= _spanCount) {
            outRect.top = _spacing;
        }

    }
}

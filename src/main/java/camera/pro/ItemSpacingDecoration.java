/*
 * Adds a fixed right inset of spacing pixels to every RecyclerView item.
 */
package camera.pro;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The other sides stay as RecyclerView passed them, and the last item gets the same right
        // inset as the rest.
        rect.right = this.spacing;
    }
}

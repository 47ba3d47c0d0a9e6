/*
 * Plain RecyclerView holder that wraps an inflated item view and adds no state.
 */
package morelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}

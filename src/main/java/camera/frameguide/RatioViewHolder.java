/*
 * Holds the binding of one ratio row, so the adapter and menu can reach its text view directly.
 */
package camera.frameguide;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SingleTextBinding;

public final class RatioViewHolder extends RecyclerView.ViewHolder {
    public final SingleTextBinding binding;

    public RatioViewHolder(SingleTextBinding singleTextBinding) {
        super(singleTextBinding.getRoot());
        this.binding = singleTextBinding;
    }
}

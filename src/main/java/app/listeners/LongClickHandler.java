package app.listeners;

import android.content.ClipData;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



import morelist.MoreListAdapter;

import ui.moredrag.DragBoxShadowBuilder;

/**
 * kind 1 is a linear list item (the grid item's kind 0 stands in ItemViewHolder, its only
 * builder); target must be its view holder, or the cast fails.
 */
public final class LongClickHandler implements View.OnLongClickListener {
	public final int kind;

	public final Object target;

	public LongClickHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(View view) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 1:
				RecyclerView.ViewHolder holder2 = (morelist.ItemViewHolder) target;
				DragBoxShadowBuilder dragBoxShadowBuilder = new DragBoxShadowBuilder(holder2.itemView);
				ClipData.Item item = new ClipData.Item((String) view.getTag());
				// The view itself is the local state that DragHandler reads back. Its tag must be
				// a String. 512 is View.DRAG_FLAG_OPAQUE.
				view.startDragAndDrop(new ClipData("linear_item_view", new String[]{"text/plain"}, item), dragBoxShadowBuilder, view, 512);
				return false;
			default:
				return false;
		}
	}

	/**
	 * The adapter argument is ignored; this constructor always creates kind 1.
	 */
	public LongClickHandler(MoreListAdapter moreListAdapter, morelist.ItemViewHolder itemViewHolder) {
		this.kind = 1;
		this.target = itemViewHolder;
	}
}

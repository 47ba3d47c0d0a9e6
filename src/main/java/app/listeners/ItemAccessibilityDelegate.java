/*
 * Sets an item's spoken description each time it sends an accessibility event, then sends the
 * event as usual. The text depends on the adapter's drag state and on which badge the binding
 * shows, so it stays current without a rebind.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.camera4.BaseEntry;
import app.databinding.GridListItemBaseBinding;

import com.sec.android.app.camera.R;

public final class ItemAccessibilityDelegate extends View.AccessibilityDelegate {
	public final GridListAdapter adapter;

	public final ItemViewHolder holder;

	public final BaseEntry item;

	public final GridListItemBaseBinding binding;

	public ItemAccessibilityDelegate(GridListAdapter adapter, ItemViewHolder holder, BaseEntry item, GridListItemBaseBinding binding) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.binding = binding;
	}

	@Override
	public final void sendAccessibilityEvent(View view, int eventType) {
		View holderItemView = this.holder.itemView;
		GridListAdapter adapter = this.adapter;
		Context context = adapter.context;
		// Items are not clickable for accessibility while dragging.
		holderItemView.setClickable(!adapter.dragging);
		BaseEntry item = this.item;
		GridListItemBaseBinding binding = this.binding;
		// Cases are checked in order. Dragging gives the title plus edit help. A visible download
		// badge puts the download text before the title. A visible new badge gives the title, the
		// new content text and button. Otherwise the text is the title and button.
		if (adapter.dragging) {
			StringBuilder sb = new StringBuilder();
			sb.append(context.getResources().getString(item.getTitleRes()));
			sb.append(", ");
			sb.append(context.getResources().getString(R.string.more_mode_edit_help_text));
			view.setContentDescription(sb.toString());
		} else if (binding.downloadBadge.getVisibility() == 0) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append(context.getResources().getString(R.string.download_filter));
			sb2.append(" ");
			sb2.append(context.getResources().getString(item.getTitleRes()));
			view.setContentDescription(sb2.toString());
		} else {
			int visibility = binding.newBadge.getVisibility();
			Resources resources = context.getResources();
			if (visibility == 0) {
				StringBuilder sb3 = new StringBuilder();
				sb3.append(resources.getString(item.getTitleRes()));
				sb3.append(", ");
				sb3.append(context.getResources().getString(R.string.new_content_available));
				sb3.append(", ");
				sb3.append(resources.getString(R.string.button));
				view.setContentDescription(sb3.toString());
			} else {
				StringBuilder sb4 = new StringBuilder();
				sb4.append(resources.getString(item.getTitleRes()));
				sb4.append(", ");
				sb4.append(resources.getString(R.string.button));
				view.setContentDescription(sb4.toString());
			}
		}
		// The description is set first so the event carries the new text.
		super.sendAccessibilityEvent(view, eventType);
	}
}

/*
 * Backs the grid of more shooting modes. It holds the ordered command list and binds each item's
 * icon, title, tag and accessibility delegate. It also keeps the shared drag state that
 * ItemViewHolder, TouchHandler and ItemAccessibilityDelegate read and write. A drag starts from a
 * long click or, while dragging is set, from a move touch, and startDrag sends the item's tag as
 * the drag text and the view itself as local state. lastCommand names the item being dragged or
 * just added, and bindItem hides that item until lastCommand changes.
 */
package app.listeners;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;
import app.databinding.GridListItemBaseBinding;
import app.ui.fade.FadeOutLayout;
import aeaf.ResultConsumer;
import keyscreen.CallbackDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;

import ui.moredrag.DragBoxShadowBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public final class GridListAdapter extends RecyclerView.Adapter {
	public CallbackDispatcher helper;
	/**
	 * When set, normal items start a drag on any move touch, the expert raw item is dimmed and
	 * consumes touches, and items are not clickable for accessibility.
	 */
	public boolean dragging;
	public ArrayList<CameraCommand> items;
	/**
	 * Center of each item, keyed by its list index, as recorded when a drag starts; used to ignore
	 * enter events from items still sliding to a new place.
	 */
	public final HashMap<Integer, Point> positionMap;
	public final LayoutInflater inflater;
	public final Context context;
	public int rotation;

	/**
	 * Command whose item is bound hidden; EMPTY when there is none, as set at construction and
	 * again when a drag ends.
	 */
	public CameraCommand lastCommand;

	public final int viewTypeNormal = 1;
	public final int viewTypeRaw = 2;

	public MoreGridListView gridView;
	/**
	 * Half an item's width at drag start; an entered item whose center has moved further than this
	 * from its recorded center is ignored.
	 */
	public int entryThreshold;

	public GridListAdapter(Camera context, ArrayList<CameraCommand> items) {
		positionMap = new HashMap<>();
		lastCommand = CameraCommand.EMPTY;
		dragging = false;
		entryThreshold = 0;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public static void bindItem(GridListAdapter gridListAdapter, int position, ItemViewHolder itemViewHolder, BaseEntry baseEntry, GridListItemBaseBinding gridListItemBaseBinding) {
		float f = 1.0f;
		// Identity comparison suffices because commands are enum constants; the visible branch
		// also resets alpha so a recycled view does not keep an old value.
		if (gridListAdapter.items.get(position) == gridListAdapter.lastCommand) {
			itemViewHolder.itemView.setVisibility(View.GONE);
		} else {
			itemViewHolder.itemView.setVisibility(View.VISIBLE);
			itemViewHolder.itemView.setAlpha(1.0f);
		}
		ImageView imageView = gridListItemBaseBinding.moreGridListIcon;
		TextView textView = gridListItemBaseBinding.moreGridListText;
		imageView.setImageResource(baseEntry.getIconRes());
		textView.semSetButtonShapeEnabled(true);
		textView.setText(baseEntry.getTitleRes());
		// The tag holds the title text, which startDrag sends as the drag's plain-text data.
		itemViewHolder.itemView.setTag(gridListAdapter.context.getResources().getString(baseEntry.getTitleRes()));
		itemViewHolder.itemView.setAccessibilityDelegate(new ItemAccessibilityDelegate(gridListAdapter, itemViewHolder, baseEntry, gridListItemBaseBinding));
		// Only the expert raw item is dimmed to 0.45 while dragging; ItemViewHolder gives its view
		// type no drag listeners.
		if (gridListAdapter.items.get(position) == CameraCommand.SHOOTING_MODE_EXPERT_RAW) {
			gridListItemBaseBinding.moreGridListIcon.setAlpha(gridListAdapter.dragging ? 0.45f : 1.0f);
			textView.setAlpha(gridListAdapter.dragging ? 0.45f : f);
		}
		((FadeOutLayout) itemViewHolder.itemView).setResourceIdSet(baseEntry);
	}

	/**
	 * The view itself is the drag's local state, which drag listeners cast back to FadeOutLayout
	 * to read the dragged command.
	 */
	public static void startDrag(GridListAdapter gridListAdapter, DragBoxShadowBuilder dragBoxShadowBuilder, View view) {
		ClipData.Item item = new ClipData.Item((String) view.getTag());
		view.startDragAndDrop(new ClipData("grid_item_view", new String[]{"text/plain"}, item), dragBoxShadowBuilder, view, 512);
	}

	/**
	 * Inserts the command and marks it as lastCommand, so it binds hidden; no notify call is made
	 * here.
	 */
	public final void addItem(int position, CameraCommand command) {
		Log.i("MoreGridListAdapter", "addItem CommandId :" + command + ", position: " + position);
		this.items.add(position, command);
		this.lastCommand = command;
	}

	public final int indexOfCommand(CameraCommand command) {
		return this.items.indexOf(command);
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final long getItemId(int position) {
		// The enum ordinal gives each command a fixed id, distinct as long as the list holds no
		// duplicates.
		return this.items.get(position).ordinal();
	}

	@Override
	public final int getItemViewType(int position) {
		// The raw view type makes ItemViewHolder install different listeners.
		if (this.items.get(position) == CameraCommand.SHOOTING_MODE_EXPERT_RAW) {
			return this.viewTypeRaw;
		}
		return this.viewTypeNormal;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
		// Rotation is set on every bind, so recycled views follow the latest setRotation value.
		itemViewHolder.itemView.setRotation(this.rotation);
		BaseEntry modeInfo = ShootingModeTable.getModeInfo(this.items.get(position));
		// When bind yields null, nothing more is bound for this item.
		Optional.ofNullable((GridListItemBaseBinding) DataBindingUtil.bind(itemViewHolder.itemView)).ifPresent(new ResultConsumer(this, position, itemViewHolder, modeInfo, 1));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = this.inflater.inflate(R.layout.more_grid_list_item, viewGroup, false);
		// The view type passed on decides which listeners the holder installs.
		return new ItemViewHolder(this, view, i);
	}
}

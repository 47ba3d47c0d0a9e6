/*
 * Reorders presets by horizontal drag, but only while the controller is in DRAG_DROP mode.
 * getDragDirs and canDropOver keep the add item at position 0 in place. onMove mirrors each step
 * in the adapter's item list, onChildDraw paints a dimmed background under the dragged row, and
 * clearView tells the controller the drag has ended. Long press never starts a drag, so
 * ItemTouchHelper moves a row only after its startDrag is called.
 */
package camera.preset;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import java.util.List;

/**
 * Drag callback of the preset list. Adapter position 0 holds the add item, which takes no
 * part in reordering; the presets follow at positions shifted by one.
 */
public final class PresetDragCallback extends ItemTouchHelper.SimpleCallback {

    public final PresetBarController presenter;

    public PresetDragCallback(PresetBarController bar) {
        // Drag flags 48 are ItemTouchHelper START|END (16|32), so rows move only along the
        // horizontal list. Swipe flags are 0, so no swipe is recognised.
        super(48, 0);
        this.presenter = bar;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                               RecyclerView.ViewHolder target) {
        int source = viewHolder.getBindingAdapterPosition();
        // Neither the dragged row nor the row under it may be the add item at 0, so no preset can
        // be dropped in front of it.
        if (source != 0) {
            int targetPosition = target.getBindingAdapterPosition();
            if (targetPosition != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // ItemTouchHelper calls this once the drag ends or is cancelled, after the view is
        // restored, so the controller learns the reorder is finished.
        this.presenter.finishDragDrop();
    }

    @Override
    public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position;
        PresetBarController state = this.presenter;
        PresetEditMode tracking = state.mode;
        PresetEditMode dragMode = PresetEditMode.DRAG_DROP;
        if (tracking != dragMode) {
            return 0;
        }
        position = viewHolder.getBindingAdapterPosition();
        // Returning 0 makes a row undraggable. Outside DRAG_DROP every row is fixed, and inside it
        // the add item still is.
        return position == 0 ? 0 : super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dx, float dy, int actionState, boolean isCurrentlyActive) {
        // actionState 2 is ItemTouchHelper.ACTION_STATE_DRAG. The background uses the row's layout
        // bounds, which ignore the drag translation, so it marks the row's layout slot rather than
        // following the moving view.
        boolean dragging = actionState == 2;
        if (dragging) {
            PresetBarController pref = this.presenter;
            View item = viewHolder.itemView;
            Context callback = pref.context;
            boolean useDefault = pref.adapter.useDefaultBg;
            int bgResId = useDefault ? R.drawable.pro_preset_item_add_bg : R.drawable.pro_preset_item_add_bg_light;
            Drawable bg = AppCompatResources.getDrawable(callback, bgResId);
            if (bg != null) {
                float scale = ResourcesCompat.getFloat(callback.getResources(), R.integer.pro_preset_dim_alpha);
                float alpha = scale * 255.0f;
                // The resource fraction is scaled to the 0..255 alpha range and rounded; for
                // example, a fraction of 0.4 gives 102.
                int rounded = Math.round(alpha);
                bg.setAlpha(rounded);
                int l = item.getLeft();
                int t = item.getTop();
                int r = item.getRight();
                int b = item.getBottom();
                bg.setBounds(l, t, r, b);
                bg.draw(canvas);
            }
        }
        // dy is replaced by 0, so the dragged view follows only the horizontal movement.
        super.onChildDraw(canvas, recyclerView, viewHolder, dx, 0.0f, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        PresetBarController presenter = this.presenter;
        if (presenter.mode != PresetEditMode.DRAG_DROP) {
            return false;
        }
        // Binding positions count the add item, so a preset's index in adapter.items is its
        // binding position minus 1.
        int fromBinding = viewHolder.getBindingAdapterPosition();
        int toBinding = target.getBindingAdapterPosition();
        if (fromBinding == 0) {
            return false;
        }
        if (toBinding == 0) {
            return false;
        }
        PresetAdapter adapter = presenter.adapter;
        List list = adapter.items;
        if (fromBinding != 0 && toBinding != 0) {
            int fromIdx = fromBinding - 1;
            int toIdx = toBinding - 1;
            // The item moves one slot at a time through adjacent remove/add pairs. For example,
            // binding 2 to 4 is index 1 to 3: step i=1 puts it at 2, step i=2 puts it at 3, and
            // the items that were at 2 and 3 each shift down by one.
            if (fromIdx < toIdx) {
                for (int i = fromIdx; i < toIdx; i++) {
                    PresetItem removed = (PresetItem) list.remove(i);
                    list.add(i + 1, removed);
                }
            } else {
                for (int i = fromIdx; i > toIdx; i--) {
                    list.add(i - 1, (PresetItem) list.remove(i));
                }
            }
            // The adapter is notified with binding positions, so the RecyclerView animates the
            // same move the list just made. Returning true lets ItemTouchHelper carry on from the
            // target.
            adapter.notifyItemMoved(fromBinding, toBinding);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

/*
 * Feeds lens buttons to a RecyclerView as a ListAdapter over IndexedEntry, with
 * LensItemDiffCallback deciding what changed. An entry's total picks its layout. Binding computes
 * selection from zoomMode and zoomState, then initializes, rotates and labels the button. Most
 * public fields are assigned only outside this class and read back during binding and diffing;
 * previousItemCount and currentItemCount feed the diff callback's checks. The constructor submits
 * the empty lensItems list so the adapter starts with a list in place.
 */
package zoom;

import android.content.Context;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraFeatureType;
import app.databinding.ZoomBinding;
import app.databinding.ZoomLensBinding;
import app.databinding.ZoomLensFocalLengthButtonBinding;
import app.keyframes.IndexedEntry;
import app.keyframes.IntPair;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensFocalLengthButton;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.List;


public final class ZoomLensListAdapter extends ListAdapter<IndexedEntry, RecyclerView.ViewHolder> {
    public final Context context;
    public int currentItemCount;
    public ZoomLensListView frontLensListView;
    public ZoomLensListView backLensListView;
    public List<IndexedEntry> lensItems;
    public int orientation;
    public int previousItemCount;
    public boolean showFocusLabel;
    public CameraFeatureType zoomMode;
    public IntPair zoomState;

    public ZoomLensListAdapter(Context context, CameraFeatureType zoomMode, IntPair zoomState, LensItemDiffCallback diffCallback) {
        super(diffCallback);
        this.context = context;
        previousItemCount = 0;
        currentItemCount = 0;
        lensItems = new ArrayList<>();
        this.zoomMode = zoomMode;
        this.zoomState = zoomState;
        submitList(lensItems);
    }

    /**
     * Decides whether the entry at position in list is selected. LENS modes compare the item's
     * registry value with zoomState.second, the other listed modes compare indexes with
     * zoomState.first, and any unlisted mode selects nothing.
     */
    public boolean isItemSelected(int position, List<IndexedEntry> list) {
        switch (zoomMode) {
            case LENS:
            case LENS_AND_LEVEL:
                return MenuOptionRegistry.getValue(list.get(position).item) == this.zoomState.second;
            case LEVEL:
                // A level item covers the zoom values up to the start of the next item
                if (position < list.size() - 1) {
                    // Bounds are inclusive, so indexes must rise strictly or Range rejects the
                    // pair. For example, with indexes 10, 20 and 30 and zoom 25, only the item at
                    // 20 is selected, since it covers 20 to 29.
                    return new Range(Integer.valueOf(list.get(position).index), Integer.valueOf(list.get(position + 1).index - 1)).contains(Integer.valueOf(zoomState.first));
                }
                // The last item has no upper bound, so zoom 35 selects it, while zoom 5 selects no
                // item at all.
                return list.get(position).index <= this.zoomState.first;
            case SUPER_STEADY:
            case HYPER_LAPSE:
            case FOV:
            case AUTO_FRAMING:
                return list.get(position).index == this.zoomState.first;
            default:
                return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's total doubles as the view type: 1 gives the focal-length button, 2 the image
        // button, and anything else the text button.
        return getItem(position).total;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LensItemViewHolder holder = (LensItemViewHolder) viewHolder;
        // Selection is judged against the list being shown, not against lensItems.
        boolean isSelected = isItemSelected(i, getCurrentList());
        Log.i("ZoomLensListAdapter", "onBindViewHolder : position=" + i + ", getItemCount()=" + getItemCount() + ", isSelected=" + isSelected + " orientation=" + orientation);
        IndexedEntry item = getItem(i);
        // The layouts build the layer's ZoomLensButton views, which take the program's command id
        // and zoom category: this list's enums map onto them by name.
        ZoomLensButton button = (ZoomLensButton) holder.itemView;
        // valueOf throws IllegalArgumentException when the item or the mode has no constant of the
        // same name.
        button.initialize(CommandId.valueOf(item.item.name()), item.index, ZoomManager.ZoomCategory.valueOf(zoomMode.name()), isSelected, zoomState.first, showFocusLabel, i, getItemCount());
        if (button instanceof ZoomLensFocalLengthButton) {
            ((ZoomLensFocalLengthButton) button).setFocalLength(item.counter);
        }
        // Every bind applies the adapter's orientation, so a recycled button takes the current
        // one.
        button.rotateView(orientation, false);
        button.updateContentDescription();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.i("ZoomLensListAdapter", "onCreateViewHolder");
        Context context = this.context;
        if (viewType == 1) {
            ZoomLensFocalLengthButtonBinding binding = ZoomLensFocalLengthButtonBinding.inflate(LayoutInflater.from(context), viewGroup);
            return new LensItemViewHolder(this, binding);
        } else if (viewType != 2) {
            ZoomBinding binding = (ZoomBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zoom_lens_text_button, viewGroup, false);
            return new LensItemViewHolder(this, binding);
        } else {
            ZoomLensBinding binding = (ZoomLensBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zoom_lens_image_button, viewGroup, false);
            return new LensItemViewHolder(this, binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        LensItemViewHolder holder = (LensItemViewHolder) viewHolder;
        // Clears any View Animation left on the button before the base detach handling runs.
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }
}

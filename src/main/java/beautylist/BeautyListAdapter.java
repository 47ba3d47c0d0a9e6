/*
 * Binds the manual-beauty entry list to RecyclerView items. Each item shows the entry's icon and
 * label, and it is marked selected only when both the adapter and the entry are enabled. Its
 * content description comes from the entry's mode. Rotation, highlight and base line are
 * adapter-wide fields read at bind or attach time, so a change to them reaches an item only when
 * it is rebound or reattached. BeautyItemViewHolder flips the shared entries' enabled flags on
 * click and then calls notifyDataSetChanged.
 */
package beautylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ModeEntry;

import app.camera4.ShootingModeTable;

import app.databinding.DynamicBackgroundBinding2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import java.util.ArrayList;
import java.util.List;

public final class BeautyListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Assigned straight from the constructor argument; the click handling in BeautyItemViewHolder
     * changes the entries in place.
     */
    public final ArrayList items;
    /**
     * Set from outside the adapter, and while it is null, item clicks have no effect.
     */
    public ManualBeautyListView listView;
    /**
     * Rotation in degrees, applied to each item's root and background views on bind and to the
     * root again on attach.
     */
    public int rotation;
    /**
     * Passed to each item's background reveal.
     */
    public boolean highlighted = false;
    /**
     * When false, every item is drawn at 0.45 alpha and none is shown selected, whatever the
     * entries' own flags are.
     */
    public boolean enabled = true;
    /**
     * Base line handed to each item's background view.
     */
    public int baseLine = 0;

    public BeautyListAdapter(Camera camera, ArrayList arrayList) {
        this.context = camera;
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BeautyItemViewHolder beautyItemViewHolder = (BeautyItemViewHolder) viewHolder;
        DynamicBackgroundBinding2 dynamicBackgroundBinding2 = beautyItemViewHolder.binding;
        ImageView imageView = dynamicBackgroundBinding2.closeButton;
        ArrayList arrayList = this.items;
        imageView.setImageResource(((ModeEntry) arrayList.get(i)).config.getIconRes());
        DynamicBackgroundView dynamicBackgroundView = dynamicBackgroundBinding2.backgroundView;
        TextView textView = dynamicBackgroundBinding2.titleText;
        View view = dynamicBackgroundBinding2.rootLayout;
        boolean z = this.enabled;
        imageView.setAlpha(z ? 1.0f : 0.45f);
        textView.setText(((ModeEntry) arrayList.get(i)).label);
        textView.setAlpha(z ? 1.0f : 0.45f);
        view.setSelected(z && ((ModeEntry) arrayList.get(i)).enabled);
        // The spoken description comes from the mode table entry for the item's mode, not from its
        // label.
        view.setContentDescription(this.context.getResources().getString(ShootingModeTable.getModeInfo(((ModeEntry) arrayList.get(i)).mode).getDescRes()));
        view.setRotation(this.rotation);
        dynamicBackgroundView.setRotation(this.rotation);
        // A new delegate is set on each bind so the item is announced as a clickable button.
        ViewCompat.setAccessibilityDelegate(view, new ButtonAccessibilityDelegate(this));
        BeautyListAdapter beautyListAdapter = beautyItemViewHolder.adapter;
        // A freshly inflated holder is not laid out yet, so the listener below updates its
        // background instead.
        if (view.isLaidOut()) {
            dynamicBackgroundView.reveal(beautyListAdapter.highlighted);
            dynamicBackgroundView.setBaseLine(beautyListAdapter.baseLine);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The background's reveal and base line are applied after the holder's first layout,
                // as BeautyListAdapter applies them to an item already laid out.
                view.removeOnLayoutChangeListener(this);
                beautyItemViewHolder.binding.backgroundView.reveal(beautyItemViewHolder.adapter.highlighted);
                beautyItemViewHolder.binding.backgroundView.setBaseLine(beautyItemViewHolder.adapter.baseLine);
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int i2 = DynamicBackgroundBinding2.LOCAL_FIELD_COUNT;
        // Inflated with attachToParent false, because RecyclerView attaches the item itself.
        return new BeautyItemViewHolder(this, (DynamicBackgroundBinding2) DataBindingUtil.inflate(from, R.layout.menu_effects_beauty_manual_beauty_list_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BeautyItemViewHolder beautyItemViewHolder = (BeautyItemViewHolder) viewHolder;
        super.onViewAttachedToWindow(beautyItemViewHolder);
        // Reapplies the current rotation, which may have been changed after the item was bound.
        beautyItemViewHolder.binding.rootLayout.setRotation(this.rotation);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        BeautyItemViewHolder beautyItemViewHolder = (BeautyItemViewHolder) viewHolder;
        // A non-empty payload rebinds only the label, leaving the icon, alpha, selection and
        // background as they are, while an empty payload falls through to the full bind.
        if (!list.isEmpty()) {
            beautyItemViewHolder.binding.titleText.setText(((ModeEntry) this.items.get(i)).label);
        } else {
            super.onBindViewHolder(beautyItemViewHolder, i, list);
        }
    }
}

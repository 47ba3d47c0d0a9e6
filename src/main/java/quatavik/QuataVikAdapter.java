/*
 * Supplies the list of collapsed setting items, creating a CollapsedItemHolder per row and binding
 * each SettingItem to it. The reset item (id 7) gets its own bind path. The adapter keeps the
 * state its holders read: enabledCount, flag, resetVisible, itemMargin, the per-id visibility
 * overrides in valueMap and the ids in pendingSet whose buttons are disabled. setPending triggers
 * a partial rebind with a payload, and payload binds are handed to SwitchedConsumer. Detaching a
 * view cancels its holder's animators, and attaching re-applies the item's look without animation.
 */
package quatavik;

import app.accessibility.delegate.SettingItem;
import app.animation.ActionDispatcher;
import app.camera.settings.ContextProvider;
import app.camera2.CameraSettingsManager;
import app.databinding.StrokedTextBinding4;
import app.popup.ComposeMath;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import com.samsung.android.imagetranslation.util.SwitchedConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class QuataVikAdapter extends RecyclerView.Adapter {

    public final Camera activity;
    /**
     * SettingItems in display order; adapter positions index this list directly.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Receives dispatched clicks; while it is null, clicks are ignored.
     */
    public ActionDispatcher listener;

    /**
     * Per-id visibility overrides keyed by Integer id; an id without an entry is visible unless it
     * is 6.
     */
    public final HashMap valueMap = new HashMap();

    /**
     * Counted in the constructor as the items whose id is not 0 and that are not selected.
     */
    public int enabledCount;

    /**
     * Ids whose bottomBar is disabled; changes come through setPending.
     */
    public final HashSet pendingSet = new HashSet();

    /**
     * Same Camera object as activity.
     */
    public final Camera context;

    /**
     * When true, hasEnabledItems holds and the reset icon is fully opaque, even with enabledCount
     * 0.
     */
    public boolean flag;

    public int itemMargin;

    /**
     * Chooses the dark reset and auto icon drawables over the light ones.
     */
    public boolean resetVisible;

    public QuataVikAdapter(ContextProvider contextProvider,
            ArrayList collapsedItems) {
        Camera camera = (Camera) contextProvider;
        this.activity = camera;
        this.items = collapsedItems;
        this.inflater = LayoutInflater.from(this.activity);
        this.context = this.activity;
        this.itemMargin = this.context.getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_item_gap);
        this.enabledCount = 0;
        // Example: ids 0, 1 and 2 with only 2 selected give enabledCount 1, because id 0 is never
        // counted.
        Iterator it = collapsedItems.iterator();
        while (it.hasNext()) {
            SettingItem settingItem = (SettingItem) it.next();
            if (settingItem.id != 0 && !settingItem.selected) {
                this.enabledCount = this.enabledCount + 1;
            }
        }
    }

    /**
     * Returns the first position with the id, or -1; the scan is linear in the list size.
     */
    public final int indexOfId(int id) {
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (((SettingItem) this.items.get(i2)).id == id) {
                return i2;
            }
        }
        return -1;
    }


    public final boolean hasEnabledItems() {
        return this.enabledCount > 0 || this.flag;
    }

    /**
     * Uses the same default as onBindViewHolder: with no override, every id except 6 counts as
     * enabled.
     */
    public final boolean isEnabledItem(int i) {
        Boolean bool = (Boolean) this.valueMap.get(i);
        if (bool != null) {
            return bool.booleanValue();
        }
        return i != 6;
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < this.items.size();
    }

    /**
     * add and remove return true only when the set really changes, so repeating the same call
     * triggers no rebind, and an id not in the list is ignored. The rebind carries the
     * pro_button_update_payload string as its payload.
     */
    public final void setPending(int id, boolean pending) {
        HashSet pendingSet = this.pendingSet;
        boolean changed = pending ? pendingSet.add(Integer.valueOf(id)) : pendingSet.remove(Integer.valueOf(id));
        int position = indexOfId(id);
        if (changed && position != -1) {
            notifyItemChanged(position, CameraSettingsManager.getString2(R.string.pro_button_update_payload));
        }
    }

    /**
     * Only records the override; it takes effect on the next bind.
     */
    public final void setEnabledItem(int id, boolean enabled) {
        Integer key = id;
        Boolean value = enabled;
        this.valueMap.put(key, value);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Full bind. Translation and alpha are reset first because a recycled view may still carry
     * changed values. The reset item (id 7) hides the value container and second icon and shows
     * only its icon. Any other item hides the reset icon, which a recycled holder may still show.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CollapsedItemHolder collapsedItemHolder = (CollapsedItemHolder) viewHolder;
        View itemView = collapsedItemHolder.itemView;
        QuataVikAdapter adapter = collapsedItemHolder.adapter;
        StrokedTextBinding4 binding = collapsedItemHolder.binding;
        itemView.setTranslationX(0.0f);
        collapsedItemHolder.itemView.setAlpha(1.0f);

        if (((SettingItem) this.items.get(i)).id == 7) {
            SettingItem item = (SettingItem) this.items.get(i);
            Log.v("QuataVikAdapter", "initialize reset item");
            collapsedItemHolder.item = item;
            collapsedItemHolder.setItemEnabled(item.visible);
            binding.bottomBar.setBackgroundColor(0);
            binding.bottomBar.setContentDescription(CameraSettingsManager.getString2(R.string.Title_Reset));
            binding.container.setVisibility(View.GONE);
            binding.secondIcon.setVisibility(View.GONE);
            collapsedItemHolder.updateResetIcon();
            collapsedItemHolder.updateReset(false);
            return;
        }
        SettingItem item2 = (SettingItem) this.items.get(i);
        ComposeMath.logAppendInt(new StringBuilder("initialize item = "), item2.id, "QuataVikAdapter");
        collapsedItemHolder.item = item2;
        binding.thirdIcon.setVisibility(View.GONE);
        binding.secondIcon.setVisibility(item2.id == 0 ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.secondIcon.getLayoutParams();
        int currentMarginStart = layoutParams.getMarginStart();
        int marginStart = adapter.itemMargin;
        // The margin is written only when it differs, which avoids a relayout on every bind.
        if (currentMarginStart != marginStart) {
            layoutParams.setMarginStart(marginStart);
            binding.secondIcon.setLayoutParams(layoutParams);
        }
        Boolean val = (Boolean) adapter.valueMap.get(item2.id);
        if (val != null) {
            collapsedItemHolder.setVisible(val);
        } else {
            collapsedItemHolder.setVisible(item2.id != 6);
        }
        collapsedItemHolder.setItemEnabled(item2.visible);
        binding.bottomBar.setContentDescription(CameraSettingsManager.getString2(item2.callback.titleResId));
        // Id 1 uses its own minimum width resource, and every other id uses the common one.
        binding.container.setMinWidth(adapter.activity.getResources().getDimensionPixelSize(item2.id == 1 ? R.dimen.pro_manual_setting_collapsed_shutter_speed_min_width : R.dimen.pro_manual_setting_collapsed_item_min_width));
        collapsedItemHolder.updateTitle(item2);
        StrokedTextView secondText = binding.secondText;
        secondText.setVisibility(View.VISIBLE);
        int itemId2 = item2.id;
        // Text is all caps for every id except 0 and 1.
        secondText.setAllCaps(true ^ (itemId2 == 1 || itemId2 == 0));
        secondText.setText(collapsedItemHolder.formatValue(item2.value));
        collapsedItemHolder.updateAutoIcon(item2);
        // Animated, so a recycled view fades from its old colors to this item's colors.
        collapsedItemHolder.updateSelection(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding inflate = DataBindingUtil.inflate(this.inflater, R.layout.shooting_mode_pro_collapsed_panel_item, viewGroup, false);
        return new CollapsedItemHolder(this, (StrokedTextBinding4) inflate);
    }

    /**
     * Re-applies the item's look without animation, because detaching cancels every animator and
     * can leave colors or alpha partway through.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        CollapsedItemHolder collapsedItemHolder = (CollapsedItemHolder) viewHolder;
        SettingItem settingItem = collapsedItemHolder.item;
        if (settingItem != null) {
            if (settingItem.id == 7) {
                collapsedItemHolder.updateResetIcon();
                collapsedItemHolder.updateReset(false);
            } else {
                collapsedItemHolder.updateAutoIcon(settingItem);
                collapsedItemHolder.updateSelection(false);
            }
        }
        super.onViewAttachedToWindow(collapsedItemHolder);
    }

    /**
     * Cancels all five holder animators so none keeps writing to a detached view.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        CollapsedItemHolder collapsedItemHolder = (CollapsedItemHolder) viewHolder;
        CollapsedItemHolder.cancelAnimator(collapsedItemHolder.colorAnimator);
        CollapsedItemHolder.cancelAnimator(collapsedItemHolder.textAnimator);
        CollapsedItemHolder.cancelAnimator(collapsedItemHolder.backgroundAnimator);
        CollapsedItemHolder.cancelAnimator(collapsedItemHolder.resetAnimator);
        CollapsedItemHolder.cancelAnimator(collapsedItemHolder.rotateAnimator);
        super.onViewDetachedFromWindow(collapsedItemHolder);
    }

    /**
     * An empty payload list means a full bind through the two-argument method. Otherwise each
     * payload goes to a SwitchedConsumer with this adapter, the holder and the position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        CollapsedItemHolder collapsedItemHolder = (CollapsedItemHolder) viewHolder;
        if (list.isEmpty()) {
            super.onBindViewHolder(collapsedItemHolder, i, list);
        } else {
            list.forEach(new SwitchedConsumer(this, collapsedItemHolder, i, 1));
        }
    }
}

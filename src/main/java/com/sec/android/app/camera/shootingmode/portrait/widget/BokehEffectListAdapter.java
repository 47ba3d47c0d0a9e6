/*
 * Supplies a RecyclerView with bokeh effect items, each shown in a Lottie view that plays its
 * animation only while it is the selected position and the effect is marked ready, and otherwise
 * shows a static title image. Selection and readiness are adapter fields set from outside, and
 * they reach the screen only when a holder is bound or updated again. Clicks report the holder's
 * binding position to the listener given at construction.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.CameraResources;

import camera.interfaces.menu.ItemCommand;

import app.camera.databinding.LottieViewBinding;

import app.camera.filter.BaseItem;

import java.util.ArrayList;
import java.util.Optional;

class BokehEffectListAdapter extends RecyclerView.Adapter<BokehEffectListAdapter.ViewHolder> {
    private final ArrayList<ItemCommand> mBokehEffectItems;
    private final Context mContext;
    private final ItemClickListener mItemClickListener;
    /**
     * Stays -1 until setSelectedEffectPosition is called, and getCurrentItemTitle indexes the item
     * list with it, so it must be a valid index before that call.
     */
    private int mSelectedEffectPosition = -1;
    /**
     * While false, no item is shown as selected, whatever the selected position is.
     */
    private boolean mIsBokehEffectReady = false;

    public interface ItemClickListener {
        void onBokehEffectItemClick(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LottieViewBinding mItemViewBinding;

        public ViewHolder(LottieViewBinding lottieViewBinding) {
            super(lottieViewBinding.getRoot());
            this.mItemViewBinding = lottieViewBinding;
            lottieViewBinding.lottieView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    BokehEffectListAdapter.ViewHolder.this.handleItemClick(view);
                }
            });
        }

        private void handleItemClick(View view) {
            int bindingAdapterPosition = getBindingAdapterPosition();
            // getBindingAdapterPosition gives -1 when the holder is no longer bound to an item, so
            // such clicks are dropped, as is every click when no listener was supplied.
            if (BokehEffectListAdapter.this.mItemClickListener == null || bindingAdapterPosition == -1) {
                return;
            }
            BokehEffectListAdapter.this.mItemClickListener.onBokehEffectItemClick(bindingAdapterPosition);
        }

        public void initialize(ItemCommand itemCommand) {
            this.mItemViewBinding.lottieView.setContentDescription(CameraResources.getString(itemCommand.item.getSummaryRes()));
            update(itemCommand);
        }

        public boolean isAnimationRunning() {
            if (this.itemView.getAnimation() == null) {
                return false;
            }
            // True only when the item view holds a view Animation that has started and not yet
            // ended; the Lottie playback itself is not checked here.
            return (this.itemView.getAnimation() == null || !this.itemView.getAnimation().hasStarted() || this.itemView.getAnimation().hasEnded()) ? false : true;
        }

        public void update(ItemCommand itemCommand) {
            BaseItem baseItem = itemCommand.item;
            // An item shows as selected only when its position matches and the effect is ready. A
            // selected item loads its animation resource and plays it. Any other item cancels it
            // and falls back to a static title image.
            this.mItemViewBinding.lottieView.setSelected(BokehEffectListAdapter.this.mSelectedEffectPosition == getBindingAdapterPosition() && BokehEffectListAdapter.this.mIsBokehEffectReady);
            if (this.mItemViewBinding.lottieView.isSelected()) {
                // The resource id is looked up by the key of this command id and the value of the
                // item's command id, and it is unboxed with intValue(), so a null result would
                // throw.
                this.mItemViewBinding.lottieView.setAnimation(BokehUtil.getLottieResourceId(MenuKeyMap.getKey(itemCommand.commandId), MenuKeyMap.getValue(baseItem.getCommandId())).intValue());
                this.mItemViewBinding.lottieView.playAnimation();
            } else {
                // Cancelling and clearing first keeps an item that was previously selected from
                // playing on behind its static title image.
                this.mItemViewBinding.lottieView.cancelAnimation();
                this.mItemViewBinding.lottieView.clearAnimation();
                this.mItemViewBinding.lottieView.setImageResource(baseItem.getTitleRes());
            }
        }
    }

    public BokehEffectListAdapter(Context context, ArrayList<ItemCommand> arrayList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.mBokehEffectItems = arrayList;
        this.mItemClickListener = itemClickListener;
    }

    public String getCurrentItemTitle() {
        // Fails with IndexOutOfBoundsException while the selected position is still -1 or outside
        // the list.
        return this.mContext.getApplicationContext().getResources().getString(this.mBokehEffectItems.get(this.mSelectedEffectPosition).item.getSummaryRes());
    }

    @Override
    public int getItemCount() {
        return this.mBokehEffectItems.size();
    }

    public void setBokehEffectReady(boolean z) {
        this.mIsBokehEffectReady = z;
    }

    public void setSelectedEffectPosition(int i) {
        this.mSelectedEffectPosition = i;
    }

    public void update(ViewHolder viewHolder, int i) {
        // A null holder is skipped. Otherwise the adapter, the position and kind 0 are handed to
        // BokehEffectAdapterDispatcher.
        Optional.ofNullable(viewHolder).ifPresent(new BokehEffectAdapterDispatcher(this, i, 0));
    }

    /** Binds the item at position again into its on-screen holder. */
    public static void updateItemAt(BokehEffectListAdapter adapter, int position, ViewHolder holder) {
        // The position indexes the item list directly, so it must lie between 0 and getItemCount()
        // - 1.
        holder.update(adapter.mBokehEffectItems.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each bound holder is kept from being reused for another position, so the selection state
        // set in update stays tied to its own item.
        viewHolder.setIsRecyclable(false);
        // initialize sets the content description from the item's summary and then applies the
        // selection state through update.
        viewHolder.initialize(this.mBokehEffectItems.get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without being attached to the parent, since RecyclerView attaches
        // it itself.
        return new ViewHolder((LottieViewBinding) DataBindingUtil.inflate(LayoutInflater.from(this.mContext), R.layout.shooting_mode_portrait_bokeh_effect_list_item, viewGroup, false, DataBindingUtil.getDefaultComponent()));
    }
}

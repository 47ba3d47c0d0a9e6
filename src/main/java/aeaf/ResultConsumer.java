/*
 * Consumer that binds one shortcut item in a more-list once its view binding arrives. It uses the
 * adapter, position, holder and entry captured at construction, and every kind takes this same
 * path. It hides the item at the adapter's selected position and sizes the background to the
 * measured title plus margins. It tags the view with the title text and enables dragging for every
 * mode except photo and video. The first and last items also pass their background width to the
 * other list as left or right padding.
 */
package aeaf;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.camera4.BaseEntry;
import app.databinding.LinearListItemBaseBinding;
import app.listeners.DragHandler;
import app.ui.fade.FadeOutLayout;

import com.sec.android.app.camera.R;

import morelist.MoreListAdapter;

import ui.moredrag.DragBoxShadowBuilder;

import java.util.function.Consumer;

/**
 * Binds a more-list shortcut item. (Kind 0, the for-good ThumbnailCropper's buffer-to-bitmap step,
 * and kind 1, the for-good app.listeners.GridListAdapter's grid item bind, are gone with them.)
 */
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object holder;
    public final Object payload;

    public ResultConsumer(RecyclerView.Adapter owner, int position, RecyclerView.ViewHolder holder, BaseEntry extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.payload = extra;
    }

    @Override
    public void accept(Object result) {
        // The kinds here expect result to be the item's view binding.
        switch (kind) {
            default:
        MoreListAdapter moreListAdapter = (MoreListAdapter) this.owner;

                morelist.ItemViewHolder moreListAdapterViewHolder = (morelist.ItemViewHolder) this.holder;
                BaseEntry moreListItem = (BaseEntry) this.payload;

                LinearListItemBaseBinding moreListItemBinding = (LinearListItemBaseBinding) result;

        Context shootingModeShortcutContext = moreListAdapter.context;
        int until = moreListAdapter.selectedPosition;
                int shootingModeShortcutPosition = position;
        // INVISIBLE, unlike GONE, keeps the slot's space, so the selected item leaves a gap rather
        // than collapsing the row.
        if(shootingModeShortcutPosition ==until) {
            moreListAdapterViewHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            moreListAdapterViewHolder.itemView.setVisibility(View.VISIBLE);
        }

        TextView textView = moreListItemBinding.text;
        View background = moreListItemBinding.background;

        textView.setText(moreListItem.getTitleRes());
        // Measuring with UNSPECIFIED gives the text's natural width. The background is that width
        // plus the inner margin on each side. For example, 120 px of text with a 16 px margin
        // gives 152.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int innerMargin = (int) (shootingModeShortcutContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2);
        background.getLayoutParams().width = textView.getMeasuredWidth() + innerMargin;

        // The tag holds the resolved title string, which both drag handlers below read back as the
        // ClipData text.
        moreListAdapterViewHolder.itemView.setTag(shootingModeShortcutContext.getResources().getString(moreListItem.getTitleRes()));
        ((FadeOutLayout)moreListAdapterViewHolder.itemView).setResourceIdSet(moreListItem);


        // 특정 모드는 터치 이벤트가 안먹도록 처리
        if (moreListItem.getImage() != CameraCommand.SHOOTING_MODE_PHOTO && moreListItem.getImage() != CameraCommand.SHOOTING_MODE_VIDEO) {
            // Both branches set or clear the touch and long-click listeners because a recycled
            // holder would otherwise keep the previous item's handlers.
            // (The touch step was app.animation.SwitchTouchListener kind 18 and the long-click step
            // app.listeners.LongClickHandler kind 1, both built only here.)
            moreListAdapterViewHolder.itemView.setOnTouchListener((v, event) -> {
                // Only ACTION_MOVE (2) starts a drag. Returning false leaves the event unconsumed.
                if (event.getAction() != 2) {
                    return false;
                }
                DragBoxShadowBuilder shadowBuilder = new DragBoxShadowBuilder(moreListAdapterViewHolder.itemView);
                ClipData.Item item = new ClipData.Item((String) v.getTag());
                // 512 is View.DRAG_FLAG_OPAQUE, and the touched view itself is passed as the
                // drag's local state.
                v.startDragAndDrop(new ClipData("linear_item_view", new String[]{"text/plain"}, item), shadowBuilder, v, 512);
                return false;
            });
            // A long press starts the same drag as the move path, so either gesture can begin it.
            moreListAdapterViewHolder.itemView.setOnLongClickListener(view -> {
                DragBoxShadowBuilder dragBoxShadowBuilder = new DragBoxShadowBuilder(moreListAdapterViewHolder.itemView);
                ClipData.Item item = new ClipData.Item((String) view.getTag());
                view.startDragAndDrop(new ClipData("linear_item_view", new String[]{"text/plain"}, item), dragBoxShadowBuilder, view, 512);
                return false;
            });
            Resources resources = shootingModeShortcutContext.getResources();
            textView.setTextColor(resources.getColor(R.color.default_text_color, null));
        } else {
            moreListAdapterViewHolder.itemView.setOnTouchListener(null);
            moreListAdapterViewHolder.itemView.setOnLongClickListener(null);
            Resources resources = shootingModeShortcutContext.getResources();
            textView.setTextColor(resources.getColor(R.color.mode_dim_shooting_mode, null));
        }
        // Every item, draggable or not, gets a drag listener tied to the adapter, so it receives
        // drag events.
        moreListAdapterViewHolder.itemView.setOnDragListener(new DragHandler(1, moreListAdapter));

        // The width is read back from the layout params set above. If the list has only one item,
        // it takes only the left-padding branch.
        int backgroundWidth = background.getLayoutParams().width;
        if(shootingModeShortcutPosition ==0) {
            if(moreListAdapter.otherListView !=null){
                moreListAdapter.otherListView.adjustLeftPadding(backgroundWidth);
            }
        } else if (shootingModeShortcutPosition == moreListAdapter.items.size() - 1) {
            if(moreListAdapter.otherListView !=null){
                moreListAdapter.otherListView.adjustRightPadding(backgroundWidth);
            }
        }
                return;
        }
    }
}

/*
 * Adapter that shows video resolution choices (ValueLabel items) in a RecyclerView and reports
 * taps to one listener. Each bind copies the item's enabled flag into the row's background, text
 * color and selected state, so setSelected only changes the flags and the view must be rebound to
 * show it. Each ViewHolder keeps the last item bound to it, so its callbacks report whatever item
 * currently occupies the row.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.Resolution;

import app.camera.databinding.VideoResolutionItemBinding;

import app.accessibility.delegate.ValueLabel;

import java.util.ArrayList;

public class VideoResolutionChooserAdapter extends RecyclerView.Adapter<VideoResolutionChooserAdapter.ViewHolder> {

    public interface ItemEventListener {
        void onItemClick(ValueLabel item);
    }

    private final Context mContext;
    /**
     * Holds the caller's list itself. Items are looked up by position, so changes the caller makes
     * to the list show up in later binds and counts.
     */
    private final ArrayList<ValueLabel> mItemList;
    private ItemEventListener mItemEventListener;

    public VideoResolutionChooserAdapter(Context context, ArrayList<ValueLabel> items) {
        mContext = context;
        mItemList = items;
    }

    /**
     * Compares the label as resolved against mContext, so matching depends on the current locale's
     * strings.
     */
    private boolean matchesText(String text, ValueLabel item) {
        return item.getLabel(mContext).equals(text);
    }

    static void markSelected(ValueLabel item) {
        item.enabled = true;
    }

    /**
     * Linear search by displayed label. If two items share a label, the first wins. Returns null
     * when nothing matches.
     */
    public @Nullable ValueLabel get(String text) {
        return mItemList.stream()
                .filter(item -> matchesText(text, item))
                .findFirst()
                .orElse(null);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    /**
     * Sets the flag only on the first item with an equal resolution. Other items have their flags
     * cleared and no rebind is requested here, so the caller must refresh the view.
     */
    public void setSelected(Resolution resolution) {
        mItemList.forEach(item -> item.enabled = false);
        mItemList.stream()
                .filter(item -> item.source.equals(resolution))
                .findFirst()
                .ifPresent(VideoResolutionChooserAdapter::markSelected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        VideoResolutionItemBinding itemBinding = (VideoResolutionItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.video_resolution_item, parent, false, defaultComponent);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder stores this item so its touch and click handlers report the item in the row
        // now, not the one that was there when the holder was created.
        final ValueLabel item = mItemList.get(position);
        holder.updateItem(item, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final VideoResolutionItemBinding mViewBinding;
        private ValueLabel mItem;

        public ViewHolder(@NonNull VideoResolutionItemBinding itemBinding) {
            super(itemBinding.getRoot());

            mViewBinding = itemBinding;
            // The touch listener consumes DOWN, UP and CANCEL, so a finger tap reaches the
            // listener through onTouchItem on UP, not through the click listener.
            mViewBinding.itemText.setOnTouchListener(this::onTouchItem);
            mViewBinding.itemText.setOnClickListener(this::onClickItem);
        }

        private boolean onTouchItem(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                // Fires on every UP, including one lifted outside the view's bounds.
                case MotionEvent.ACTION_UP:
                    if (mItemEventListener != null) {
                        mItemEventListener.onItemClick(mItem);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                // Returning false leaves other actions, such as MOVE, unconsumed.
                default:
                    return false;
            }
            return true;
        }

        /**
         * Reached only when performClick runs without a consumed touch, for example through an
         * accessibility click action.
         */
        private void onClickItem(View v) {
            if (mItemEventListener != null) {
                mItemEventListener.onItemClick(mItem);
            }
        }

        public void updateItem(ValueLabel item, int position) {
            mItem = item;
            // The width is set again on every bind, so a recycled row always gets the fixed
            // chooser width.
            mViewBinding.itemLayout.getLayoutParams().width = (int) mContext.getResources()
                    .getDimension(R.dimen.video_resolution_chooser_item_width);
            if (mItem.enabled) {
                mViewBinding.itemLayout.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.camera_video_resolution_chooser_item_button_bg, null));
            } else {
                mViewBinding.itemLayout.setBackground(null);
            }
            mViewBinding.itemText.setText(mItem.getLabel(mContext));

            mViewBinding.itemText.setSelected(mItem.enabled);
            mViewBinding.itemText.setTextColor(mItem.enabled ?
                    mContext.getResources().getColor(R.color.video_resolution_chooser_item_selected_color, null) :
                    mContext.getResources().getColor(R.color.default_text_color, null));

            // type 0 is the size chooser, anything else the fps chooser
            String sizeOrFpsTitle = mItem.mode == 0 ? mContext.getResources().getString(R.string.video_resolution_chooser_size_title)
                    : mContext.getResources().getString(R.string.video_resolution_chooser_fps_title);
            // Spoken as label, chooser title, then the word for button. For example, a size item
            // labelled "FHD" reads "FHD, <size title>, <button>".
            mViewBinding.itemText.setContentDescription(mItem.getLabel(mContext)
                    + ", " + sizeOrFpsTitle
                    + ", " + mContext.getResources().getString(R.string.button)
            );

            mViewBinding.itemText.semSetButtonShapeEnabled(true);
        }
    }
}

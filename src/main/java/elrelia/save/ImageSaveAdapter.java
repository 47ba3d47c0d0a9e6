/*
 * Binds the save screen's page thumbnails into a RecyclerView, giving an add-page cell to each
 * locked item and an image cell to every other. A full bind loads the image, sizes the cell, and
 * applies the selection and reorder state. Partial updates arrive as AdapterItemRef payloads that
 * rerun one of those steps. selectMode, reorderMode and viewMode are plain fields set from
 * outside; every update step reads them at call time, so a change shows only after the affected
 * cells are notified. Clicks and long clicks go to listeners that carry the adapter and the bound
 * position.
 */
package elrelia.save;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.StringEncryptor;
import app.imageutil.BitmapUtil;
import scan.processing.ThumbnailItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;

import java.util.List;

public final class ImageSaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ThumbnailItem> items;
    /**
     * Both flags are read by the update steps on each bind; changing them alone redraws nothing.
     */
    public boolean selectMode = false;
    public boolean reorderMode = false;
    /** The selection count the presenter last reported (updateSelectedCount). */
    public int selectedCount;
    public final ElreLiaImageSavePresenter listener;
    /**
     * GRID or LIST; decides cell size, corner radius and which page number label shows.
     */
    public ViewMode viewMode;

    public ImageSaveAdapter(final ElreLiaImageSaveActivity context,
                            final List<ThumbnailItem> items,
                            final ElreLiaImageSavePresenter presenter,
                            final ViewMode viewMode) {
        this.context = context;
        this.items = items;
        this.listener = presenter;
        this.viewMode = viewMode;
    }

    /**
     * Positions outside the list give false instead of throwing.
     */
    public boolean isAddPageItem(final int position) {
        return position >= 0 && position < items.size() && items.get(position).isLocked;
    }

    public void refreshImage(final ScanImageViewHolder holder, final ThumbnailItem item) {
        if (!item.isLocked) {
            holder.loadingLayer.setVisibility(item.isVideo ? View.GONE : View.VISIBLE);
        }

        final Bitmap bitmap;
        if (item.thumbnail != null) { //is captured thumbnail?
            bitmap = item.thumbnail;
            // The captured thumbnail is used once: clearing it makes every later bind decode the
            // file instead.
            item.thumbnail = null;
        } else { // if null, get thumbnail from file.
            bitmap = BitmapFactory.decodeFile(item.filePath);
        }
        // If the file is missing or cannot be decoded, the path is logged in encrypted form and
        // the holder's image size is cleared, so list sizing reads it from the file instead.
        if (bitmap == null) {
            Log.e("ElreLiaImageSaveAdapter",
                    "refreshImageItem : bitmap is null, imagePath " + StringEncryptor.encrypt(context, item.filePath));
            holder.imageVisibleSize = null;
            return;
        }
        // Recorded so updateItemSize can size a list row without reading the file again.
        holder.imageVisibleSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        final ImageView imageView = holder.imageView;
        // The bitmap is shown through Glide, rotated by the item's rotation (held in its height
        // field), without disk caching and without GIF animation; the current drawable stays as
        // the placeholder. The target and scaling follow the image view's scale type.
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new Rotate(item.height)))
                .load(bitmap)
                .placeholder(imageView.getDrawable())
                .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)
                .into(imageView);
    }

    public void updateReorderModeUi(final ScanImageViewHolder holder, final ThumbnailItem item, final boolean isFromOnBind) {
        Log.d("ElreLiaImageSaveAdapter", "updateReorderModeUi mIsReorderMode " + reorderMode);
        if (item.isLocked) {
            return;
        }

        // A full bind passes true, which forces the non-reorder look even in reorder mode; only
        // the payload path (kind 2) shows the overlay. Example: reorderMode true, called from
        // onBind, gives mode false, so the page number stays visible and the overlay is gone.
        final boolean mode = reorderMode && !isFromOnBind;
        if (ViewMode.GRID.equals(viewMode)) {
            holder.gridPageNumber.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        } else if (ViewMode.LIST.equals(viewMode)) {
            holder.listPageNumber.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        }
        holder.reorderOverlay.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    public void updateSelectionUi(final ScanImageViewHolder holder, ThumbnailItem item) {
        if (item.isLocked) {
            return;
        }
        // checked needs select mode and the item's isProcessing flag; showCheckBox is just
        // selectMode, since locked items returned above.
        final boolean checked = selectMode && item.isProcessing;
        final boolean showCheckBox = selectMode && !item.isLocked;

        View selectionOverlay = holder.selectionOverlay;
        CheckBox checkBox = holder.checkBox;

        selectionOverlay.setVisibility(checked ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checked);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.checkboxBackground.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // In select mode the reorder overlay is hidden whatever reorderMode says.
        if (selectMode) {
            holder.reorderOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the cell's layout size for the current view mode. Add-page cells take fixed dimensions
     * and show the grid or list variant of their content. Image cells take fixed grid dimensions,
     * or in list mode the list width and a height that keeps the image's aspect ratio.
     */
    public void updateItemSize(final ScanImageViewHolder holder, final ThumbnailItem item) {
        if (item.isLocked) {
            final View gridPageItem = holder.itemView.findViewById(R.id.add_page_grid);
            final View listPageItem = holder.itemView.findViewById(R.id.add_page_list);

            final int newItemWidth;
            final int newItemHeight;
            if (viewMode == ViewMode.GRID) {
                newItemWidth = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_width);
                newItemHeight = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_image_view_height);
                gridPageItem.setVisibility(View.VISIBLE);
                listPageItem.setVisibility(View.INVISIBLE);
            } else { // ViewMode.LIST
                newItemWidth = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_width);
                newItemHeight = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_add_page_item_height);
                gridPageItem.setVisibility(View.INVISIBLE);
                listPageItem.setVisibility(View.VISIBLE);
            }

            // The layout params must be the GridLayoutManager kind, or the cast throws.
            final RecyclerView.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Params are reassigned only when a dimension changed, since setLayoutParams requests
            // a new layout.
            if (params.width != newItemWidth || params.height != newItemHeight) {
                params.width = newItemWidth;
                params.height = newItemHeight;
                holder.itemView.setLayoutParams(params);
            }
        } else {
            final int newItemWidth;
            final int newItemHeight;
            if (viewMode == ViewMode.GRID) {
                newItemWidth = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_width);
                newItemHeight = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_height);

                float cardRadius = context.getResources().getDimension(R.dimen.multi_scan_image_save_item_card_view_radius);
                holder.cardView.setRadius(cardRadius);
                holder.gridPageNumber.setVisibility(View.VISIBLE);
                holder.listPageNumber.setVisibility(View.GONE);
            } else { // ViewMode.LIST
                newItemWidth = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_width);
                // Falls back to reading the file's size when refreshImage did not record one, for
                // example after a failed decode.
                if (holder.imageVisibleSize == null) {
                    holder.imageVisibleSize = BitmapUtil.getBitmapSize(item.filePath);
                }
                // Example: a 300 px row width and a 1000 x 1500 image give 300 * 1500 / 1000 =
                // 450, so the row is 450 px tall; float math keeps any fraction until the rounding
                // below.
                final float heightRatio = (float) newItemWidth * holder.imageVisibleSize.getHeight() / holder.imageVisibleSize.getWidth();
                newItemHeight = Math.round(heightRatio);

                holder.cardView.setRadius(0f);
                holder.gridPageNumber.setVisibility(View.GONE);
                holder.listPageNumber.setVisibility(View.VISIBLE);
            }

            final RecyclerView.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (params.width != newItemWidth || params.height != newItemHeight) {
                params.width = newItemWidth;
                params.height = newItemHeight;
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        // All add-page items share id 0; other ids come from the name's hash, so two items with
        // equal names get equal ids.
        return items.get(position).isLocked ? 0 : items.get(position).name.hashCode();
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 1 marks the add-page cell; onCreateViewHolder inflates the add-page layout for it
        // and the scan-image layout for 0.
        return items.get(position).isLocked ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ScanImageViewHolder holder = (ScanImageViewHolder) viewHolder;
        ThumbnailItem item = items.get(position);

        // Add-page cells only need sizing and a click; no image, selection or reorder state
        // applies.
        if (item.isLocked) {
            updateItemSize(holder, item);
            // The add-page item reports position -1, the presenter's add-scan path.
            holder.itemView.setOnClickListener(new PageItemClickListener(this, -1));
            return;
        }
        refreshImage(holder, item);
        updateItemSize(holder, item);
        updateSelectionUi(holder, item);
        updateReorderModeUi(holder, item, true);
        if (!item.isLocked) {
            holder.loadingLayer.setVisibility(item.isVideo ? View.GONE : View.VISIBLE);
        }

        // item.width serves as the page number here. The list label's total is the item count
        // minus the add-page item: with 5 items and width 2 it reads 2/4.
        holder.gridPageNumber.setText("%d".formatted(item.width));
        holder.listPageNumber.setText("%d/%d".formatted(item.width, items.size() - 1));

        // The check box ignores taps, so a tap reaches the item view's click listener.
        holder.checkBox.setClickable(false);

        // Both listeners capture the position at bind time, so a move without a rebind leaves them
        // holding the old position.
        holder.itemView.setOnClickListener(new PageItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new DragStartLongClickListener(this, holder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final int layoutId = viewType == 1 ?
                R.layout.multi_scan_image_save_item_add_page :
                R.layout.multi_scan_image_save_item_scan_image;
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ScanImageViewHolder holder = new ScanImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        final ScanImageViewHolder holder = (ScanImageViewHolder) viewHolder;
        // No payload means a full rebind: the base call forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        final ThumbnailItem item = items.get(position);
        for (final Object payload : payloads) {
            if (payload instanceof AdapterItemRef) {
                final AdapterItemRef wrapper = (AdapterItemRef) payload;
                // The payload's position field picks the step: 0 selection, 1 size, 2 reorder with
                // its overlay allowed, and any other value reloads the image. The step runs on the
                // adapter the payload names, with this cell and item; payloads of other types are
                // ignored.
                switch (wrapper.position) {
                    case 0 -> wrapper.adapter.updateSelectionUi(holder, item);
                    case 1 -> wrapper.adapter.updateItemSize(holder, item);
                    case 2 -> wrapper.adapter.updateReorderModeUi(holder, item, false);
                    default -> wrapper.adapter.refreshImage(holder, item);
                }
            }

        }
    }

}

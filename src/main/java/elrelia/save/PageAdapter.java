/*
 * Binds the scan pages of the save screen into a RecyclerView, one entry per ScanItem in the given
 * list. The entry whose editing flag is set is shown as an add-page tile (view type 1). A full
 * bind loads the bitmap, sizes the item for grid or list mode, applies the selection and reorder
 * overlays and the page labels, and wires click and long-click listeners that call back into the
 * presenter. Partial binds carry PayloadChange objects that rerun just one of those steps.
 * viewMode, selectionMode and reorderMode are read at bind time, so a change to them shows only
 * when items are bound again.
 */
package elrelia.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bitmaps.BitmapUtil;
import app.image.pipeline.CacheStrategy;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.util.StringEncryptor;
import image.RotateTransform;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import options.BaseImageOptions;
import options.ImageOptions;
import scanner.fileinfo.ScanItem;

public final class PageAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Read on every bind to choose grid or list sizing and which page label shows.
     */
    public LayoutMode viewMode;
    public boolean selectionMode = false;
    public boolean reorderMode = false;
    /**
     * The list passed in is kept, not copied, and is indexed directly on each bind.
     */
    public final List items;
    public final PageListener presenter;

    public PageAdapter(ElreLiaImageSaveActivity multiscanimagesaveactivity, List list, PageListener multiscanimagesavepresenter, LayoutMode layoutMode) {
        this.context = multiscanimagesaveactivity;
        this.items = list;
        this.presenter = multiscanimagesavepresenter;
        this.viewMode = layoutMode;
    }

    /**
     * The range check makes an out-of-range position report false instead of throwing.
     */
    public final boolean isAddPageItem(int i) {
        if (i >= 0 && i < items.size()) {
            return ((ScanItem) items.get(i)).editing;
        }
        return false;
    }

    /**
     * Sets the item view's width and height for the current layout mode. Add-page entries get
     * fixed dimension resources and switch between their grid and list tiles. Page entries use
     * fixed grid sizes, or in list mode a fixed width with a height scaled to the image's aspect
     * ratio. The item view's layout params must be GridLayoutManager.LayoutParams.
     */
    public final void updateItemLayout(PageViewHolder holder, ScanItem item)
    {
        int iConstraintDeltaToOrder;

        int itemWidth;

        if (item.editing)
        {
            final View aadd_page_grid = holder.itemView.findViewById(R.id.add_page_grid);
            final View aadd_page_list = holder.itemView.findViewById(R.id.add_page_list);

            // The tile for the other mode is set INVISIBLE rather than GONE, so it keeps its space
            // in the item layout.
            if (LayoutMode.GRID.equals(viewMode))
            {
                itemWidth = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_grid_view_item_width);

                iConstraintDeltaToOrder = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_grid_view_item_image_view_height);

                aadd_page_grid.setVisibility(View.VISIBLE);

                aadd_page_list.setVisibility(View.INVISIBLE);
            }
            else
            {
                itemWidth = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_list_view_item_width);

                iConstraintDeltaToOrder = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_list_view_add_page_item_height);

                aadd_page_grid.setVisibility(View.INVISIBLE);
                aadd_page_list.setVisibility(View.VISIBLE);
            }
            final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Layout params are reassigned only when a size actually changes, which avoids
            // requesting a layout on every bind.
            if (layoutParams.width != itemWidth || layoutParams.height != iConstraintDeltaToOrder)
            {
                layoutParams.width = itemWidth;
                layoutParams.height = iConstraintDeltaToOrder;
                holder.itemView.setLayoutParams(layoutParams);
            }
            return;
        }
        else
        {
            if (LayoutMode.GRID.equals(viewMode))
            {
                itemWidth = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_grid_view_item_width);

                iConstraintDeltaToOrder = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_grid_view_item_height);

                // Grid cards get the rounded radius; list mode sets the radius to zero further
                // down.
                holder.cardView.setRadius(context.getResources().getDimension(

                        R.dimen.multi_scan_image_save_item_card_view_radius));

                holder.gridPageNumber.setVisibility(View.VISIBLE);
                holder.listPageNumber.setVisibility(View.GONE);
            }
            else
            {
                itemWidth = context.getResources().getDimensionPixelSize(

                        R.dimen.multi_scan_image_save_list_view_item_width);
                // Only reached when no size is cached on the holder. loadImage fills that cache
                // from the decoded bitmap whenever a bitmap loads.
                if (holder.imageSize == null)
                {
                    // read only the image bounds and the EXIF rotation to size the list item
                    String filePath = item.filePath;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without
                    // allocating any pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int rotation;
                    try
                    {
                        ExifInterface exifInterface = new ExifInterface(filePath);
                        Uri contentUri = BitmapUtil.contentUri;
                        int orientation = exifInterface.getAttributeInt("Orientation", 0);
                        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other
                        // value, including the default 0 for a missing tag, counts as upright.
                        if (orientation == 3)
                        {
                            rotation = 180;
                        }
                        else if (orientation == 6)
                        {
                            rotation = 90;
                        }
                        else if (orientation == 8)
                        {
                            rotation = 270;
                        }
                        else
                        {
                            rotation = 0;
                        }
                    }
                    catch (IOException e)
                    {
                        // An unreadable EXIF block is treated as no rotation.
                        Log.w("BitmapUtil", "getBitmapInfo : Can not get bitmap from image absolute path : IOException");
                        rotation = 0;
                    }
                    int outWidth;
                    int outHeight;
                    // For 90 or 270 degrees the stored width and height are swapped, so a
                    // 4000x3000 file tagged 6 is sized as 3000x4000.
                    if (rotation % 180 == 0)
                    {
                        outWidth = options.outWidth;
                        outHeight = options.outHeight;
                    }
                    else
                    {
                        outWidth = options.outHeight;
                        outHeight = options.outWidth;
                    }
                    holder.imageSize = new Size(outWidth, outHeight);
                }
                // The height keeps the image's aspect ratio at the list width. For example, a 1000
                // px width and a 3000x4000 image give round(1000 * 4000 / 3000) = 1333.
                iConstraintDeltaToOrder = Math.round(itemWidth * (float) holder.imageSize.getHeight() / (float) holder.imageSize.getWidth());
                holder.cardView.setRadius(0.0f);
                holder.gridPageNumber.setVisibility(View.GONE);
                holder.listPageNumber.setVisibility(View.VISIBLE);
            }
            final GridLayoutManager.LayoutParams layoutParams2 = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams2.width != itemWidth || layoutParams2.height != iConstraintDeltaToOrder)
            {
                layoutParams2.width = itemWidth;
                layoutParams2.height = iConstraintDeltaToOrder;
                holder.itemView.setLayoutParams(layoutParams2);
            }
        }
    }

    /**
     * Shows the selection overlay and ticks the checkbox only for a selected item while
     * selectionMode is on. The checkbox and its background show for every page item while
     * selectionMode is on. Add-page entries are left untouched.
     */
    public final void updateSelectionUi(PageViewHolder holder, ScanItem item) {
        if (item.editing) {
            return;
        }
        int i2 = (selectionMode && item.selected) ? 1 : 0;
        int i3 = (selectionMode && !item.editing) ? 1 : 0;
        View view = holder.selectionOverlay;
        CheckBox checkBox = holder.checkBox;
        // 0 is View.VISIBLE and 8 is View.GONE.
        view.setVisibility(i2 != 0 ? 0 : 8);
        checkBox.setChecked(i2 != 0);
        checkBox.setVisibility(i3 != 0 ? 0 : 8);
        holder.checkboxBackground.setVisibility(i3 != 0 ? 0 : 8);
        // Selection mode always hides the reorder overlay.
        if (selectionMode) {
            holder.reorderOverlay.setVisibility(8);
        }
    }

    /**
     * z is true on a full bind, which forces the reorder visuals off: page number shown, overlay
     * gone. Payload rebinds pass false, so reorderMode then hides the page number as INVISIBLE
     * (4), keeping its space, and shows the reorder overlay.
     */
    public final void updateReorderUi(PageViewHolder holder, ScanItem item, boolean z) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("updateReorderModeUi mIsReorderMode ");
        sb2.append(reorderMode);
        Log.d("ElreLiaImageSaveAdapter", sb2.toString());
        if (item.editing) {
            return;
        }
        int i2 = (reorderMode && !z) ? 1 : 0;
        if (LayoutMode.GRID.equals(viewMode)) {
            holder.gridPageNumber.setVisibility(i2 == 0 ? 0 : 4);
        } else if (LayoutMode.LIST.equals(viewMode)) {
            holder.listPageNumber.setVisibility(i2 == 0 ? 0 : 4);
        }
        holder.reorderOverlay.setVisibility(i2 != 0 ? 0 : 8);
    }

    /**
     * A thumbnail held on the item is used once and then cleared from it, so later binds decode
     * the file at filePath instead. The loaded bitmap's size is cached on the holder for list
     * sizing. The bitmap then goes to an image request with caching off, a RotateTransform built
     * from item.width, and a PreviewTarget for this holder.
     */
    public final void loadImage(PageViewHolder holder, ScanItem item) {
        Bitmap bitmap = item.thumbnail;
        if (bitmap != null) {
            item.thumbnail = null;
        } else {
            bitmap = BitmapFactory.decodeFile(item.filePath);
        }
        Context context = this.context;
        // When neither the thumbnail nor the file yields a bitmap, the holder keeps whatever size
        // and image it already had. The path is logged only after passing through
        // StringEncryptor.encrypt.
        if (bitmap == null) {
            Log.e("ElreLiaImageSaveAdapter", "refreshImageItem : bitmap is null, imagePath " + StringEncryptor.encrypt(context, item.filePath));
            return;
        }
        // Because this runs before updateItemLayout, list heights come from the bitmap's own
        // dimensions rather than from the EXIF-based bounds read.
        holder.imageSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        BaseImageOptions baseOptions = new ImageOptions();
        CacheStrategy cacheStrategy = CacheStrategy.NONE;
        ImageOptions options = (ImageOptions) ((ImageOptions) baseOptions.withCacheStrategy(cacheStrategy)).withTransform(new RotateTransform(item.width), true);
        com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b.c(context);
        com.bumptech.glide.j_2 request = new com.bumptech.glide.j_2(requestManager.a, requestManager, Bitmap.class, requestManager.b)
                .a(com.bumptech.glide.l_2.k).a(options).B(bitmap).a((ImageOptions) new ImageOptions().withCacheStrategy(cacheStrategy));
        request.z(new PreviewTarget(holder), request);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    /**
     * All add-page entries share id 0. Page entries use the title's hash, so an id follows the
     * item rather than its position.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        if (((ScanItem) items.get(i)).editing) {
            return 0L;
        }
        return ((ScanItem) items.get(i)).title.hashCode();
    }

    /**
     * Type 1 marks the add-page entry and selects its layout in onCreateViewHolder; type 0 is a
     * scan page.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return ((ScanItem) items.get(i)).editing ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
        ScanItem scanItem = (ScanItem) items.get(i);
        // The add-page entry needs only sizing and a click handler; it has no image, overlays or
        // page labels.
        if (scanItem.editing) {
            updateItemLayout(pageViewHolder, scanItem);
            pageViewHolder.itemView.setOnClickListener(this::onAddPageClick);
            return;
        }
        // loadImage runs before updateItemLayout so the list-mode height uses the freshly cached
        // image size.
        loadImage(pageViewHolder, scanItem);
        updateItemLayout(pageViewHolder, scanItem);
        updateSelectionUi(pageViewHolder, scanItem);
        updateReorderUi(pageViewHolder, scanItem, true);
        // Page numbers come from item.height. The list label pairs it with the list size minus
        // one, so with 5 entries and height 3 it reads 3/4.
        pageViewHolder.gridPageNumber.setText(String.valueOf(scanItem.height));
        pageViewHolder.listPageNumber.setText("%d/%d".formatted(Integer.valueOf(scanItem.height), Integer.valueOf(items.size() - 1)));
        // A non-clickable checkbox leaves taps to the item view's own click listener.
        pageViewHolder.checkBox.setClickable(false);
        // The listeners are recreated on every bind so they capture the position this holder now
        // shows.
        pageViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
        pageViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, pageViewHolder, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 inflates the add-page layout; any other type inflates the scan-image layout.
        return new PageViewHolder(i == 1 ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_scan_image_save_item_add_page, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_scan_image_save_item_scan_image, viewGroup, false));
    }

    /**
     * Payload binds rerun only the steps named by PayloadChange payloads, and other payload
     * objects are skipped. Types 0, 1 and 2 refresh the selection, layout and reorder visuals, and
     * any other type reloads the image. Each call goes to the adapter stored in the payload.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
        if (!list.isEmpty()) {
            ScanItem scanItem = (ScanItem) items.get(i);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object payload = it.next();
                if (payload instanceof PayloadChange) {
                    PayloadChange payloadChange = (PayloadChange) payload;
                    switch (payloadChange.type) {
                        case 0:
                            payloadChange.adapter.updateSelectionUi(pageViewHolder, scanItem);
                            break;
                        case 1:
                            payloadChange.adapter.updateItemLayout(pageViewHolder, scanItem);
                            break;
                        case 2:
                            payloadChange.adapter.updateReorderUi(pageViewHolder, scanItem, false);
                            break;
                        default:
                            payloadChange.adapter.loadImage(pageViewHolder, scanItem);
                            break;
                    }
                }
            }
            return;
        }
        // With no payloads, the base class falls back to the full two-argument bind.
        super.onBindViewHolder(pageViewHolder, i, list);
    }

    /** Kind 1 of the old ui.expandable.ClickDispatcher (built only here): the add-page item. */
    private void onAddPageClick(View view) {
                ((ElreLiaImageSavePresenter) ((PageAdapter) this).presenter).onImageClicked(-1);
    }
}

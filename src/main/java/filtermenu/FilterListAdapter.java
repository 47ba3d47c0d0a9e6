/*
 * Feeds a RecyclerView of filter thumbnails from a list whose first entry is a start item and
 * whose last entry is an end item, with filter states in between. getItemViewType splits positions
 * into types -1, -2 and 0, onCreateViewHolder inflates a matching binding, and onBindViewHolder
 * fills either a filter thumbnail or the my-filter start button. The shared fields rotation,
 * listener, myFilterThumbnail and plusVisible are read at bind and attach time, so a caller that
 * changes them must rebind or reattach holders before the change shows. Attach and detach
 * callbacks report selection changes to the optional FilterMenuV2View listener, and
 * refreshDragHolder recolors the end item against a drag position.
 */
package filtermenu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.ReferenceSetter;
import app.camera.settings.ContextProvider;
import app.camera2.CameraUtil;
import app.databinding.ButtonPanelBinding;
import app.databinding.FilterItemBinding;
import app.databinding.ImageContainerBinding;
import app.filterlist.FilterListHost;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public final class FilterListAdapter extends RecyclerView.Adapter implements FilterListHost {

    /**
     * The my-filter start button is bound only when the feature is available and CameraUtil's
     * device-owner check returns false; the same test picks which position shows the selection
     * indicator.
     */
    public static boolean isMyFilterSupported() {
        return CameraUtil.isMyFilterAvailable() && !CameraUtil.isKnoxDeviceOwner();
    }

    /**
     * Drawn as the start item's button background; when it is null, onBindViewHolder shows the
     * plus icon instead, with either no background or a no-image drawable depending on
     * plusVisible.
     */
    public RoundedBitmapDrawable myFilterThumbnail;
    /**
     * Nullable on purpose: while it is null the start item's my-filter section is left unbound.
     */
    public Boolean plusVisible;
    public final ArrayList items;
    public FilterMenuV2View listener;
    /**
     * Rotation in degrees applied to rotated child views on attach and bind, so holders pick up a
     * new value only when they are reattached or rebound.
     */
    public int rotation;
    public final ContextProvider host;
    /**
     * Fixed at 1, so exactly one leading position is the start item.
     */
    public final int headerCount;
    public boolean pendingDrag;
    /**
     * Last drag position given to refreshDragHolder; the end item's background flips when its
     * offset crosses it.
     */
    public int dragPosition;
    public final Paint fillPaint;
    public final Paint strokePaint;


    /**
     * Reapplies per-holder state each time a holder becomes visible, and FilterRefreshTask calls
     * it directly to refresh on-screen items without rebinding. Filter items get the shared
     * rotation, a selection callback with their current adapter position and the icon rotation
     * from the holder's detail. The end item, when it is a FilterDownloadItem, gets the rotation
     * and posts a DispatchingRunnable, so that work runs later on the UI thread rather than inside
     * the attach callback.
     */
    public final void onAttachedItem(FilterItemHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder.getItemViewType() == 0) {
            FilterItemBinding binding = holder.binding;
            binding.rotatedView.setRotation(this.rotation);

            if (listener != null) {
                listener.selectFilterItem(holder, holder.getBindingAdapterPosition());
            }
            binding.iconView.setRotation(holder.detail.rotationTarget);
        } else if (holder.getItemViewType() == -2 && holder instanceof FilterDownloadItem) {
            FilterDownloadItem downloadHolder = (FilterDownloadItem) holder;
            downloadHolder.itemBinding.imageView.setRotation(this.rotation);
            downloadHolder.itemView.post(new DispatchingRunnable(14, this, downloadHolder));
        }
    }

    /**
     * After this call, attach, bind and detach stop notifying the menu view.
     */
    public final void clearListener() {
        listener = null;
    }

    /**
     * The context provider is cast to Camera throughout, so it must be a Camera instance. Stable
     * ids are switched on here, which is why getItemId returns fixed ids for the start and end
     * items.
     */
    public FilterListAdapter(ContextProvider contextProvider, ArrayList filterItems) {
        host = contextProvider;
        items = filterItems;
        headerCount = 1;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(((Camera) contextProvider).getColor(R.color.filter_drag_drop_background));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(((Camera) contextProvider).getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_stroke));
        strokePaint.setColor(((Camera) contextProvider).getColor(R.color.filter_drag_drop_stroke_color));
        setHasStableIds(true);
    }

    /**
     * Stores the drag position, then walks adapter positions from the first and looks up laid-out
     * holders; positions not on screen yield null and are skipped. The loop stops at the first
     * FilterDownloadItem it finds, and onCreateViewHolder creates that holder only for the end
     * type, which sits at the last position.
     */
    public final void refreshDragHolder(int dragPosition, RecyclerView recyclerView) {
        this.dragPosition = dragPosition;
        for (int i = 0; i < this.items.size(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof FilterDownloadItem) {
                FilterDownloadItem downloadItem = (FilterDownloadItem) viewHolder;
                setThumbnailBackground(downloadItem, dragPosition);
                break;
            }
        }
    }

    /**
     * Measures the end item's image offset for the current rotation and preview height and
     * compares it with dragPosition. An offset below it, for example 300 against 420, selects the
     * dark download background; an equal or greater offset selects the normal one.
     */
    public final void setThumbnailBackground(FilterDownloadItem downloadItem, int dragPosition) {
        View itemView = downloadItem.itemBinding.imageView;
        int itemY = CameraUtil.getViewOffset(itemView, rotation, ((Camera) host).getPreviewHeight());

        if (itemY < dragPosition) {
            Camera activity = (Camera) host;
            itemView.setBackground(activity.getResources().getDrawable(R.drawable.filter_thumbnail_list_download_dark_bg, null));
        } else {
            Camera activity = (Camera) host;
            itemView.setBackground(activity.getResources().getDrawable(R.drawable.filter_thumbnail_list_download_bg, null));
        }
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Start and end items get the fixed ids Long.MIN_VALUE and Long.MIN_VALUE + 1, which differ
     * from each other and from NO_ID (-1); filter items use their state's id, or NO_ID for a null
     * entry.
     */
    @Override
    public final long getItemId(int position) {
        final int type = getItemViewType(position);
        if (type == -1) {
            return Long.MIN_VALUE;
        } else if (type == -2) {
            return -Long.MAX_VALUE;
        }
        FilterState filter = (FilterState) items.get(position);
        return filter != null ? filter.getId() : RecyclerView.NO_ID;
    }


    // -1: start item, -2: end item, 0: filter item
    @Override
    public final int getItemViewType(int position) {
        // With headerCount 1 and five items, position 0 is the start item, position 4 is the end
        // item (4 > 5 - 1 - 1), and positions 1 to 3 are filters.
        if (position < headerCount) {
            return -1;
        } else if (position > (items.size() - headerCount) - 1) {
            return -2;
        }
        return 0;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to FilterItemHolder, so the start and end holders made in
        // onCreateViewHolder must extend it.
        FilterItemHolder vh = ((FilterItemHolder) holder);
        final int itemType = vh.getItemViewType();
        FilterItemBinding binding = vh.binding;

        if (itemType == 0) {
            // The indicator is visible only at position 1 when my-filter is supported, or at
            // position 0 when it is not.
            if (position == (isMyFilterSupported() ? 1 : 0)) {
                binding.selectionIndicator.setVisibility(View.VISIBLE);
            } else {
                binding.selectionIndicator.setVisibility(View.GONE);
            }
            FilterState sourceState = (FilterState) items.get(position);
            binding.thumbContainer.setContentDescription(sourceState.getName());
            View thumbContainer = binding.thumbContainer;
            View background = binding.background;
            ImageView thumbnail = binding.thumbnail;
            TextView label = binding.label;
            thumbContainer.setBackgroundColor(Color.TRANSPARENT);
            binding.thumbnailOverlay.setOpaque(false);
            label.setText(sourceState.getName());
            label.setVisibility(View.VISIBLE);
            binding.labelContainer.setVisibility(View.VISIBLE);
            int resId = 0;
            // A brand that is null, empty or the literal text "null" leaves resId at 0.
            String brand = sourceState.getBrand();
            if (brand != null && !"".equals(brand) && !"null".equals(brand)) {
                int id = -1;
                // Brand strings map to an index and each index maps to a badge drawable, with some
                // indexes sharing one; an unknown brand keeps index -1, so resId stays 0 and the
                // badge view is hidden below.
                switch (brand) {
                    case "aillis":
                        id = 0;
                        break;
                    case "Camera360":
                        id = 7;
                        break;
                    case "Camera360_Filter":
                        id = 1;
                        break;
                    case "Seerslab Inc":
                        id = 6;
                        break;
                    case "Seerslab":
                        id = 4;
                        break;
                    case "CandyCamera":
                        id = 5;
                        break;
                    case "UCam":
                        id = 3;
                        break;
                    case "B612":
                        id = 2;
                        break;
                    default:
                        break;
                }
                switch (id) {
                    case 0:
                        resId = R.drawable.camera_effect_ic_3rd_line;
                        break;
                    case 1:
                    case 7:
                        resId = R.drawable.camera_effect_ic_3rd_camera360;
                        break;
                    case 2:
                        resId = R.drawable.camera_effect_ic_3rd_b612;
                        break;
                    case 3:
                        resId = R.drawable.camera_effect_ic_3rd_ucam;
                        break;
                    case 4:
                    case 6:
                        resId = R.drawable.camera_effect_ic_3rd_seerslab;
                        break;
                    case 5:
                        resId = R.drawable.camera_effect_ic_3rd_candy;
                        break;
                    default:
                        break;
                }
            }

            thumbnail.setBackgroundResource(resId);
            thumbnail.setVisibility(resId == 0 ? View.GONE : 0);
            Camera activity = (Camera) host;
            final int padding = (int) activity.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
            float size = activity.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size);
            // Scale that fits a full-size item background into the small thumbnail minus padding
            // on both sides; for example, a size of 40, padding of 4 and item size of 64 give (40
            // - 8) / 64 = 0.5.
            final float factor = (float) (size - padding - padding) / activity.getResources().getDimension(R.dimen.filter_list_menu_item_size);
            AtomicReference bitmapRef = new AtomicReference(null);
            // The bitmap is read back from the reference after the optional source is handed to
            // the setter; with a null source the reference stays null.
            Optional.ofNullable(sourceState.source)
                    .ifPresent(new ReferenceSetter(bitmapRef, 2));
            Bitmap bitmap = (Bitmap) bitmapRef.get();
            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
            roundDrawable.setCornerRadius(activity.getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
            roundDrawable.setAntiAlias(true);
            background.setBackground(roundDrawable);
            // The pivot is the top-right corner inset by the padding, so the scaled background
            // shrinks toward that corner; hidden states keep the full scale of 1.
            background.setPivotX(activity.getResources().getDimension(R.dimen.filter_list_menu_item_size) - padding);
            background.setPivotY(padding);
            background.setScaleX(sourceState.hidden ? 1f : factor);
            background.setScaleY(sourceState.hidden ? 1f : factor);
            // Holders that are not yet attached are reported later by onAttachedItem, so bind
            // notifies only for holders already on screen.
            if (listener != null && vh.itemView.isAttachedToWindow()) {
                listener.selectFilterItem(vh, position);
            }
            return;
        }
        if (vh.getItemViewType() == -1) {
            // The start item is bound only when my-filter is supported, the button exists and
            // plusVisible has been set.
            if (isMyFilterSupported()) {
                Button myFilterButton = vh.itemView.findViewById(R.id.open_my_filter);
                if (myFilterButton != null && plusVisible != null) {
                    myFilterButton.setBackground(myFilterThumbnail);
                    View plus = vh.itemView.findViewById(R.id.my_filter_plus_lottie);
                    View plusBackground = vh.itemView.findViewById(R.id.plus_background);
                    // Without a thumbnail the plus icon is shown and its backing hidden; a visible
                    // plus leaves the button with no background, otherwise the no-image drawable
                    // fills it. With a thumbnail the plus is hidden and its backing shown.
                    if (myFilterThumbnail == null) {
                        if (plusVisible) {
                            myFilterButton.setBackground(null);
                        } else {
                            Drawable backgroundDrawable = ((Camera) host).getDrawable(R.drawable.my_filter_no_image_bg);
                            myFilterButton.setBackground(backgroundDrawable);
                        }
                        if (plus != null) {
                            plus.setVisibility(View.VISIBLE);
                        }
                        if (plusBackground != null) {
                            plusBackground.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (plus != null) {
                            plus.setVisibility(View.INVISIBLE);
                        }
                        if (plusBackground != null) {
                            plusBackground.setVisibility(View.VISIBLE);
                        }
                    }
                    View rotated = vh.itemView.findViewById(R.id.my_filter_layout);
                    rotated.setRotation(rotation);
                    // Was app.animation.OutlineProvider kind 3, built only here.
                    myFilterButton.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            int width = view.getWidth();
                            int height = view.getHeight();
                            Camera camera = (Camera) host;
                            camera.getClass();
                            outline.setRoundRect(0, 0, width, height, camera.getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius));
                        }
                    });
                    myFilterButton.setClipToOutline(true);
                }
            }
        }
    }


    /**
     * Inflates one of three layouts by view type without attaching it to the parent. The start
     * holder receives the parent's start margin. The end holder receives the parent's measured
     * width plus both margins, and the end margin on its own.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            Camera appCompatActivity = (Camera) host;
            LayoutInflater from = LayoutInflater.from((Camera) appCompatActivity);
            ButtonPanelBinding startBinding = (ButtonPanelBinding) ViewDataBinding.inflateInternal(from, R.layout.filter_menu_sub_filter_list_start_item, parent, false, DataBindingUtil.getDefaultComponent());
            int startMargin = ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).getMarginStart();
            return new FilterCustomItem(this, startBinding, startMargin);
        } else if (viewType == -2) {
            Camera appCompatActivity2 = (Camera) host;
            LayoutInflater from2 = LayoutInflater.from((Camera) appCompatActivity2);
            ImageContainerBinding binding = (ImageContainerBinding) ViewDataBinding.inflateInternal(from2, R.layout.filter_menu_sub_filter_list_end_item, parent, false, DataBindingUtil.getDefaultComponent());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            int position = parent.getMeasuredWidth() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
            return new FilterDownloadItem(this, binding, position, layoutParams.getMarginEnd());
        }
        Camera activity = (Camera) host;
        LayoutInflater activityInflater = LayoutInflater.from((Camera) activity);
        FilterItemBinding item = (FilterItemBinding) ViewDataBinding.inflateInternal(activityInflater, R.layout.filter_menu_sub_filter_list_item, parent, false, DataBindingUtil.getDefaultComponent());
        return new FilterItemHolder(this, item);

    }


    /**
     * Routes through onAttachedItem, which FilterRefreshTask also calls directly for on-screen
     * children.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onAttachedItem((FilterItemHolder) holder);
    }


    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Filter items report their current adapter position on detach, while start and end items
        // report NO_POSITION; nothing is reported once the listener has been cleared.
        FilterItemHolder filterHolder = (FilterItemHolder) holder;
        super.onViewDetachedFromWindow(filterHolder);
        if (listener == null) {
            return;
        }
        if (filterHolder.getItemViewType() == 0) {
            listener.updateSelection(filterHolder, filterHolder.getBindingAdapterPosition());
        } else {
            listener.updateSelection(filterHolder, RecyclerView.NO_POSITION);
        }
    }
}

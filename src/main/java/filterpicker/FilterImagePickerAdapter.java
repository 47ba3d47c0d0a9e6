package filterpicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProgressBinding;

import com.sec.android.app.camera.R;

import filtermenu.FilterMenuHolder2;

import quicksetting.SwitchConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Grid adapter for the picker. items may hold nulls, which bind nothing and never match a URI.
 */
public final class FilterImagePickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {
    public final Context context;
    public final ThumbnailLoader imageLoader;
    public FilterMenuHolder2 selectionListener;
    public boolean showProgress;
    public int rotation = 0;
    public String selectedUri = null;
    public final int spanCount;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Payload markers compared by identity. Selection refreshes the description and badges, and
     * thumbnail reloads only a missing image.
     */
    public static final Object PAYLOAD_SELECTION = new Object();
    public static final Object PAYLOAD_THUMBNAIL = new Object();

    public FilterImagePickerAdapter(Context context) {
        this.context = Objects.requireNonNull(context);
        // At least 1, so the row and column division in ItemAccessibilityDelegate never divides by
        // zero.
        this.spanCount = Math.max(1, context.getResources().getInteger(R.integer.filter_image_picker_span_count));
        this.imageLoader = new ThumbnailLoader(context);
    }

    public void updateSelectionState(PickerViewHolder holder, boolean selected) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the view's layout space.
        holder.binding.endIcon.setVisibility(selected ? 0 : 4);
        boolean showProgressBar = selected && this.showProgress;
        holder.binding.progressBar.setVisibility(showProgressBar ? 0 : 4);
        // Called directly so the progress bar's animation follows the new visibility.
        holder.binding.progressBar.onVisibilityAggregated(showProgressBar);
    }

    public void setSelection(final String str, boolean progress) {
        // Looked up before selectedUri is overwritten. A null or unknown URI gives -1, which
        // notifies nothing.
        final int previousIndex = this.selectedUri != null ? indexOfUri(this.selectedUri) : -1;
        this.selectedUri = str;
        this.showProgress = progress;
        final int newIndex = indexOfUri(str);
        // The old cell is notified only when it differs from the new one, so a reselect sends one
        // payload.
        if (previousIndex != -1 && previousIndex != newIndex) {
            notifyItemChanged(previousIndex, PAYLOAD_SELECTION);
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex, PAYLOAD_SELECTION);
        }
    }

    public void bindItem(final PickerViewHolder holder, final int position) {
        final MediaItem item = this.items.get(position);
        if (item == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int thumbnailSize = getThumbnailSize();
        layoutParams.height = thumbnailSize;
        layoutParams.width = thumbnailSize;
        holder.itemView.setLayoutParams(layoutParams);
        Uri uri = item.uri;
        holder.uri = uri.toString();
        bindContentDescription(holder, item);
        holder.bindThumbnail(this.imageLoader, uri, thumbnailSize);
        // Rebuilt on every full bind so the listener captures the current item.
        holder.itemView.setOnClickListener(view -> {
            Optional<FilterMenuHolder2> listener = Optional.ofNullable(this.selectionListener);
            // A null selectionListener gives an empty Optional, so the click does nothing.
            listener.ifPresent(new SwitchConsumer(item, 16));
        });
    }

    /**
     * Rotations 90 and -90 use the landscape size. Every other value, including 0, uses the
     * default size.
     */
    public int getThumbnailSize() {
        if (this.rotation != 90) {
            if (this.rotation == -90) {
                return (int) this.context.getResources().getDimension(R.dimen.filter_image_picker_view_landscape_size);
            }
            return (int) this.context.getResources().getDimension(R.dimen.filter_image_picker_view_size);
        }
        return (int) this.context.getResources().getDimension(R.dimen.filter_image_picker_view_landscape_size);
    }

    public void bindContentDescription(PickerViewHolder holder, MediaItem mediaItem) {
        // Matched by string, so selectedUri must be in Uri.toString() form.
        boolean selected = mediaItem.uri.toString().equals(this.selectedUri);
        View view = holder.itemView;
        long time = mediaItem.dateTime;
        Context context = this.context;
        String string = context.getString(R.string.image);
        String string2 = context.getString(R.string.tts_element_name_button);
        String string3 = context.getString(R.string.tts_selected);
        String description = androidx.compose.animation.b.q(com.bumptech.glide.c_2.u(time), string, ", ", string2);
        view.setContentDescription(selected ? string3 + ", " + description : description);
        updateSelectionState(holder, selected);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PickerViewHolder holder = new PickerViewHolder((ProgressBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.filter_image_picker_item, viewGroup, false));
        ViewCompat.setAccessibilityDelegate(holder.itemView, new ItemAccessibilityDelegate(this, holder));
        return holder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(PickerViewHolder holder) {
        MediaItem mediaItem;
        super.onViewAttachedToWindow(holder);
        MediaItem mediaItem2 = null;
        if (holder.uri != null) {
            Uri uri = Uri.parse(holder.uri);
            Iterator<MediaItem> it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    mediaItem = null;
                    break;
                } else {
                    mediaItem = it.next();
                    if (mediaItem != null && mediaItem.uri.equals(uri)) {
                        break;
                    }
                }
            }
            mediaItem2 = mediaItem;
        }
        if (mediaItem2 != null) {
            bindContentDescription(holder, mediaItem2);
        } else {
            updateSelectionState(holder, false);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(PickerViewHolder holder) {
        super.onViewRecycled(holder);
        // Same reset that bindThumbnail starts with: stale callbacks fail the id check, the load
        // is cancelled and the image dropped.
        holder.requestId++;
        holder.imageLoaded = false;
        if (holder.loadTask != null) {
            holder.loadTask.cancel();
            holder.loadTask = null;
        }
        holder.binding.startIcon.setImageDrawable(null);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PickerViewHolder holder, int position, List<Object> list) {
        // An empty payload list means a full rebind.
        if (list.isEmpty()) {
            bindItem(holder, position);
            return;
        }
        MediaItem item = this.items.get(position);
        if (item != null) {
            boolean handled = list.contains(PAYLOAD_SELECTION);
            if (handled) {
                bindContentDescription(holder, item);
            }
            if (list.contains(PAYLOAD_THUMBNAIL)) {
                handled = true;
                Uri uri = item.uri;
                final int thumbnailSize = getThumbnailSize();
                // Reloads only if no image has arrived, so an already loaded cell keeps its
                // bitmap.
                if (!holder.imageLoaded || holder.binding.startIcon.getDrawable() == null) {
                    holder.bindThumbnail(this.imageLoader, uri, thumbnailSize);
                }
            }
            // Payloads of neither known kind fall through to a full bind. A null item with
            // payloads does nothing.
            if (handled) {
                return;
            }
            bindItem(holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Compares parsed URIs and returns the first match, or -1 when the URI is absent or null.
     */
    public int indexOfUri(String str) {
        if (str == null) {
            return -1;
        }
        Uri uri = Uri.parse(str);
        for (int i = 0; i < this.items.size(); i++) {
            MediaItem mediaItem = this.items.get(i);
            if (mediaItem != null && mediaItem.uri.equals(uri)) {
                return i;
            }
        }
        return -1;
    }
}

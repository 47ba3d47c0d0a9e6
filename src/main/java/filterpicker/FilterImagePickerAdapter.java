/*
 * Shows a grid of gallery images that the user picks from as the source for a custom filter,
 * tracks at most one selected URI, and loads each cell's square thumbnail through one shared
 * ThumbnailLoader. Full binds go through bindItem, which sizes the cell from the current rotation,
 * sets the spoken description and selection icons, and starts a thumbnail load. Partial rebinds
 * carrying PAYLOAD_SELECTION or PAYLOAD_THUMBNAIL redo only the selection state or a missing
 * thumbnail. setSelection stores the selected URI and progress flag and notifies just the old and
 * new rows. A click forwards to onPickerImageClick, which validates the image, starts the
 * extraction job and either selects the item and dresses the open-filter button or clears the
 * selection.
 */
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

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import app.camera.previewoverlay.ViewActionConsumer;
import app.camera.settings.ContextProvider;
import app.camera2.ImageUtils2;
import app.camera2.VoiceAssistantManager;
import app.feature2.CameraFeature;
import app.latestmedia.LatestMediaProvider;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import feature.FeatureChecker;
import filtermenu.FilterListAdapter;
import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2View2;
import filtermenu.MyFilterExtractController;
import filtermenu.MyFilterExtractor;
import filtermenu.MyFilterUpdater;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class FilterImagePickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {
    public final Context context;
    public final ThumbnailLoader imageLoader;
    /**
     * Read at click time, not at bind time; clicks are dropped while it is null.
     */
    public FilterMenuHolder2 selectionListener;
    /**
     * Applies only to the selected cell; updateSelectionState ignores it for every other cell.
     */
    public boolean showProgress;
    /**
     * Only 90 and -90 switch getThumbnailSize to the landscape dimension; any other value uses the
     * portrait size.
     */
    public int rotation = 0;
    /**
     * Compared as a string against item.uri.toString(); null means nothing is selected.
     * ItemAccessibilityDelegate reads it too.
     */
    public String selectedUri = null;
    /**
     * Clamped to at least 1 in the constructor, so the row and column division in
     * ItemAccessibilityDelegate never divides by zero.
     */
    public final int spanCount;
    /**
     * May contain null entries; the readers in this adapter, the diff callback and the
     * accessibility delegate all check for them.
     */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Both payloads are bare identity tokens: List.contains falls back to Object.equals, so only
     * these exact instances match.
     */
    public static final Object PAYLOAD_SELECTION = new Object();
    public static final Object PAYLOAD_THUMBNAIL = new Object();

    public FilterImagePickerAdapter(Context context) {
        this.context = Objects.requireNonNull(context);
        this.spanCount = Math.max(1, context.getResources().getInteger(R.integer.filter_image_picker_span_count));
        this.imageLoader = new ThumbnailLoader(context);
    }

    /**
     * 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden icons keep their layout space and the
     * cell does not shift. The progress bar shows only when the cell is selected and showProgress
     * is set.
     */
    public void updateSelectionState(PickerViewHolder holder, boolean selected) {
        holder.binding.endIcon.setVisibility(selected ? 0 : 4);
        boolean showProgressBar = selected && this.showProgress;
        holder.binding.progressBar.setVisibility(showProgressBar ? 0 : 4);
        holder.binding.progressBar.onVisibilityAggregated(showProgressBar);
    }

    /**
     * The previous index has to be looked up before selectedUri is overwritten. Example: moving
     * from row 3 to row 7 notifies 3 and then 7. Reselecting row 7 with a new progress flag
     * notifies only 7. A null or absent URI notifies only the old row.
     */
    public void setSelection(final String str, boolean progress) {
        final int previousIndex = this.selectedUri != null ? indexOfUri(this.selectedUri) : -1;
        this.selectedUri = str;
        this.showProgress = progress;
        final int newIndex = indexOfUri(str);
        if (previousIndex != -1 && previousIndex != newIndex) {
            notifyItemChanged(previousIndex, PAYLOAD_SELECTION);
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex, PAYLOAD_SELECTION);
        }
    }

    /**
     * Makes the cell a square of getThumbnailSize pixels and records the URI string on the holder
     * so that onViewAttachedToWindow can find the item again. It then refreshes the description
     * and icons and starts a thumbnail load. A null item leaves the holder untouched.
     */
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
        // The Optional wrapper picks up a listener that is set after binding, and makes a click do
        // nothing while no listener is set.
        holder.itemView.setOnClickListener(view -> {
            Optional<FilterMenuHolder2> listener = Optional.ofNullable(this.selectionListener);
            listener.ifPresent(holder2 -> onPickerImageClick(item, holder2));
        });
    }

    /**
     * The float dimension is truncated toward zero by the int cast, so a 95.7 px resource gives
     * 95.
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

    /**
     * The label is the text derived from dateTime, then the image word, a comma and the button
     * word. The selected word goes in front when the item's URI string equals selectedUri. It ends
     * by syncing the icons, which is why PAYLOAD_SELECTION rebinds only need this method.
     */
    public void bindContentDescription(PickerViewHolder holder, MediaItem mediaItem) {
        boolean selected = mediaItem.uri.toString().equals(this.selectedUri);
        View view = holder.itemView;
        long time = mediaItem.dateTime;
        Context context = this.context;
        String string = context.getString(R.string.image);
        String string2 = context.getString(R.string.tts_element_name_button);
        String string3 = context.getString(R.string.tts_selected);
        String description = androidx.compose.animation.b.concatFour(com.bumptech.glide.c_2.u(time), string, ", ", string2);
        view.setContentDescription(selected ? string3 + ", " + description : description);
        updateSelectionState(holder, selected);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is inflated with attachToRoot false because RecyclerView adds the view itself.
        // The accessibility delegate is created once per holder and reads the holder's position at
        // query time, so it stays correct across rebinds.
        PickerViewHolder holder = new PickerViewHolder((ProgressBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.filter_image_picker_item, viewGroup, false));
        ViewCompat.setAccessibilityDelegate(holder.itemView, new ItemAccessibilityDelegate(this, holder));
        return holder;
    }

    /**
     * Refreshes the description and icons from the item whose URI matches the one stored on the
     * holder, so a view that is reattached without a rebind shows the current selection. If the
     * holder has no URI, or its URI is no longer in items, the cell is drawn unselected.
     */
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
        // Bumping requestId makes any callback still in flight fail its id check in
        // PickerViewHolder. Cancelling the task stops the background load and unregisters it from
        // the loader. Clearing the drawable keeps a reused cell from showing the previous
        // thumbnail.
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
        // An empty payload list means a full bind.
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
            // A thumbnail is reloaded only when none has arrived yet or the drawable was cleared,
            // so a cell that already shows its image keeps it.
            if (list.contains(PAYLOAD_THUMBNAIL)) {
                handled = true;
                Uri uri = item.uri;
                final int thumbnailSize = getThumbnailSize();
                if (!holder.imageLoaded || holder.binding.startIcon.getDrawable() == null) {
                    holder.bindThumbnail(this.imageLoader, uri, thumbnailSize);
                }
            }
            // A payload list holding neither token falls back to a full bind. A null item ignores
            // the payloads entirely.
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
     * Linear scan that compares parsed Uri objects and skips null entries. It returns the first
     * match, or -1 for a null or absent URI, so setSelection costs two scans of the list.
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

    /**
     * The picker's click on item (the filter picker's click body): a new image is checked for
     * size and ratio, handed to the my-filter extractor, and shown as the open-filter button's
     * thumbnail; without a thumbnail the selection is cleared.
     */
    public static void onPickerImageClick(MediaItem item, FilterMenuHolder2 holder) {
        FilterMenuV2View2 view = holder.owner;
        Uri uri = item.uri;
        String filterImageUri = view.adapter.selectedUri;
        // Clicking the image that is already selected does nothing.
        if(filterImageUri == null || !filterImageUri.equals(uri.toString())){
            View filterOpenButton = view.getOpenFilterButton();
            Bitmap resultBmp = null;
            // Without the open-filter button nothing changes at all, not even the selection.
            if(filterOpenButton != null){
                FilterMenuV2Presenter presenter = (FilterMenuV2Presenter)view.state.getPresenter();
                ContextProvider contextProvider = presenter.activity;
                // Each early exit here leaves resultBmp null, which falls through to clearing the
                // selection below.
                if(presenter.imagePickerHelper == null){
                    Log.i("FilterMenuV2Presenter", "onPickerImageClick, My filter extract controller is null.");
                } else if(!com.bumptech.glide.d.b_2){
                    Log.i("FilterMenuV2Presenter", "onPickerImageClick, My filter engine is not running.");
                } else {
                    boolean valid = true;
                    if(uri != null){
                        Size size = ImageUtils2.getImageSize(((Camera)contextProvider).getContentResolver(), uri);
                        // The checks use the shorter and longer side, so orientation does not
                        // matter. Example: 200x1000 fails the 256 minimum, 1000x3000 has a ratio
                        // of 3.0 and fails the 2.66 limit, and 1080x1920 (about 1.78) passes. A
                        // zero or negative side shows the generic error instead.
                        int min = Math.min(size.getWidth(), size.getHeight());
                        int max = Math.max(size.getWidth(), size.getHeight());
                        if(min <= 0 || max <= 0){
                            presenter.showToast(R.string.create_my_filter_error_something_went_wrong, 0);
                            valid = false;
                        } else if (min < 256){
                            Log.i("FilterMenuV2Presenter", "handlePickImageForMyFilterResult : image size is small, width = " + size.getWidth() + ", height = " + size.getHeight());
                            presenter.showToast(R.string.create_my_filter_size_error_guide, 1);
                            valid = false;
                        } else if ((float)max / min >= 2.66F){
                            Log.i("FilterMenuV2Presenter", "handlePickImageForMyFilterResult : image ratio is not supported, width = " + size.getWidth() + ", height = " + size.getHeight());
                            presenter.showToast(R.string.create_my_filter_ratio_error_guide, 1);
                            valid = false;
                        }
                    }
                    if(valid){
                        // Before a new extraction starts, this disables the next button, cancels
                        // any toast still showing from an earlier rejection, and clears the
                        // helper's previous data.
                        presenter.view3.setNextButtonEnable(false);
                        Toast toast = presenter.toast;
                        if(toast != null){
                            toast.cancel();
                        }
                        presenter.toast = null;
                        presenter.imagePickerHelper.clearData();
                        MyFilterExtractController controller = presenter.imagePickerHelper;
                        String uriString = uri.toString();
                        controller.getClass();
                        Log.i("MyFilterExtractController", "start");
                        CreateMyFilterController myFilterData = controller.myFilterData;
                        Rect data = (Rect)myFilterData.context;
                        // The URI string is stored on the controller's data object before the
                        // bitmap is loaded.
                        myFilterData.presenter = uriString;
                        myFilterData.context = data;
                        Context context2 = controller.context;
                        Bitmap bitmapResult = null;
                        if(uriString == null){
                            Log.e("MyFilterExtractController", "getBitmapInfo: Returned because imagePath is null.");
                        } else {
                            Uri imageUri = Uri.parse(uriString);
                            Size size = ImageUtils2.getImageSize(context2.getContentResolver(), imageUri);
                            // Repeats the 256-pixel minimum against the controller's own resolver.
                            // A small image leaves bitmapResult null, but the extraction setup
                            // below still runs.
                            if (Math.min(size.getWidth(), size.getHeight()) < 256){
                                Log.w("MyFilterExtractController", "getBitmapInfo : bitmap size is small, width = " + size.getWidth() + ", height = " + size.getHeight() + ", return.");
                            } else {
                                try {
                                    bitmapResult = context2.getContentResolver().loadThumbnail(imageUri, com.bumptech.glide.c_2.A(size), null);
                                    String mimeType = context2.getContentResolver().getType(imageUri);
                                    // Only DNG images, on devices without
                                    // SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT, get the extra step that
                                    // uses the orientation read from the resolver.
                                    boolean raw = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) && "image/x-adobe-dng".equals(mimeType);
                                    if(raw){
                                        bitmapResult = com.bumptech.glide.e.q0(bitmapResult, ImageUtils2.getOrientation(context2.getContentResolver(), imageUri));
                                    }
                                    Log.v("MyFilterExtractController", "getBitmapInfo : selected bitmap width = " + bitmapResult.getWidth() + ", height = " + bitmapResult.getHeight());
                                } catch (IOException e) {
                                    // A failed load also leaves the bitmap null and does not stop
                                    // the extraction setup.
                                    Log.w("MyFilterExtractController", "getBitmapInfo : loadThumbnail failed.");
                                    bitmapResult = null;
                                }
                            }
                        }
                        Log.d("MyFilterExtractController", "handleBitmapInfoInitialized");
                        // The bitmap, possibly null, is stored before prepare and before the job
                        // is built, so the MyFilterExtractor created below receives it through
                        // myFilterData.
                        controller.myFilterData.lastValues = bitmapResult;
                        controller.prepare();
                        Log.i("MyFilterExtractController", "startMyFilterExtractor id: " + controller.retryCount + ", isRunning:" + controller.updater.isRunning());
                        // An extraction that is still running is cancelled before the new one is
                        // submitted; the result of that cancel is only logged.
                        if(controller.updater.isRunning()){
                            com.bumptech.glide.d.j();
                            Log.e("MyFilterExtractController","startMyFilterExtractor cancel. result: " + controller.updater.cancel());
                        }
                        // retryCount is post-incremented and the old value becomes this job's id.
                        // Example: retryCount 4 gives id 4 to pendingPosition, the extractor and
                        // the completion listener, and leaves retryCount at 5.
                        int count = controller.retryCount;
                        controller.retryCount = count + 1;
                        controller.pendingPosition = count;
                        Context context3 = controller.context;
                        CreateMyFilterController data2 = controller.myFilterData;
                        MyFilterExtractor resultCallback = new MyFilterExtractor(context3, count, data2);
                        MyFilterUpdater filterUpdater = controller.updater;
                        androidx.media3.common.g_2 onCompleteListener = new androidx.media3.common.g_2(controller, count, 2);

                        ExecutorService executor = filterUpdater.executor;
                        // When the executor is shut down the job is dropped with a log, but the
                        // thumbnail below is still fetched, so the item can still end up selected.
                        if (executor.isShutdown()) {
                            Log.w("MyFilterExtractUpdater", "submit is ignore because executor is shutdown.");
                        }
                        else {
                            DispatchingRunnable task = new DispatchingRunnable(17, onCompleteListener, resultCallback);
                            filterUpdater.future = executor.submit(task);
                        }
                        // Whether the click selects the item depends only on this thumbnail
                        // lookup, not on whether the extraction was submitted.
                        Bitmap thumbnail = ((LatestMediaProvider)((Camera)contextProvider).latestMedia).getThumbnail(uri);
                        if(thumbnail != null){
                            resultBmp = ImageUtils2.createThumbnail(thumbnail);
                        }
                    }
                }
                // A thumbnail means success. The item is selected with progress shown and
                // announced when the voice assistant is on. A rounded copy becomes both the
                // open-filter button background and the filter list's my-filter thumbnail.
                if(resultBmp != null){
                    FilterImagePickerAdapter adapter = view.adapter;
                    adapter.getClass();
                    adapter.setSelection(item.uri.toString(), true);
                    FilterImagePickerAdapter filterImagePickerAdapter = view.adapter;
                    Context context = filterImagePickerAdapter.context;
                    if(VoiceAssistantManager.isEnabled(context)){
                        long lastModified = item.lastModifiedLong;
                        String msg = context.getString(R.string.tts_selected);
                        String date = com.bumptech.glide.c_2.u(lastModified);
                        String image = context.getString(R.string.image);
                        VoiceAssistantManager.speak(context, msg + ", " + date + image);
                    }
                    RoundedBitmapDrawable bitmapDrawable = view.layoutHelper.createRoundedDrawable(resultBmp);
                    FilterListAdapter adapter2 = view.callbacks.adapter;
                    if(adapter2 != null){
                        adapter2.myFilterThumbnail = bitmapDrawable;
                    }
                    filterOpenButton.setBackground(bitmapDrawable);
                    Optional.ofNullable(view.getPlusLottieView()).ifPresent(new ViewActionConsumer(5));
                    // The first child of filterList is taken as the open-filter cell; its plus
                    // background, when present, gets the paired action.
                    View openFilterButton = view.state.binding.filterList.getChildAt(0);
                    View selectedViewBackground = openFilterButton != null ? openFilterButton.findViewById(R.id.plus_background) : null;
                    Optional.ofNullable(selectedViewBackground).ifPresent(new ViewActionConsumer(12));
                } else {
                    // Clearing the selection rebinds only the previously selected row, then the
                    // plus views get the actions for the failure case.
                    view.adapter.setSelection(null, false);
                    Optional.ofNullable(view.getPlusLottieView()).ifPresent(new ViewActionConsumer(13));
                    View openFilterButton = view.state.binding.filterList.getChildAt(0);
                    View selectedViewBackground = openFilterButton != null ? openFilterButton.findViewById(R.id.plus_background) : null;
                    Optional.ofNullable(selectedViewBackground).ifPresent(new ViewActionConsumer(14));
                }
            }
        }
    }
}

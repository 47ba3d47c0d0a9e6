/*
 * Shows a grid of image thumbnails for a filter picker and tracks which image is selected. The
 * caller supplies URIs through setImageData, sets the orientation, the selected path and the
 * loading state, and registers a click listener. Binding loads each thumbnail with Glide and sizes
 * the cell by orientation. The selected image is kept as its URI string in mLastClickImagePath.
 * Both onBindViewHolder and onViewAttachedToWindow compare that string with each holder's stored
 * path to show the selection marker and progress bar, while mLastClickView keeps the selected
 * cell's marker so resetSelectView can hide it without a rebind.
 */
package com.sec.android.app.camera.layer.menu.effects.picker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.ProgressBarBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.SwitchedCallbackConsumer;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import logging.DebugLogger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

public class FilterImagePickerAdapter extends RecyclerView.Adapter<FilterImagePickerAdapter.ViewHolder> {
    private static final String TAG = "FilterImagePickerAdapter";
    /**
     * Backing list of image URIs in display order; getPositionByUri searches it by Uri equality,
     * and setImageData replaces its contents only on first load or when the new list is larger.
     */
    private final ArrayList<Uri> mUriArray = new ArrayList<>();
    private final Context mContext;

    /**
     * Rotation in degrees; only 90 and -90 select the landscape cell size, and any other value,
     * including 0, uses the portrait size.
     */
    private int mOrientation;
    /**
     * URI string of the selected image, or null when none is selected; getLastImagePosition maps
     * null to position 0.
     */
    private String mLastClickImagePath;
    private View mLastClickView;
    private PickerImageClickListener mPickerImageClickListener;
    /**
     * When true, the selected cell also shows its progress bar; neither setter refreshes views, so
     * the change takes effect only on the next bind or attach.
     */
    private boolean mShowLoadingView;

    public FilterImagePickerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates the item layout with the default binding component; the rest of the adapter
        // uses this binding's previewImage, secondaryImage and progressBar views.
        ProgressBarBinding binding = (ProgressBarBinding) DataBindingUtil.inflate(inflater,
                R.layout.filter_image_picker_item, parent, false, defaultComponent);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri uri = mUriArray.get(position);

        if (uri != null) {
            // Width and height take the same dimension, so cells are square; the item view's own
            // params are changed and then written back.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (mOrientation == 90 || mOrientation == -90) {
                layoutParams.width = (int) mContext.getResources()
                        .getDimension(R.dimen.filter_image_picker_view_landscape_size);
                layoutParams.height = (int) mContext.getResources()
                        .getDimension(R.dimen.filter_image_picker_view_landscape_size);
            } else {
                layoutParams.width = (int) mContext.getResources()
                        .getDimension(R.dimen.filter_image_picker_view_size);
                layoutParams.height = (int) mContext.getResources()
                        .getDimension(R.dimen.filter_image_picker_view_size);
            }
            holder.itemView.setLayoutParams(layoutParams);

            // The path is stored on the holder first, because the selection check below, the
            // screen reader text and onViewAttachedToWindow all compare it with
            // mLastClickImagePath.
            holder.setImagePath(uri.toString());

            // Bind only turns the marker on; for a holder that is not selected,
            // onViewAttachedToWindow hides the marker and progress bar instead.
            if (holder.getImagePath().equals(mLastClickImagePath)) {
                mLastClickView = holder.mViewBinding.secondaryImage;
                holder.mViewBinding.secondaryImage.setVisibility(View.VISIBLE);
                if (mShowLoadingView) {
                    holder.mViewBinding.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.mViewBinding.progressBar.setVisibility(View.INVISIBLE);
                }
            }

            RequestManager requestManager = Glide.with(holder.itemView.getContext());
            // Loads the thumbnail as a center-cropped bitmap with no disk caching; a failed load
            // shows the error icon.
            requestManager.asBitmap()
                    .load(uri)
                    .centerCrop()
                    .error(mContext.getDrawable(R.drawable.camera_main_btn_err_icon))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.mViewBinding.previewImage);

            // Optional.ofNullable makes a click do nothing while no listener is registered; the
            // uri, holder and position bound here are captured for the callback.
            holder.itemView.setOnClickListener(v ->
                    Optional.ofNullable(mPickerImageClickListener)
                            .ifPresent(new SwitchedCallbackConsumer(this, uri, holder, position, 4)));

            // The description is built only while a screen reader is on, since it queries
            // MediaStore for each bound item. It reads "selected, <date>, image, button", the
            // "selected" part is given only to the selected image, and the date part is left out
            // when no row is found.
            if (VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
                View itemView = holder.itemView;
                StringBuilder builder = new StringBuilder();
                if (holder.getImagePath().equals(mLastClickImagePath)) {
                    RequestHelper.appendResourceString(mContext.getResources(), R.string.tts_selected, builder, ", ");
                }
                builder.append(getImageDateTime(mContext, uri));
                RequestHelper.appendResourceString(mContext.getResources(), R.string.image, builder, ", ");
                itemView.setContentDescription(builder
                        .append(mContext.getResources().getString(R.string.tts_element_name_button))
                        .toString());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mUriArray.size();
    }

    /**
     * Records the clicked image's path and marker view as the selection, then passes the binding,
     * uri and position to the registered listener.
     */
    private void handleImageClick(Uri uri, ViewHolder holder, int position, PickerImageClickListener listener) {
        mLastClickImagePath = uri.toString();
        mLastClickView = holder.mViewBinding.secondaryImage;
        mPickerImageClickListener.onPickerImageClick(holder.mViewBinding, uri, position);
    }

    public void setPickerImageClickListener(PickerImageClickListener listener) {
        mPickerImageClickListener = listener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setClickImagePath(String path) {
        mLastClickImagePath = path;
    }

    public void showLoadingView() {
        mShowLoadingView = true;
    }

    public void hideLoadingView() {
        mShowLoadingView = false;
    }

    public View getLastClickView() {
        return mLastClickView;
    }

    public int getPositionByUri(String path) {
        // Parses the path back into a Uri and looks it up by Uri equality; the result is -1 when
        // the list holds no matching entry.
        Uri uri = Uri.parse(path);
        int lastClickPosition = mUriArray.indexOf(uri);

        return lastClickPosition;
    }

    // returns the last clicked image position if the data was loaded or grown, otherwise -1
    public int setImageData(ArrayList<Uri> uri) {
        Log.i(TAG, "setImageData previous size: " + mUriArray.size() + ", new size:" + uri.size());

        // First load copies the whole list and returns the selected position, which is 0 when
        // nothing is selected and -1 when the selected path is not in the list.
        if (mUriArray.isEmpty()) {
            mUriArray.addAll(uri);
            return getLastImagePosition();
        }

        // Equal sizes count as unchanged data even if the items differ, so the list is kept and -1
        // is returned.
        boolean shouldRefresh = mUriArray.size() != uri.size();
        DebugLogger.logValue("setImageData refresh: ", TAG, shouldRefresh);

        if (shouldRefresh) {
            // A smaller new list gives diff 0 and leaves the old list in place. For example, 10
            // old and 13 new items give diff 3, so the list is replaced and 3 insertions are
            // announced at position 0.
            int diff = Math.max(0, uri.size() - mUriArray.size());
            if (diff == 0) {
                return -1;
            }

            mUriArray.clear();
            mUriArray.addAll(uri);
            notifyItemRangeInserted(0, diff);

            return getLastImagePosition();
        }

        return -1;
    }

    /**
     * Clears the selection and hides the marker directly on the remembered view, so the selected
     * cell updates without a rebind.
     */
    public void resetSelectView() {
        mLastClickImagePath = null;
        if (mLastClickView != null) {
            mLastClickView.setVisibility(View.INVISIBLE);
            mLastClickView = null;
        }
    }

    public interface PickerImageClickListener {
        void onPickerImageClick(ProgressBarBinding progressBarBinding, Uri uri, int position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the selection state every time a cell is attached, showing or hiding both the
        // marker and the progress bar, so a reused holder loses state left from another image.
        if (holder.getImagePath().equals(mLastClickImagePath)) {
            holder.mViewBinding.secondaryImage.setVisibility(View.VISIBLE);
            if (mShowLoadingView) {
                holder.mViewBinding.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.mViewBinding.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mViewBinding.secondaryImage.setVisibility(View.INVISIBLE);
            holder.mViewBinding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns 0 when nothing is selected; otherwise returns the selected image's index, or -1 if
     * it is not in the list.
     */
    private int getLastImagePosition() {
        if (mLastClickImagePath == null) {
            return 0;
        }

        return getPositionByUri(mLastClickImagePath);
    }

    private String getImageDateTime(Context context, Uri contentUri) {
        String dateTimeString = "";
        // Queries only the DATE_TAKEN column for this URI; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(contentUri, new String[]{
                MediaStore.Images.Media.DATE_TAKEN},
                null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);

                // DATE_TAKEN is read as epoch milliseconds and formatted as a long date in the
                // default locale; the trailing comma and space separate it from the next part of
                // the description.
                long dateTaken = cursor.getLong(dateColumn);
                Date date = new Date(dateTaken);

                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                dateTimeString = dateFormat.format(date) + ", ";
            }
        }
        return dateTimeString;
    }

    /**
     * Holds one item's binding and the URI string it was last bound to, which the adapter compares
     * with the selected path.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private String mImagePath;
        private final ProgressBarBinding mViewBinding;

        public ViewHolder(ProgressBarBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }
    }

    /**
     * Static entry point that lets code outside the adapter run the private click handling for a
     * bound item.
     */
    public static void dispatchBindClick(FilterImagePickerAdapter adapter, Uri uri, ViewHolder holder, int position, PickerImageClickListener listener) {
        adapter.handleImageClick(uri, holder, position, listener);
    }
}

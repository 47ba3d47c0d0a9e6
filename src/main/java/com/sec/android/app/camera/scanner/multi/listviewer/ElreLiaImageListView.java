/*
 * Shows a vertical list of scanned images with one selectable entry, drawn over a cropped strip of
 * the wallpaper. The list is built only when the device reports the fold type without multi-fold
 * support. addItem, setItems, selectItem and refreshItem each return early in any other case, or
 * when DeviceUtils.isElreLiaMode is false, so they never touch the adapter, which stays null in
 * that case. Callers fill the list with setItems or addItem and move the selection with
 * selectItem, while a tap in the adapter updates selectedPosition and reports to
 * itemSelectListener. The background is rebuilt after inflation and on every configuration change.
 */
package com.sec.android.app.camera.scanner.multi.listviewer;

import app.feature2.CameraFeature;
import af.ScanImage;

import feature.FeatureChecker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.ImageUtils;


import gf.ItemSelectListener;
import gf.ElreLiaImageAdapter;
import gf.ElreLiaItem;
import gf.PageScrollListener;
import gf.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import n8.ElreLiaImageListBinding;

import nf.DeviceUtils;

import oi.DisplayUtil;
import oi.ImageBackgroundHelper;
import oi.WallpaperDrawableUtils;

import pi.Alignment;
import pi.CaptureViewSettings;

import t9.AspectRatio;
import t9.CaptureViewType;

public class ElreLiaImageListView extends ConstraintLayout {

    public final ElreLiaImageListBinding binding;

    public ElreLiaImageAdapter adapter;
    public static final int DEFAULT_POSITION = 0;

    /**
     * True only when DEVICE_TYPE_FOLD is supported and SUPPORT_MULTI_FOLD is not; it is set once,
     * in the constructor.
     */
    public boolean isMultiFold = false;
    /**
     * Index of the selected row, or -1 before any selection. It is written by setItems, selectItem
     * and the adapter's tap callback.
     */
    public int selectedPosition = -1;
    /**
     * Called only from the adapter's tap callback, and only when the tapped index differs from
     * selectedPosition; selectItem never calls it.
     */
    public ItemSelectListener itemSelectListener;

    public ElreLiaImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.binding = ElreLiaImageListBinding.inflate(LayoutInflater.from(getContext()), this, true);
        isMultiFold = (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)) ? false : FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD);

        if (isMultiFold) {
            RecyclerView imageList = binding.imageList;

            imageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            imageList.addItemDecoration(new SpacingItemDecoration(context));

            PageScrollListener pageScrollListener = new PageScrollListener();
            pageScrollListener.isScrolling = false;
            pageScrollListener.listView = null;
            imageList.addOnScrollListener(pageScrollListener);

            // A tap on the row that is already selected is ignored, so the listener fires once per
            // change. The callback does not update the items' isSelected flags.
            adapter = new ElreLiaImageAdapter(getContext(), v -> {
                if (selectedPosition != v) {
                    selectedPosition = v;

                    if (itemSelectListener != null) {
                        itemSelectListener.onImageItemSelected(v);
                    }
                }
            });

            imageList.setAdapter(adapter);
            imageList.seslSetFadingEdgeEnabled(true, true, true);
            imageList.seslSetGoToTopEnabled(true);
            imageList.seslSetGoToTopBottomPadding(getResources().getDimensionPixelSize(R.dimen.multi_scan_image_list_go_top_top_bottom_padding));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground();
    }

    /**
     * In ElreLia mode the view shows the left part of the wallpaper, cropped to the width ratio of
     * a START-aligned 4:3 capture view, and the blur view gets the same crop. Any case without a
     * usable bitmap falls back to the plain capture background colour. Outside that mode the view
     * is hidden and both backgrounds are cleared.
     */
    public final void updateBackground() {
        boolean isElreLia = DeviceUtils.isElreLiaMode(getContext());

        if (isElreLia) {
            binding.backgroundView.setVisibility(VISIBLE);

            Drawable wallpaper = WallpaperDrawableUtils.getWallpaperDrawable(getContext());

            // The wallpaper is skipped on the main display of a multi-fold device, and when no
            // wallpaper drawable is returned.
            if (wallpaper != null && (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD) || !DisplayUtil.isMainDisplay(getContext()))) {
                Bitmap wallpaperBitmap;
                // A BitmapDrawable that has a bitmap is used directly. Any other drawable needs a
                // positive intrinsic size before it can be rendered to a bitmap.
                if (wallpaper instanceof BitmapDrawable && ((BitmapDrawable) wallpaper).getBitmap() != null) {
                    wallpaperBitmap = ((BitmapDrawable) wallpaper).getBitmap();
                } else {
                    if (wallpaper.getIntrinsicWidth() <= 0 || wallpaper.getIntrinsicHeight() <= 0) {
                        binding.backgroundView.setBackgroundColor(getContext().getColor(R.color.capture_view_layout_background_color));
                        return;
                    }
                    wallpaperBitmap = ImageUtils.getBitmapFromDrawable(wallpaper);
                }

                CaptureViewType captureViewType = FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD) ? CaptureViewType.CAPTURE_VIEW_WITH_TABLET : CaptureViewType.CAPTURE_VIEW;
                float scale = Alignment.START.getWidthRatio(getContext(),
                    CaptureViewSettings.of(captureViewType,
                        true, AspectRatio.RATIO_4x3));
                // Example: a wallpaper 1080 px wide with a ratio of 0.5 gives a strip 540 px wide,
                // starting at x = 0 and using the full height.
                int croppedWidth = (int) (wallpaperBitmap.getWidth() * scale);

                // createBitmap rejects a width or height of zero, so a ratio that truncates to
                // zero width falls back to the colour.
                if (croppedWidth > 0 && wallpaperBitmap.getHeight() > 0) {
                    Bitmap croppedBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, croppedWidth, wallpaperBitmap.getHeight());
                    binding.backgroundView.setBackground(new BitmapDrawable(getContext().getResources(), croppedBitmap));
                    ImageBackgroundHelper.setBackground(getContext(), binding.blurView, croppedBitmap);

                } else {
                    binding.backgroundView.setBackgroundColor(getContext().getColor(R.color.capture_view_layout_background_color));
                }

            } else {
                binding.backgroundView.setBackgroundColor(getContext().getColor(R.color.capture_view_layout_background_color));
            }
        } else {
            binding.backgroundView.setVisibility(GONE);
            binding.backgroundView.setBackground(null);
            ImageBackgroundHelper.clearBackground(binding.blurView);
        }
    }

    /**
     * The adapter's LinkedHashMap is keyed by image key: a new key is appended at the end, while
     * an existing key keeps its slot and only its entry is replaced. The item is marked selected
     * when position equals selectedPosition, and a fresh list copy of the map values is submitted.
     */
    public void addItem(ScanImage item, int position) {
        if (!isMultiFold || !DeviceUtils.isElreLiaMode(getContext())) {
            return;
        }

        ElreLiaItem elreLiaItem = new ElreLiaItem(item, position == selectedPosition);
        LinkedHashMap itemMap = adapter.itemMap;
        itemMap.put(elreLiaItem.image.getKey(), elreLiaItem);
        adapter.submitItems(new ArrayList<>(itemMap.values()), null);
    }

    /**
     * Image keys that repeat collapse into one map entry, so the submitted list can be shorter
     * than the input and later indices shift. The scroll to position is handed to submitItems as
     * its callback rather than run straight away.
     */
    public void setItems(int position, List<ScanImage> list) {
        if (!isMultiFold || !DeviceUtils.isElreLiaMode(getContext())) {
            return;
        }

        selectedPosition = position;

        List<ElreLiaItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(new ElreLiaItem(list.get(i), i == selectedPosition));
        }

        LinkedHashMap itemMap = adapter.itemMap;
        itemMap.clear();
        items.forEach(item -> itemMap.put(item.image.getKey(), item));
        adapter.submitItems(new ArrayList<>(itemMap.values()), () -> {
            binding.imageList.smoothScrollToPosition(position);
        });
    }

    /**
     * Moves the selection without calling itemSelectListener. It scrolls only to an index inside
     * the adapter's count. The flags are rewritten in map order whenever position is below the map
     * size, so a negative position clears every flag, and an index at or past the size leaves the
     * flags unchanged.
     */
    public void selectItem(int position, boolean isScroll) {
        if (!isMultiFold || !DeviceUtils.isElreLiaMode(getContext())) {
            return;
        }

        selectedPosition = position;
        if (isScroll && position >= DEFAULT_POSITION && position < adapter.getItemCount()) {
            binding.imageList.smoothScrollToPosition(position);
        }

        LinkedHashMap itemMap = adapter.itemMap;
        if (!itemMap.isEmpty() && position < itemMap.size()) {
            Iterator iterator = itemMap.values().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                ((ElreLiaItem) iterator.next()).isSelected = i == position;
                i++;
            }
            adapter.submitItems(new ArrayList<>(itemMap.values()), null);
        }
    }

    /**
     * Out-of-range indexes are ignored rather than passed to notifyItemChanged.
     */
    public void refreshItem(int position) {
        if (!isMultiFold || !DeviceUtils.isElreLiaMode(getContext())) {
            return;
        }
        if (adapter.getItemCount() > 0 && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    public void setElreLiaImageListItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}

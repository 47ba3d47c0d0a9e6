/*
 * Runs a quick-view button that shows how many files were scanned and a thumbnail of the latest
 * one. setPresenter must come before initialize, which takes the presenter's loader and registers
 * this view as its listener. Bitmaps go from setBitmap to the loader and come back through the
 * loaded or empty callbacks to iconImage. Counts go from updateScanFileCounter to setCounter,
 * which also reveals the view when the count is above zero. clear detaches this view from the
 * loader and releases the loader.
 */
package com.sec.android.app.camera.shootingmode.scan.quickview;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import app.animation.SwitchTouchListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RelativeImageBinding;

import com.sec.android.app.camera.R;

import java.util.Locale;

/**
 * Quick-view button with a numeric badge: the count of scanned files and the thumbnail of the
 * latest one. Call setPresenter before initialize(), which takes the presenter's thumbnail loader.
 */
public class ScanQuickViewButtonView extends RelativeLayout implements ScanQuickViewButtonContract.View,
        ScanQuickViewThumbnailLoader.ScanQuickViewThumbnailLoadListener {
    /**
     * Last value given to setCounter, returned by getCurrentCounter.
     */
    public int counter = 0;
    public final RelativeImageBinding binding;
    public ScanQuickViewButtonContract.Presenter presenter;

    /**
     * Attached to rootLayout only in initialize.
     */
    public final SwitchTouchListener touchListener = new SwitchTouchListener(this, 16);
    public ScanQuickViewThumbnailLoader thumbnailLoader;
    public static final int DEFAULT_VALUE = 0;

    public ScanQuickViewButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = (RelativeImageBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.scan_quickview_button, this, true, DataBindingUtil.getDefaultComponent());
        // Taps go to the presenter, so setPresenter must be called before the first tap.
        binding.rootLayout.setOnClickListener(v -> presenter.onQuickViewButtonClicked());
        final String accessibilityTag = getResources().getString(R.string.scan_quick_view);
        binding.rootLayout.semSetHoverPopupType(0);
        binding.rootLayout.setTooltipText(accessibilityTag);
        binding.rootLayout.setContentDescription(accessibilityTag);
        ViewCompat.setAccessibilityDelegate(binding.rootLayout, new ViewAccessibilityDelegate(this, 6));
    }

    /**
     * The call is ignored for a null bitmap or before initialize() has taken the loader. The load
     * is posted to this view's message queue rather than run inline; the loader hands the cropped
     * thumbnail back to onQuickViewThumbnailLoaded.
     */
    public final void setBitmap(Bitmap bitmap, int i) {
        if (bitmap == null || thumbnailLoader == null) {
            return;
        }
        this.post(() -> thumbnailLoader.loadQuickViewThumbnail(bitmap, i));
    }

    @Override
    public void onQuickViewThumbnailLoaded(Bitmap bitmap, boolean z) {
        binding.iconImage.setImageBitmap(bitmap);
    }

    @Override
    public void onQuickViewThumbnailEmpty() {
        // An empty result clears the shown thumbnail.
        binding.iconImage.setImageBitmap(null);
    }

    public final void hide(boolean clearAll) {
        setVisibility(INVISIBLE);
        binding.titleText.setVisibility(INVISIBLE);

        // setCounter(0) writes "0" at the normal text size; because the count is not positive, it
        // does not show the view again.
        if (clearAll) {
            setCounter(DEFAULT_VALUE);
            binding.iconImage.setImageBitmap(null);
        }
    }

    @Override
    public final void clear() {
        // This view is detached from the loader before it is released.
        if (thumbnailLoader != null) {
            thumbnailLoader.setQuickViewThumbnailLoadListener(null);
            thumbnailLoader.release();
        }
    }

    public final void show() {
        setVisibility(VISIBLE);
        binding.titleText.setVisibility(VISIBLE);
    }

    /**
     * Shows the view only for a positive count while the badge is invisible. A negative count is
     * written as is without showing it. From 1000 upward the badge switches to the alternate text
     * size: 999 uses the normal size, 1000 the alternate one.
     */
    public final void setCounter(int count) {
        if (count > 0 && binding.titleText.getVisibility() == INVISIBLE) {
            show();
        }
        counter = count;
        binding.titleText.setText(String.format(Locale.getDefault(), "%d", counter));
        if (counter >= 1000) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.scan_quick_view_counter_over_text_size));
        } else {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.scan_quick_view_counter_text_size));
        }
    }

    public int getCurrentCounter() {
        return counter;
    }

    @Override
    public void updateScanFileCounter(int size) {
        setCounter(size);
    }

    @Override
    public void setPresenter(ScanQuickViewButtonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void initialize() {
        thumbnailLoader = presenter.getQuickViewThumbnailLoader();
        thumbnailLoader.setQuickViewThumbnailLoadListener(this);
        binding.rootLayout.setOnTouchListener(touchListener);
    }
}

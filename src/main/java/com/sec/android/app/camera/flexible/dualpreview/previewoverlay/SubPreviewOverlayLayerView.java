/*
 * Hosts an inflated overlay layout above a secondary preview and sizes its overlay view to match
 * the preview's bounds. The owner calls applyBounds to size and show the overlay, or to hide it,
 * and setGridLineVisibility to toggle the grid lines. A translate matrix is stored as given and
 * cleared on clear().
 */
package com.sec.android.app.camera.flexible.dualpreview.previewoverlay;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.LayerSubPreviewOverlayBinding;

import overlay.PreviewOverlayLayer;
import overlay.PreviewOverlayPresenter;

import contract.Presenter;

public class SubPreviewOverlayLayerView extends FrameLayout implements PreviewOverlayLayer {
    public final LayerSubPreviewOverlayBinding binding;

    public Matrix translateMatrix = new Matrix();

    public SubPreviewOverlayLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout and attaches it to this FrameLayout, so every later binding access
        // needs this step to have run.
        binding = LayerSubPreviewOverlayBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPresenter(@NonNull PreviewOverlayPresenter presenter) {
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void clear() {
        translateMatrix = null;
    }

    @Override
    public void setTranslateMatrix(@Nullable Matrix matrix) {
        translateMatrix = matrix;
    }

    @Override
    public void setGridLineVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the grid line view's space in the layout while it is
        // hidden.
        binding.gridLineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // A presenter that is not a PreviewOverlayPresenter fails here with a ClassCastException.
        setPresenter((PreviewOverlayPresenter) presenter);
    }

    public final void applyBounds(Rect previewBounds, boolean visible) {
        // Hiding returns early and leaves the last layout params in place, so showing again needs
        // a fresh bounds rect.
        if (!visible) {
            binding.overlayView.setVisibility(View.INVISIBLE);
            return;
        }
        // The overlay is placed by size plus top and start margins. For example, Rect(0, 200,
        // 1080, 1640) gives a 1080x1440 view that is 200 px from the top and 0 px from the start.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.overlayView.getLayoutParams();
        params.height = previewBounds.height();
        params.width = previewBounds.width();
        params.topMargin = previewBounds.top;
        params.setMarginStart(previewBounds.left);

        binding.overlayView.setLayoutParams(params);
        binding.overlayView.setVisibility(View.VISIBLE);
    }
}

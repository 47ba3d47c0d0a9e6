/*
 * Shows the zoom map overlay: a small preview image with a guide rectangle, scaled and faded in or
 * out as a whole. Two presenters can be set: a ZoomMapListener through the Startable setter, and a
 * contract presenter that receives every touch on the view. The contract calls resize the whole
 * map, size the guide rectangle, supply the preview bitmap, and mirror the lock state as this
 * view's selected state. initialize must run before guide sizes arrive for the minimum width that
 * resizeGuideRect enforces to apply.
 */
package com.sec.android.app.camera.shootingmode.photo.zoommapui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.PreviewOverlayBinding;

import app.camera.settings.Startable;

import com.sec.android.app.camera.R;


import app.camera2.VoiceAssistantManager;

import zoommap.ZoomMapListener;
import zoommap.ZoomMapViewContract;
import zoommap.ZoomMapVisibilityRunnable;

public class ZoomMapView extends FrameLayout implements ZoomMapViewContract, ZoomMapContract.View {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stored only; no method in this class calls it.
     */
    public ZoomMapListener presenter;
    /**
     * Receives every touch, so it must be set before the first touch arrives.
     */
    public ZoomMapContract.Presenter contractPresenter;
    /**
     * 0 until initialize loads it; while it is 0, no guide rectangle is widened.
     */
    public float guideRectMinWidth;
    public final PreviewOverlayBinding binding;

    public ZoomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (PreviewOverlayBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_photo_zoom_map, this, true, DataBindingUtil.getDefaultComponent());

        // The listener returns the presenter's result, which decides whether the touch is
        // consumed.
        setOnTouchListener((view, event) -> contractPresenter.onTouchRequested(event));
    }
    @Override
    public final void initialize() {
        guideRectMinWidth = getResources().getDimension(R.dimen.zoom_map_view_guide_rect_min_width);
    }

    @Override
    public final void clear() {

    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((ZoomMapListener) presenter);
    }

    public void setPresenter(ZoomMapListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(ZoomMapContract.Presenter presenter) {
        this.contractPresenter = presenter;
    }

    @Override
    public void showView() {
        animateZoomMapVisibility(VISIBLE);
    }

    @Override
    public void hideView() {
        animateZoomMapVisibility(INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        // Reads only the visibility flag, not alpha or scale.
        return getVisibility() == VISIBLE;
    }

    /**
     * The map takes the given size (the casts truncate toward zero).
     */
    @Override
    public void refreshZoomMapViewPosition(float width, float height) {
        // Throws ClassCastException unless the parent gave MarginLayoutParams; the margins are
        // kept and only width and height change.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setCenterGuideRectSize(float width, float height) {
        resizeGuideRect(width, height);
    }

    @Override
    public void setPreviewData(Bitmap bitmap) {
        binding.overlayImage.setImageBitmap(bitmap);
    }

    @Override
    public void setLockState(boolean isActivated) {
        setSelected(isActivated);
        // Only the locked transition is announced; unlocking just clears the selected state.
        if (isActivated) {
            VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.tts_preview_stabilized));
        }
    }

    public final void resizeGuideRect(float rectWidth, float rectHeight) {
        // Narrow rects are widened to the minimum with their aspect ratio kept: with a minimum of
        // 60, a 30 x 20 rect becomes 60 x 40.
        if(rectWidth < guideRectMinWidth){
            rectHeight = rectHeight * guideRectMinWidth / rectWidth;
            rectWidth = guideRectMinWidth;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)binding.overlayView.getLayoutParams();
        // Sizes are truncated to whole pixels.
        marginLayoutParams.width = (int)rectWidth;
        marginLayoutParams.height = (int)rectHeight;
        binding.overlayView.setLayoutParams(marginLayoutParams);
    }

    public final void animateZoomMapVisibility(int visibility) {
        // A show runs from alpha 0 and half scale up to full; a hide runs the reverse, from full
        // down to alpha 0 and half scale.
        float alpha = (visibility == VISIBLE) ? 0.0f : 1.0f;
        float targetAlpha = (visibility == VISIBLE) ? 1.0f : 0.0f;

        float scaleSrc = (visibility == VISIBLE) ? 0.5f : 1.0f;
        float scaleDst = (visibility == VISIBLE) ? 1.0f : 0.5f;

        // Showing attaches a start action and hiding attaches an end action, each a
        // ZoomMapVisibilityRunnable carrying the target visibility.
        ViewPropertyAnimator prop = (visibility == VISIBLE) ? animate()
                .withStartAction(new ZoomMapVisibilityRunnable(this, visibility, 0)) : animate()
                .withEndAction(new ZoomMapVisibilityRunnable(this, visibility, 1));

        // Start values are set directly, so each show or hide begins from them even if an earlier
        // one was partway through.
        setAlpha(alpha);
        setScaleX(scaleSrc);
        setScaleY(scaleSrc);

        // No start() call is needed, because a ViewPropertyAnimator starts on its own on the next
        // frame.
        prop.alpha(targetAlpha)
                .scaleX(scaleDst)
                .scaleY(scaleDst)
                .setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f))
                .setDuration(getResources().getInteger(R.integer.animation_duration_zoom_map_view_show_hide))
                .withLayer();
    }
}

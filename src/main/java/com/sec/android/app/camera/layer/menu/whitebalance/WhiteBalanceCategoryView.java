/*
 * A horizontal strip that lists white balance options, with a background that switches between an
 * opaque drawable and a blur depending on where the strip sits against the preview. initialize()
 * must run before the strip is used, since it installs the layout manager and the item decoration.
 * setAdapter keeps a typed reference, so getAdapter and setItemClickListener reach the
 * WhiteBalanceMenuAdapter directly. hide() and detachment from the window both clear any blur.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

public class WhiteBalanceCategoryView extends RecyclerView {
    public WhiteBalanceMenuAdapter adapter;

    public WhiteBalanceCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initialize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Stacking from the end anchors the items to the end of the horizontal list rather than
        // its start.
        layoutManager.setStackFromEnd(true);
        this.setLayoutManager(layoutManager);
        this.setHasFixedSize(true);
        // With no item animator, adapter changes show at once, without animation.
        this.setItemAnimator(null);
        this.addItemDecoration(new WhiteBalanceItemDecoration(getContext()));
    }

    public final void hide() {
        setVisibility(INVISIBLE);
        // The blur is cleared along with hiding, so an invisible strip keeps no blur effect.
        BlurHelper.clearBlur(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BlurHelper.clearBlur(this);
    }

    /**
     * blackAreaBottomPosition is the preview's bottom edge: the strip stands over the preview while
     * its offset is at or above it. Each branch clears one of background and blur before setting
     * the other, so the two are never active together.
     */
    public final void updateBackground(int blackAreaBottomPosition) {
        boolean isTablet = DeviceUtils.isTablet(getContext());
        int viewOffset = CameraUtil.getViewOffset(this, 0, getHeight());
        boolean isWhiteBalancePanelUnderPreview = viewOffset <= blackAreaBottomPosition;
        if (isWhiteBalancePanelUnderPreview) {
            // Over the preview, tablets get the high-contrast drawable, while phones get a rounded
            // blur whose radius comes from a dimension resource.
            if (isTablet) {
                BlurHelper.clearBlur(this);
                setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_high_contrast_background));
            } else {
                setBackground(null);
                BlurHelper.applyBlurWithForeground(
                        this,
                        getResources().getDimension(R.dimen.pro_manual_setting_background_radius),
                        0.0f
                );
            }
        } else {
            BlurHelper.clearBlur(this);
            setBackground(getContext().getDrawable(R.drawable.pro_collapsed_panel_dark_background));
        }
    }

    public void setAdapter(WhiteBalanceMenuAdapter adapter) {
        super.setAdapter(adapter);
        // The field is what getAdapter returns, so this override must stay the only way the
        // adapter is set.
        this.adapter = adapter;
    }

    public void setItemClickListener(WhiteBalanceMenuAdapter.ItemClickListener listener) {
        // A listener passed before setAdapter is dropped silently, so the adapter has to be set
        // first.
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    @Nullable
    @Override
    public WhiteBalanceMenuAdapter getAdapter() {
        return adapter;
    }
}

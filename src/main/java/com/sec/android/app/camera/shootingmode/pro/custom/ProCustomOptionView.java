/*
 * Shows the pro custom option list in a rotatable panel and keeps it placed for the current
 * rotation, layout type and capture mode. The binding is inflated into this view. setupLayout sets
 * the guideline, constraints, margins and padding, and initialize redoes the padding once the
 * capture mode is known. scheduleLayoutUpdate queues a further pass on the list wrapper's message
 * queue. The adapter, presenter and selected row are held here, and clear, setAdapter and
 * setSelectedPosition all work through mAdapter, so a selection change needs an adapter set first.
 * hide collapses the panel, clears its blur and then runs the optional hide listener.
 */
package com.sec.android.app.camera.shootingmode.pro.custom;

import accessibility.OrientationCallback;

import app.animation.LayoutListener;
import app.animation.OutlineProvider;
import app.animation.RunnableDispatcher;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.mapping.OptionAdapter;
import app.camera.mapping.OptionListView;
import app.camera.mapping.OptionTouchListener;
import app.camera.mapping.ProCustomOptionPresenter;
import app.camera.mapping.ProCustomViewContract;
import app.camera.settings.Startable;
import app.camera2.BlurHelper;
import app.databinding.ProCustomOptionsBinding;
import app.dispatch.ConsumerDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.Optional;

/**
 * Rotatable panel listing the pro custom options. Its layout is recomputed for rotations 0, 90 and
 * -90 and for the layout type, and its binding is rebuilt on every refreshLayout (the rotation's).
 */
public class ProCustomOptionView extends RotatableConstraintLayout implements OptionListView, OrientationCallback {
    /**
     * Zero margin or padding, and the default layout type.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * In portrait, 0 anchors the list to the parent's start edge with the option margin, and any
     * other value anchors it to the end edge instead. In video mode it also decides whether a
     * landscape list hugs the top or the bottom.
     */
    public int layoutType = DEFAULT_VALUE;
    /**
     * Posted by scheduleLayoutUpdate onto the list wrapper's queue.
     */
    public final RunnableDispatcher layoutUpdateRunnable = new RunnableDispatcher(this, 2);
    public ProCustomOptionsBinding mBinding;
    public ProCustomViewContract mPresenter;
    public OptionAdapter mAdapter;
    public Runnable mOnHideListener;
    /**
     * Set from the host's recording mode in initialize. applyLandscapePadding and
     * applyVerticalLayoutParams read it, so it must be set before they run.
     */
    public boolean mIsVideoMode;

    public ProCustomOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The inflated layout is attached to this view as its child.
        mBinding = (ProCustomOptionsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_pro_custom_option, this, true, DataBindingUtil.getDefaultComponent());
    }

    public final void setupLayout(boolean isReverseLayout) {
        mBinding.optionList.setLayoutManager(new LinearLayoutManager(getContext()));

        float guideline = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        // A reverse layout mirrors the guideline, so a feature value of 0.8 becomes 0.2.
        mBinding.shutterAreaGuideline.setGuidelinePercent(isReverseLayout ? (1 - guideline) : guideline);

        // Constraints come first, then padding, then a posted pass that runs after the wrapper's
        // next layout.
        updateLayoutParams();
        applyLandscapePadding();
        scheduleLayoutUpdate();

        mBinding.optionListWrapper.setOutlineProvider(new OutlineProvider(this, 1));
        mBinding.background.setOnTouchListener(new OptionTouchListener(this, 0));
    }

    public final void scheduleLayoutUpdate() {
        if (mBinding == null) {
            return;
        }

        // Removing any pending copy before posting keeps at most one update queued, however often
        // this is called.
        mBinding.optionListWrapper.removeCallbacks(layoutUpdateRunnable);
        mBinding.optionListWrapper.post(layoutUpdateRunnable);
    }

    public final void updateLayoutParams() {
        if (mBinding == null) {
            return;
        }

        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.pro_custom_option_margin);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.pro_custom_option_landscape_vertical_margin);

        ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams) mBinding.optionListWrapper.getLayoutParams();

        // The float rotation is truncated, and only exactly 90 and -90 take the landscape
        // branches, so 180 or 270 fall to the portrait default.
        int rotation = (int) getRotation();

        int startMargin = DEFAULT_VALUE;
        int endMargin = DEFAULT_VALUE;

        switch (rotation) {
            // Rotated one way the list ends at the shutter guideline, and rotated the other way it
            // starts there. Both keep zero side margins.
            case 90:
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
                lp.endToEnd = mBinding.shutterAreaGuideline.getId();
                applyVerticalLayoutParams(verticalMargin, lp);
                break;
            case -90:
                lp.startToStart = mBinding.shutterAreaGuideline.getId();
                lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                applyVerticalLayoutParams(verticalMargin, lp);
                break;
            case 0:
            default:
                // portrait: the list sits on the start or end side depending on the layout type
                startMargin = layoutType == 0 ? defaultMargin : DEFAULT_VALUE;
                endMargin = layoutType == 0 ? DEFAULT_VALUE : defaultMargin;
                // A constraint target of 0 is the parent (PARENT_ID), so only the side that got
                // the margin is tied to the parent. With layoutType 0 that is the start side, with
                // startMargin set to the option margin and endMargin set to 0.
                lp.startToStart = startMargin > DEFAULT_VALUE ? 0 : ConstraintLayout.LayoutParams.UNSET;
                lp.endToEnd = endMargin > DEFAULT_VALUE ? 0 : ConstraintLayout.LayoutParams.UNSET;

                // The list is pinned only by its bottom to the shutter guideline, with the top
                // constraint and both vertical margins cleared.
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.topMargin = DEFAULT_VALUE;
                lp.bottomToBottom = mBinding.shutterAreaGuideline.getId();
                lp.bottomMargin = DEFAULT_VALUE;
                lp.setMarginStart(startMargin);
                lp.setMarginEnd(endMargin);

                mBinding.optionListWrapper.setLayoutParams(lp);
                // Returning here skips the shared margin code below, which the landscape cases
                // reach with both margins still zero.
                return;
        }

        lp.setMarginStart(startMargin);
        lp.setMarginEnd(endMargin);

        mBinding.optionListWrapper.setLayoutParams(lp);
    }

    public final void applyVerticalLayoutParams(int verticalMargin, ConstraintLayout.LayoutParams lp) {
        // In photo mode the list is tied to both parent edges with equal margins. In video mode it
        // is tied to only one of them.
        if (mIsVideoMode) {
            int rotation = (int) getRotation();
            // For example, layoutType 0 at 90 degrees, or any other type at -90, puts the list at
            // the bottom. LayoutType 0 at -90, or another type at 90, puts it at the top.
            if ((layoutType == 0 && rotation == 90)
                    || (layoutType != 0 && rotation == -90)) {
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.topMargin = DEFAULT_VALUE;

                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomMargin = verticalMargin;
            } else {
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topMargin = verticalMargin;

                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomMargin = DEFAULT_VALUE;
            }
        } else {
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topMargin = verticalMargin;

            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomMargin = verticalMargin;
        }
    }

    public final void applyLandscapePadding() {
        int rotation = (int) getRotation();
        // Portrait leaves the wrapper's padding as it was; nothing is reset here.
        if (rotation != 90
                && rotation != -90) {
            return;
        }

        // mBinding is used without a null check, so this must run only after inflation.
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.pro_custom_option_horizontal_padding);
        // Video mode takes its own vertical padding dimension.
        int verticalPadding =
                mIsVideoMode
                        ? getResources().getDimensionPixelSize(R.dimen.pro_custom_option_landscape_vertical_padding_video)
                        : getResources().getDimensionPixelSize(R.dimen.pro_custom_option_landscape_vertical_padding);

        mBinding.optionListWrapper.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
        );
    }

    public final void setListFadingEdge(boolean enabled) {
        ProCustomOptionRecyclerView recyclerView = mBinding.optionList;
        // Enabling sets the fade length and turns off the wrapper's child and outline clipping.
        // Disabling turns both back on.
        if (enabled) {
            recyclerView.setFadingEdgeLength(
                    getResources().getDimensionPixelSize(R.dimen.pro_custom_option_list_fading_edge_length)
            );
            recyclerView.setVerticalFadingEdgeSupported(true);
            mBinding.optionListWrapper.setClipChildren(false);
            mBinding.optionListWrapper.setClipToOutline(false);
        } else {
            recyclerView.setVerticalFadingEdgeSupported(false);
            mBinding.optionListWrapper.setClipChildren(true);
            mBinding.optionListWrapper.setClipToOutline(true);
        }
    }

    @Override
    public final void initialize() {
        // mPresenter must be a ProCustomOptionPresenter and its optionView must be a
        // ProCustomOptionView, or these casts throw.
        ProCustomOptionPresenter presenter = (ProCustomOptionPresenter) mPresenter;
        OptionListView optionListView = presenter.optionView;
        boolean isVideoMode = ((Camera) presenter.host).captureCapability.isRecordingMode();

        // the presenter's view is configured for the current capture mode
        ProCustomOptionView view = (ProCustomOptionView) optionListView;
        // The video flag is stored before padding and layout are redone, since both read it.
        view.mIsVideoMode = isVideoMode;
        if (view.mBinding != null) {
            view.applyLandscapePadding();
            view.scheduleLayoutUpdate();
        }

        // The adapter wraps the presenter's item list together with the presenter itself.
        optionListView.setAdapter(new OptionAdapter(presenter.items, presenter));

        setRotateAction(this);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(this, 1)
        );
    }

    @Override
    public final void clear() {
        // After this mAdapter is null, so setSelectedPosition must not be called until setAdapter
        // runs again.
        mBinding.optionList.setAdapter(null);
        mAdapter = null;
    }

    @Override
    public void setAdapter(OptionAdapter adapter) {
        mAdapter = adapter;

        // Each call installs a new linear layout manager before the adapter, then queues a layout
        // pass.
        mBinding.optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.optionList.setAdapter(mAdapter);
        scheduleLayoutUpdate();
    }

    public void setOnHideListener(Runnable r) {
        mOnHideListener = r;
    }

    @Override
    public void setPresenter(Startable presenter) {
        // The Startable must be a ProCustomViewContract, or the cast throws.
        setPresenter((ProCustomViewContract) presenter);
    }

    public void setPresenter(ProCustomViewContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public final boolean prepareRotation() {
        // Rotation is always allowed.
        return true;
    }

    @Override
    public void setSelectedPosition(int position) {
        OptionAdapter adapter = mAdapter;
        // A value of -1 means no row is selected. Moving from 2 to 5 rebinds rows 2 and 5, while
        // selecting 2 again changes nothing.
        int previousPosition = adapter.selectedPosition;
        if (position != previousPosition) {
            adapter.selectedPosition = position;
            // refresh both the previously and the newly selected rows
            if (previousPosition != -1) {
                adapter.notifyItemChanged(previousPosition);
            }
            int currentPosition = adapter.selectedPosition;
            if (currentPosition != -1) {
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    @Override
    public final void refreshLayout(boolean isOn) {
        // The background's visibility is saved before the binding is replaced, because the new
        // binding starts from the layout's own state.
        int visibility = mBinding.background.getVisibility();

        mBinding = (ProCustomOptionsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_pro_custom_option, this, true, DataBindingUtil.getDefaultComponent());
        // The existing adapter is reused, so the items and the selection survive the rebuild.
        mBinding.optionList.setAdapter(mAdapter);

        // isOn is passed as the reverse flag, so it mirrors the shutter guideline.
        setupLayout(isOn);

        ((ProCustomOptionPresenter) mPresenter).updateBackground();

        // Visibility is restored last, after the presenter has updated the background.
        mBinding.background.setVisibility(visibility);
    }

    public final void hide() {
        Log.i("ProCustomOptionView", "hide");

        mBinding.background.setVisibility(GONE);

        BlurHelper.clearBlur(mBinding.optionListWrapper);

        // The presenter callback is skipped when no presenter is set.
        Optional.ofNullable(mPresenter).ifPresent(new ConsumerDispatcher(8));

        // The hide listener runs last, after the panel is gone and its blur cleared.
        Runnable onHideListener = mOnHideListener;
        if (onHideListener != null) {
            onHideListener.run();
        }
    }
}

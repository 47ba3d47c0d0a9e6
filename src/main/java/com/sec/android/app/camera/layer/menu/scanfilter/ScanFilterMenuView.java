/*
 * Shows the scan filter list as a blurred, horizontally scrolling panel whose position depends on
 * where the menu was opened from and on the view's rotation. initialize has the presenter create
 * the adapter, and this view then acts as the adapter's click listener, passing each chosen
 * position to the presenter. Showing the menu sets margins, constraints and partial blur. Hiding
 * it runs an alpha animation; when that ends, MenuAnimationEndListener with selector 0 asks the
 * presenter to hide the menu. refreshLayout rebuilds the whole layout and reattaches the adapter
 * it already holds.
 */
package com.sec.android.app.camera.layer.menu.scanfilter;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import accessibility.OrientationCallback;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;

import app.databinding.ScanFilterBaseBinding;

public class ScanFilterMenuView extends AbstractMenuView<ScanFilterMenuContract.Presenter> implements ScanFilterMenuContract.View, OrientationCallback, ScanFilterAdapter.ItemClickListener {
    private static final String TAG = "ScanFilterMenuView";

    /**
     * Replaced on every inflateLayout, so any view taken from an older binding is stale after
     * refreshLayout.
     */
    private ScanFilterBaseBinding mViewBinding;
    private ScanFilterAdapter mAdapter;

    public ScanFilterMenuView(Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Forwards the end of the hide animation to the given view.
     */
    public static void onHideAnimationEnd(ScanFilterMenuView view, Animation animation) {
        // Static entry point for MenuAnimationEndListener, which cannot reach the private
        // onHideAnimationFinished directly.
        view.onHideAnimationFinished(animation);
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
    }

    @Override
    public void clearBlurInfo() {
        // Passing null drops the blur that updatePartialBlur set, and the presenter then restores
        // the preview blur clamp.
        mViewBinding.scanFilterList.constraintLayout.semSetBlurInfo(null);
        mPresenter.onBlurClampChangeRequested(true);
    }

    private void inflateLayout() {
        // Removing the old children first keeps a refresh from stacking a second copy of the
        // layout.
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // The mapper's binding for menu_scan_filter_menu holds top_guideline as
        // shutterAreaGuideline and shutter_area_guideline as topGuideline.
        mViewBinding = (ScanFilterBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.menu_scan_filter_menu, this, true, defaultComponent);

        setRotateAction(this);
    }

    private void initializeLayout(boolean useReverseUI) {
        // Reverse UI measures each guideline from the opposite edge, so a configured fraction of
        // 0.2 becomes 0.8.
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(useReverseUI
                ? 1.0F - ConfigHolder.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE)
                : ConfigHolder.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(useReverseUI
                ? 1.0F - ConfigHolder.getFloat(CameraLayoutParam.TOP_GUIDE_LINE)
                : ConfigHolder.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        mViewBinding.scanFilterList.button.setBackgroundResource(AppResources.drawable.scan_popup_close_preview);
        mViewBinding.scanFilterList.button.setOnClickListener(this::handleCloseButtonClick);

        // Margins and constraints are applied again here because a fresh inflate starts from the
        // layout params in the XML.
        updateLayoutMargin();
        updateLayout();
    }

    private void onHideAnimationFinished(Animation animation) {
        mPresenter.onMenuHideRequested();
    }

    private void handleCloseButtonClick(View view) {
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
        hideMenuWithAnimation();
    }

    @Override
    public void hideMenuWithAnimation() {
        // The fade-out uses the same duration resource as the video resolution chooser menu.
        Animation alphaOffAnimation = AnimationUtil.getAlphaOffAnimation(getResources()
                .getInteger(R.integer.animation_duration_video_resolution_chooser_menu_hide));
        // Selector 0 makes the listener cast back to this class and call onHideAnimationEnd, so
        // the menu is removed only after the fade ends.
        alphaOffAnimation.setAnimationListener(new MenuAnimationEndListener(this, 0));
        mViewBinding.scanFilterList.constraintLayout.startAnimation(alphaOffAnimation);
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        // Must run before setItemClickListener, because onInitialized is what calls setAdapter and
        // fills mAdapter.
        mPresenter.onInitialized();
        mAdapter.setItemClickListener(this);
        initializeLayout(false);
    }

    @Override
    public boolean onItemClick(int position, boolean enabled) {
        mPresenter.onScanFilterItemClicked(position, enabled);
        // Always returns true, so the adapter moves the selection to the tapped row and redraws on
        // every tap.
        return true;
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void refreshLayout(boolean useReverseUI) {
        // Rebuilds the layout from scratch and reattaches mAdapter to the new list; the adapter
        // keeps its items, selection and click listener because the same object is reused.
        inflateLayout();
        setAdapter(mAdapter);
        initializeLayout(useReverseUI);
        invalidate();
        updatePartialBlur();
    }

    @Override
    public void setAdapter(ScanFilterAdapter adapter) {
        mAdapter = adapter;
        // Runs on each fresh binding, so the layout manager and decoration go onto a new
        // RecyclerView and a refresh does not add a second decoration to the same list.
        mViewBinding.scanFilterList.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mViewBinding.scanFilterList.recyclerView.addItemDecoration(new ScanFilterMenuItemDecoration());
        mViewBinding.scanFilterList.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMenu(boolean showAnimation) {
        // Margins, constraints and blur are applied before the panel becomes visible, so it
        // appears straight away in its final place.
        updateLayoutMargin();
        updateLayout();
        updatePartialBlur();

        if (showAnimation) {
            AnimationUtil.startPartialBlurShowAnimation(mViewBinding.scanFilterList.constraintLayout);
        } else {
            mViewBinding.scanFilterList.constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateIndicatorLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.scanFilterList.constraintLayout.getLayoutParams();

        // The rotation is cast to int, so only exactly -90 and 90 choose a side; any other angle,
        // such as 0, 180 or 270, uses the upright layout.
        switch ((int) getRotation()) {
            case -90:
                // At -90 the panel ties its end to topGuideline and centres vertically; at 90 it
                // ties its start to shutterAreaGuideline, the reverse of the quick setting layout.
                layoutParams.endToEnd = mViewBinding.topGuideline.getId();
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 90:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = mViewBinding.shutterAreaGuideline.getId();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            default:
                // Upright, a menu opened from the indicator hangs below shutterAreaGuideline
                // (top_guideline) across the
                // full width.
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = mViewBinding.shutterAreaGuideline.getId();
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                break;
        }

        mViewBinding.scanFilterList.constraintLayout.setLayoutParams(layoutParams);
    }

    private void updateLayout() {
        // A menu opened from the indicator quick setting menu uses the indicator constraints; a
        // menu opened from anywhere else ties its bottom to topGuideline when upright.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    private void updateLayoutMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.scanFilterList.constraintLayout.getLayoutParams();
        int margin;
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            margin = (int) getResources().getDimension(R.dimen.menu_scan_filter_menu_indicator_top_margin);
        } else {
            margin = (int) getResources().getDimension(R.dimen.menu_scan_filter_menu_bottom_margin);
        }
        // The same margin is set on all four sides, so the panel keeps that distance from
        // whichever guideline or parent edge it is tied to.
        layoutParams.setMargins(margin, margin, margin, margin);
        mViewBinding.scanFilterList.constraintLayout.setLayoutParams(layoutParams);
    }

    private void updatePartialBlur() {
        // Unclamps the preview blur before enabling the panel's own rounded partial blur;
        // clearBlurInfo undoes both steps.
        mPresenter.onBlurClampChangeRequested(false);
        AnimationUtil.enablePartialBlur(mViewBinding.scanFilterList.constraintLayout,
                getResources().getDimension(AppResources.dimen.scan_filter_background_radius),
                getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    private void updateQuickSettingLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.scanFilterList.constraintLayout.getLayoutParams();

        switch ((int) getRotation()) {
            case -90:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = mViewBinding.shutterAreaGuideline.getId();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 90:
                layoutParams.endToEnd = mViewBinding.topGuideline.getId();
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            default:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = mViewBinding.topGuideline.getId();
                break;
        }

        mViewBinding.scanFilterList.constraintLayout.setLayoutParams(layoutParams);
    }

    public class ScanFilterMenuItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Half the margin on each side gives the full margin between neighbours and half at
            // the list ends: 16 px gives 8 on each side and 16 between items, while an odd size
            // such as 15 loses one pixel to integer division.
            int marginInfo = getResources().getDimensionPixelSize(AppResources.dimen.scan_filter_item_side_margin);
            outRect.set(marginInfo / 2, 0, marginInfo / 2, 0);
        }
    }
}

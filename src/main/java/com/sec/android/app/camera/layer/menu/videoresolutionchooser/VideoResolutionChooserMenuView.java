/*
 * Shows a two-row chooser, one horizontal list of video sizes and one of frame rates, forwards
 * clicks on either list to the presenter as a Resolution, and shows a description of the selected
 * resolution. The presenter calls initialize, setAdapter and setResolution. refreshLayout inflates
 * the layout again and reattaches the adapters and resolution kept in fields, so those fields are
 * what survives a re-inflation. Margins, item spacing and guidelines depend on the menu id, on the
 * tablet and live-blur features, and on the compact case of at most three items. A nested
 * decoration spaces the list items and draws dividers between neighbours.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import app.databinding.VideoResolutionChooserBinding;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class VideoResolutionChooserMenuView extends AbstractMenuView<VideoResolutionChooserMenuContract.Presenter> implements VideoResolutionChooserMenuContract.View, RotatableConstraintLayout.RotateListener {

    private static final String TAG = "VideoResolutionChooserMenuView";
    /**
     * Threshold for the compact layout: a totalCount of 3 gives compact spacing and title margins,
     * and 4 gives the regular ones.
     */
    private static final int SIMPLE_MODE_COUNT = 3;
    private VideoResolutionChooserBinding mViewBinding;
    private VideoResolutionChooserAdapter mSizeAdapter;
    private VideoResolutionChooserAdapter mFpsAdapter;
    private Resolution mResolution;
    /**
     * Count passed in by the presenter through setAdapter; isSimpleMode compares this value, not
     * the adapters' own counts, against SIMPLE_MODE_COUNT.
     */
    private int mTotalCount = 0;
    private MenuLayerManager.MenuId mMenuId;

    /**
     * Both adapters share this one listener, so a click in the size row and a click in the fps row
     * reach the presenter the same way.
     */
    private final VideoResolutionChooserAdapter.ItemEventListener mItemEventListener =
            resolutionItem -> mPresenter.onResolutionClicked(resolutionItem.getResolution());

    public VideoResolutionChooserMenuView(Context context, MenuLayerManager.MenuId menuId) {
        super(context);
        mMenuId = menuId;
        inflateLayout();
    }

    /**
     * Removing the children first keeps refreshLayout from stacking a second copy of the layout.
     * The rotate action is set only on non-tablets. The static background is used only without
     * live blur, where the blur would otherwise provide the backdrop.
     */
    private void inflateLayout() {
        removeAllViews();
        mViewBinding = VideoResolutionChooserBinding.inflate(LayoutInflater.from(getContext()), this, true);

        if (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            setRotateAction(this);
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_BLUR)) {
            mViewBinding.rootLayout.setBackgroundResource(R.drawable.video_resolution_chooser_background);
        }
    }

    /**
     * Runs after each inflation, so each new pair of RecyclerViews gets exactly one decoration.
     * One decoration instance is shared by both rows. The spacing comes from isSimpleMode, so the
     * compact gap is used only if setAdapter has already run.
     */
    private void initializeLayout(boolean isPortraitTriColor) {
        int decorationWidth = (int) ((isSimpleMode() && !FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) ?
                getResources().getDimension(R.dimen.video_resolution_chooser_item_to_item_margin_under_3_items) :
                getResources().getDimension(R.dimen.video_resolution_chooser_item_to_item_margin));

        DividerItemDecoration itemDecoration = new VideoResolutionChooserDividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL, decorationWidth);
        itemDecoration.seslSetAllowDividerAfterLastItem(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mViewBinding.sizeRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, a change of selection redraws at once instead of cross-fading.
        mViewBinding.sizeRecyclerView.setItemAnimator(null);
        mViewBinding.sizeRecyclerView.addItemDecoration(itemDecoration);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mViewBinding.fpsRecyclerView.setLayoutManager(layoutManager);
        mViewBinding.fpsRecyclerView.setItemAnimator(null);
        mViewBinding.fpsRecyclerView.addItemDecoration(itemDecoration);

        // For portrait tri-color the guidelines are mirrored. With a top fraction of 0.1 and a
        // bottom fraction of 0.8, top becomes 1 - 0.8 = 0.2 and bottom becomes 1 - 0.1 = 0.9.
        mViewBinding.topGuideline.setGuidelinePercent(isPortraitTriColor ?
                (1.0f - FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE)) :
                FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(isPortraitTriColor ?
                (1.0f - FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE)) :
                FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));

        updateLayoutMargin(mMenuId);

        // The outline uses the same corner radius as the blur info, and clipping to it rounds the
        // corners of the children as well.
        mViewBinding.rootLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
            }
        });
        mViewBinding.rootLayout.setClipToOutline(true);
    }

    /**
     * All four conditions must hold. With 2 sizes, 1 fps and a totalCount of 3 the result is true.
     * If either adapter is empty or missing, the result is false whatever the count.
     */
    private boolean isSimpleMode() {
        return mSizeAdapter != null && mSizeAdapter.getItemCount() != 0 && mFpsAdapter != null && mFpsAdapter.getItemCount() != 0 && mTotalCount <= SIMPLE_MODE_COUNT;
    }

    /**
     * Slow-motion menus take the slow-motion wording. The text is also set as the content
     * description so that accessibility services read the same string.
     */
    private void updateDescription(Resolution resolution) {
        String text;
        if (mMenuId.equals(MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE) ||
                mMenuId.equals(MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE)) {
            text = CameraResolution.getSlowMotionDescriptionString(getContext(), resolution);
        } else {
            text = CameraResolution.getVideoDescriptionString(getContext(), resolution);
        }
        mViewBinding.descriptionText.setText(text);
        mViewBinding.descriptionText.setContentDescription(text);
    }

    /**
     * Each case sets both the top and the bottom margin from its top-margin dimension. Menu ids
     * not listed keep the inflated margins. Title margins change only in compact mode; otherwise
     * the defaults of the freshly inflated layout stay.
     */
    private void updateLayoutMargin(MenuLayerManager.MenuId twoDepthMenuId) {
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
        switch (twoDepthMenuId) {
            case BACK_SLOW_MOTION_VIDEO_SIZE:
            case FRONT_SLOW_MOTION_VIDEO_SIZE:
                params.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                params.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                mViewBinding.rootLayout.setLayoutParams(params);
                break;
            case FRONT_VIDEO_SIZE:
            case FRONT_PRO_VIDEO_SIZE:
                params.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                params.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                mViewBinding.rootLayout.setLayoutParams(params);
                break;
            case BACK_PRO_VIDEO_SIZE:
                params.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                params.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                mViewBinding.rootLayout.setLayoutParams(params);
                break;
        }

        if (isSimpleMode()) {
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mViewBinding.sizeTitle.getLayoutParams();
            titleParams.setMarginStart((int) getResources().getDimension(R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items));
            titleParams.setMarginEnd((int) getResources().getDimension(R.dimen.video_resolution_chooser_item_end_margin_under_3_items));
            mViewBinding.sizeTitle.setLayoutParams(titleParams);

            titleParams = (ConstraintLayout.LayoutParams) mViewBinding.fpsTitle.getLayoutParams();
            titleParams.setMarginStart((int) getResources().getDimension(R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items));
            titleParams.setMarginEnd((int) getResources().getDimension(R.dimen.video_resolution_chooser_item_end_margin_under_3_items));
            mViewBinding.fpsTitle.setLayoutParams(titleParams);
        }
    }

    /**
     * Anchors the root's end to the start of the bottom guideline and its bottom to the parent (0
     * is the parent id), and clears the start and top anchors (-1 means unset). refreshLayout
     * calls this before initializeLayout sets the guideline percents.
     */
    private void updateReverseLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
        params.endToStart = mViewBinding.bottomGuideline.getId();
        params.startToStart = -1;
        params.topToTop = -1;
        params.bottomToBottom = 0;
        mViewBinding.rootLayout.setLayoutParams(params);
    }

    /**
     * Clears all four anchors and positions the menu from the parent's top-left corner, so that it
     * sits left of rect with its bottom raised above rect's bottom. Example: rect left 800, top
     * 100, height 600, with height 200, bottomMargin 20, width 300 and rightMargin 16, gives
     * topMargin 100+600-200-20 = 480 and leftMargin 800-16-300 = 484.
     */
    @Override
    public void applyTabletConstraint(Rect rect) {
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
        Util.clearConstraint(params, ConstraintSet.TOP);
        Util.clearConstraint(params, ConstraintSet.BOTTOM);
        Util.clearConstraint(params, ConstraintSet.START);
        Util.clearConstraint(params, ConstraintSet.END);

        params.topToTop = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;

        float rightMargin = getResources().getDimension(R.dimen.video_resolution_chooser_layout_horizontal_padding);
        float bottomMargin = getResources().getDimension(R.dimen.quick_setting_tablet_vertical_padding);
        float width = getResources().getDimension(R.dimen.video_resolution_chooser_layout_width);
        float height = getResources().getDimension(R.dimen.video_resolution_chooser_layout_height);
        float topMargin = rect.top + rect.height() - height - bottomMargin;
        float leftMargin = rect.left - rightMargin - width;

        // When rotated by -90 degrees the menu sits to the right of the quick setting area
        params.leftMargin = (int) ((getRotation() == -90.0f) ? rect.right + rightMargin : leftMargin);
        params.topMargin = (int) topMargin;

        mViewBinding.rootLayout.setLayoutParams(params);
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
    }

    /**
     * Without partial blur, a solid colour stands in for the blurred backdrop.
     */
    @Override
    public void disablePartialBlur() {
        Log.d(TAG, "disablePartialBlur");
        mViewBinding.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.partial_blur_unsupported_background_color, null));
        AnimationUtil.disablePartialBlur(mViewBinding.rootLayout);
    }

    @Override
    public void enablePartialBlur() {
        // The blur corner radius matches the outline radius, so the blurred area follows the
        // clipped shape.
        AnimationUtil.PartialBlurInfo blurInfo = new AnimationUtil.PartialBlurInfo(getContext());
        blurInfo.setBackgroundCornerRadius(getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
        AnimationUtil.enablePartialBlur(getContext(), mViewBinding.rootLayout, blurInfo);
    }

    /**
     * Only the live-blur path animates here. The blur info is cleared in the end listener, so the
     * blur disappears only once the fade-out has finished.
     */
    @Override
    public void hideMenu() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_BLUR)) {
            Animation animation = AnimationUtil.getAlphaOffAnimation(getResources().getInteger(R.integer.animation_duration_video_resolution_chooser_menu_hide));
            animation.setAnimationListener((AnimationUtil.AnimationEndListener) endedAnimation -> mViewBinding.rootLayout.semSetBlurInfo(null));
            mViewBinding.rootLayout.startAnimation(animation);
        }
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        mPresenter.onInitialized();
        initializeLayout(false);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            post(() -> applyTabletConstraint(mPresenter.getQuickSettingRect()));
        }
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void refreshLayout(boolean isPortraitTriColor) {
        inflateLayout();
        if (isPortraitTriColor) {
            updateReverseLayout();
        }
        mViewBinding.sizeRecyclerView.setAdapter(mSizeAdapter);
        mViewBinding.fpsRecyclerView.setAdapter(mFpsAdapter);
        initializeLayout(isPortraitTriColor);
        updateDescription(mResolution);
        invalidate();

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_BLUR)) {
            enablePartialBlur();
        }
    }

    @Override
    public void setAdapter(int totalCount, VideoResolutionChooserAdapter sizeAdapter, VideoResolutionChooserAdapter fpsAdapter) {
        mTotalCount = totalCount;

        mSizeAdapter = sizeAdapter;
        mSizeAdapter.setItemEventListener(mItemEventListener);
        mViewBinding.sizeRecyclerView.setAdapter(mSizeAdapter);

        mFpsAdapter = fpsAdapter;
        mFpsAdapter.setItemEventListener(mItemEventListener);
        mViewBinding.fpsRecyclerView.setAdapter(mFpsAdapter);
    }

    @Override
    public void setResolution(Resolution resolution) {
        Log.v(TAG, "setResolution : " + resolution);

        mResolution = resolution;
        mSizeAdapter.setSelected(resolution);
        mFpsAdapter.setSelected(resolution);
        updateDescription(resolution);
        invalidate();
    }

    @Override
    public void showMenu() {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_BLUR)) {
            enablePartialBlur();
        }
        mViewBinding.rootLayout.startAnimation(AnimationUtil.getAlphaOnAnimation(getResources().getInteger(R.integer.animation_duration_video_resolution_chooser_menu_show)));
        AnimationUtil.startPartialBlurShowAnimation(mViewBinding.rootLayout);
        mViewBinding.accessibilityFocusView.semRequestAccessibilityFocus();
    }

    /**
     * Spaces horizontal list items by a fixed gap and draws the divider drawable inside the gap
     * between neighbours.
     */
    public static class VideoResolutionChooserDividerItemDecoration extends DividerItemDecoration {

        private final int mDecoratorWidth;

        public VideoResolutionChooserDividerItemDecoration(Context context, int orientation, int decoratorWidth) {
            super(context, orientation);
            mDecoratorWidth = decoratorWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = mDecoratorWidth;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            c.save();
            final int right;
            right = parent.getWidth();
            final int top;
            final int bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top,
                        right - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) { //last decorator is not needed.
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                Rect decorated = new Rect();
                layoutManager.getDecoratedBoundsWithMargins(child, decorated);

                // Adding translationX keeps the divider attached to a child that is being moved.
                final int decoratedRight = decorated.right + Math.round(child.getTranslationX());
                // The divider is right-aligned inside the gap: a decorated right of 400 and an
                // intrinsic width of 2 give bounds from 398 to 400.
                final int decoratedLeft = decoratedRight - getDrawable().getIntrinsicWidth();

                getDrawable().setBounds(decoratedLeft, top, decoratedRight, bottom);
                getDrawable().draw(c);
            }

            c.restore();
        }
    }
}

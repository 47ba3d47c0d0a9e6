/*
 * Builds a popup whose container holds a horizontal list of ZenneTia items and a close button, and
 * passes user actions to a ZenneTiaMenuContract presenter. The layout is inflated with data
 * binding. Two guidelines are placed from layout config values. The current view rotation and the
 * menu item's sub command then decide which edge the container is pinned to and what margin it
 * gets. Item clicks, the close button and the end of the fade-out reach the presenter. Each blur
 * change is paired with a presenter clamp request. setAdapter must run before initialize, because
 * initialize uses the adapter.
 */
package com.sec.android.app.camera.layer.menu.zennetia;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import ui.expandable.ClickDispatcher;

import app.animation.ModeTouchListener;

import accessibility.OrientationCallback;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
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
import com.sec.android.app.camera.layer.menu.scanfilter.MenuAnimationEndListener;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;

import app.camera.databinding.GuidelineBindingBase;
import app.databinding.GuidelinePairBinding;

public class ZenneTiaMenuView extends AbstractMenuView<ZenneTiaMenuContract.Presenter> implements ZenneTiaMenuContract.View, OrientationCallback, ZenneTiaListAdapter.ItemClickListener {

    private static final String TAG = "ZenneTiaMenuView";

    /**
     * Kept across re-inflation, so refreshLayout can attach the same adapter to the freshly
     * inflated list.
     */
    private ZenneTiaListAdapter mAdapter;
    /**
     * Replaced on every inflateLayout call. Any view reached through it before the latest inflate
     * is detached.
     */
    private GuidelinePairBinding mViewBinding;

    public ZenneTiaMenuView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        // Old children are removed first, so repeated inflation leaves only one copy of the layout
        // attached to this view.
        removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int guideline = GuidelineBindingBase.modeFlag;
        DataBindingComponent dataBindingComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.menu_scan_remove_menu, this, true, dataBindingComponent);
        setRotateAction(this);
    }

    /**
     * Places both guidelines, styles the container and applies margins and constraints. Reverse
     * landscape mirrors each percentage as 1 minus the other config value. For example, with TOP
     * 0.1 and SHUTTER 0.8, the normal case gives end 0.1 and start 0.8, while reversed gives end
     * 0.2 and start 0.9.
     */
    private void initializeLayout(boolean reverseLandscape) {
        float guideLinePercentage;
        float firstGlPercentage;

        if (reverseLandscape) {
            guideLinePercentage = 1 - ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        } else {
            guideLinePercentage = ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
        }

        mViewBinding.endGuideline.setGuidelinePercent(guideLinePercentage);

        if (reverseLandscape) {
            firstGlPercentage = 1 - ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
        } else {
            firstGlPercentage = ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        }

        mViewBinding.startGuideline.setGuidelinePercent(firstGlPercentage);

        // Clips the container to a rounded rectangle the size of the view, using the corner radius
        // dimension, so list content cannot draw past the rounded corners.
        mViewBinding.header.zenneTiaContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        getResources().getDimension(AppResources.dimen.video_resolution_chooser_background_corner_radius));
            }
        });

        mViewBinding.header.zenneTiaContainer.setClipToOutline(true);
        mViewBinding.header.zenneTiaContainer.setOnTouchListener(new ModeTouchListener(7));
        mViewBinding.header.closeButton.setBackgroundResource(AppResources.drawable.scan_popup_close_preview);
        mViewBinding.header.closeButton.setOnClickListener(new ClickDispatcher(this, 11));
        updateLayoutMargin();
        updateLayout();
    }

    /**
     * The constraint set depends on the sub command: the indicator quick setting menu gets one set
     * of edge rules, and any other value gets the other.
     */
    private void updateLayout() {
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    /**
     * In ConstraintLayout params, 0 means the parent and -1 means unset. At -90 the container
     * starts at the end guideline and is centred vertically. At 90 it ends at the start guideline.
     * Any other rotation, including 180 or 270 read from the float rotation, centres it
     * horizontally with its bottom on the start guideline.
     */
    private void updateQuickSettingLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.header.zenneTiaContainer.getLayoutParams();
        int rotationDegree = (int) getRotation();

        switch (rotationDegree) {
            case -90:
                layoutParams.endToEnd = -1;
                layoutParams.startToStart = mViewBinding.endGuideline.getId();
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                break;
            case 90:
                layoutParams.endToEnd = mViewBinding.startGuideline.getId();
                layoutParams.startToStart = -1;
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                break;
            default:
                layoutParams.endToEnd = 0;
                layoutParams.startToStart = 0;
                layoutParams.topToTop = -1;
                layoutParams.bottomToBottom = mViewBinding.startGuideline.getId();
                break;
        }
        mViewBinding.header.zenneTiaContainer.setLayoutParams(layoutParams);
    }

    private void updateLayoutMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.header.zenneTiaContainer.getLayoutParams();

        int margin;
        // The same margin is applied to all four sides. The indicator menu uses the landscape side
        // margin dimension, and every other menu uses the preview bottom margin dimension.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            margin = (int) getResources().getDimension(R.dimen.menu_scan_remove_menu_landscape_side_margin);
        } else {
            margin = (int) getResources().getDimension(R.dimen.menu_scan_remove_menu_item_preview_bottom_margin);
        }

        layoutParams.setMargins(margin, margin, margin, margin);
        mViewBinding.header.zenneTiaContainer.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors the quick setting rules. At -90 the container ends at the start guideline, at 90 it
     * starts at the end guideline, and otherwise it is centred horizontally with its top on the
     * end guideline.
     */
    private void updateIndicatorLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.header.zenneTiaContainer.getLayoutParams();
        int rotationDegree = (int) getRotation();
        switch (rotationDegree) {
            case -90:
                layoutParams.endToEnd = mViewBinding.startGuideline.getId();
                layoutParams.startToStart = -1;
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                break;
            case 90:
                layoutParams.endToEnd = -1;
                layoutParams.startToStart = mViewBinding.endGuideline.getId();
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                break;
            default:
                layoutParams.endToEnd = 0;
                layoutParams.startToStart = 0;
                layoutParams.topToTop = mViewBinding.endGuideline.getId();
                layoutParams.bottomToBottom = -1;
                break;
        }
        mViewBinding.header.zenneTiaContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        // The adapter must already be set here, since it receives this view as its click listener
        // right after the presenter is told.
        mPresenter.onInitialized();
        mAdapter.setItemClickListener(this);
        initializeLayout(false);
    }

    @Override
    public void setAdapter(ZenneTiaListAdapter adapter) {
        mAdapter = adapter;
        // Called on a list that has just been inflated, so the list holds one spacing decoration.
        mViewBinding.header.list.addItemDecoration(new ContentsItemDecoration());
        // Orientation 0 is horizontal, and items are laid out left to right without reversal.
        mViewBinding.header.list.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        mViewBinding.header.list.setAdapter(mAdapter);
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
    }

    @Override
    public void refreshLayout(boolean reverseLandscape) {
        // Re-inflating discards the old list. The adapter must be attached again before the layout
        // is rebuilt, then blur is reapplied to the new container.
        inflateLayout();
        setAdapter(mAdapter);
        initializeLayout(reverseLandscape);
        invalidate();
        enablePartialBlur();
    }

    @Override
    public void clearBlurInfo() {
        // Blur is removed from the container before the presenter is asked to turn clamping back
        // on.
        mViewBinding.header.zenneTiaContainer.semSetBlurInfo(null);
        mPresenter.onBlurClampChangeRequested(true);
    }

    @Override
    public void enablePartialBlur() {
        // The presenter turns clamping off before partial blur is applied with the background
        // radius and the thick stroke width.
        mPresenter.onBlurClampChangeRequested(false);
        AnimationUtil.enablePartialBlur(mViewBinding.header.zenneTiaContainer, getResources().getDimension(AppResources.dimen.scan_remove_background_radius),
                getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    @Override
    public void showMenu(boolean animate) {
        // Margins and constraints are recomputed from the current sub command and rotation before
        // the container becomes visible, so a rotation made while hidden still lands on the right
        // edge.
        updateLayoutMargin();
        updateLayout();
        enablePartialBlur();
        if (animate) {
            AnimationUtil.startPartialBlurShowAnimation(mViewBinding.header.zenneTiaContainer);
        } else {
            mViewBinding.header.zenneTiaContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMenuWithAnimation() {
        // Fades the container out. The presenter learns of the hide only through
        // onHideAnimationFinished, not at the start of the fade.
        Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation(getResources().getInteger(R.integer.animation_duration_video_resolution_chooser_menu_hide));
        MenuAnimationEndListener zenneTiaMenuView = new MenuAnimationEndListener(this, 1);
        alphaAnimation.setAnimationListener(zenneTiaMenuView);
        mViewBinding.header.zenneTiaContainer.startAnimation(alphaAnimation);
    }

    private void onHideAnimationFinished(Animation animation) {
        // The animation argument is ignored; only completion matters.
        mPresenter.onMenuHideRequested();
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public boolean onItemClick(int position, CommandId commandId, boolean selected) {
        // Returns true, so every click is reported as handled after the presenter is told.
        mPresenter.onZenneTiaItemClicked(position, commandId, selected);
        return true;
    }

    private void onCloseButtonClicked(View view) {
        // The close event is logged before the fade starts, and the menu stays on screen until the
        // animation ends.
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_CLOSE_BUTTON);
        hideMenuWithAnimation();
    }

    /**
     * Always returns true whatever the view or event, so any touch passed here counts as consumed.
     */
    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    // Entry points used by the listener classes created in this view
    public static void dispatchCloseButtonClick(ZenneTiaMenuView menuView, View view) {
        menuView.onCloseButtonClicked(view);
    }

    public static void dispatchHideAnimationEnd(ZenneTiaMenuView menuView, Animation animation) {
        menuView.onHideAnimationFinished(animation);
    }

    public static boolean dispatchPopupTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Half the inside margin goes on each side, so neighbouring items are a full margin
            // apart while the list ends get half. For example, 20 px gives 10 px per side, and an
            // odd 21 px truncates to 10 px.
            int boundsMargin = getResources().getDimensionPixelSize(R.dimen.menu_scan_remove_menu_item_inside_margin) / 2;
            outRect.set(boundsMargin, 0, boundsMargin, 0);
        }
    }
}

/*
 * Presents a video size chooser and a frame-rate chooser as two recycler lists, with a text
 * description of the current resolution, and places the panel against guidelines according to
 * rotation, device type and whether it was opened from the indicator or from quick settings. The
 * presenter hands over both adapters through setAdapter and the current value through
 * setResolution. Item taps go back to the presenter and to analytics logging. The fps grid's
 * column count and both lists' item decorations are derived from the adapters' item counts and
 * rebuilt when the resolution or orientation changes. refreshLayout re-inflates the layout but
 * keeps the adapters and mResolution, so those outlive every inflation.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import app.feature.ConfigHolder;

import accessibility.OrientationCallback;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Outline;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.feature2.CameraLayoutParam;
import app.feature2.CameraFeature;

import app.databinding.MenuVideoResolutionChooserBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.accessibility.delegate.ValueLabel;

/**
 * getColumnNum, setResolution and updateListItemDecoration dereference both adapters, so
 * setAdapter must have run before any of them.
 */
public class VideoResolutionChooserMenuView extends AbstractMenuView<VideoResolutionChooserMenuContract.Presenter> implements VideoResolutionChooserMenuContract.View, OrientationCallback {
    private static final String TAG = "VideoResolutionChooserMenuView";
    private final Context mContext;
    /**
     * The com.sec mapper builds VideoResolutionChooserBinding (landscape) or
     * VideoResolutionMenuBindingImpl (portrait) for menu_video_resolution_chooser_menu, both
     * MenuVideoResolutionChooserBinding. The single fps list is the NTSC one (ntsc_fps_list with its
     * video_ntsc_speed_item title); nothing in the program selects the PAL list.
     */
    private MenuVideoResolutionChooserBinding mViewBinding;
    /**
     * Last value passed to setResolution, reused by refreshLayout to restore the description;
     * until then it is null and updateDescription only logs a warning.
     */
    private Resolution mResolution;
    /**
     * Count handed in by setAdapter; isSimpleMode compares it with SIMPLE_MODE_COUNT.
     */
    private int mTotalCount = 0;
    /**
     * Last orientation seen by onOrientationChanged; it starts at 0, so a first call with 0 does
     * not rebuild the fps grid.
     */
    private int mOrientation;
    private final MenuLayerManager.MenuId mMenuId;
    /**
     * Upper bound on the fps grid's span count and on the column count given to both decorations.
     */
    private static final int MAX_ITEM_PER_LINE = 4;
    /**
     * Largest total item count that still counts as simple mode, which gets tighter title margins
     * in updateLayoutMargin.
     */
    private static final int SIMPLE_MODE_COUNT = 3;
    private VideoResolutionChooserAdapter mSizeAdapter;
    private VideoResolutionChooserAdapter mFpsAdapter;
    /**
     * The current decorations are kept so updateListItemDecoration can remove them before adding
     * replacements; otherwise spacing from each rebuild would pile up.
     */
    private VideoResolutionChooserSizeItemDecoration mVideoResolutionChooserSizeItemDecoration;
    private VideoResolutionChooserSpeedItemDecoration mVideoResolutionChooserSpeedItemDecoration;

    /**
     * One listener serves both adapters; sendVideoResolutionSaLogging later tells size items from
     * fps items by the item's mode.
     */
    private final VideoResolutionChooserAdapter.ItemEventListener mItemEventListener = resolutionGridItem -> handleResolutionItem(resolutionGridItem);

    /**
     * The fps lists are laid out in a grid of this many columns. Only when both lists are shorter
     * than the cap does the longer one set the width. For example, 2 sizes and 3 rates give 3, 2
     * sizes and 5 rates give 4, and 4 sizes and 2 rates also give 4.
     */
    private int getColumnNum() {
        int columNum;
        int sizeCount = mSizeAdapter.getItemCount();
        int fpsCount = mFpsAdapter.getItemCount();
        if(sizeCount < MAX_ITEM_PER_LINE && fpsCount < MAX_ITEM_PER_LINE) {
            columNum = Math.max(sizeCount, fpsCount);
        } else {
            columNum = MAX_ITEM_PER_LINE;
        }
        return columNum;
    }

    /**
     * Inflation happens here, so mViewBinding is non-null from construction on.
     */
    public VideoResolutionChooserMenuView(@NonNull Context context, @NonNull MenuLayerManager.MenuId menuId) {
        super(context);

        mContext = context;
        mMenuId = menuId;
        inflateLayout();
    }

    /**
     * Existing children are removed first because the binding attaches to this view; a
     * re-inflation therefore replaces the old layout instead of stacking a second copy.
     */
    private void inflateLayout() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_video_resolution_chooser_menu, this, true,
                component);
        // Phones rotate through the rotate action; tablets are placed by applyTabletConstraint
        // instead.
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            setRotateAction(this);
        }

        // Without live blur support the panel gets a static background drawable.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)) {
            mViewBinding.videoResolutionChooserMenu.setBackgroundResource(R.drawable.video_resolution_chooser_background);
        }
    }

    /**
     * The new binding's lists start empty, so the kept adapters are attached again. The fps layout
     * manager and decorations are rebuilt for the kept item counts, and initializeLayout then
     * repositions the panel. The description is restored from mResolution, and the blur is
     * re-applied to the new container view.
     */
    @Override
    public void refreshLayout(boolean isExpanded) {
        inflateLayout();
        mViewBinding.sizeList.setAdapter(mSizeAdapter);
        mViewBinding.ntscFpsList.setAdapter(mFpsAdapter);

        updateFpsListLayoutManager();
        updateListItemDecoration();
        initializeLayout(isExpanded);
        updateDescription(mResolution);
        invalidate();
        enablePartialBlur();
    }

    @Override
    public void clearBlurInfo() {
        mViewBinding.videoResolutionChooserMenu.semSetBlurInfo(null);
    }

    /**
     * Both adapters must exist and be non-empty. After that only the total decides: a total of 3
     * is simple, a total of 4 is not.
     */
    private boolean isSimpleMode() {
        if (mSizeAdapter != null && mSizeAdapter.getItemCount() != 0
                && mFpsAdapter != null && mFpsAdapter.getItemCount() != 0) {
            if (mTotalCount <= SIMPLE_MODE_COUNT) {
                return true;
            }
        }

        return false;
    }

    /**
     * Layout is deferred to the first global layout pass so that getRotation reflects the applied
     * rotation. The listener removes itself, so this runs once, and a rotation of -90 is passed on
     * as expanded.
     */
    @Override
    public void initialize() {
        Log.i(TAG, "initialize");

        mPresenter.onInitialized();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                VideoResolutionChooserMenuView.this.initializeLayout(getRotation() == -90f);
            }
        });
    }

    /**
     * The size list is a horizontal row. The fps list's grid layout manager is set separately by
     * updateFpsListLayoutManager.
     */
    private void initializeLayout(boolean isExpanded) {
        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        mViewBinding.sizeList.setLayoutManager(sizeLayoutManager);
        mViewBinding.sizeList.setItemAnimator(null);
        mViewBinding.sizeList.setClipToOutline(true);
        mViewBinding.ntscFpsList.setItemAnimator(null);
        mViewBinding.ntscFpsList.setClipToOutline(true);

        mViewBinding.menuCloseButton.setOnClickListener(view -> handleCloseButton());

        // When expanded the guidelines are mirrored and swapped. With, say, a top value of 0.1 and
        // a shutter-area value of 0.8, normal mode gives top 0.1 and bottom 0.8, while expanded
        // mode gives top 0.2 and bottom 0.9.
        mViewBinding.topGuideline.setGuidelinePercent(isExpanded ? 1.f -
                        ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) :
                        ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(isExpanded ? 1.f -
                        ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE) :
                        ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        // Phones get per-menu margins and rotation-based constraints; tablets use the
        // guideline-based placement.
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateLayoutMargin(mMenuId);
            updateLayoutConstraints();
        } else{
            applyTabletConstraint((int) getRotation());
        }

        // The outline is computed from the view's size each time it is asked for, so the rounded
        // corners follow any resize.
        mViewBinding.videoResolutionChooserMenu.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
            }
        });

        // Clipping to the rounded outline keeps the blur and the lists inside the corners.
        mViewBinding.videoResolutionChooserMenu.setClipToOutline(true);
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
    }

    @Override
    public void showMenu() {
        // Constraints are re-applied before the panel becomes visible because the rotation may
        // have changed since the last layout.
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateLayoutConstraints();
        }

        enablePartialBlur();
        mViewBinding.videoResolutionChooserMenu.setVisibility(VISIBLE);

        // Everything fades in together over 150 ms; the two section titles stop at 0.6 alpha and
        // the rest reach full opacity.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.videoSize, 0.0f, 0.6f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.videoSizeItem, 0.0f, 1.0f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.videoSpeed, 0.0f, 0.6f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.videoNtscSpeedItem, 0.0f, 1.0f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.border, 0.0f, 1.0f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.menuCloseButton, 0.0f, 1.0f, 150))
                .with(AnimationUtil.getAlphaAnimator(mViewBinding.videoDescription, 0.0f, 1.0f, 150));
        animatorSet.start();

        AnimationUtil.startPartialBlurShowAnimation(mViewBinding.videoResolutionChooserMenu, 0.0f, 1.0f, 150);

        // Accessibility focus starts on the size title.
        mViewBinding.videoSize.semRequestAccessibilityFocus();
    }

    /**
     * The panel is hidden at once without an animator; the presenter is then told that hiding was
     * requested.
     */
    @Override
    public void hideMenuWithAnimation() {
        mViewBinding.videoResolutionChooserMenu.setVisibility(INVISIBLE);
        mPresenter.onMenuHideRequested();
    }

    /**
     * Stores the count for isSimpleMode and wires the shared listener into each adapter before
     * attaching it to its list.
     */
    @Override
    public void setAdapter(int totalItemCount, VideoResolutionChooserAdapter sizeAdapter, VideoResolutionChooserAdapter fpsAdapter) {
        mTotalCount = totalItemCount;

        mSizeAdapter = sizeAdapter;
        mSizeAdapter.setItemEventListener(mItemEventListener);
        mViewBinding.sizeList.setAdapter(mSizeAdapter);

        mFpsAdapter = fpsAdapter;
        mFpsAdapter.setItemEventListener(mItemEventListener);
        mViewBinding.ntscFpsList.setAdapter(mFpsAdapter);
    }

    /**
     * Marks the value in both adapters. It then rebuilds the grid and decorations, since the item
     * counts may have changed, and refreshes the description text.
     */
    @Override
    public void setResolution(Resolution resolution) {
        Log.v(TAG, "setResolution : " + resolution);
        mResolution = resolution;

        mSizeAdapter.setSelected(resolution);
        mFpsAdapter.setSelected(resolution);
        updateFpsListLayoutManager();
        updateListItemDecoration();
        updateDescription(resolution);
        invalidate();
    }

    /**
     * The panel is hidden before the presenter learns of the close tap.
     */
    private void handleCloseButton() {
        hideMenuWithAnimation();
        mPresenter.onCloseButtonClicked();
    }

    /**
     * The tapped item carries its Resolution as source. The presenter is notified before the
     * analytics event is sent.
     */
    private void handleResolutionItem(ValueLabel resolutionGridItem) {
        Resolution resolution = resolutionGridItem.source;
        mPresenter.onResolutionClicked(resolution);

        sendVideoResolutionSaLogging(resolutionGridItem);
    }

    /**
     * A null item sends nothing. The label shown to the user is the logged detail.
     */
    private void sendVideoResolutionSaLogging(ValueLabel resolutionGridItem) {
        if (resolutionGridItem == null) {
            return;
        }
        String label = resolutionGridItem.getLabel(getContext());
        SaLogEventId eventId;
        SaLogDetail detail;
        // type 0 is a size item, anything else an fps item
        if (resolutionGridItem.mode == 0){
            eventId = SaLogEventIdConverter.getVideoResolutionSize(mMenuId);
            detail = SaLogDetailConverter.getVideoResolutionSize(getContext(), label);
        } else {
            eventId = SaLogEventIdConverter.getVideoResolutionFps(mMenuId);
            detail = SaLogDetailConverter.getVideoResolutionFps(label);
        }
        SaLogUtil.sendSaLog(eventId, detail);
    }

    /**
     * Both slow-motion menu ids use the slow-motion wording; every other menu uses the general
     * video description.
     */
    private void updateDescription(Resolution resolution) {
        if (resolution == null) {
            Log.w(TAG, "Description not updated as resolution is null");
            return;
        }
        String desc;
        if (mMenuId.equals(MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE)
                || mMenuId.equals(MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE)) {
            desc = CameraResolution.getSlowMotionDescriptionString(getContext(),
                    resolution);
        } else {
            desc = CameraResolution.getVideoDescriptionString(getContext(), resolution);
        }

        mViewBinding.videoDescription.setText(desc);
        // The content description is set to the same text so accessibility services read the
        // visible description.
        mViewBinding.videoDescription.setContentDescription(desc);
    }

    /**
     * The sub-command id of the menu item decides whether the panel sits beside the indicator or
     * beside quick settings; the two variants attach to mirrored guidelines.
     */
    private void updateLayoutConstraints() {
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    /**
     * At -90 the panel's end edge meets the bottom guideline, and at 90 its start edge meets the
     * top guideline; in both cases it is centred vertically in the parent. Rotation 0, and any
     * other value such as 180, centres the panel horizontally and hangs it from the top guideline.
     */
    private void updateIndicatorLayoutConstraints() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserMenu.getLayoutParams();

        switch ((int) getRotation()) {
            case -90:
                params.endToEnd = mViewBinding.bottomGuideline.getId();
                params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 90:
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                params.startToStart = mViewBinding.topGuideline.getId();
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 0:
            default:
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = mViewBinding.topGuideline.getId();
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                break;
        }

        mViewBinding.videoResolutionChooserMenu.setLayoutParams(params);
    }

    /**
     * Mirror of the indicator variant. At -90 the panel starts at the top guideline, at 90 it ends
     * at the bottom guideline, and otherwise it is centred horizontally and sits above the bottom
     * guideline.
     */
    private void updateQuickSettingLayoutConstraints() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserMenu.getLayoutParams();

        switch ((int) getRotation()) {
            case -90:
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                params.startToStart = mViewBinding.topGuideline.getId();
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 90:
                params.endToEnd = mViewBinding.bottomGuideline.getId();
                params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 0:
            default:
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = mViewBinding.bottomGuideline.getId();
                break;
        }

        mViewBinding.videoResolutionChooserMenu.setLayoutParams(params);
    }

    /**
     * For each id group, the top and bottom margins both come from the same top-margin dimension.
     * Ids not listed keep whatever margins the layout already has.
     */
    private void updateLayoutMargin(MenuLayerManager.MenuId id) {
        ConstraintLayout.LayoutParams containerParam = (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserMenu.getLayoutParams();

        switch (id) {
            case FRONT_VIDEO_SIZE:
            case FRONT_PRO_VIDEO_SIZE:
                containerParam.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                containerParam.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
                break;
            case FRONT_SLOW_MOTION_VIDEO_SIZE:
            case BACK_SLOW_MOTION_VIDEO_SIZE:
                containerParam.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                containerParam.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_slow_motion);
                break;
            case BACK_PRO_VIDEO_SIZE:
                containerParam.topMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                containerParam.bottomMargin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_top_margin_pro);
                break;
            default:
                break;
        }

        // Start and end margins are always equal; indicator menus use their own value.
        int margin;
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            margin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_start_margin_for_indicator_layout);
        } else {
            margin = (int) getResources().getDimension(R.dimen.video_resolution_chooser_layout_start_margin);
        }

        containerParam.setMarginStart(margin);
        containerParam.setMarginEnd(margin);
        mViewBinding.videoResolutionChooserMenu.setLayoutParams(containerParam);

        // In simple mode both title rows get the tighter margins meant for three items or fewer.
        // Otherwise the titles keep the margins from the layout.
        if (isSimpleMode()) {
            ConstraintLayout.LayoutParams sizeTitleParam = (ConstraintLayout.LayoutParams) mViewBinding.videoSizeItem.getLayoutParams();
            sizeTitleParam.setMarginStart((int) getResources().getDimension(R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items));
            sizeTitleParam.setMarginEnd((int) getResources().getDimension(R.dimen.video_resolution_chooser_item_end_margin_under_3_items));
            mViewBinding.videoSizeItem.setLayoutParams(sizeTitleParam);

            ConstraintLayout.LayoutParams fpsTitleParam = (ConstraintLayout.LayoutParams) mViewBinding.videoNtscSpeedItem.getLayoutParams();
            fpsTitleParam.setMarginStart((int) getResources().getDimension(R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items));
            fpsTitleParam.setMarginEnd((int) getResources().getDimension(R.dimen.video_resolution_chooser_item_end_margin_under_3_items));
            mViewBinding.videoNtscSpeedItem.setLayoutParams(fpsTitleParam);
        }
    }

    /**
     * Always reports that this view is ready to rotate.
     */
    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);

        // Tablets are repositioned on every call, and the level guide is shown only in the upright
        // orientations 0 and 180.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(orientation);
            mPresenter.updateLevelGuideVisibility(orientation == 0 || orientation == 180);
        }

        // The grid and decorations are rebuilt only when the orientation actually differs from the
        // last one seen.
        if (mOrientation != orientation) {
            updateFpsListLayoutManager();
            updateListItemDecoration();
        }

        mOrientation = orientation;
    }

    /**
     * A new grid manager is created on each call, because the span count comes from the current
     * item counts through getColumnNum.
     */
    private void updateFpsListLayoutManager() {
        GridLayoutManager fpsLayoutManager = new GridLayoutManager(getContext(), getColumnNum());
        mViewBinding.ntscFpsList.setLayoutManager(fpsLayoutManager);
    }

    /**
     * Both decorations are built with the same column count as the fps grid. Each old decoration
     * is removed before its replacement is added, so only one spacing rule applies to each list.
     */
    private void updateListItemDecoration() {
        int columnNum = getColumnNum();

        mViewBinding.sizeList.removeItemDecoration(mVideoResolutionChooserSizeItemDecoration);
        mVideoResolutionChooserSizeItemDecoration = new VideoResolutionChooserSizeItemDecoration(mContext,
                columnNum);
        mViewBinding.sizeList.addItemDecoration(mVideoResolutionChooserSizeItemDecoration);

        mViewBinding.ntscFpsList.removeItemDecoration(mVideoResolutionChooserSpeedItemDecoration);
        mVideoResolutionChooserSpeedItemDecoration = new VideoResolutionChooserSpeedItemDecoration(mContext,
                columnNum);
        mViewBinding.ntscFpsList.addItemDecoration(mVideoResolutionChooserSpeedItemDecoration);
    }

    @Override
    public void applyTabletConstraint(int orientation) {
        // The mapper's binding has no slot for the two tablet guidelines: they are looked up by id.
        // A layout without one centres the container on the parent instead.
        Guideline centerGuideline = mViewBinding.getRoot().findViewById(R.id.shutter_area_center_guideline);
        Guideline tabletGuideline = mViewBinding.getRoot().findViewById(R.id.video_resolution_chooser_menu_guideline);
        if (centerGuideline != null) {
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), centerGuideline);
        }

        // Margins and constraints are cleared first, so nothing left over from phone placement or
        // an earlier orientation survives.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserMenu.getLayoutParams();
        LayoutUtil.clearMargins(params);
        LayoutUtil.clearAllConstraints(params);
        // Indicator panels are centred vertically on the tablet guideline, at its resource
        // percentage, or on the parent when that guideline is absent.
        if(CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())){
            if (tabletGuideline != null) {
                tabletGuideline.setGuidelinePercent(getResources().getFloat(R.dimen.video_resolution_chooser_menu_guideline_percent));
                params.topToTop = tabletGuideline.getId();
                params.bottomToBottom = tabletGuideline.getId();
            } else {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            // For the indicator, -90 pins the panel to the left edge and any other orientation
            // pins it to the right edge.
            if (orientation == -90) {
                Util.clearConstraint(params, ConstraintLayout.LayoutParams.RIGHT);
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_indicator_layout_start_margin);
            } else {
                Util.clearConstraint(params, ConstraintLayout.LayoutParams.LEFT);
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_indicator_layout_start_margin);
            }
        } else {
            // The quick-setting panel is centred vertically on the shutter-area centre guideline
            // when present, and otherwise on the parent.
            params.topToTop = centerGuideline != null ? centerGuideline.getId() : ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = centerGuideline != null ? centerGuideline.getId() : ConstraintLayout.LayoutParams.PARENT_ID;
            // This is the opposite of the indicator case: -90 pins the panel to the right edge,
            // and other orientations pin it to the left edge.
            if (orientation == -90) {
                Util.clearConstraint(params, ConstraintLayout.LayoutParams.LEFT);
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
            } else {
                Util.clearConstraint(params, ConstraintLayout.LayoutParams.RIGHT);
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
            }
        }
        mViewBinding.videoResolutionChooserMenu.setLayoutParams(params);
    }

    @Override
    public void enablePartialBlur() {
        // With reduce transparency on, a high-contrast background replaces the blur; otherwise the
        // blur uses the same corner radius as the outline.
        if (!SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            AnimationUtil.enablePartialBlur(mViewBinding.videoResolutionChooserMenu, getResources().getDimension(
                R.dimen.video_resolution_chooser_background_corner_radius));
        } else {
            mViewBinding.videoResolutionChooserMenu.setBackgroundResource(R.drawable.quick_setting_list_background_high_contrast);
        }
    }

    /**
     * Returns the menu id fixed at construction, which also selects margins, the description style
     * and the log event ids.
     */
    @Override
    public MenuLayerManager.MenuId getMenuId() {
        return mMenuId;
    }
}

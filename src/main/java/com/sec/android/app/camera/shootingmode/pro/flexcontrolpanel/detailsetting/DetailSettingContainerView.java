/*
 * Builds the detail-setting area of the pro control panel and inflates it through data binding.
 * The area holds three dialers (fixed ISO, fixed shutter speed and a selectable one), a main and a
 * sub setting list, and reset and tips buttons. A presenter drives it and must be set before
 * initialize, which wires the dialer, click and tips listeners back to the presenter and then
 * reports onInitialized. Two shared flags, the fixed-setting state and recording mode, decide the
 * guidelines, barriers, list sizes, button anchors, colours and item decorations. Setting values
 * arrive as SettingInfo objects and are converted into a dialer value and text before reaching the
 * chosen dialer.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.DetailSettingContainerBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.ComponentType;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.FlexControlConstants;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.SizeType;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.SettingListAdapter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget.FixedSettingSizeUpdater;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget.FlexControlProDialer;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget.SelectableSettingSizeUpdater;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget.SizeUpdater;
import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.margincalculator.HistogramMarginCalculatorFactory;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Layout root for the detail settings. The presenter calls the contract methods, and clicks,
 * touches and state changes go back to the presenter.
 */
public class DetailSettingContainerView extends ConstraintLayout implements DetailSettingContainerContract.View {
    private static final String TAG = "DetailSettingContainerView";
    /**
     * Binding to the inflated layout; every child view this class touches is reached through it.
     */
    private final DetailSettingContainerBinding mViewBinding;
    /**
     * The first updater resizes the fixed container and its two dialers, and the second resizes
     * the selectable container and its dialer. updateComponentSize drives both together, and
     * getIndicatorRequiredOffsetY reads the selectable one's current size.
     */
    private final SizeUpdater mFixedSettingSizeUpdater;
    private final SizeUpdater mSelectableSettingSizeUpdater;
    /**
     * Must be set through setPresenter before initialize, because initialize registers it directly
     * as dialer listeners and every click handler calls into it.
     */
    private DetailSettingContainerContract.Presenter mPresenter;
    /**
     * The decorations are built once so that removeItemDecoration can later find the same
     * instances. updateSettingList keeps at most one of the main-list decorations on the main list
     * and one of the focus or audio decorations on the sub list.
     */
    private final RecyclerView.ItemDecoration mFixedMainProLargeItemDecoration;
    private final RecyclerView.ItemDecoration mFixedMainProItemDecoration;
    private final RecyclerView.ItemDecoration mFixedMainProVideoItemDecoration;
    private final RecyclerView.ItemDecoration mUnfixedMainProVideoItemDecoration;
    private final RecyclerView.ItemDecoration mFocusItemDecoration;
    private final RecyclerView.ItemDecoration mAudioItemDecoration;
    private SettingListAdapter mMainAdapter;
    private SettingListAdapter mSubAdapter;
    /**
     * Null means no component is highlighted. While it is null, isItemHighlighted returns false
     * and setTipsButtonEnabled keeps the tips button hidden.
     */
    private ComponentType mHighlightedComponentType = null;
    /**
     * Aspect ratio passed to the preview guideline lookups; it starts at 4:3 and
     * setRecordingMode(true) switches it to 16:9.
     */
    private AspectRatio mBaseAspectRatio = AspectRatio.RATIO_4x3;
    private boolean mIsRecordingMode = false;
    /**
     * Starts true, so a first setFixedSettingState(true) does nothing; initialize lays out buttons
     * and lists for this starting state itself.
     */
    private boolean mIsFixedSettingState = true;
    private boolean mIsTipsButtonEnabled = true;
    /**
     * Set by requestInterceptTouchEvent and consumed by dispatchTouchEvent on the next event of
     * the gesture that is not a down event.
     */
    private boolean mIsInterceptTouchEventRequested = false;

    public DetailSettingContainerView(Context context) {
        this(context, null);
    }

    public DetailSettingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the container layout and attaches it to this view, so the binding's views
        // become children of this ConstraintLayout.
        mViewBinding = (DetailSettingContainerBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_pro_flex_control_panel_detail_setting_container, this, true,
                DataBindingUtil.getDefaultComponent());

        mFixedSettingSizeUpdater = new FixedSettingSizeUpdater(
                mViewBinding.fixedSettingContainer, mViewBinding.fixedIsoDialer, mViewBinding.fixedShutterSpeedDialer);
        mSelectableSettingSizeUpdater = new SelectableSettingSizeUpdater(
                mViewBinding.selectableSettingContainer, mViewBinding.selectableDialer);

        // Large item width with side padding, used on the main list for category 0 in fixed state.
        mFixedMainProLargeItemDecoration = new FixedSameDistanceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_main_large),
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_main_large));

        // Used on the main list for category 0 in unfixed state: items are packed with no gap and
        // centred as a group.
        mFixedMainProItemDecoration = new FixedNoDistanceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_main));

        // Used on the main list for category 1 in fixed state.
        mFixedMainProVideoItemDecoration = new FixedSameDistanceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_main),
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_main));

        // Used on the main list for category 1 in unfixed state: fixed pixel gaps, not stretched
        // to the list width.
        mUnfixedMainProVideoItemDecoration = new UnfixedItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_main_small),
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_distance_main_small));

        // Sub-list decoration for category 2. It holds two same-distance decorations that share an
        // item width but differ in side padding. On every offset query it picks one from
        // mIsRecordingMode, so a recording-mode change applies at the next layout without swapping
        // decorations on the list.
        mFocusItemDecoration = new RecyclerView.ItemDecoration() {
            private final RecyclerView.ItemDecoration mRecordingDecoration = new FixedSameDistanceItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_focus_type),
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_focus_type));
            private final RecyclerView.ItemDecoration mProDecoration = new FixedSameDistanceItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_focus_type),
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_focus_type_pro));

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                (mIsRecordingMode ? mRecordingDecoration : mProDecoration).getItemOffsets(outRect, view, parent, state);
            }
        };

        // Sub-list decoration for category 3.
        mAudioItemDecoration = new FixedSameDistanceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_audio_type),
                getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_item_side_padding_audio_type));
    }

    @Override
    public void setPresenter(DetailSettingContainerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Item ids 4, 6 and 7 collapse the fixed container and expand the selectable one. Any other
     * id, including an unset one, returns both to normal size. The current fixed-setting state and
     * the enabled flag are passed on so each updater can work out its own height.
     */
    @Override
    public void updateComponentSize(int settingItemId, boolean isEnabled) {
        switch (settingItemId) {
            case 4:      // fall through
            case 6:
            case 7:
                mFixedSettingSizeUpdater.updateHeight(SizeType.COLLAPSE, mIsFixedSettingState, isEnabled);
                mSelectableSettingSizeUpdater.updateHeight(SizeType.EXPAND, mIsFixedSettingState, isEnabled);
                break;
            default:
                mFixedSettingSizeUpdater.updateHeight(SizeType.NORMAL, mIsFixedSettingState, isEnabled);
                mSelectableSettingSizeUpdater.updateHeight(SizeType.NORMAL, mIsFixedSettingState, isEnabled);
                break;
        }
    }

    /**
     * Resets only the two size updaters; dialers, lists and buttons keep their current state.
     */
    @Override
    public void clear() {
        mFixedSettingSizeUpdater.clear();
        mSelectableSettingSizeUpdater.clear();
    }

    /**
     * Requires the presenter to be set first. Dialer listeners are wired first. The zoom rocker
     * presenter is then created before the rocker itself initializes. Buttons and lists are laid
     * out for the current fixed-setting state, and only after that is the presenter told that
     * initialization is done.
     */
    @Override
    public void initialize() {
        initializeDialer(ComponentType.FIXED_ISO);
        initializeDialer(ComponentType.FIXED_SHUTTER_SPEED);
        initializeDialer(ComponentType.SELECTABLE);

        mViewBinding.selectableSettingContainer.setOnClickListener(view -> selectSelectableComponent(view));

        // The rocker's presenter has to exist before the rocker's own initialize runs.
        mPresenter.createZoomRockerPresenter(mViewBinding.selectableDialer.getZoomRocker());
        mViewBinding.selectableDialer.getZoomRocker().initialize();

        mViewBinding.resetButton.setOnClickListener(view -> resetIfEnabled(view));

        mViewBinding.tipsButton.setEventListener(code -> mPresenter.onEvent(code));

        // These layout passes run directly because setFixedSettingState only redoes them when the
        // state changes.
        updateResetButton();
        updateTipsButton();
        updateSettingListLayout();
        mPresenter.onInitialized();
    }

    /**
     * The dialer is reloaded only when its item id changed, so repeated calls for the same setting
     * keep its position; the supported range is applied on every call. A title is set only for a
     * real item id, looked up by that id in the resource map; with UNSET_ID the previous title
     * stays. Types outside the three dialers throw from getDialer.
     */
    @Override
    public void refreshDialer(ComponentType componentType, SettingInfo settingInfo, Range<Integer> support) {
        FlexControlProDialer dialer = getDialer(componentType);

        int id = settingInfo.getItemId();

        if (dialer.getItemId() != id) {
            dialer.refreshDialer(id);
        }
        dialer.setDialerRange(support);

        if (id != FlexControlConstants.UNSET_ID) {
            switch (componentType) {
                case FIXED_ISO:
                    mViewBinding.fixedIsoDialer.setTitle(getContext()
                            .getString(ProResourceMap.getControlPanelResourceIdSet(id).titleId));
                    break;
                case FIXED_SHUTTER_SPEED:
                    mViewBinding.fixedShutterSpeedDialer.setTitle(getContext()
                            .getString(ProResourceMap.getControlPanelResourceIdSet(id).titleId));
                    break;
                case SELECTABLE:
                    mViewBinding.selectableDialer.setTitle(getContext()
                            .getString(ProResourceMap.getControlPanelResourceIdSet(id).titleId));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads UNSET_ID into the dialer. For the selectable dialer, getIndicatorRequiredOffsetY then
     * returns no offset.
     */
    @Override
    public void resetDialer(ComponentType componentType) {
        getDialer(componentType).refreshDialer(FlexControlConstants.UNSET_ID);
    }

    /**
     * Kept in a field because updateSettingList pushes items into it; it must be set before a
     * category 0 or 1 list arrives.
     */
    @Override
    public void setMainAdapter(SettingListAdapter settingListAdapter) {
        mMainAdapter = settingListAdapter;
        mViewBinding.mainSettingList.setAdapter(mMainAdapter);
    }

    /**
     * Must be set before a category 2 or 3 list arrives, for the same reason.
     */
    @Override
    public void setSubAdapter(SettingListAdapter settingListAdapter) {
        mSubAdapter = settingListAdapter;
        mViewBinding.subSettingList.setAdapter(mSubAdapter);
    }

    @Override
    public boolean isFixedSettingState() {
        return mIsFixedSettingState;
    }

    @Override
    public void setComponentEnabled(ComponentType componentType, boolean isEnabled) {
        getDialer(componentType).setEnabled(isEnabled);
    }

    /**
     * The XOR is true only when the requested state differs from the stored one, so a repeated
     * call does nothing and the presenter hears only about real changes. The fixed container is
     * shown or removed, and every dialer gets the new state. Buttons, list layout and colours are
     * then redone from the new flag, and the presenter is notified last, once the view matches the
     * new state.
     */
    @Override
    public void setFixedSettingState(boolean isFixedSettingState) {
        if (mIsFixedSettingState ^ isFixedSettingState) {
            mIsFixedSettingState = isFixedSettingState;

            mViewBinding.fixedSettingContainer.setVisibility(mIsFixedSettingState ? View.VISIBLE : View.GONE);
            // Every ComponentType value passes through getDialer, which throws for any value it
            // has no case for.
            Stream.of(ComponentType.values()).map(this::getDialer)
                    .forEach(dialer -> applyFixedSettingState(isFixedSettingState, dialer));
            updateResetButton();
            updateTipsButton();
            updateSettingListLayout();
            updateComponentColor();

            mPresenter.onFixedSettingChanged();
        }
    }

    /**
     * Only stores the flag and the base ratio. Guidelines and decorations use them the next time
     * they are recomputed, such as in updateContainerGuideline or the focus list's next layout.
     */
    @Override
    public void setRecordingMode(boolean enable) {
        mIsRecordingMode = enable;
        mBaseAspectRatio = mIsRecordingMode ? AspectRatio.RATIO_16x9 : AspectRatio.RATIO_4x3;
    }

    /**
     * The one flag drives enabled state, alpha and visibility together. False gives a disabled,
     * 45% alpha, gone button; true gives an enabled, opaque, visible one.
     */
    @Override
    public void setResetEnabled(boolean visible) {
        mViewBinding.resetButton.setEnabled(visible);
        mViewBinding.resetButton.setAlpha(visible ? 1f : 0.45f);
        mViewBinding.resetButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when the flag changes. When it becomes true, the button shows only if a component
     * is highlighted; when it becomes false, the button is hidden regardless.
     */
    @Override
    public void setTipsButtonEnabled(boolean enable) {
        if (mIsTipsButtonEnabled ^ enable) {
            mIsTipsButtonEnabled = enable;
            if (!mIsTipsButtonEnabled || mHighlightedComponentType == null) {
                mViewBinding.tipsButton.hide();
            } else {
                mViewBinding.tipsButton.show();
            }
        }
    }

    /**
     * Showing makes the list visible but fully transparent, then fades it to opaque over 100 ms
     * after a 400 ms delay. Hiding removes it at once and cancels any pending fade, so an earlier
     * fade cannot keep running on the hidden list.
     */
    @Override
    public void showSubSettingListAnimation(boolean show) {
        if (show) {
            mViewBinding.subSettingList.setAlpha(0);
            mViewBinding.subSettingList.setVisibility(View.VISIBLE);
            mViewBinding.subSettingList.animate()
                    .alpha(1)
                    .setStartDelay(400L)
                    .setDuration(100L)
                    .setInterpolator(new LinearInterpolator());
        } else {
            mViewBinding.subSettingList.setVisibility(View.GONE);
            mViewBinding.subSettingList.animate().cancel();
        }
    }

    /**
     * Places the quick-setting guideline first, then the side and bottom guidelines, which depend
     * on the state. In fixed state the barriers follow only this view's own guidelines, and the
     * container sits a fixed width from the mirrored key-screen end. Otherwise the barriers also
     * include the preview guidelines, and the side and bottom guidelines come from the preview
     * position for the current base aspect ratio.
     */
    @Override
    public void updateContainerGuideline() {
        LayoutUtil.setGuidelinePercent(mViewBinding.quickSettingGuideline,
                BaseGuideline.QUICK_SETTING.getValue(getContext(), LayoutState.Type.FLEX_VERTICAL, true));

        if (mIsFixedSettingState) {
            mViewBinding.leftBarrier.setReferencedIds(new int[] {
                    mViewBinding.leftGuideline.getId()
            });

            mViewBinding.rightBarrier.setReferencedIds(new int[] {
                    mViewBinding.rightGuideline.getId()
            });

            // Mirrors the key-screen end fraction. Example: an end value of 0.9 gives 0.1, so the
            // left guideline sits at 10%. On a 1080 px wide screen the right guideline then begins
            // at 108 px plus the component width dimension.
            float rightBorder = 1 - KeyScreenGuideline.END.getValue(getContext(), LayoutState.Type.FLEX_VERTICAL, true);
            LayoutUtil.setGuidelinePercent(mViewBinding.leftGuideline, rightBorder);
            LayoutUtil.setGuidelineBegin(mViewBinding.rightGuideline, (int) (rightBorder * Util.getScreenPixels(getContext()).getWidth()) +
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_component_width));
            // Here the bottom guideline is set in pixels from the end, whereas the unfixed branch
            // sets it as a percentage.
            LayoutUtil.setGuidelineEnd(mViewBinding.bottomGuideline,
                    getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_component_container_margin_bottom));
        } else {
            mViewBinding.leftBarrier.setReferencedIds(new int[] {
                    mViewBinding.leftGuideline.getId(),
                    mViewBinding.previewGuideline.leftGuideline.getId()
            });

            mViewBinding.rightBarrier.setReferencedIds(new int[] {
                    mViewBinding.rightGuideline.getId(),
                    mViewBinding.previewGuideline.rightGuideline.getId()
            });

            LayoutUtil.setGuidelinePercent(mViewBinding.leftGuideline,
                    PreviewGuideline.LEFT.getValue(getContext(), LayoutState.Type.FLEX_VERTICAL, false, mBaseAspectRatio));
            LayoutUtil.setGuidelinePercent(mViewBinding.rightGuideline,
                    PreviewGuideline.RIGHT.getValue(getContext(), LayoutState.Type.FLEX_VERTICAL, false, mBaseAspectRatio));
            LayoutUtil.setGuidelinePercent(mViewBinding.bottomGuideline,
                    PreviewGuideline.BOTTOM.getValue(getContext(), LayoutState.Type.FLEX_VERTICAL, false, mBaseAspectRatio));
        }
    }

    @Override
    public boolean isItemHighlighted() {
        return mHighlightedComponentType != null;
    }

    /**
     * Returns zero or a negative shift, never a positive one. No shift is needed in fixed state,
     * when the selectable dialer holds no item, or when the selectable container is in neither
     * NORMAL nor EXPAND size.
     */
    @Override
    public float getIndicatorRequiredOffsetY(Resolution resolution) {
        if (mIsFixedSettingState || getDialer(ComponentType.SELECTABLE).getItemId() == FlexControlConstants.UNSET_ID) {
            return 0;
        }

        // Only the NORMAL and EXPAND sizes of the selectable setting need an offset.
        SizeType sizeType = mSelectableSettingSizeUpdater.getSizeType();
        if (sizeType != SizeType.NORMAL && sizeType != SizeType.EXPAND) {
            return 0;
        }

        // The space needed is the container height at its target size, plus one button size, the
        // histogram height and the histogram's top margin.
        LayoutState layoutState = mPresenter.getLayoutState();
        int detailSettingContainerHeight = mSelectableSettingSizeUpdater.calculateToHeight(mIsFixedSettingState);
        detailSettingContainerHeight += getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_button_size);

        int screenHeight = Util.getScreenPixels(getContext()).getHeight();
        // The preview bottom for the base ratio minus the preview top for the given resolution's
        // ratio, as a fraction of screen height.
        float previewBottomMargin = PreviewGuideline.BOTTOM.getValue(getContext(), layoutState, mBaseAspectRatio)
                - PreviewGuideline.TOP.getValue(getContext(), layoutState, resolution.getAspectRatio());
        float histogramHeight = getResources().getDimension(R.dimen.pro_histogram_height)
                + detailSettingContainerHeight + HistogramMarginCalculatorFactory.get(false).getTopMargin(getContext(), layoutState);
        // Only a shortfall moves the indicator. Example: 0.7 on a 2000 px screen gives 1400 px; if
        // 1500 px are needed the result is -100, and if 1300 px are needed it is clamped to 0.
        return Math.min(0, previewBottomMargin * screenHeight - histogramHeight);
    }

    /**
     * Adds the decoration only to a list that has none, so callers remove every other candidate
     * first; a list already holding this decoration keeps a single copy.
     */
    private void addItemDecorationIfEmpty(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * In auto mode, ids 4 and 6 give empty text and other ids give their own display text. In
     * manual mode, id 4 is formatted as a focus length and id 6 as an audio input level, both from
     * the converted value, while other ids again use their own display text.
     */
    private String getConvertedDisplayText(SettingInfo settingInfo) {
        String resultText;
        int settingItemId = settingInfo.getItemId();
        if (!settingInfo.isManualMode()) {
            if (settingItemId == 4 || settingItemId == 6) {
                resultText = "";
            } else {
                resultText = settingInfo.getDisplayText();
            }
        } else {
            if (settingItemId == 4) {
                resultText = ProUtil.getFocusLengthString(getContext(), getConvertedSettingValue(settingInfo));
            } else if (settingItemId == 6) {
                resultText = ProUtil.getAudioInputLevelString(getContext(), getConvertedSettingValue(settingInfo));
            } else {
                resultText = settingInfo.getDisplayText();
            }
        }
        return resultText;
    }

    /**
     * Auto mode with id 4 yields -2 whatever value is stored. Manual id 6 is shifted up by 12, so
     * a stored -5 becomes 7. Every other case passes the stored value through unchanged.
     */
    private int getConvertedSettingValue(SettingInfo settingInfo) {
        int settingValue;
        int settingItemId = settingInfo.getItemId();
        if (!settingInfo.isManualMode()) {
            if (settingItemId == 4) {
                settingValue = -2;
            } else {
                settingValue = settingInfo.getValue();
            }
        } else {
            if (settingItemId == 6) {
                settingValue = settingInfo.getValue() + 12;
            } else {
                settingValue = settingInfo.getValue();
            }
        }
        return settingValue;
    }

    /**
     * The single mapping from component type to dialer view; the public dialer methods go through
     * it, so they all throw IllegalArgumentException for other types.
     */
    private FlexControlProDialer getDialer(ComponentType componentType) {
        switch (componentType) {
            case FIXED_ISO:
                return mViewBinding.fixedIsoDialer;
            case FIXED_SHUTTER_SPEED:
                return mViewBinding.fixedShutterSpeedDialer;
            case SELECTABLE:
                return mViewBinding.selectableDialer;
            default:
                throw new IllegalArgumentException("componentType(" + componentType + ") does not support.");
        }
    }

    /**
     * The click listener captures componentType, so each dialer reports its own type. The
     * presenter must already be set, since it is registered directly as the scroll-state and
     * auto/manual listener.
     */
    private void initializeDialer(ComponentType componentType) {
        FlexControlProDialer dialer = getDialer(componentType);
        dialer.setFixedType(componentType.isFixedType());
        dialer.setOnClickListener(view -> selectComponent(componentType, view));
        dialer.setScrollStateListener(mPresenter);
        dialer.setAutoManualClickListener(mPresenter);
    }

    /**
     * Id 7 never updates a dialer, and id 6 updates one only in manual mode; the update methods
     * log a warning and skip the dialer otherwise.
     */
    private boolean isDialerUpdateAvailable(SettingInfo settingInfo) {
        int settingItemId = settingInfo.getItemId();
        if (settingItemId == 7) {
            return false;
        } else if (settingItemId == 6 && !settingInfo.isManualMode()) {
            return false;
        }
        return true;
    }

    /**
     * RecyclerView accepts removal of a decoration it does not hold, which lets callers pass every
     * candidate at once.
     */
    private void removeItemDecorations(RecyclerView recyclerView, RecyclerView.ItemDecoration... itemDecorations) {
        for (RecyclerView.ItemDecoration itemDecoration : itemDecorations) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
    }

    /**
     * Every component click ends here and reaches the presenter as a component type.
     */
    private void selectComponent(ComponentType selectedComponent, View view) {
        mPresenter.onComponentSelected(selectedComponent);
    }

    private void selectSelectableComponent(View view) {
        selectComponent(ComponentType.SELECTABLE, view);
    }

    /**
     * The enabled state is checked again here, so a click on a disabled reset button never reaches
     * the presenter.
     */
    private void resetIfEnabled(View view) {
        if (view.isEnabled()) {
            mPresenter.onResetButtonClicked();
        }
    }

    /**
     * Implements a deferred cancel. After requestInterceptTouchEvent, the next event of the
     * current gesture that is not ACTION_DOWN becomes ACTION_CANCEL before children see it, and
     * the presenter is told once. A new ACTION_DOWN clears the request, so a request made between
     * gestures does not cancel the next gesture's first touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsInterceptTouchEventRequested = false;
        } else if (mIsInterceptTouchEventRequested) {
            mPresenter.onInterceptTouch();

            // The action is changed on the same event object, so children receive a cancel and end
            // their gesture. Resetting the flag limits this to one event.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            mIsInterceptTouchEventRequested = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestInterceptTouchEvent() {
        mIsInterceptTouchEventRequested = true;
    }

    /**
     * Fixed state uses background drawables, and unfixed state uses plain colour resources. Only
     * the highlighted fixed dialer gets the focus background. The selectable container gets it
     * only in fixed state with SELECTABLE highlighted, so in unfixed state the container always
     * has the default background. With no highlight, every component uses the default.
     */
    private void updateComponentColor() {
        mViewBinding.selectableSettingContainer.setBackgroundResource(R.drawable.flex_control_panel_component_background_highlighted);
        int defaultId;
        int focusId;
        if (mIsFixedSettingState) {
            defaultId = R.drawable.flex_control_panel_component_background_default;
            focusId = R.drawable.flex_control_panel_component_background_highlighted;
        } else {
            defaultId = R.color.pro_flex_control_panel_component_background_default_color;
            focusId = R.color.pro_flex_control_panel_component_background_highlight_color;
        }

        if (mHighlightedComponentType == ComponentType.FIXED_ISO) {
            mViewBinding.fixedIsoDialer.setBackgroundResource(focusId);
            mViewBinding.fixedShutterSpeedDialer.setBackgroundResource(defaultId);
            mViewBinding.selectableSettingContainer.setBackgroundResource(defaultId);
        } else if (mHighlightedComponentType == ComponentType.FIXED_SHUTTER_SPEED) {
            mViewBinding.fixedIsoDialer.setBackgroundResource(defaultId);
            mViewBinding.fixedShutterSpeedDialer.setBackgroundResource(focusId);
            mViewBinding.selectableSettingContainer.setBackgroundResource(defaultId);
        } else {
            mViewBinding.fixedIsoDialer.setBackgroundResource(defaultId);
            mViewBinding.fixedShutterSpeedDialer.setBackgroundResource(defaultId);
            mViewBinding.selectableSettingContainer.setBackgroundResource(!mIsFixedSettingState ? defaultId :
                    (mHighlightedComponentType == ComponentType.SELECTABLE ? focusId : defaultId));
        }
    }

    /**
     * Sends the auto-mode display text to the dialer once the id check passes.
     */
    @Override
    public void updateDialerAutoMode(ComponentType componentType, SettingInfo settingInfo) {
        if (isDialerUpdateAvailable(settingInfo)) {
            getDialer(componentType).updateAutoMode(getConvertedDisplayText(settingInfo));
        } else {
            Log.w(TAG, "updateDialerAutoMode, does not support dialer update. " + settingInfo);
        }
    }

    /**
     * Sends the converted value and text; the immediately flag is handed on to the dialer.
     */
    @Override
    public void updateDialerManualMode(ComponentType componentType, SettingInfo settingInfo, boolean immediately) {
        if (isDialerUpdateAvailable(settingInfo)) {
            getDialer(componentType).updateManualMode(
                    getConvertedSettingValue(settingInfo),
                    getConvertedDisplayText(settingInfo), immediately);
        } else {
            Log.w(TAG, "updateDialerManualMode, does not support dialer update. " + settingInfo);
        }
    }

    @Override
    public void updateDialerPosition(ComponentType componentType) {
        getDialer(componentType).updateDialerPosition();
    }

    /**
     * Keeps the dialer's auto/manual mode in step with the setting. A mode mismatch goes through
     * updateManualMode or updateAutoMode, and only when both modes already agree are the value and
     * text updated in place. Example: a manual setting on a dialer still in auto mode switches the
     * dialer to manual with the converted value.
     */
    @Override
    public void updateDialerValue(ComponentType componentType, SettingInfo settingInfo, boolean immediately) {
        if (isDialerUpdateAvailable(settingInfo)) {
            int updatedSettingValue = getConvertedSettingValue(settingInfo);
            String updatedDisplayValue = getConvertedDisplayText(settingInfo);

            FlexControlProDialer dialer = getDialer(componentType);
            if (settingInfo.isManualMode() && !dialer.isManualMode()) {
                dialer.updateManualMode(updatedSettingValue, updatedDisplayValue, immediately);
            } else if (!settingInfo.isManualMode() && dialer.isManualMode()) {
                dialer.updateAutoMode(updatedDisplayValue);
            } else {
                dialer.updateValue(updatedSettingValue, updatedDisplayValue);
            }
        } else {
            Log.w(TAG, "updateDialerValue, does not support dialer update. " + settingInfo);
        }
    }

    /**
     * Stores the type and repaints the component backgrounds at once. The tips button's visibility
     * is left to setTipsButtonEnabled and updateTipsButtonVisibility.
     */
    @Override
    public void updateHighlightedComponent(ComponentType componentType, int settingItemId) {
        mHighlightedComponentType = componentType;
        updateComponentColor();
    }

    /**
     * Moves the preview guideline group to the new preview rectangle. In unfixed state both lists
     * have their decorations invalidated, so item offsets are requested again after the move.
     */
    @Override
    public void updatePreviewGuideline(Rect previewRect, LayoutState layoutState) {
        PreviewGuideline.update(getContext(), mViewBinding.previewGuideline, previewRect, layoutState);
        if (!mIsFixedSettingState) {
            mViewBinding.mainSettingList.invalidateItemDecorations();
            mViewBinding.subSettingList.invalidateItemDecorations();
        }
    }

    /**
     * Categories 0 and 1 fill the main list, 2 and 3 the sub list, and any other id throws. Each
     * case updates the adapter, removes every other decoration that list may hold, then adds the
     * one for this category and state, so a list never carries two. For categories 0 and 1, the
     * selectable dialer's text colour is copied from the list item whose type equals its item id;
     * if no item matches, the colour is left unchanged.
     */
    @Override
    public void updateSettingList(List<FlexControlSettingItem> list, int categoryId) {
        RecyclerView.ItemDecoration itemDecoration;
        switch (categoryId) {
            case 0:
                mMainAdapter.updateItems(list);
                if (mIsFixedSettingState) {
                    removeItemDecorations(mViewBinding.mainSettingList, mUnfixedMainProVideoItemDecoration,
                            mFixedMainProItemDecoration, mFixedMainProVideoItemDecoration);
                    // Fixed state, category 0: large item width with side padding.
                    addItemDecorationIfEmpty(mViewBinding.mainSettingList, mFixedMainProLargeItemDecoration);
                } else {
                    removeItemDecorations(mViewBinding.mainSettingList, mFixedMainProLargeItemDecoration,
                            mFixedMainProVideoItemDecoration, mUnfixedMainProVideoItemDecoration);
                    // Unfixed state, category 0: items edge to edge, centred as a group.
                    addItemDecorationIfEmpty(mViewBinding.mainSettingList, mFixedMainProItemDecoration);
                }
                Optional.of(getDialer(ComponentType.SELECTABLE))
                        .ifPresent(dialer -> applyMainListColors(list, dialer));
                break;
            case 1:
                mMainAdapter.updateItems(list);
                if (mIsFixedSettingState) {
                    removeItemDecorations(mViewBinding.mainSettingList, mUnfixedMainProVideoItemDecoration,
                            mFixedMainProItemDecoration, mFixedMainProLargeItemDecoration);
                    addItemDecorationIfEmpty(mViewBinding.mainSettingList, mFixedMainProVideoItemDecoration);
                } else {
                    removeItemDecorations(mViewBinding.mainSettingList, mFixedMainProLargeItemDecoration,
                            mFixedMainProVideoItemDecoration, mFixedMainProItemDecoration);
                    // Unfixed state, category 1: fixed gaps instead of spreading items over the
                    // width.
                    addItemDecorationIfEmpty(mViewBinding.mainSettingList, mUnfixedMainProVideoItemDecoration);
                }
                Optional.of(getDialer(ComponentType.SELECTABLE))
                        .ifPresent(dialer -> applySubListColors(list, dialer));
                break;
            case 2:
                // The focus decoration picks its side padding from recording mode at each layout.
                itemDecoration = mFocusItemDecoration;
                mSubAdapter.updateItems(list);
                removeItemDecorations(mViewBinding.subSettingList, mAudioItemDecoration);
                addItemDecorationIfEmpty(mViewBinding.subSettingList, itemDecoration);
                break;
            case 3:
                itemDecoration = mAudioItemDecoration;
                mSubAdapter.updateItems(list);
                // Only the other sub-list decoration needs removing, since these two are the only
                // ones ever added to the sub list.
                removeItemDecorations(mViewBinding.subSettingList, mFocusItemDecoration);
                addItemDecorationIfEmpty(mViewBinding.subSettingList, itemDecoration);
                break;
            default:
                throw new IllegalArgumentException("categoryId(" + categoryId + ") does not support.");
        }
    }

    /**
     * Unlike setTipsButtonEnabled, this ignores the highlight: the button shows whenever both the
     * stored flag and the argument are true.
     */
    @Override
    public void updateTipsButtonVisibility(boolean isEnabled) {
        if (mIsTipsButtonEnabled && isEnabled) {
            mViewBinding.tipsButton.show();
        } else {
            mViewBinding.tipsButton.hide();
        }
    }

    /**
     * Main list height and padding first, then the sub list top margin, all chosen by the
     * fixed-setting state.
     */
    private void updateSettingListLayout() {
        updateMainSettingListLayout();
        updateSubSettingListLayout();
    }

    private void updateMainSettingListLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.mainSettingList.getLayoutParams();
        int height;
        int verticalPadding;
        if (mIsFixedSettingState) {
            height = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_main_list_height_fixed_state);
            verticalPadding = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_main_list_padding_vertical_fixed_state);
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_main_list_height_unfixed_state);
            verticalPadding = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_main_list_padding_vertical_unfixed_state);
        }

        // The edited params are set back on the list so the new height takes effect; the vertical
        // padding is the same at top and bottom.
        layoutParams.height = height;
        mViewBinding.mainSettingList.setLayoutParams(layoutParams);
        mViewBinding.mainSettingList.setPaddingRelative(0, verticalPadding, 0, verticalPadding);
    }

    private void updateSubSettingListLayout() {
        // Only the top margin depends on the state.
        MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.subSettingList.getLayoutParams();
        if (mIsFixedSettingState) {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_sub_list_margin_top_fixed_state);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_sub_list_margin_top_unfixed_state);
        }

        mViewBinding.subSettingList.setLayoutParams(layoutParams);
    }

    /**
     * In fixed state, the tips button sits above the fixed container, is chained horizontally to
     * the left guideline and uses the dark icon. In unfixed state, it sits above the selectable
     * container, is chained to that container and uses the light icon. The margin goes on the
     * start side only.
     */
    private void updateTipsButton() {
        int drawableId;
        LayoutParams layoutParams = (LayoutParams) mViewBinding.tipsButton.getLayoutParams();

        int margin;
        if (mIsFixedSettingState) {
            LayoutUtil.connectConstraint(layoutParams, LayoutParams.BOTTOM, mViewBinding.fixedSettingContainer.getId(), LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.leftGuideline.getId(), LayoutParams.UNSET);
            margin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_button_side_margin_fixed_state);
            drawableId = R.drawable.ic_camera_pro_ic_tips_dark_flex;
        } else {
            LayoutUtil.connectConstraint(layoutParams, LayoutParams.BOTTOM, mViewBinding.selectableSettingContainer.getId(), LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.selectableSettingContainer.getId(), LayoutParams.UNSET);
            margin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_button_side_margin_unfixed_state);
            drawableId = R.drawable.ic_camera_pro_ic_tips_light_flex;
        }

        layoutParams.semSetMarginsRelative(margin, 0, 0, 0);
        mViewBinding.tipsButton.setLayoutParams(layoutParams);
        mViewBinding.tipsButton.setBackgroundResource(drawableId);
    }

    /**
     * Mirrors updateTipsButton on the other side. The reset button is chained to the right
     * guideline or to the selectable container, with its margin on the end side only.
     */
    private void updateResetButton() {
        int drawableId;
        LayoutParams layoutParams = (LayoutParams) mViewBinding.resetButton.getLayoutParams();

        int margin;
        if (mIsFixedSettingState) {
            LayoutUtil.connectConstraint(layoutParams, LayoutParams.BOTTOM, mViewBinding.fixedSettingContainer.getId(), LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.UNSET, mViewBinding.rightGuideline.getId());
            margin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_button_side_margin_fixed_state);
            drawableId = R.drawable.ic_camera_pro_ic_reset_dark_flex;
        } else {
            LayoutUtil.connectConstraint(layoutParams, LayoutParams.BOTTOM, mViewBinding.selectableSettingContainer.getId(), LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, LayoutParams.UNSET, mViewBinding.selectableSettingContainer.getId());
            margin = getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_button_side_margin_unfixed_state);
            drawableId = R.drawable.ic_camera_pro_ic_reset_light_flex;
        }

        layoutParams.semSetMarginsRelative(0, 0, margin, 0);
        mViewBinding.resetButton.setLayoutParams(layoutParams);
        mViewBinding.resetButton.setBackgroundResource(drawableId);
    }

    /**
     * Items match by equal ids: the item's type against the dialer's current item id.
     */
    private static boolean isMatchingDialerItem(FlexControlProDialer dialer, FlexControlSettingItem item) {
        return item.getType() == dialer.getItemId();
    }

    private static void applyDialerItemColor(FlexControlProDialer dialer, FlexControlSettingItem item) {
        dialer.setOverriddenDisplayTextColor(item.getOverriddenItemColor());
    }

    private static void applyFixedSettingState(boolean isFixedSettingState, FlexControlProDialer dialer) {
        dialer.setFixedSettingState(isFixedSettingState);
    }

    /**
     * Every matching item applies its colour in list order, so if several items match, the last
     * one's colour remains.
     */
    private static void applyMainListColors(List<FlexControlSettingItem> settingItems, FlexControlProDialer dialer) {
        settingItems.stream().filter(item -> isMatchingDialerItem(dialer, item))
                .forEach(item -> applyDialerItemColor(dialer, item));
    }

    private static boolean isDialerItemMatch(FlexControlProDialer dialer, FlexControlSettingItem item) {
        return item.getType() == dialer.getItemId();
    }

    private static void applyDialerColor(FlexControlProDialer dialer, FlexControlSettingItem item) {
        dialer.setOverriddenDisplayTextColor(item.getOverriddenItemColor());
    }

    /**
     * Same filtering and colouring as applyMainListColors, applied for category 1.
     */
    private static void applySubListColors(List<FlexControlSettingItem> settingItems, FlexControlProDialer dialer) {
        settingItems.stream().filter(item -> isDialerItemMatch(dialer, item))
                .forEach(item -> applyDialerColor(dialer, item));
    }

    /**
     * Centres a group of equal-width items by putting all the spare width on the outer edges, half
     * on each side, with no gap between items.
     */
    public static class FixedNoDistanceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mItemWidth;

        public FixedNoDistanceItemDecoration(int itemWidth) {
            mItemWidth = itemWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int currentPosition = parent.getChildAdapterPosition(view);
            // Views with no adapter position, such as ones being removed, keep the zero offsets
            // set by the super call.
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The count comes from the state, so it is the item count for this layout pass, not
            // only the visible children.
            int size = state.getItemCount();

            // Example: a 1000 px parent with three 200 px items gives (1000 - 600) / 2 = 200. The
            // first item gets 200 px on its left, the last 200 px on its right and the middle one
            // none. A single item gets the padding on both sides. The value is negative when the
            // items are wider than the parent.
            int sidePadding = (parent.getWidth() - mItemWidth * size) / 2;
            if (size == 1) {
                outRect.set(sidePadding, 0, sidePadding, 0);
            } else if (currentPosition == 0) {
                outRect.set(sidePadding, 0, 0, 0);
            } else if (currentPosition == size - 1) {
                outRect.set(0, 0, sidePadding, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Keeps a fixed side padding at both ends and spreads the remaining width evenly, giving each
     * item an equal share split across its two sides.
     */
    public static class FixedSameDistanceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mItemWidth;
        private final int mSidePadding;

        public FixedSameDistanceItemDecoration(int itemWidth, int sidePadding) {
            mItemWidth = itemWidth;
            mSidePadding = sidePadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int currentPosition = parent.getChildAdapterPosition(view);
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int size = state.getItemCount();

            if (size == 1) {
                // A single item is centred, and the side padding is ignored.
                int horizontalPadding = (parent.getWidth() - mItemWidth) / 2;
                outRect.set(horizontalPadding, 0, horizontalPadding, 0);
            } else {
                // Example: a 1000 px parent, 50 px side padding and three 200 px items give (1000
                // - 100 - 600) / 3 / 2 = 50. The first item gets 100 px left and 50 px right, the
                // middle 50 and 50, and the last 50 and 100; together with the 600 px of items
                // this fills 1000 px exactly. Integer division drops any remainder.
                int distance = (parent.getWidth() - 2 * mSidePadding - mItemWidth * size) / size / 2;
                if (currentPosition == 0) {
                    outRect.set(mSidePadding + distance, 0, distance, 0);
                } else if (currentPosition == size - 1) {
                    outRect.set(distance, 0, mSidePadding + distance, 0);
                } else {
                    outRect.set(distance, 0, distance, 0);
                }
            }
        }
    }

    /**
     * Uses fixed pixels rather than the parent width. There is side padding before the first item
     * and after the last, and a fixed gap to the right of every other item.
     */
    public static class UnfixedItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSidePadding;
        private final int mDistance;

        public UnfixedItemDecoration(int sidePadding, int distance) {
            mSidePadding = sidePadding;
            mDistance = distance;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int currentPosition = parent.getChildAdapterPosition(view);
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int size = state.getItemCount();

            // A single item is at position 0, so it gets the distance on its right rather than the
            // side padding.
            if (currentPosition == 0) {
                outRect.set(mSidePadding, 0, mDistance, 0);
            } else if (currentPosition == size - 1) {
                outRect.set(0, 0, mSidePadding, 0);
            } else {
                outRect.set(0, 0, mDistance, 0);
            }
        }
    }
}

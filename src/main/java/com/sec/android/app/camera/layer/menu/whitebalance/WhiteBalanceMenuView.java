/*
 * Builds the white balance menu from the menu_whitebalance layout and passes user input to its
 * presenter, which calls back into it through the contract's view methods. A category list lets
 * the user pick a white balance item, and its clicks go through handleListItemClick to the
 * presenter. A floating panel holds one of two dialers, picked by the type last given to
 * refreshDialer. That type is kept in mCurrentDialerType, so later setDialerValue and
 * setDialerLevelImage calls reach the same dialer. Panel rotation waits until initialize has run,
 * and the adapter calls do nothing until initialize has got an adapter.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import app.camera.filter.BaseItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.databinding.WhiteBalanceBinding;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WhiteBalanceMenuView extends AbstractMenuView<WhiteBalanceMenuContract.Presenter>
        implements WhiteBalanceMenuContract.View {
    /**
     * Set by initialize even when no presenter is created, so it only records that initialize has
     * run, not that the list exists.
     */
    private boolean mIsInitialized = false;
    /**
     * Null until initialize gets it from categoryView, so clear, enableButton, setButtonText and
     * setSelectItem each check for null first.
     */
    private WhiteBalanceMenuAdapter mAdapter;
    private int mBlackAreaBottomPosition;
    private int mPreviewBottomLine = 0;

    private WhiteBalanceBinding mViewBinding = null;
    private int mOrientation = 0;
    private final Dialer mKelvinDialer = new WhiteBalanceDialer(getContext());  // Dialer for the kelvin slider
    private final Dialer mTintDialer = new WhiteBalanceDialer(getContext());  // Dialer for the tint slider
    /**
     * Type of the dialer last built by refreshDialer, 0 for kelvin and 1 for tint; setDialerValue
     * and setDialerLevelImage use it to find that dialer again.
     */
    private int mCurrentDialerType = 0;

    public WhiteBalanceMenuView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_whitebalance, this, true, defaultComponent);
        // The mapper's binding (the one DataBindingUtil gives for menu_whitebalance) holds
        // quick_setting_indicator_guideline as previewGuideline and bottom_guideline as topGuideline.
        mViewBinding.previewGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    private boolean isInitialized() {
        return mIsInitialized;
    }

    private void setInitialized() {
        mIsInitialized = true;
    }

    /**
     * Type 1 gives the tint dialer; 0 and any other value give the kelvin dialer.
     */
    private final Dialer getDialer(int type) {
        switch (type) {
            case 1:
                return mTintDialer;
            default:
                return mKelvinDialer;
        }
    }

    /**
     * Returns a dimension resource id, not pixels, which refreshDialer turns into pixels. Types
     * other than 0 and 1 get the generic pro slider distance.
     */
    private int getSliderTickDistance(int type) {
        switch (type) {
            case 1:
                return R.dimen.pro_slider_tint_tick_distance;
            case 0:
                return R.dimen.pro_slider_wb_tick_distance;
        }
        return R.dimen.pro_slider_tick_distance;
    }

    /**
     * Type 0 reads the white balance interval; every other type, 1 included, reads the tint
     * interval.
     */
    private int getSliderLabelDisplayInterval(int type) {
        switch (type) {
            case 0:
                return getResources().getInteger(R.integer.wb_slider_text_step_interval);
        }
        return getResources().getInteger(R.integer.tint_slider_text_step_interval);
    }

    private int getSliderLabelHideInterval(int type) {
        switch (type) {
            case 0:
                return getResources().getInteger(R.integer.wb_slider_hide_step_interval);
        }
        return getResources().getInteger(R.integer.tint_slider_hide_step_interval);
    }

    /**
     * Returns 0 for types other than 0 and 1, and 0 is no array id, so refreshDialer needs type 0
     * or 1 to load its labels.
     */
    private int getSliderTextArray(int type) {
        switch (type) {
            case 0:
                return R.array.kelvin_value;
            case 1:
                return R.array.color_tint_value;
        }
        return 0;
    }

    /**
     * Only the adapter's listener is cleared, and nothing happens if initialize never got an
     * adapter.
     */
    @Override
    public void clear() {
        if (mAdapter != null) {
            mAdapter.setItemClickListener(null);
        }
    }

    @Override
    public void enableButton(int position, boolean isEnable) {
        if (mAdapter != null) {
            mAdapter.setEnabled(position, isEnable);
        }
    }

    @Override
    public void hideWhiteBalanceList() {
        mViewBinding.categoryView.setVisibility(View.INVISIBLE);
        mViewBinding.panel.hideWithAnimation(false);
    }

    /**
     * The list is set up only when the presenter reports that it created the white balance
     * presenter for categoryView. If it does not, mAdapter stays null, but the view is still
     * marked as initialized.
     */
    @Override
    public void initialize() {
        if (mPresenter.createWhiteBalancePresenter(mViewBinding.categoryView)) {
            mViewBinding.categoryView.initialize();
            mViewBinding.categoryView.setItemClickListener(this::handleListItemClick);
            mAdapter = mViewBinding.categoryView.getAdapter();
        }
        setInitialized();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation is always stored, but the panel is rotated only after initialize has
        // run.
        mOrientation = orientation;
        if (isInitialized()) {
            mViewBinding.panel.setOrientation(orientation);
            mViewBinding.panel.getLeftButton().setRotation(orientation);
        }
    }

    /**
     * Rebuilds the chosen dialer: labels from the type's string array, stepCount steps, and tick
     * spacing and label intervals from resources. It then adds a listener that sends scroll events
     * to the presenter and puts the dialer in the panel as its center view. For example, dialType
     * 1 builds the tint dialer with color_tint_value labels and the tint intervals. The dialer
     * starts at valueStep, and valueStepForCustom is applied later.
     */
    @Override
    public void refreshDialer(int dialType, int stepCount, int valueStep, int valueStepForCustom) {
        // Stored first, so that later setDialerValue and setDialerLevelImage calls reach this
        // dialer.
        mCurrentDialerType = dialType;
        Dialer dialer = getDialer(dialType);

        List<String> texts = Stream.of(getResources().getStringArray(getSliderTextArray(dialType))).collect(Collectors.toList());
        DialerPropertiesBuilder propertiesBuilder = DialerPropertiesBuilder.create();
        propertiesBuilder.totalStep = stepCount;
        propertiesBuilder.labels = texts;
        propertiesBuilder.tickDistance = getResources().getDimensionPixelSize(getSliderTickDistance(dialType));
        propertiesBuilder.startOffset = 0;
        propertiesBuilder.displayedLabelInterval = getSliderLabelDisplayInterval(dialType);
        propertiesBuilder.displayedLabelHideInterval = getSliderLabelHideInterval(dialType);
        DialerProperties properties = new DialerProperties(propertiesBuilder);

        DialerParamsBuilder paramsBuilder = DialerParamsBuilder.createDefault();
        paramsBuilder.resources = getResources();
        paramsBuilder.labelOffset = getResources().getDimensionPixelSize(R.dimen.pro_slider_tick_label_top_margin);
        paramsBuilder.typeface = TextUtil.getSecNumFixedRegular();
        DialerParams param = new DialerParams(paramsBuilder);

        dialer.initialize(0, valueStep, properties, param);
        // Forward dialer scroll events to the presenter.
        dialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int value) {
                mPresenter.onSliderProgressChanged(value);
            }

            @Override
            public void onScrollEvent(ScrollState event) {
                mPresenter.onScrollEvent(event);
            }

            @Override
            public void onScrollTickReached(int tickCount) {
                mPresenter.onScrollTickReached();
            }
        });
        // Posted, not set directly, so it runs from the UI thread's queue after this method has
        // placed the dialer in the panel and shown it.
        dialer.post(() -> dialer.setValue(valueStepForCustom));

        FloatingContainerWidget floatingContainer = mViewBinding.panel;
        floatingContainer.setCenterView(dialer);
        // Sends the left button's selected state to the presenter; setAutoModeSelection is what
        // sets that state.
        floatingContainer.setLeftButtonAction(() -> notifyLeftButtonClicked(floatingContainer));
        // The close button is always shown.
        floatingContainer.setShowRightButtonCondition(() -> true);
        floatingContainer.setRightButtonAction(this::notifyCloseButtonClicked);
        floatingContainer.showAnimated(true);
    }

    @Override
    public void setAnnounceForAccessibility(BaseItem baseItem) {
        // A selected left button, set through setAutoModeSelection, makes the announcement auto
        // plus the item summary. Otherwise it says custom, the summary and a selected suffix.
        if (mViewBinding.panel.getLeftButton().isSelected()) {
            mViewBinding.panel.announceForAccessibility(getResources().getString(R.string.Abb_AUTO) + " " + getResources().getString(baseItem.getSummaryRes()));
        } else {
            mViewBinding.panel.announceForAccessibility(getResources().getString(R.string.COLOR_TUNE_CUSTOM) + " " + getResources().getString(baseItem.getSummaryRes()) + " " + getResources().getString(R.string.tts_selected));
        }
    }

    @Override
    public void setAutoModeSelection(boolean selected) {
        mViewBinding.panel.getLeftButton().setSelected(selected);
    }

    @Override
    public void setButtonText(int buttonIndex, String text) {
        if (mAdapter != null) {
            mAdapter.setButtonText(buttonIndex, text);
        }
    }

    @Override
    public void setDialerLevelImage(int levelId, boolean isVisible) {
        // Applied only if the current dialer has a level image; DialerLevelImageConsumer with case
        // 0 passes it to setDialerLevelImageView.
        Optional.ofNullable(getDialer(mCurrentDialerType).getDisplayLevelImage())
                .ifPresent(new DialerLevelImageConsumer(isVisible, levelId, 0));
    }

    @Override
    public void setDialerValue(int value) {
        getDialer(mCurrentDialerType).setValue(value);
    }

    @Override
    public void setLeftButtonToAutoButton() {
        final Context context = getContext();
        final int buttonSize = context.getResources().getDimensionPixelSize(R.dimen.pro_left_button_size);
        // Uses the high contrast auto icon when reduce transparency is on in system settings, and
        // keeps the left button always visible.
        mViewBinding.panel.setIcons(
                SystemSettingsUtil.isReduceTransparencyOn(context)
                        ? R.drawable.pro_manual_auto_selector_high_contrast : R.drawable.pro_manual_auto_selector_light,
                R.drawable.pro_manual_auto_selector_dark);
        mViewBinding.panel.setLeftButtonSize(buttonSize);
        mViewBinding.panel.setLeftButtonMargin(getResources().getDimensionPixelSize(R.dimen.pro_left_button_start_margin));
        mViewBinding.panel.setShowLeftButtonCondition(() -> true);
        mViewBinding.panel.updateButtonVisibility(true);
    }

    @Override
    public void setLeftButtonToResetButton() {
        mViewBinding.panel.setIcons(R.drawable.quick_reset_light, R.drawable.quick_reset_dark);
        // Unlike the auto button, the reset button shows only while the presenter reports a value
        // that is not the default, through isResetButtonVisible.
        mViewBinding.panel.setShowLeftButtonCondition(this::isResetButtonVisible);
        mViewBinding.panel.updateButtonVisibility(true);
        mViewBinding.panel.setLeftButtonSize(getResources().getDimensionPixelSize(R.dimen.widget_floating_container_button_size));
        mViewBinding.panel.setLeftButtonMargin(getResources().getDimensionPixelSize(R.dimen.widget_floating_container_button_horizontal_margin));
    }

    @Override
    public void setPreviewBottomLine(int previewBottomLine) {
        mPreviewBottomLine = previewBottomLine;
    }

    @Override
    public void setSelectItem(int item) {
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(item);
        }
    }

    @Override
    public void showSlider() {
        mViewBinding.panel.showAnimated(true);
        mViewBinding.panel.semRequestAccessibilityFocus();
    }

    @Override
    public void showWhiteBalanceList() {
        mViewBinding.categoryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDarkMode(int position, int previewOuterMargin) {
        mBlackAreaBottomPosition = position;
        // The category background is updated only after layout. Before the first layout, the
        // update waits for one global layout pass and then removes its listener, so it runs once.
        // The panel is updated at once in both cases.
        if (isLaidOut()) {
            mViewBinding.categoryView.updateBackground(position);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mViewBinding.categoryView.updateBackground(position);
                }
            });
        }
        mViewBinding.panel.postOrientation(position, previewOuterMargin);
    }

    private void handleListItemClick(int position) {
        // A disabled item at position 1 asks the presenter why it is dimmed instead of selecting
        // it. An enabled item, or a disabled one at any other position, is passed on as a click.
        if (position == 1 && !mAdapter.isEnabled(position)) {
            mPresenter.onDimReasonRequested();
        } else {
            mPresenter.onWhiteBalanceListItemClicked(position);
        }
    }

    private void notifyCloseButtonClicked() {
        mPresenter.onCloseButtonClicked();
    }

    private void notifyLeftButtonClicked(FloatingContainerWidget floatingContainer) {
        mPresenter.onLeftButtonClicked(floatingContainer.getLeftButton().isSelected());
    }

    private Boolean isResetButtonVisible() {
        return !mPresenter.isDefaultValue();
    }

    public static void setDialerLevelImageView(boolean isVisible, int levelId, ImageView view) {
        // A levelId of 0 hides the image even when isVisible is true, because 0 is never a valid
        // resource id. Otherwise the image is set and shown.
        if (isVisible && levelId != 0) {
            view.setImageResource(levelId);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both sliders; it returns no title text view.
     */
    public static class WhiteBalanceDialer extends Dialer {
        public WhiteBalanceDialer(Context context) {
            super(context, null, 0);
        }

        @Override
        public TextView getDisplayTitleText() {
            return null;
        }
    }
}

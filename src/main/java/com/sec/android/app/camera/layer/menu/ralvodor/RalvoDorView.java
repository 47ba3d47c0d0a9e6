/*
 * Builds and drives a menu panel with three option buttons (off, zebra pattern, false color) and a
 * slider panel holding a Dialer whose scroll changes go to the presenter. The constructor inflates
 * the binding and moves the item layout into the menu panel. initialize() then creates the dialer,
 * wires the button listeners and close action, and calls the presenter's onInitialize last. The
 * presenter drives the view back through showItem, setItemSelected, setSliderValue and related
 * methods. The orientation stored by onOrientationChanged is reused when computing the tips
 * button's screen rectangle, and button text alignment is chosen once, after the first global
 * layout, when line counts are known.
 */
package com.sec.android.app.camera.layer.menu.ralvodor;

import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.databinding.RalvoDorBinding;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RalvoDorView extends AbstractMenuView<RalvoDorContract.Presenter> implements RalvoDorContract.View {
    private static final String TAG = "RalvoDorView";
    private RalvoDorBinding mViewBinding;
    /**
     * Last angle passed to onOrientationChanged; it starts at 0, which getProTipsViewVisibleRect
     * treats as the unrotated case.
     */
    private int mOrientation;
    private RalvoDorDialer mRalvoDorDialer;
    /**
     * Position of the item that owns the slider: showItem shows the slider panel only for this
     * position and hides it for every other one.
     */
    private static final int SLIDER_ITEM_INDEX = 1;

    /**
     * Pairs a Dialer with the settings used to configure it. As an inner class it reads resources
     * and mPresenter from the enclosing view, and nothing reaches the Dialer until initialize()
     * runs.
     */
    public class RalvoDorDialer {
        private final Dialer mDialer;
        private final int mTitle;
        private final int mTotalStep;
        private final List<String> mLabelList;
        /**
         * Pixel spacing between ticks, read from a dimension resource by the caller.
         */
        private final int mTickDistance;

        public RalvoDorDialer(Dialer dialer, @StringRes int title, int totalStep, List<String> labels, int tickDistance) {
            mDialer = dialer;
            mTitle = title;
            mTotalStep = totalStep;
            mLabelList = labels;
            mTickDistance = tickDistance;
        }

        /**
         * Copies step count, tick spacing and labels into a properties builder, builds default
         * params with this view's resources and a tick top margin, then initializes the Dialer
         * with the title resource. The scroll listener forwards each position to the presenter's
         * onSliderChanged and each tick reached to onScrollTickReached; scroll-state events are
         * ignored.
         */
        private void initializeDialer() {
            DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
            dialerPropertiesBuilder.totalStep = mTotalStep;
            dialerPropertiesBuilder.tickDistance = mTickDistance;
            dialerPropertiesBuilder.labels = mLabelList;
            DialerProperties dialerProperties = new DialerProperties(dialerPropertiesBuilder);
            DialerParamsBuilder dialerParamsBuilder = DialerParamsBuilder.createDefault();
            dialerParamsBuilder.resources = getResources();
            dialerParamsBuilder.topMargin = getResources().getDimensionPixelSize(
                    AppResources.dimen.pro_exposure_monitor_dialer_tick_margin_top);
            DialerParams dialerParams = new DialerParams(dialerParamsBuilder);
            mDialer.initialize(mTitle, dialerProperties, dialerParams);
            mDialer.setDialerScrollListener(new DialerScrollListener() {
                @Override
                public void onScrollChanged(int position) {
                    mPresenter.onSliderChanged(position);
                }

                @Override
                public void onScrollTickReached(int position) {
                    mPresenter.onScrollTickReached();
                }

                @Override
                public void onScrollEvent(ScrollState newState) {
                }
            });
        }

        /**
         * Returns early when the dialer has no title view; otherwise sets relative start and top
         * margins and leaves end and bottom at zero. The cast requires the title's parent to be a
         * ConstraintLayout.
         */
        private void initializeDialerTitle() {
            View title = mDialer.getDisplayTitleText();
            if (title == null) {
                return;
            }
            ConstraintLayout.LayoutParams titleTextLayoutParam =
                    (ConstraintLayout.LayoutParams) title.getLayoutParams();
            titleTextLayoutParam.semSetMarginsRelative(
                    getContext().getResources().getDimensionPixelOffset(AppResources.dimen.dialer_title_text_margin_start),
                    getContext().getResources().getDimensionPixelOffset(AppResources.dimen.pro_exposure_monitor_dialer_text_top_margin),
                    0,
                    0);
            // Setting the params again is what makes the view pick up the changed margins on its
            // next layout.
            title.setLayoutParams(titleTextLayoutParam);
        }

        /**
         * Unlike the title and level text, the scroll view and center bar are not null-checked, so
         * the Dialer has to provide both.
         */
        private void initializeDialerScrollView() {
            View scrollView = mDialer.getDialerScrollView();
            ConstraintLayout.LayoutParams scrollViewLayoutParams =
                    (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewLayoutParams.width = getResources().getDimensionPixelSize(
                    AppResources.dimen.pro_exposure_monitor_dialer_scrollview_width);
            scrollView.setLayoutParams(scrollViewLayoutParams);
        }

        private void initializeCenterBar() {
            View centerBar = mDialer.getDialerCenterBar();
            ConstraintLayout.LayoutParams centerBarLayoutParams =
                    (ConstraintLayout.LayoutParams) centerBar.getLayoutParams();
            // Uses the same dimension as the params' topMargin in initializeDialer, so both
            // offsets follow that one resource.
            centerBarLayoutParams.topMargin = getResources().getDimensionPixelSize(
                    AppResources.dimen.pro_exposure_monitor_dialer_tick_margin_top);
            centerBar.setLayoutParams(centerBarLayoutParams);
        }

        /**
         * The margin goes on the level text's parent, not the text itself, so both must exist; if
         * either is missing the step is skipped.
         */
        private void initializeLevelText() {
            View levelText = mDialer.getDisplayLevelText();
            if (levelText == null || levelText.getParent() == null) {
                return;
            }
            View levelTextParentLayout = (View) levelText.getParent();
            ConstraintLayout.LayoutParams levelTextParentLayoutParam =
                    (ConstraintLayout.LayoutParams) levelTextParentLayout.getLayoutParams();
            levelTextParentLayoutParam.topMargin = getResources().getDimensionPixelSize(
                    AppResources.dimen.pro_exposure_monitor_dialer_label_text_margin_top);
            levelTextParentLayout.setLayoutParams(levelTextParentLayoutParam);
        }

        /**
         * Configures the Dialer first, then adjusts the child views it exposes.
         */
        public void initialize() {
            initializeDialer();
            initializeDialerTitle();
            initializeDialerScrollView();
            initializeCenterBar();
            initializeLevelText();
        }

        /**
         * Passes the value straight to the Dialer with no range check here.
         */
        public void setValue(int value) {
            mDialer.setValue(value);
        }
    }

    public RalvoDorView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the layout attached to this view and sets the bottom guideline from a configured
     * fraction. itemLayout is removed from the root before becoming the menu panel's center view,
     * because Android rejects adding a view that still has a parent.
     */
    private void initView() {
        mViewBinding = RalvoDorBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        ((ViewGroup) mViewBinding.getRoot()).removeView(mViewBinding.itemLayout);
        mViewBinding.menuPanel.setCenterView(mViewBinding.itemLayout);
    }

    @Override
    public void initialize() {
        // The dialer is created here, not in the constructor. setSliderValue must not be called
        // before initialize(), or mRalvoDorDialer is still null.
        Dialer dialer = new Dialer(getContext(), null, 0);
        mViewBinding.sliderPanel.setCenterView(dialer);
        mViewBinding.sliderPanel.setCenterViewHorizontalMargin(getResources().getDimensionPixelSize(
                AppResources.dimen.pro_exposure_monitor_dialer_horizontal_margin));
        mViewBinding.menuPanel.setLeftButtonHorizontalMargin(0);
        mViewBinding.menuPanel.setRightButtonMargin(getResources().getDimensionPixelSize(
                AppResources.dimen.pro_exposure_monitor_panel_end_margin));
        // The menu panel's right button is always shown and acts as the close button, reporting to
        // the presenter.
        mViewBinding.menuPanel.setShowRightButtonCondition(RalvoDorView::alwaysTrue);
        mViewBinding.menuPanel.setRightButtonAction(this::handleCloseClick);
        // Configures the dialer with a title resource, 7 steps, labels copied from a string array
        // into a new list, and a tick distance from resources, then applies everything through
        // initialize().
        mRalvoDorDialer = new RalvoDorDialer(dialer, AppResources.string.exposure_ire_value,
                7,
                Stream.of(getResources().getStringArray(AppResources.array.exposure_monitor_zebra_pattern_value)).collect(Collectors.toList()),
                getResources().getDimensionPixelSize(AppResources.dimen.pro_exposure_monitor_dialer_tick_distance));
        mRalvoDorDialer.initialize();
        // Each listener carries a fixed index (0 off, 1 zebra pattern, 2 false color), which the
        // item click handlers pass to the presenter; these match the positions used by
        // setItemSelected and showItem.
        mViewBinding.offButton.setOnClickListener(new RalvoDorClickListener(this, 0));
        mViewBinding.zebraPatternButton.setOnClickListener(new RalvoDorClickListener(this, 1));
        mViewBinding.falseColorButton.setOnClickListener(new RalvoDorClickListener(this, 2));
        String textOff = getResources().getString(AppResources.string.OPTION_OFF);
        // toUpperCase() is called without a Locale, so the labels follow the default locale's case
        // rules.
        mViewBinding.offText.setText(textOff.toUpperCase());
        String textZebraPattern = getResources().getString(AppResources.string.exposure_zebra_pattern);
        mViewBinding.zebraPatternText.setText(textZebraPattern.toUpperCase());
        String textFalseColor = getResources().getString(AppResources.string.exposure_false_color);
        mViewBinding.falseColorText.setText(textFalseColor.toUpperCase());
        
        // 等待布局完成后再应用条件判断
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the styles are chosen
                // once, after line counts exist; later text or size changes do not re-run the
                // check.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyConditionalButtonStyle();
            }
        });
        
        // The presenter is told last, so callbacks such as setSliderValue or setItemSelected find
        // the dialer and listeners already in place.
        mPresenter.onInitialize();
    }
    
    /**
     * 应用条件判断的按钮样式
     * 只有当三个按钮都是单行显示时，才应用居中显示样式
     */
    private void applyConditionalButtonStyle() {
        // All three labels always get the same style; one wrapped label is enough to switch every
        // button to top alignment with multi-line padding.
        if (isAllButtonsSingleLine()) {
            // 三个按钮都是单行，设置为居中显示
            applySingleLineStyle(mViewBinding.offText);
            applySingleLineStyle(mViewBinding.zebraPatternText);
            applySingleLineStyle(mViewBinding.falseColorText);
        } else {
            // 有按钮是多行显示，设置为正常显示
            applyMultiLineStyle(mViewBinding.offText);
            applyMultiLineStyle(mViewBinding.zebraPatternText);
            applyMultiLineStyle(mViewBinding.falseColorText);
        }
    }
    
    /**
     * 应用多行显示样式（正常显示）
     */
    private void applyMultiLineStyle(TextView button) {
        // Null buttons are skipped. Text is centered horizontally and pinned to the top, with
        // equal top and bottom padding and zero side padding, which also clears any earlier
        // horizontal padding.
        if (button == null) return;
        
        int verticalPadding = getResources().getDimensionPixelOffset(
                AppResources.dimen.pro_exposure_monitor_button_multi_line_vertical_padding);
        
        // 设置文字水平居中、顶部对齐
        button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        
        // 设置多行显示的内边距
        button.setPadding(0, verticalPadding, 0, verticalPadding);
    }
    
    /**
     * 应用单行显示样式（居中显示）
     */
    private void applySingleLineStyle(TextView button) {
        // Same as the multi-line variant, but text is centered on both axes and the padding comes
        // from the single-line dimension.
        if (button == null) return;
        
        int verticalPadding = getResources().getDimensionPixelOffset(
                AppResources.dimen.pro_exposure_monitor_button_single_line_vertical_padding);
        
        // 设置文字居中对齐
        button.setGravity(Gravity.CENTER);
        
        // 设置单行显示的垂直内边距
        button.setPadding(0, verticalPadding, 0, verticalPadding);
    }
    
    /**
     * 检查三个按钮是否都是单行显示
     * @return true 如果三个按钮都是单行，否则返回 false
     */
    private boolean isAllButtonsSingleLine() {
        // Stops at the first label that is not single-line, so a null or empty label also forces
        // the multi-line style for all three.
        return isTextSingleLine(mViewBinding.offText) && 
               isTextSingleLine(mViewBinding.zebraPatternText) && 
               isTextSingleLine(mViewBinding.falseColorText);
    }
    
    /**
     * 检查按钮文字是否是单行显示
     * @param button 要检查的按钮
     * @return true 如果文字是单行，否则返回 false
     */
    private boolean isTextSingleLine(TextView button) {
        // A missing or empty label counts as not single-line, even though it would take up one
        // line.
        if (button == null || button.getText() == null) return false;
        
        String text = button.getText().toString();
        if (text == null || text.isEmpty()) return false;
        
        // 使用 getLineCount() 方法实际检测文字行数
        int lineCount = button.getLineCount();
        // getLineCount() reads the text's last layout and returns 0 before one exists, which is
        // why this runs from a global layout callback; 0 lines counts as not single-line.
        return lineCount == 1;
    }

    /**
     * The three item click handlers ignore the clicked view and report a fixed index to the
     * presenter.
     */
    void onFirstItemClick(View view) {
        mPresenter.onItemClicked(0);
    }

    void onSecondItemClick(View view) {
        mPresenter.onItemClicked(1);
    }

    void onThirdItemClick(View view) {
        mPresenter.onItemClicked(2);
    }

    /**
     * Logs the position and sends a log event for it. The slider panel is shown only for
     * SLIDER_ITEM_INDEX and hidden otherwise, and the hide path passes false to hideWithAnimation
     * whatever isNeedAnimation is. The tips button is repositioned in both cases.
     */
    @Override
    public void showItem(int position, boolean isNeedAnimation) {
        Log.i(TAG, "showItem position : " + position + " isNeedAnimation = " + isNeedAnimation);
        SaLogUtil.sendSaLog(SaLogEventId.EXPOSURE_MONITOR_MENU, position);
        if (SLIDER_ITEM_INDEX == position) {
            mViewBinding.sliderPanel.showAnimated(isNeedAnimation);
            updateTipsButtonPosition();
        } else {
            hideActiveSlider();
            updateTipsButtonPosition();
        }
    }

    /**
     * Marks exactly one of the three buttons selected; any position outside 0 to 2 leaves every
     * selection state unchanged.
     */
    @Override
    public void setItemSelected(int position) {
        switch (position) {
            case 0:
                mViewBinding.offButton.setSelected(true);
                mViewBinding.zebraPatternButton.setSelected(false);
                mViewBinding.falseColorButton.setSelected(false);
                break;
            case 1:
                mViewBinding.offButton.setSelected(false);
                mViewBinding.zebraPatternButton.setSelected(true);
                mViewBinding.falseColorButton.setSelected(false);
                break;
            case 2:
                mViewBinding.offButton.setSelected(false);
                mViewBinding.zebraPatternButton.setSelected(false);
                mViewBinding.falseColorButton.setSelected(true);
                break;
        }
    }

    @Override
    public void hideActiveSlider() {
        mViewBinding.sliderPanel.hideWithAnimation(false);
    }

    @Override
    public void updateDarkMode(int blackAreaBottomPosition, int screenHeight) {
        // Before the first layout, both postOrientation calls are deferred to a one-shot global
        // layout listener that captures the same two arguments.
        if (isLaidOut()) {
            mViewBinding.sliderPanel.postOrientation(blackAreaBottomPosition, screenHeight);
            mViewBinding.menuPanel.postOrientation(blackAreaBottomPosition, screenHeight);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mViewBinding.sliderPanel.postOrientation(blackAreaBottomPosition, screenHeight);
                    mViewBinding.menuPanel.postOrientation(blackAreaBottomPosition, screenHeight);
                }
            });
        }
    }

    private void handleCloseClick() {
        mPresenter.onCloseButtonClicked();
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    private static Boolean alwaysTrue() {
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stores the angle for getProTipsViewVisibleRect, animates each option button to that
        // rotation and passes it to both panels; the rotation target is absolute, so repeating an
        // angle does not stack.
        mOrientation = orientation;
        mViewBinding.offButton.animate().rotation(orientation);
        mViewBinding.zebraPatternButton.animate().rotation(orientation);
        mViewBinding.falseColorButton.animate().rotation(orientation);
        mViewBinding.menuPanel.setOrientation(orientation);
        mViewBinding.sliderPanel.setOrientation(orientation);
    }

    @Override
    public void clear() {

    }

    @Override
    public void showPanel() {
        // Returns early when the menu panel is already visible, so the show animation and
        // accessibility focus on the off button happen only when it goes from hidden to shown.
        if (mViewBinding.menuPanel.getVisibility() == VISIBLE) {
            return;
        }
        mViewBinding.menuPanel.showAnimated(true);
        mViewBinding.offButton.semRequestAccessibilityFocus();
    }

    @Override
    public void setSliderValue(int value) {
        mRalvoDorDialer.setValue(value);
    }

    @Override
    public void resetPanelAlpha() {
        // Restores full opacity but keeps the panel invisible, so a later showPanel passes its
        // visibility check and runs showAnimated again.
        mViewBinding.menuPanel.setAlpha(1.0f);
        mViewBinding.menuPanel.setVisibility(INVISIBLE);
    }

    private void updateTipsButtonPosition() {
        // Before initialize() (dialer still null) or while the slider is not visible, the tips
        // button is moved down by one dialer height; with the slider visible it returns to its
        // laid-out position.
        if (mRalvoDorDialer == null || mViewBinding.sliderPanel.getVisibility() != View.VISIBLE) {
            mViewBinding.proTipsButton.setTranslationY(getResources().getDimension(AppResources.dimen.pro_exposure_monitor_dialer_height));
        } else {
            mViewBinding.proTipsButton.setTranslationY(0);
        }
    }

    @Override
    public Rect getProTipsViewVisibleRect() {
        Rect visibleRect = RectFactory.create();
        int[] btnLocation = new int[2];
        mViewBinding.proTipsButton.getLocationOnScreen(btnLocation);
        // For 90 the rectangle extends up from the reported location by the button's width and
        // right by its height; for -90 it extends left by the height and down by the width; any
        // other angle uses plain width and height. Example: location (100, 500), width 40, height
        // 20 at 90 gives left 100, top 460, right 120, bottom 500.
        if (mOrientation == 90) {
            visibleRect.left = btnLocation[0];
            visibleRect.top = btnLocation[1] - mViewBinding.proTipsButton.getWidth();
            visibleRect.right = btnLocation[0] + mViewBinding.proTipsButton.getHeight();
            visibleRect.bottom = btnLocation[1];
        } else if (mOrientation == -90) {
            visibleRect.left = btnLocation[0] - mViewBinding.proTipsButton.getHeight();
            visibleRect.top = btnLocation[1];
            visibleRect.right = btnLocation[0];
            visibleRect.bottom = btnLocation[1] + mViewBinding.proTipsButton.getWidth();
        } else {
            visibleRect.left = btnLocation[0];
            visibleRect.top = btnLocation[1];
            visibleRect.right = btnLocation[0] + mViewBinding.proTipsButton.getWidth();
            visibleRect.bottom = btnLocation[1] + mViewBinding.proTipsButton.getHeight();
        }
        return visibleRect;
    }
}

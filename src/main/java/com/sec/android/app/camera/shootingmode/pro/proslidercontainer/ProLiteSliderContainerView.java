/*
 * Shows one pro-mode slider at a time for ISO (item 1), exposure (3) and white balance (5), each
 * in auto or manual. It reports slider moves and auto-button taps to the presenter and to two
 * listeners. The presenter drives it through the contract methods: setSliderMode, showAutoMode and
 * showManualMode hide any shown slider, fade the container in and record mActiveSlider, while hide
 * clears it and, for animated or switch hides, calls onSliderHide. Every slider move passes
 * through onSliderValueChanged, which refreshes the ISO label row or the active text. On tablets
 * ISO uses a dialer instead of a SeekBar with a label row, and layout follows orientation changes.
 * initialize needs the presenter already set.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract.SliderAnimationType;
import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.ScrollState;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;

import app.interpolator.PresetPathInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import databinding.SliderContainerBinding;

public class ProLiteSliderContainerView extends RelativeLayout implements DralaTiaContainerContract.View {
    private static final String TAG = "ProLiteSliderContainerView";

    /**
     * Field initializers run after the RelativeLayout constructor, so getResources() is usable
     * here. The feature flag picks the offset resource for exposure, and getActiveText picks its
     * string array under the same flag.
     */
    private final int EXPOSURE_VALUE_OFFSET =
            getResources().getInteger(FeatureChecker.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                    ? R.integer.proslidemenu_exposure_value_offset
                    : R.integer.proslidemenu_exposure_value_old_concept_offset);
    private final int SHUTTER_SPEED_VALUE_OFFSET = getResources().getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    /**
     * Subtracted from the incoming value in showManualMode before the ISO step lookup, and
     * returned by getOffset for item 1.
     */
    private final int ISO_VALUE_OFFSET = getResources().getInteger(R.integer.proslidemenu_iso_value_offset);

    /**
     * Last orientation from onOrientationChanged; the tablet layout methods read it to choose
     * start or end anchoring, and updateSliderBackground reads it when its posted runnable runs.
     */
    private int mOrientation;
    private DralaTiaContainerContract.Presenter mPresenter;
    /**
     * Kept in a field so the deferred layout callback in initButtonBackground uses the latest
     * value.
     */
    private int mBlackAreaBottomPosition;
    private SliderContainerBinding mViewBinding;
    /**
     * Pro item id of the shown slider (1, 3 or 5), or NO_ACTIVE_SLIDER. The show methods set it
     * after hiding the previous slider, and hide resets it.
     */
    private int mActiveSlider = NO_ACTIVE_SLIDER;
    /**
     * Last ISO SeekBar step that was reported. It stays at -1 until the first progress change, so
     * the first report of step 0 is not filtered out.
     */
    private int mPreviousStep = -1;
    /**
     * SeekBar progress per ISO step, set in init to a third of the max. For example, a max of 300
     * gives 100 per step, with steps 0 to 3.
     */
    private int mFactor;

    /**
     * Marks that no slider is shown, and also that the tablet dialer holds no ISO value yet.
     */
    private static final int NO_ACTIVE_SLIDER = -1;

    private DralaTiaListener.DralaTiaValueChangedListener mDralaTiaValueChangedListener;
    private DralaTiaListener.DralaTiaButtonClickedListener mDralaTiaButtonClickedListener;

    // Slider titles used in the auto button's content description, keyed by pro item id
    private final HashMap<Integer, String> mSliderTitleMap = new HashMap<>() {{
            put(1, getResources().getString(R.string.Title_ISO));
            put(3, getResources().getString(R.string.Title_ExposureValue));
            put(5, getResources().getString(R.string.Title_WhiteBalance));
        }};

    private final int KELVIN_LEVEL_NUM_OF_STEP = getResources()
            .getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
    /**
     * Kelvin steps fill the top of a 0 to 100 range. For example, with 51 steps the first is 101 -
     * 51 = 50, and getOffset subtracts that on phones so the white balance scroller starts at 0.
     */
    private final int KELVIN_LEVEL_START_STEP = 101 - KELVIN_LEVEL_NUM_OF_STEP;

    /**
     * Phone-only ISO labels in slider order. It stays null on tablets, where init skips
     * initializeLabelGroup, so every use is behind a tablet check.
     */
    private List<TextView> mLabelList;
    /**
     * Label currently drawn in the selected color; it goes back to the normal color when another
     * label is picked.
     */
    private TextView mPreviousSelectedTextView = null;

    /**
     * ISO values indexed by slider step. The tablet initialize replaces it with a sorted copy that
     * the dialer indexes.
     */
    private int[] mIsoSliderIndexArray = getResources().getIntArray(R.array.iso_lite_index_array);

    /**
     * Holds an ISO value from mIsoSliderIndexArray, not a position. The tablet dialer sets it on
     * each scroll change and sends it again when a scroll starts from auto.
     */
    private int mCurrentIsoDialerIndex = NO_ACTIVE_SLIDER;
    /**
     * Cleared by the first ISO auto-button tap that gets through. While it is set, a tap on an
     * already selected button is ignored.
     */
    private boolean mIsoFirstEntry = true;

    private static final int NUM_OF_TICKS_ISO_400 = 3;
    private static final int NUM_OF_TICKS_ISO_800 = 4;
    /**
     * True while a slider or the dialer is being dragged; the presenter reads it through
     * isScrolling.
     */
    private boolean mIsScrolling = false;
    /**
     * The close reason of the contract's last hide (1 close button, 2 another tab, ...); the
     * presenter gets it with onSliderHide.
     */
    private int mHideReason;
    /**
     * Number of unlabelled ticks placed between each pair of labelled ISO ticks on the tablet
     * dialer.
     */
    private static final int NUM_OF_ISO_PRO_LITE_DECOR_TICKS = 6;

    /**
     * Both constructors inflate the layout and set up the ISO control through init. Slider
     * listeners are attached later, by initialize.
     */
    public ProLiteSliderContainerView(Context context) {
        super(context);
        init();
    }

    /**
     * Must be set before initialize, which calls the presenter, and before any hide, scroll or
     * button event.
     */
    @Override
    public void setPresenter(DralaTiaContainerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public ProLiteSliderContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * Maps a slider position to its display label by indexing the exposure or kelvin string array,
     * so value must be a valid index into that array. ISO and any other id give an empty string.
     */
    private String getActiveText(int proItemId, int value) {
        String label;
        switch (proItemId) {
            case 3:
                label = getContext().getResources().getStringArray(
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                                ? R.array.exposure_value
                                : R.array.exposure_value_old_concept)[value];
                break;
            case 5:
                label = getContext().getResources().getStringArray(R.array.kelvin_value)[value];
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Linear search for the step that holds this ISO value; a value not found falls back to step
     * 0. For example, with {100, 200, 400, 800}, the value 400 gives 2 and 300 gives 0.
     */
    private int getIsoSliderValue(int currentIso) {
        for (int i = 0; i < mIsoSliderIndexArray.length; i++) {
            if (mIsoSliderIndexArray[i] == currentIso) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Offset between a presenter value and a scroller position: phones pass value - offset to
     * showManualModeLayout, tablets pass offset - value. For white balance, a tablet uses offset
     * 100, so value 40 lands at 60; a phone with start step 50 and value 65 lands at 15. Unknown
     * ids give 0.
     */
    private int getOffset(int proItemId) {
        switch (proItemId) {
            case 2:
                return SHUTTER_SPEED_VALUE_OFFSET;
            case 1:
                return ISO_VALUE_OFFSET;
            case 3:
                return FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? -EXPOSURE_VALUE_OFFSET : EXPOSURE_VALUE_OFFSET;
            case 5:
                return FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? 100 : KELVIN_LEVEL_START_STEP;
        }
        return 0;
    }

    /**
     * NONE and ALPHA hide at once without telling the presenter. SWITCH hides at once and calls
     * onSliderHide. ALPHA_MOVE fades and slides up, and onSliderHide runs when that animation
     * ends. The presenter is told which slider closed (read here, before hide clears it) and why.
     */
    private void hideContainer(SliderAnimationType type) {
        final int hiddenSlider = mActiveSlider;
        // A later hide can overwrite mHideReason before the fade ends, so the end action uses this
        // copy.
        final int reason = mHideReason;
        if (type == SliderAnimationType.ALPHA_MOVE) {

            // On tablets the container is gone at once, so the fade below runs on an invisible
            // view and only its end action has an effect.
            if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                setActiveLabelsVisibility(View.GONE);
                mViewBinding.autoButton.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }

            // Fades out while moving up by a dimension. The end action puts translationY back to
            // 0, so an ALPHA show, which does not set translation, starts in place.
            animate().alpha(0.0f)
                    .setInterpolator(new PresetPathInterpolator(4))
                    .setDuration(getResources().getInteger(2131427472))
                    .translationY(-getResources().getDimension(2131167066))
                    .withEndAction(() -> {
                        setTranslationY(0.0f);
                        setActiveLabelsVisibility(View.GONE);
                        mViewBinding.autoButton.setVisibility(View.GONE);
                        setVisibility(View.GONE);
                        mPresenter.onSliderHide(hiddenSlider, reason);
                    });
        } else {
            setActiveLabelsVisibility(View.GONE);
            mViewBinding.autoButton.setVisibility(View.GONE);
            setVisibility(View.GONE);

            if (type == SliderAnimationType.SWITCH) {
                // A switch closes the slider as another tab does.
                mPresenter.onSliderHide(hiddenSlider, 2);
            }
        }
    }

    /**
     * Inflates the binding attached to this view. The ISO control is the SeekBar with a label row
     * on phones and the dialer on tablets, where children are clipped.
     */
    private void init() {
        mViewBinding = SliderContainerBinding.inflate(LayoutInflater.from(getContext()),
                2131560092, this, true);

        // Must come after inflation, because it reads the inflated SeekBar's max.
        mFactor = mViewBinding.isoSlider.getMax() / 3;

        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            setClipChildren(true);
        } else {
            initializeLabelGroup();
        }
    }

    /**
     * Builds one clickable TextView per ISO string under the SeekBar. Their positions are set
     * later by layoutLabelGroup, once the row has been measured.
     */
    private void initializeLabelGroup() {
        mLabelList = new ArrayList<>();
        // The label group consumes all touches; labels handle their own clicks
        mViewBinding.isoLabelLayout.setOnTouchListener((v, event) -> true);

        // A label's index is also its index into mIsoSliderIndexArray, so this string array and
        // that int array must have the same length.
        String[] isoStringArray = getResources().getStringArray(R.array.iso_lite_value);
        for (int i = 0; i < isoStringArray.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(isoStringArray[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(2131167120));
            textView.setTextColor(getResources().getColor(2131099744, null));
            textView.setTypeface(TextUtil.getSecRegular());
            textView.setClickable(true);
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int finalI = i;
            textView.setOnClickListener(view -> labelGroupClicked((TextView) view, finalI));

            if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                textView.setRotation(-90);
            }
            mLabelList.add(textView);
            mViewBinding.isoLabelLayout.addView(textView);
        }
    }

    /**
     * Marks the label selected, leaves auto, and moves the SeekBar to step * mFactor. setProgress
     * calls the listener only when progress changes, and the listener reports only a new step. So
     * the two cases that would report nothing send the value here: step 0 while already at 0, and
     * the step last reported. Tapping step 2 when mPreviousStep is 1 is reported by the listener
     * instead.
     */
    private void labelGroupClicked(TextView labelTextView, int step) {

        if (mPreviousSelectedTextView != null) {
            mPreviousSelectedTextView.setTextColor(getResources().getColor(2131099744, null));
        }

        labelTextView.setTextColor(getResources().getColor(2131100642, null));
        labelTextView.setTypeface(TextUtil.getSecRegular());
        mPreviousSelectedTextView = labelTextView;

        // A label pick means manual ISO, so the auto button is deselected without going through
        // onAutoButtonClicked.
        mViewBinding.autoButton.setSelected(false);

        if (step == 0 && mViewBinding.isoSlider.getProgress() == step) {
            onSliderValueChanged(1, mIsoSliderIndexArray[step]);
        } else if ((mPreviousStep != -1 && step == mPreviousStep)) {
            onSliderValueChanged(1, mIsoSliderIndexArray[step]);
        }

        mViewBinding.isoSlider.setProgress(step * mFactor);
    }

    /**
     * Used when ISO opens in auto, so that no label appears selected.
     */
    private void resetLabelGroup() {
        int color = getResources().getColor(2131099744, null);
        mLabelList.forEach(textView -> {
            textView.setTextColor(color);
            textView.setTypeface(TextUtil.getSecRegular());
        });
        mPreviousSelectedTextView = null;
    }

    private void setActiveLabelsVisibility(int value) {
        mViewBinding.activeText.setVisibility(value);
        mViewBinding.activeMark.setVisibility(value);
    }

    /**
     * Skips null, and any text whose trimmed form already equals what is shown, so repeated scroll
     * ticks do not call setText again.
     */
    private void setActiveTextViewText(String text) {
        CharSequence prevText = mViewBinding.activeText.getText();
        if (text == null || text.trim().contentEquals(prevText)) {
            return;
        }
        mViewBinding.activeText.setText(text);
    }

    /**
     * Shows the slider in its auto layout, with the auto button selected and its description built
     * from the slider's title. showAutoMode uses it for white balance after the container is
     * shown.
     */
    private void setupAutoMode(int activeSliderParam, ProHorizontalScrollView slider) {
        setVisibility(View.VISIBLE);
        // Auto hides the ISO labels, the active mark and the active text, since no manual value is
        // shown.
        mViewBinding.isoLabelLayout.setVisibility(View.INVISIBLE);
        mViewBinding.activeText.setVisibility(View.GONE);
        mViewBinding.activeMark.setVisibility(View.GONE);
        mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                ? View.INVISIBLE : View.GONE);

        mViewBinding.autoButton.setContentDescription(getResources().getString(2131951617) +
                mSliderTitleMap.get(activeSliderParam));

        mViewBinding.autoButton.setVisibility(View.VISIBLE);
        mViewBinding.autoButton.setEnabled(true);
        mViewBinding.autoButton.setSelected(true);

        slider.setVisibility(View.VISIBLE);
        slider.showAutoModeLayout();
        mActiveSlider = activeSliderParam;
    }

    /**
     * Shows the slider at currentValue, with the active mark and text visible and the auto button
     * deselected. The white balance icon is left to the caller. Used for white balance in
     * showManualMode and for an exposure reset.
     */
    private void setupManualMode(int activeSliderParam, ProHorizontalScrollView slider, int currentValue) {
        Log.v(TAG, "setupManualMode");
        mViewBinding.isoLabelLayout.setVisibility(View.INVISIBLE);
        // For white balance the icon is kept, so whatever image it shows stays visible.
        if (activeSliderParam != 5) {
            mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                    ? View.INVISIBLE : View.GONE);
        }
        setVisibility(View.VISIBLE);

        mViewBinding.activeMark.setVisibility(View.VISIBLE);
        mViewBinding.activeText.setVisibility(View.VISIBLE);

        mViewBinding.autoButton.setContentDescription(getResources().getString(2131951620)
                + mSliderTitleMap.get(activeSliderParam));

        mViewBinding.autoButton.setVisibility(View.VISIBLE);
        mViewBinding.autoButton.setEnabled(true);
        mViewBinding.autoButton.setSelected(false);

        slider.setVisibility(View.VISIBLE);
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            slider.showManualModeLayout(getOffset(activeSliderParam) - currentValue);
        } else {
            slider.showManualModeLayout(currentValue - getOffset(activeSliderParam));
        }

        mActiveSlider = activeSliderParam;
    }

    /**
     * Makes the container visible at full transparency, then fades it in. ALPHA_MOVE also slides
     * it down from the upward offset that hideContainer uses, and uses a different interpolator
     * preset from the plain fade.
     */
    private void showContainer(SliderAnimationType type) {
        if (type == SliderAnimationType.ALPHA_MOVE) {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            setTranslationY(-getResources().getDimension(2131167066));
            animate().alpha(1.0f)
                    .setInterpolator(new PresetPathInterpolator(4))
                    .translationY(0.0f)
                    .setDuration(getResources().getInteger(2131427473));
        } else {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1.0f)
                    .setInterpolator(new PresetPathInterpolator(5))
                    .setDuration(getResources().getInteger(2131427473));
        }
    }

    /**
     * Snaps progress to the closest multiple of step, so a released thumb rests on an ISO tick.
     * For example, progress 160 with step 100 becomes 200.
     */
    private void slideToNearestTick(SeekBar seekBar, int step) {
        seekBar.setProgress(Math.round((float) seekBar.getProgress() / step) * step);
    }

    /**
     * Toggles auto for the shown ISO or white balance slider; any other id, including exposure,
     * whose button is hidden, does nothing. Before switching from manual to auto, updateLastValues
     * is asked to store the slider's values.
     */
    private void onAutoButtonClicked(View view) {
        switch (mActiveSlider) {
            case 1:
                // Passes unless this is the first ISO tap and the button is already selected.
                // Right after ISO opens in auto, a first tap does nothing; a first tap in manual
                // switches to auto.
                if (!mIsoFirstEntry || !view.isSelected()) {
                    if (!view.isSelected()) {
                        mPresenter.updateLastValues(mActiveSlider);
                    }
                    // The state is flipped first so the presenter and the listener both receive
                    // the new auto state. mDralaTiaButtonClickedListener must be set before the
                    // first tap.
                    view.setSelected(!view.isSelected());
                    mPresenter.onAutoButtonClicked(mActiveSlider, view.isSelected());
                    mDralaTiaButtonClickedListener.onSliderAutoButtonClicked(mActiveSlider, view.isSelected());
                    mIsoFirstEntry = false;
                }
                break;

            case 5:
                if (!view.isSelected()) {
                    mPresenter.updateLastValues(mActiveSlider);
                }
                view.setSelected(!view.isSelected());
                mPresenter.onAutoButtonClicked(mActiveSlider, view.isSelected());
                mDralaTiaButtonClickedListener.onSliderAutoButtonClicked(mActiveSlider, view.isSelected());
                break;

            default:
                break;
        }
    }

    /**
     * mDralaTiaValueChangedListener must be set before any slider moves. For exposure and white
     * balance, mIsScrolling is raised here. SliderScrollEventListener.onScrollEnd or hide() clears
     * it.
     */
    private void onSliderValueChanged(int proItemId, int value) {
        // ISO reports to the listener and, on phones, bolds the label for that value. Exposure and
        // white balance also refresh the active text from their string arrays.
        switch (proItemId) {
            case 1:
                mDralaTiaValueChangedListener.onSliderValueChanged(proItemId, value);

                if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    updateLabelGroup(getIsoSliderValue(value));
                }
                break;
            case 5:
            case 3:
                mIsScrolling = true;
                mDralaTiaValueChangedListener.onSliderValueChanged(proItemId, value);
                setActiveTextViewText(getActiveText(proItemId, value));
                break;
            default:
                break;
        }
    }

    /**
     * Restores the previous label's normal color and regular typeface, then draws the label at
     * step in the selected color and bold. step comes from getIsoSliderValue, so an unknown ISO
     * value selects label 0.
     */
    private void updateLabelGroup(int step) {
        if (mPreviousSelectedTextView != null) {
            mPreviousSelectedTextView.setTextColor(getResources().getColor(2131099744, null));
            mPreviousSelectedTextView.setTypeface(TextUtil.getSecRegular());
        }

        TextView labelTextView = mLabelList.get(step);
        labelTextView.setTextColor(getResources().getColor(2131100642, null));
        labelTextView.setTypeface(null, Typeface.BOLD);
        mPreviousSelectedTextView = labelTextView;
    }

    /**
     * Tablet only: places the active mark, the white balance icon and the active text on the
     * vertical center line, anchored to the end in reverse landscape and to the start otherwise.
     * The mark is centered across the container height by (height - markWidth) / 2; for example,
     * 60 and 20 give 20.
     */
    private void updateActiveMarkPosition() {
        RelativeLayout.LayoutParams activePointLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.activeMark.getLayoutParams();
        RelativeLayout.LayoutParams wbIconLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.wbIcon.getLayoutParams();
        RelativeLayout.LayoutParams activeTextLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.activeText.getLayoutParams();

        int activeSliderContainerHeight = getResources().getDimensionPixelSize(2131167113);
        int lineViewSideMargin = (activeSliderContainerHeight - activePointLayoutParams.width) / 2;
        int wbIconSideMargin = activeSliderContainerHeight + getResources().getDimensionPixelSize(2131167110);

        // RelativeLayout keeps rules set earlier, so the default horizontal placement is removed
        // before the vertical one is added.
        activePointLayoutParams.removeRule(ALIGN_PARENT_BOTTOM);
        activePointLayoutParams.removeRule(CENTER_HORIZONTAL);
        activePointLayoutParams.addRule(CENTER_VERTICAL);
        activePointLayoutParams.bottomMargin = 0;

        wbIconLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wbIconLayoutParams.removeRule(START_OF);
        wbIconLayoutParams.addRule(CENTER_VERTICAL);
        wbIconLayoutParams.topMargin = 0;

        activeTextLayoutParams.removeRule(CENTER_HORIZONTAL);
        activeTextLayoutParams.addRule(CENTER_VERTICAL);

        float yValue = -getResources().getDimension(2131167069);

        if (Util.isLandscapeReverse(mOrientation)) {
            activePointLayoutParams.removeRule(ALIGN_PARENT_START);
            activePointLayoutParams.addRule(ALIGN_PARENT_END);
            activePointLayoutParams.setMarginStart(0);
            activePointLayoutParams.setMarginEnd(lineViewSideMargin);
            wbIconLayoutParams.removeRule(ALIGN_PARENT_START);
            wbIconLayoutParams.addRule(ALIGN_PARENT_END);
            wbIconLayoutParams.setMarginStart(0);
            wbIconLayoutParams.setMarginEnd(wbIconSideMargin);
            activeTextLayoutParams.removeRule(ALIGN_PARENT_START);
            activeTextLayoutParams.addRule(ALIGN_PARENT_END);
            activeTextLayoutParams.setMarginStart(0);
            activeTextLayoutParams.setMarginEnd(wbIconSideMargin);
        } else {
            activePointLayoutParams.removeRule(ALIGN_PARENT_END);
            activePointLayoutParams.addRule(ALIGN_PARENT_START);
            activePointLayoutParams.setMarginStart(lineViewSideMargin);
            activePointLayoutParams.setMarginEnd(0);
            wbIconLayoutParams.removeRule(ALIGN_PARENT_END);
            wbIconLayoutParams.addRule(ALIGN_PARENT_START);
            wbIconLayoutParams.setMarginStart(wbIconSideMargin);
            wbIconLayoutParams.setMarginEnd(0);
            activeTextLayoutParams.removeRule(ALIGN_PARENT_END);
            activeTextLayoutParams.addRule(ALIGN_PARENT_START);
            activeTextLayoutParams.setMarginStart(wbIconSideMargin);
            activeTextLayoutParams.setMarginEnd(0);
        }

        // Turned 90 degrees to lie across the vertical slider.
        mViewBinding.activeMark.setRotation((int) 90);
        mViewBinding.activeMark.setLayoutParams(activePointLayoutParams);
        mViewBinding.wbIcon.setTranslationY(yValue);
        mViewBinding.wbIcon.setLayoutParams(wbIconLayoutParams);
        mViewBinding.activeText.setLayoutParams(activeTextLayoutParams);
        mViewBinding.activeText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * Tablet only: pins the square auto button to the bottom, inset by (containerHeight -
     * buttonSize) / 2 from the start, or from the end in reverse landscape.
     */
    private void updateButtonPosition() {
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.autoButton.getLayoutParams();
        buttonLayoutParams.removeRule(ALIGN_PARENT_TOP);
        buttonLayoutParams.removeRule(ALIGN_PARENT_END);
        buttonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        int activeSliderContainerHeight = getResources().getDimensionPixelSize(2131167113);
        int buttonSideMargin = (activeSliderContainerHeight - getResources().getDimensionPixelSize(2131166966)) / 2;

        buttonLayoutParams.width = (int) getResources().getDimension(2131166966);
        buttonLayoutParams.height = (int) getResources().getDimension(2131166966);
        if (Util.isLandscapeReverse(mOrientation)) {
            buttonLayoutParams.removeRule(ALIGN_PARENT_START);
            buttonLayoutParams.addRule(ALIGN_PARENT_END);
            buttonLayoutParams.setMarginStart(0);
            buttonLayoutParams.setMarginEnd(buttonSideMargin);
        } else {
            buttonLayoutParams.removeRule(ALIGN_PARENT_END);
            buttonLayoutParams.addRule(ALIGN_PARENT_START);
            buttonLayoutParams.setMarginEnd(0);
            buttonLayoutParams.setMarginStart(buttonSideMargin);
        }

        mViewBinding.autoButton.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Tablet only: centers the ISO dialer vertically at the start or end edge. Its height is the
     * base dimension plus two container heights; for example, 300 + 2 * 60 = 420.
     */
    private void updateDialerPosition() {
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.isoDialer.getLayoutParams();
        int dialerWidth = getResources().getDimensionPixelSize(2131165555);
        int dialerHeight = getResources().getDimensionPixelSize(2131165543);

        int activeSliderContainerHeight = getResources().getDimensionPixelSize(2131167113);
        dialerHeight = dialerHeight + activeSliderContainerHeight * 2;

        if (Util.isLandscapeReverse(mOrientation)) {
            layoutParams.removeRule(ALIGN_PARENT_START);
            layoutParams.addRule(ALIGN_PARENT_END);
        } else {
            layoutParams.removeRule(ALIGN_PARENT_END);
            layoutParams.addRule(ALIGN_PARENT_START);
        }

        layoutParams.removeRule(BELOW);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.width = dialerWidth;
        layoutParams.height = dialerHeight;
        mViewBinding.isoDialer.setLayoutParams(layoutParams);
    }

    /**
     * Tablet only: places every ProHorizontalScrollView child at the start or end edge, vertically
     * centered, at the scroll width and height dimensions. A translationX of half the width-height
     * difference, for example (400 - 100) / 2 = 150, moves it one way in reverse landscape and the
     * other way otherwise.
     */
    private void updateProScrollViewPosition() {
        int proScrollViewWidth = getResources().getDimensionPixelSize(2131167115);
        int proScrollViewHeight = getResources().getDimensionPixelSize(2131167112);

        int childCount = getChildCount();
        boolean isLandscapeReverse = Util.isLandscapeReverse(mOrientation);
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof ProHorizontalScrollView) {
                LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                if (isLandscapeReverse) {
                    view.setTranslationX(((int)(proScrollViewWidth - proScrollViewHeight)) / 2f);
                    layoutParams.removeRule(ALIGN_PARENT_START);
                    layoutParams.addRule(ALIGN_PARENT_END);
                } else {
                    view.setTranslationX(((int)(proScrollViewHeight - proScrollViewWidth)) / 2f);
                    layoutParams.removeRule(ALIGN_PARENT_END);
                    layoutParams.addRule(ALIGN_PARENT_START);
                }

                layoutParams.addRule(CENTER_VERTICAL);
                ((ProHorizontalScrollView) view).updateScrollOrientation(mOrientation);
                layoutParams.width = proScrollViewWidth;
                layoutParams.height = proScrollViewHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The dialer is cleared only on tablets, the only devices where it is shown; both scrollers
     * are cleared on every device.
     */
    @Override
    public void clear() {
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.isoDialer.clear();
        }
        mViewBinding.wbSlider.clear();
        mViewBinding.exposureSlider.clear();
    }

    /**
     * Stops a running show or hide. A cancelled ALPHA_MOVE hide skips its end action, because
     * ViewPropertyAnimator runs end actions only on normal completion.
     */
    @Override
    public void cancelAnimation() {
        animate().cancel();
    }

    /**
     * The lite container's sliders are ISO (1), exposure (3) and white balance (5): auto shows the
     * slider with its auto button selected, manual at the given value.
     */
    @Override
    public void setSliderMode(int viewIndex, boolean isAuto, int value) {
        if (isAuto) {
            showAutoMode(viewIndex);
        } else {
            showManualMode(viewIndex, value);
        }
    }

    /**
     * A slider is in auto while it is the active one and the auto button is selected, as
     * setupAutoMode and onAutoButtonClicked leave it.
     */
    @Override
    public boolean isSliderAutoMode(int index) {
        return mActiveSlider == index && mViewBinding.autoButton.isSelected();
    }

    /**
     * The white balance slider's (5) icon: the presenter hands the icon for the kelvin value
     * (ProResourceMap.getWhiteBalanceIconResourceId), or show false when the value has none.
     */
    @Override
    public void setDialerLevelImage(int index, int resId, boolean show) {
        if (index != 5) {
            return;
        }
        if (show) {
            mViewBinding.wbIcon.setImageResource(resId);
            mViewBinding.wbIcon.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                    ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * Of the sliders with a reset, the lite container has only exposure (3): it moves to the
     * given value as setupManualMode places it.
     */
    @Override
    public void resetSliderValue(int viewIndex, int value) {
        if (viewIndex == 3 && mActiveSlider == 3) {
            setupManualMode(viewIndex, mViewBinding.exposureSlider, value);
            // Exposure shows no auto button, as in showManualMode.
            mViewBinding.autoButton.setVisibility(View.GONE);
        }
    }

    /**
     * The lite container has no manual focus slider (4), so its button image, its step and the
     * multi AF state have nothing to show here.
     */
    @Override
    public void setSliderLeftButtonImage(int viewIndex, int resId, int darkResId) {
        Log.v(TAG, "setSliderLeftButtonImage: no slider " + viewIndex);
    }

    @Override
    public void setFocusSliderStep(int step) {
        Log.v(TAG, "setFocusSliderStep: no focus slider");
    }

    @Override
    public void setMultiAfSupported(boolean isSupported) {
        Log.v(TAG, "setMultiAfSupported: no focus slider");
    }

    @Override
    public void onFocusPanelItemClicked() {
        mPresenter.onProFocusPanelItemClicked();
    }

    /**
     * Shows an icon for the values 28, 40, 55 and 65 and hides it for any other value. Here, as
     * elsewhere, a hidden icon is INVISIBLE on tablets, keeping its space, and GONE on phones.
     */
    public void changeWhiteBalanceIconImage(int value) {
        switch (value) {
            case 28:
                mViewBinding.wbIcon.setImageResource(2131232682);
                mViewBinding.wbIcon.setVisibility(View.VISIBLE);
                break;
            case 40:
                mViewBinding.wbIcon.setImageResource(2131232681);
                mViewBinding.wbIcon.setVisibility(View.VISIBLE);
                break;
            case 55:
                mViewBinding.wbIcon.setImageResource(2131232680);
                mViewBinding.wbIcon.setVisibility(View.VISIBLE);
                break;
            case 65:
                mViewBinding.wbIcon.setImageResource(2131232679);
                mViewBinding.wbIcon.setVisibility(View.VISIBLE);
                break;
            default:
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                break;
        }
    }

    /**
     * The contract's hide: the lite container animates only ALPHA_MOVE hides (the counterpart of
     * a first show); the reason reaches the presenter when that hide ends.
     */
    @Override
    public void hide(int activeSlider, boolean withAnimation, int reason) {
        // Stored before delegating, because hideContainer reads it to tell the presenter.
        mHideReason = reason;
        hide(activeSlider, withAnimation ? SliderAnimationType.ALPHA_MOVE : SliderAnimationType.NONE);
    }

    /**
     * Clears mIsScrolling, hides the container and the control for the given id, then resets
     * mActiveSlider. hideContainer has already read the old id by then. An id outside 1, 3 and 5
     * hides nothing but still resets mActiveSlider.
     */
    public void hide(int activeSlider, SliderAnimationType type) {
        mIsScrolling = false;
        switch (activeSlider) {
            case 1:
                hideContainer(type);
                if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    mViewBinding.isoDialer.setVisibility(View.GONE);
                } else {
                    mViewBinding.isoSlider.setVisibility(View.GONE);
                }
                break;
            case 3:
                hideContainer(type);
                mViewBinding.exposureSlider.setVisibility(View.GONE);
                break;
            case 5:
                hideContainer(type);
                mViewBinding.wbSlider.setVisibility(View.GONE);
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                break;
        }

        mActiveSlider = -1;
    }

    /**
     * Applies the button background now if the view has been laid out. Otherwise it waits for the
     * next global layout and removes the listener right away, so the update runs once.
     */
    @Override
    public void initButtonBackground(int blackAreaBottomPosition) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(mBlackAreaBottomPosition, FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET));
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateButtonBackground(mBlackAreaBottomPosition, FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET));
                }
            });
        }
    }

    /**
     * Before the first layout, queues one updateSliderBackground for the next global layout. Once
     * the view has been laid out, this call does nothing.
     */
    @Override
    public void initSliderBackground(AspectRatio aspectRatio) {
        if (!isLaidOut()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateSliderBackground(aspectRatio);
                }
            });
        }
    }

    /**
     * Connects every control to onSliderValueChanged and the presenter, then asks the presenter to
     * store the ISO and white balance values. It needs the presenter already set.
     */
    @Override
    public void initialize() {

        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            // Sorted ascending, so dialer positions run from the lowest ISO to the highest and the
            // starting value is the lowest.
            mIsoSliderIndexArray = Arrays.stream(mIsoSliderIndexArray).sorted().toArray();
            mCurrentIsoDialerIndex = mIsoSliderIndexArray[0];
            final int PRO_LITE_SLIDER_TEXT_DECOR_TICKS = mIsoSliderIndexArray.length;
            // Total dialer steps are one labelled tick per ISO value plus decor ticks between each
            // neighbouring pair. For example, 5 values give 5 + 4 * 6 = 29.
            final int PRO_LITE_SLIDER_DECOR_TICKS = PRO_LITE_SLIDER_TEXT_DECOR_TICKS
                    + ((mIsoSliderIndexArray.length - 1) * NUM_OF_ISO_PRO_LITE_DECOR_TICKS);

            final int PRO_LITE_SLIDER_SCALE_STEP = getResources().getDimensionPixelSize(2131166978);

            List<String> texts = Arrays.stream(Arrays.stream(mIsoSliderIndexArray)
                    .mapToObj(String::valueOf)
                    .toArray(String[]::new))
                    .collect(Collectors.toList());

            DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
            builder.totalStep = PRO_LITE_SLIDER_DECOR_TICKS;
            builder.labels = texts;
            builder.displayedLabelInterval = Integer.MAX_VALUE;
            builder.displayedLabelHideInterval = Integer.MAX_VALUE;
            builder.tickDistance = PRO_LITE_SLIDER_SCALE_STEP;
            DialerProperties model = new DialerProperties(builder);

            mViewBinding.isoDialer.initialize(model);
            mViewBinding.isoDialer.setDialerScrollListener(new DialerScrollListener() {
                @Override
                public void onScrollChanged(int scrollIndex) {
                    // Converts the dialer's scroll index into an ISO value from the sorted array
                    // and reports it as item 1.
                    mCurrentIsoDialerIndex = mIsoSliderIndexArray[scrollIndex];
                    onSliderValueChanged(1, mCurrentIsoDialerIndex);
                }

                @Override
                public void onScrollEvent(ScrollState event) {
                    switch (event) {
                        // A drag that starts while auto is selected stores the current values,
                        // tells the presenter a scroll began on ISO, and sends the dialer's
                        // current ISO again.
                        case START:
                            mIsScrolling = true;
                            if (mViewBinding.autoButton.isSelected()) {
                                mPresenter.updateLastValues(mActiveSlider);
                                mPresenter.onScrollStart(1);
                                if (mCurrentIsoDialerIndex != NO_ACTIVE_SLIDER) {
                                    onSliderValueChanged(1, mCurrentIsoDialerIndex);
                                }
                            }
                            break;
                        case END:
                            mIsScrolling = false;
                            break;
                    }
                }

                @Override
                public void onScrollTickReached(int tick) {

                }
            });
        } else {
            // Phones use the SeekBar listener, which maps progress to steps and snaps on release.
            mViewBinding.isoSlider.setOnSeekBarChangeListener(new IsoSliderChangeListener());
        }

        mViewBinding.wbSlider.setProScrollerChangeListener(value -> onSliderValueChanged(5, value));

        mViewBinding.exposureSlider.setProScrollerChangeListener(value -> onSliderValueChanged(3, value));

        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.wbSlider.semSetHoverScrollMode(false);
            mViewBinding.exposureSlider.semSetHoverScrollMode(false);
        }

        // Returns false, so the SeekBar still handles the touch after handleScrollTouch has looked
        // at it.
        mViewBinding.isoSlider.setOnTouchListener((v, event) -> {
            handleScrollTouch(event);
            return false;
        });

        // Each scroller gets its own listener bound to its item id, so start and end reach the
        // presenter with the right id.
        mViewBinding.wbSlider.setScrollEventListener(new SliderScrollEventListener(5));
        mViewBinding.exposureSlider.setScrollEventListener(new SliderScrollEventListener(3));

        mViewBinding.autoButton.setOnClickListener(this::onAutoButtonClicked);

        // Stores the current values of the two sliders that have an auto button here.
        mPresenter.updateLastValues(1);
        mPresenter.updateLastValues(5);
    }

    /**
     * A touch down on the ISO SeekBar while auto is selected stores the current values and reports
     * a scroll start on ISO before the drag moves the bar. In manual it does nothing.
     */
    private void handleScrollTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mViewBinding.autoButton.isSelected()) {
            mPresenter.updateLastValues(mActiveSlider);
            mPresenter.onScrollStart(1);
        }
    }

    @Override
    public boolean isScrolling() {
        return mIsScrolling;
    }

    /**
     * ISO visibility comes from the dialer on tablets and from the SeekBar on phones; unknown ids
     * report false.
     */
    @Override
    public boolean isSliderVisible(int proItemId) {
        switch (proItemId) {
            case 1:
                return FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? mViewBinding.isoDialer.getVisibility() == VISIBLE
                        : mViewBinding.isoSlider.getVisibility() == VISIBLE;
            case 3:
                return mViewBinding.exposureSlider.getVisibility() == VISIBLE;
            case 5:
                return mViewBinding.wbSlider.getVisibility() == VISIBLE;
            default:
                return false;
        }
    }

    @Override
    public void onProControlPanelItemClicked(int proItemId) {
        mPresenter.onProControlPanelItemClicked(proItemId);
    }

    /**
     * Spaces the phone ISO labels again only when this view's bounds change, since their margins
     * depend on the label row's measured width.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            layoutLabelGroup();
        }
    }

    /**
     * Spreads the labels evenly. The end labels sit one margin, the sum of two dimensions, in from
     * the row edges, and the rest are gap = (width - 2 * margin) / (count - 1) apart. Each left
     * margin subtracts half the label's width to center it; for example, width 600, margin 50 and
     * 5 labels give centers 50, 175, 300, 425, 550.
     */
    private void layoutLabelGroup() {
        int measuredWidth = mViewBinding.isoLabelLayout.getMeasuredWidth();
        int textMargin =
                (int) getResources().getDimension(2131167084)
                        + (int) getResources().getDimension(2131167082);

        int diff = measuredWidth - 2 * (textMargin);
        int gap = diff / (mLabelList.size() - 1);

        int dx = (int) getResources().getDimension(2131167084)
                + (int) getResources().getDimension(2131167082);

        for (int i = 0; i < mLabelList.size(); i++) {
            TextView v = (TextView) mLabelList.get(i);

            int vHalfWidth = v.getMeasuredWidth() / 2;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.leftMargin = dx - vHalfWidth;
            v.setLayoutParams(params);

            dx += gap;
        }
    }

    /**
     * Stores the orientation, then lays out the tablet controls for it again; on phones it only
     * rotates the auto button.
     */
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateActiveMarkPosition();
            updateButtonPosition();
            updateProScrollViewPosition();
            updateDialerPosition();
            mViewBinding.isoDialer.onOrientationChanged(orientation);
        } else {
            rotateAutoButton(orientation);
        }
    }

    /**
     * Rotates the auto button to the given angle over 250 ms, animating its translationY at the
     * same time.
     */
    private void rotateAutoButton(int orientation) {
        float yValue = 0;
        if (orientation != 0) {
            yValue = (getResources().getDimension(2131166966)
                    - getResources().getDimension(2131166966)) / 2;
        }

        mViewBinding.autoButton.animate()
                .translationY(yValue)
                .rotation(orientation)
                .setDuration(250);
    }

    @Override
    public void refreshIsoSliderRange() {
        mPresenter.onRefreshIsoSliderRange();
    }

    @Override
    public void refreshShutterSpeedSliderRange() {
        mPresenter.onRefreshShutterSpeedSliderRange();
    }

    @Override
    public void setAutoButtonEnabled(boolean isEnabled) {
        mViewBinding.autoButton.setEnabled(isEnabled);
    }

    @Override
    public void setIsoSliderRange(Range<Integer> range) {
    }

    /**
     * Sets the dialer's level text; the dialer is visible only on tablets.
     */
    @Override
    public void setProIsoDialerLevel(String text) {
        mViewBinding.isoDialer.setLevelText(text);
    }

    public void setDralaTiaButtonClickedListener(DralaTiaListener.DralaTiaButtonClickedListener listener) {
        mDralaTiaButtonClickedListener = listener;
    }

    public void setDralaTiaValueChangedListener(DralaTiaListener.DralaTiaValueChangedListener listener) {
        mDralaTiaValueChangedListener = listener;
    }

    @Override
    public void setShutterSpeedSliderRange(Range<Integer> range) {
    }

    /**
     * Applies to all four controls on either device, including the ISO control that is not in use.
     */
    @Override
    public void setSliderEnabled(boolean isEnabled) {
        mViewBinding.wbSlider.setEnabled(isEnabled);
        mViewBinding.exposureSlider.setEnabled(isEnabled);
        mViewBinding.isoDialer.setEnabled(isEnabled);
        mViewBinding.isoSlider.setEnabled(isEnabled);
    }

    /**
     * Text for a slider other than the shown one is dropped. Only exposure and white balance show
     * active text, so ISO text is ignored here.
     */
    @Override
    public void setSliderText(int proItemId, String text) {
        if (proItemId != mActiveSlider) {
            return;
        }
        switch (proItemId) {
            case 3:
            case 5:
                setActiveTextViewText(text);
                break;
            default:
                break;
        }
    }

    /**
     * If another slider is shown, it is hidden at once and the new one only fades in (ALPHA); from
     * an empty container it fades and slides (ALPHA_MOVE). ISO sets up its layout inline, white
     * balance goes through setupAutoMode, and exposure (3) has no auto layout here.
     */
    public void showAutoMode(int activeSlider) {
        SliderAnimationType animationType = SliderAnimationType.ALPHA_MOVE;
        if (mActiveSlider != NO_ACTIVE_SLIDER) {
            hide(mActiveSlider, SliderAnimationType.NONE);
            animationType = SliderAnimationType.ALPHA;
        }

        switch (activeSlider) {
            case 1:
                showContainer(animationType);
                if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    resetLabelGroup();
                }
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                setVisibility(View.VISIBLE);
                setActiveLabelsVisibility(View.GONE);
                mViewBinding.autoButton.setVisibility(View.VISIBLE);
                mViewBinding.autoButton.setSelected(true);
                // Set before the content description, which looks up the title for this id.
                mActiveSlider = activeSlider;
                mViewBinding.autoButton.setContentDescription(getResources().getString(2131951617)
                        + mSliderTitleMap.get(mActiveSlider));

                // Phones show the label row and the SeekBar; tablets show the dialer instead.
                mViewBinding.isoLabelLayout.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.GONE : View.VISIBLE);

                mViewBinding.isoSlider.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.GONE : View.VISIBLE);

                mViewBinding.isoDialer.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.VISIBLE : View.GONE);
                break;
            case 3:

                break;
            case 5:
                showContainer(animationType);
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                setupAutoMode(activeSlider, mViewBinding.wbSlider);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same hide-then-show rule as showAutoMode, then shows the slider at currentValue
     * with the auto button deselected. Exposure hides the auto button and shows its active text,
     * and white balance also sets its icon.
     */
    public void showManualMode(int activeSlider, int currentValue) {
        SliderAnimationType animationType = SliderAnimationType.ALPHA_MOVE;
        if (mActiveSlider != NO_ACTIVE_SLIDER) {
            hide(mActiveSlider, SliderAnimationType.NONE);
            animationType = SliderAnimationType.ALPHA;
        }

        switch (activeSlider) {
            case 1:
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                showContainer(animationType);
                mViewBinding.isoLabelLayout.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.GONE : View.VISIBLE);

                mViewBinding.isoSlider.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.GONE : View.VISIBLE);

                mViewBinding.isoDialer.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.VISIBLE : View.GONE);

                setActiveLabelsVisibility(View.GONE);
                if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    // Removes the ISO offset, finds the label step for the remaining value and
                    // selects it through labelGroupClicked, which moves the SeekBar and reports
                    // the value. A value not in the array lands on step 0.
                    int count = currentValue - ISO_VALUE_OFFSET;
                    count = getIsoSliderValue(count);
                    labelGroupClicked(mLabelList.get(count), count);
                }
                mViewBinding.autoButton.setVisibility(View.VISIBLE);
                mViewBinding.autoButton.setEnabled(true);
                mViewBinding.autoButton.setSelected(false);
                mViewBinding.autoButton.setContentDescription(getResources().getString(2131951620)
                        + mSliderTitleMap.get(activeSlider));
                mActiveSlider = activeSlider;
                break;
            case 3:
                showContainer(animationType);
                mViewBinding.wbIcon.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.INVISIBLE : View.GONE);
                mViewBinding.isoLabelLayout.setVisibility(FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)
                        ? View.GONE : View.INVISIBLE);

                setActiveLabelsVisibility(View.VISIBLE);
                mViewBinding.autoButton.setVisibility(View.GONE);

                mViewBinding.exposureSlider.setVisibility(View.VISIBLE);

                if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    mViewBinding.exposureSlider.showManualModeLayout(getOffset(activeSlider) - currentValue);
                } else {
                    mViewBinding.exposureSlider.showManualModeLayout(currentValue - getOffset(activeSlider));
                }


                mActiveSlider = activeSlider;
                break;
            case 5:
                showContainer(animationType);
                setupManualMode(activeSlider, mViewBinding.wbSlider, currentValue);
                // Runs after setupManualMode, which leaves the white balance icon alone, so the
                // icon matches the new value.
                changeWhiteBalanceIconImage(currentValue);
                break;
        }
    }

    /**
     * Picks one of two background drawables by whether the auto button falls in the black area.
     * Tablets check in a posted runnable and add a dimension when isCoverUp is set. Phones compare
     * the button's absolute Y with the black area's bottom; for example, Y 900 against a bottom of
     * 800 counts as collapsed.
     */
    @Override
    public void updateButtonBackground(int blackAreaBottomPosition, boolean isCoverUp) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {

            post(() -> {
                boolean isBlackAreaCollapsed = isCoverUp
                        ? LayoutUtil.isInTabletBlackArea(mViewBinding.autoButton, blackAreaBottomPosition,
                        (int) getResources().getDimension(2131167066))
                        : LayoutUtil.isInTabletBlackArea(mViewBinding.autoButton, blackAreaBottomPosition);

                mViewBinding.autoButton.setBackground(AppCompatResources.getDrawable(this.getContext(),
                        isBlackAreaCollapsed ? 2131233497
                                : 2131233498));

            });
        } else {
            int buttonPositionY = Util.getViewAbsolutePositionY(mViewBinding.autoButton, mOrientation, getHeight());
            boolean isBlackAreaCollapsed = buttonPositionY > mBlackAreaBottomPosition;
            mViewBinding.autoButton.setBackground(AppCompatResources.getDrawable(this.getContext(),
                    isBlackAreaCollapsed ? 2131233497
                            : 2131233498));
        }
    }

    /**
     * Tablet only, in a posted runnable: picks one layered background for landscape 1:1 and
     * another otherwise, then anchors its first layer to the top in reverse landscape and to the
     * bottom otherwise. It sets the result on the white balance and exposure scrollers.
     */
    @Override
    public void updateSliderBackground(AspectRatio aspectRatio) {
        post(() -> {
            if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                LayerDrawable drawable;
                if (Util.isLandscape(mOrientation) && aspectRatio == AspectRatio.RATIO_1x1) {
                    drawable = (LayerDrawable) getResources()
                            .getDrawable(2131233936, null);
                } else {
                    drawable = (LayerDrawable) getResources()
                            .getDrawable(2131233935, null);
                }

                if (Util.isLandscapeReverse(mOrientation)) {
                    drawable.setLayerGravity(0, Gravity.TOP);
                } else {
                    drawable.setLayerGravity(0, Gravity.BOTTOM);
                }

                mViewBinding.wbSlider.setBackground(drawable);
                mViewBinding.exposureSlider.setBackground(drawable);
            }
        });
    }

    /**
     * Forwards a scroller's start and end to the presenter with the item id given at construction.
     * Only the end clears mIsScrolling, which onSliderValueChanged raised.
     */
    public class SliderScrollEventListener implements ProHorizontalScrollView.ScrollEventListener {
        private int mProItemId;

        public SliderScrollEventListener(int proItemId) {
            mProItemId = proItemId;
        }

        @Override
        public void onScrollEnd() {
            mIsScrolling = false;
            mPresenter.onScrollEnd(mProItemId);
        }

        @Override
        public void onScrollMove() {

        }

        @Override
        public void onScrollStart() {
            mPresenter.onScrollStart(mProItemId);
        }
    }

    /**
     * Converts SeekBar progress into an ISO step by rounding progress / mFactor; for example, 149
     * / 100 gives 1. It reports the step's ISO only when the step changes. It also fires for
     * setProgress calls, such as labelGroupClicked and the snap on release.
     */
    public class IsoSliderChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int step = Math.round((float) progress / mFactor);
            if (step != mPreviousStep) {
                onSliderValueChanged(1, mIsoSliderIndexArray[step]);
                mPreviousStep = step;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The snap calls setProgress, which comes back through onProgressChanged. Rounding
            // gives the same step, so nothing is reported again; for example, 150 rounds to step 2
            // and snaps to 200, still step 2.
            slideToNearestTick(seekBar, mFactor);
        }
    }
}

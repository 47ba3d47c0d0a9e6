/*
 * Builds the floating food color tune slider menu. init() inflates the layout. initialize()
 * creates the slider and wires its progress, drag-end and button callbacks. showSlider() positions
 * the container against the preview rect and animates it in. Progress flows from the slider
 * through FoodColorTuneProgressListener into onFoodColorTuneValueChange, which compares it with
 * the previous value to report crossings of the default 4 and forwards every value to the
 * presenter. Layout is chosen by device type and by whether the menu came from the quick setting
 * indicator, with tablets sharing one constraint routine. initialize() must run before
 * showSlider(), which uses the slider it creates.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import com.sec.android.app.camera.R;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.feature.ConfigHolder;
import app.camera.databinding.FloatingContainerBinding7;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Supplier;

public class FoodColorTuneMenuView extends AbstractMenuView<FoodColorTuneMenuContract.Presenter> implements FoodColorTuneMenuContract.View {
    /**
     * Default slider position. The code below writes the literal 4 for the reset target, the
     * reset-button condition and the crossing check, so changing the default means changing each
     * of those too.
     */
    private static final int DEFAULT_VALUE = 4;
    private Rect mPreviewRect;
    private FoodColorTuneSlider mSlider;
    private FloatingContainerBinding7 mViewBinding;
    /**
     * Last progress seen, used to detect a crossing of 4. It starts at 4 and is reset to the shown
     * value by showSlider().
     */
    private int mPreviousProgress;

    public FoodColorTuneMenuView(Context context) {
        super(context);
        this.mPreviousProgress = 4;
        init();
    }

    /**
     * Anchors the container vertically on previewGuideline and sizes it from dimensions, then
     * places it horizontally. The indicator variant sits at the parent's left when the orientation
     * is -90 and at its right otherwise. The regular variant pins to the end in reverse landscape
     * and to the start otherwise. In these constraints 0 is ConstraintLayout's PARENT_ID and -1 is
     * UNSET.
     */
    private void applyTabletConstraints() {
        int currentViewOrientation = Util.getCurrentViewOrientation(getContext());
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.floatingContainer.getLayoutParams();
        LayoutUtil.clearAllConstraints(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = layoutParams;
        layoutParams2.topToTop = this.mViewBinding.previewGuideline.getId();
        layoutParams2.bottomToBottom = this.mViewBinding.previewGuideline.getId();
        layoutParams2.width = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_width);
        layoutParams2.height = getResources().getDimensionPixelSize(AppResources.dimen.exposure_widget_floating_container_height);
        // The delta margin is used only when IS_DELTA_TABLET holds and the view orientation is
        // landscape. Every other combination uses the normal left margin.
        int dimensionPixelSize = getResources().getDimensionPixelSize((!ConfigHolder.getBooleanValue(CameraFeature.IS_DELTA_TABLET) || !Util.isLandscape(currentViewOrientation)) ? AppResources.dimen.slidermenu_food_color_tune_left_margin : AppResources.dimen.slidermenu_food_color_tune_left_margin_delta);
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId())) {
            this.mViewBinding.previewGuideline.setGuidelinePercent(getResources().getFloat(AppResources.dimen.video_resolution_chooser_menu_guideline_percent));
            if (currentViewOrientation == -90) {
                Util.clearConstraint(layoutParams2, 2);
                layoutParams2.leftToLeft = 0;
                layoutParams2.leftMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_sub_list_start_margin);
            } else {
                Util.clearConstraint(layoutParams2, 1);
                layoutParams2.rightToRight = 0;
                layoutParams2.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_sub_list_start_margin);
            }
        } else if (Util.isLandscapeReverse(currentViewOrientation)) {
            // The opposite anchor is unset so that only one side holds the container, and the
            // margin goes on the pinned side.
            layoutParams2.startToStart = -1;
            layoutParams2.endToEnd = 0;
            layoutParams2.setMarginEnd(dimensionPixelSize);
        } else {
            layoutParams2.endToEnd = -1;
            layoutParams2.startToStart = 0;
            layoutParams2.setMarginStart(dimensionPixelSize);
        }
        this.mViewBinding.floatingContainer.setLayoutParams(layoutParams2);
        // The center view is re-anchored between the left and right buttons, so the slider takes
        // the space the buttons leave.
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.mViewBinding.floatingContainer.getCenterView().getLayoutParams();
        Util.clearConstraint(layoutParams3, 6);
        Util.clearConstraint(layoutParams3, 7);
        layoutParams3.endToStart = this.mViewBinding.floatingContainer.getRightButton().getId();
        layoutParams3.startToEnd = this.mViewBinding.floatingContainer.getLeftButton().getId();
        this.mViewBinding.floatingContainer.getCenterView().setLayoutParams(layoutParams3);
        this.mViewBinding.floatingContainer.setClipChildren(false);
        // Rotated positioning needs measured sizes, so it waits for the next layout pass and
        // removes itself at once to run a single time per call. It uses the orientation captured
        // at this call, and each call adds a fresh listener.
        this.mViewBinding.floatingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                FoodColorTuneMenuView.this.mViewBinding.floatingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FoodColorTuneMenuView.this.mViewBinding.floatingContainer.positionRotated(currentViewOrientation, CommandId.INDICATOR_QUICK_SETTING_MENU.equals(FoodColorTuneMenuView.this.mMenuItem.getSubCommandId()));
            }
        });
    }

    // Used by FoodColorTuneProgressListener to forward slider progress changes.
    public static void dispatchProgressChange(FoodColorTuneMenuView view, int progress) {
        view.onFoodColorTuneValueChange(progress);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        this.mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_food_color_tune_menu, this, true, defaultComponent);
        Util.updateBottomGuideLineIfSmartView(getContext(), this.mViewBinding.topGuideline);
        this.mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        setOnTouchListener(this);
    }

    /**
     * Example: moving from 3 to 4, from 5 to 4 or from 5 to 3 counts as a crossing. Moving from 4
     * to 5 or from 4 to 3 does not, since arriving at 4 was already counted. The button visibility
     * is refreshed first so the reset button reflects the new value.
     */
    private void onFoodColorTuneValueChange(int value) {
        this.mViewBinding.floatingContainer.updateButtonVisibility(true);
        int previousProgress = this.mPreviousProgress;
        if ((previousProgress < 4 && value >= 4) || (previousProgress > 4 && value <= 4)) {
            this.mPresenter.onCrossDefaultValue();
        }
        this.mPreviousProgress = value;
        this.mPresenter.onSliderValueChange(value);
    }

    private void updateIndicatorLayoutConstraints() {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraints();
            return;
        }
        // Reads mPreviewRect, so showSlider must have stored it. Square previews (width equal to
        // height) sit above shutterAreaGuideline with a bottom margin. Other shapes hang below
        // bottomGuideline with a top margin.
        int width = this.mPreviewRect.width();
        int height = this.mPreviewRect.height();
        boolean isSquare = width == height;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.floatingContainer.getLayoutParams();
        layoutParams.endToEnd = 0;
        layoutParams.startToStart = 0;
        layoutParams.topToTop = isSquare ? -1 : this.mViewBinding.bottomGuideline.getId();
        layoutParams.topToBottom = -1;
        layoutParams.topMargin = isSquare ? 0 : getResources().getDimensionPixelSize(AppResources.dimen.exposure_value_menu_indicator_top_margin);
        layoutParams.bottomToTop = isSquare ? this.mViewBinding.shutterAreaGuideline.getId() : -1;
        layoutParams.bottomMargin = isSquare ? getResources().getDimensionPixelSize(AppResources.dimen.exposure_value_menu_indicator_bottom_margin) : 0;
        this.mViewBinding.floatingContainer.setLayoutParams(layoutParams);
    }

    private void updateLayoutConstraints() {
        // The guideline is set to the preview's top before either branch, because the square
        // indicator layout anchors to it.
        this.mViewBinding.shutterAreaGuideline.setGuidelineBegin(this.mPreviewRect.top);
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
            return;
        }
        updateQuickSettingLayoutConstraints();
    }

    private void updateQuickSettingLayoutConstraints() {
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraints();
            return;
        }
        // Centers the container horizontally below topGuideline with a fixed top margin. The
        // bottom anchor and margin are cleared in the same pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.floatingContainer.getLayoutParams();
        layoutParams.endToEnd = 0;
        layoutParams.startToStart = 0;
        layoutParams.topToTop = -1;
        layoutParams.topToBottom = this.mViewBinding.topGuideline.getId();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        layoutParams.bottomToTop = -1;
        layoutParams.bottomMargin = 0;
        this.mViewBinding.floatingContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
        // Builds the slider and wires the buttons. On tablets the right button resets and the left
        // one closes. Phones swap these, with left resetting and right closing. The reset button
        // shows only while progress is not 4. The close button's visibility comes from
        // its condition, which always holds.
        this.mSlider = new FoodColorTuneSlider(getContext());
        // Selector 0 routes progress through dispatchProgressChange into
        // onFoodColorTuneValueChange.
        this.mSlider.setProgressChangeListener(new FoodColorTuneProgressListener(this, 0));
        this.mSlider.setTrackingTouchListener(new FoodColorTuneSlider.TrackingTouchListener() {
            @Override // com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneSlider.TrackingTouchListener
            public void onStartTrackingTouch() {
            }

            @Override // com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneSlider.TrackingTouchListener
            public void onStopTrackingTouch() {
                // Only the end of a drag is reported. The presenter logs it then, so one drag
                // yields one log no matter how many values it passes.
                FoodColorTuneMenuView.this.mPresenter.onStopTrackingTouch();
            }
        });
        this.mViewBinding.floatingContainer.setCenterView(this.mSlider);
        // Tablets put reset on the right and close on the left, with explicit icons. Phones mirror
        // the actions and set no icons here.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            this.mViewBinding.floatingContainer.setRightButtonAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    FoodColorTuneMenuView.this.mSlider.smoothSetProgress(4);
                    SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_RESET, SaLogDetail.FLOATING_SLIDER_RESET_FOOD_TEMPERATURE);
                }
            });
            this.mViewBinding.floatingContainer.setLeftButtonAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    FoodColorTuneMenuView.this.mPresenter.onCloseButtonClicked();
                }
            });
            this.mViewBinding.floatingContainer.setShowRightButtonCondition(new Supplier() {
                @Override // java.util.function.Supplier
                public final Object get() {
                    // Reads the live progress each time it is asked, so the reset button hides
                    // once the slider is back at 4.
                    return Boolean.valueOf(FoodColorTuneMenuView.this.mSlider.getProgress() != 4);
                }
            });
            this.mViewBinding.floatingContainer.setShowLeftButtonCondition(() -> true);
            this.mViewBinding.floatingContainer.setIcons(AppResources.drawable.quick_close_light, AppResources.drawable.quick_close_dark);
            FloatingContainerWidget floatingContainer = this.mViewBinding.floatingContainer;
            // setIcons is given the close icons, and the reset icons go straight into the
            // right-button fields, which fits the tablet layout where the right button resets.
            floatingContainer.rightLightIcon = AppResources.drawable.quick_reset_light;
            floatingContainer.rightDarkIcon = AppResources.drawable.quick_reset_dark;
            return;
        }
        this.mViewBinding.floatingContainer.setLeftButtonAction(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FoodColorTuneMenuView.this.mSlider.smoothSetProgress(4);
                SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_RESET, SaLogDetail.FLOATING_SLIDER_RESET_FOOD_TEMPERATURE);
            }
        });
        this.mViewBinding.floatingContainer.setRightButtonAction(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FoodColorTuneMenuView.this.mPresenter.onCloseButtonClicked();
            }
        });
        this.mViewBinding.floatingContainer.setShowLeftButtonCondition(new Supplier() {
            @Override // java.util.function.Supplier
            public final Object get() {
                return Boolean.valueOf(FoodColorTuneMenuView.this.mSlider.getProgress() != 4);
            }
        });
        this.mViewBinding.floatingContainer.setShowRightButtonCondition(() -> true);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Every device passes the orientation to the container. Only tablets redo constraints and
        // dark mode on rotation.
        this.mViewBinding.floatingContainer.setOrientation(orientation);
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraints();
            // The preview rect is refreshed after applyTabletConstraints, which does not read it,
            // and before updateDarkMode, which posts it.
            this.mPreviewRect = ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect();
            updateDarkMode(((CameraContext) getContext()).getCurrentWindowHeight());
        }
    }

    @Override // com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuContract.View
    public void showSlider(Rect previewRect, int value) {
        // Must be stored before updateLayoutConstraints, which reads the rect's top and size.
        this.mPreviewRect = previewRect;
        updateLayoutConstraints();
        this.mSlider.setProgress(value);
        // Aligns the crossing check with the shown value. For example, showing 6 and then dragging
        // to 3 reports one crossing.
        this.mPreviousProgress = value;
        this.mViewBinding.floatingContainer.showAnimated(true);
        this.mSlider.show();
        String string = getResources().getString(R.string.tts_pro_button_selected);
        // Announces the menu for accessibility as one utterance, joining the two strings with a
        // comma.
        VoiceAssistantManager.speakTtsAllAtOnce(getContext(), getResources().getString(R.string.tts_selected) + ", " + string);
    }

    @Override // com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneMenuContract.View
    public void updateDarkMode(int windowHeight) {
        FloatingContainerWidget floatingContainer = this.mViewBinding.floatingContainer;
        Rect previewRect = this.mPreviewRect;
        // The widget and rect are captured now. The dark background is decided after posting with
        // the rect current at this call, even if mPreviewRect changes before it runs.
        floatingContainer.postBounds(windowHeight, previewRect);
    }
}

/*
 * Builds and lays out the exposure metering menu: three mode buttons (center, matrix, spot) plus a
 * floating container holding the buttons row, a left tips button and a right close button. The
 * presenter pushes state in through setIndicatorMenu, setItemSelected, setTipsButtonSelected and
 * updateTipsButtonStyle, and bumps layoutVersion on each placement. Rotation arrives through
 * dispatchItemSelected and onIndexChanged and ends in applyOrientation. applyOrientation stores
 * the angle that updateTipsLayout and getProTipsViewVisibleRect read. initialize must run before
 * the buttons react, since it attaches every click action.
 */
package taltavia;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import databinding.MenuExposureMeteringBinding;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import menu.MenuLayout;

import app.camera2.DeviceUtils;

public final class TaltaViaWidget extends MenuLayout implements TaltaViaView {
    /**
     * The angle that updateTipsLayout treats as the non-landscape case when choosing the indicator
     * margin.
     */
    public static final int defaultOrientation;
    /**
     * Incremented by the presenter on each applyMeteringRect, and compared by
     * PositionLayoutListener to drop stale deferred placements.
     */
    public int layoutVersion;
    /**
     * Last angle passed to applyOrientation. The tips hit rect and the indicator margin depend on
     * it, and 0 (the default) is handled as unrotated.
     */
    public int orientation;
    public final MenuExposureMeteringBinding binding;
    public boolean indicatorMenu;

    static {
        defaultOrientation = 0;
    }

    public TaltaViaWidget(Camera camera) {
        super(camera);
        this.binding = (MenuExposureMeteringBinding) DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.menu_exposure_metering, this, true);
        this.binding.bottomGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        ((ViewGroup) this.binding.getRoot()).removeView(this.binding.meteringContent);
        MenuExposureMeteringBinding views = this.binding;
        views.floatingContainer.setCenterView(views.meteringContent);
    }

    public static void rotateView(View view, int rotation, boolean animate) {
        // A running rotation is cancelled first, so it cannot overwrite the value set directly
        // below.
        view.animate().cancel();
        // A hidden view, or a call without animation, takes the angle at once.
        if (!animate || !view.isShown()) {
            view.setRotation((float) rotation);
        } else {
            view.animate().rotation((float) rotation);
        }
    }

    public static boolean isSingleLineText(TextView tv) {
        // True only for non-empty text laid out as exactly one line. Before layout getLineCount is
        // 0, so this is called from a global layout callback.
        return tv.getText() != null && tv.length() > 0 && tv.getLineCount() == 1;
    }

    @Override
    public final void clear() {
    }

    public void setIndicatorMenu(boolean z) {
        this.indicatorMenu = z;
    }

    /**
     * Exactly one button is selected for 0, 1 or 2. For example, item 1 selects only matrix, and
     * any other value clears all three.
     */
    public void setItemSelected(int item) {
        boolean matrixSelected = true;
        boolean spotSelected = false;
        MenuExposureMeteringBinding views = this.binding;
        views.centerButton.setSelected(item == 0);
        views = this.binding;
        if (item != 1) {
            matrixSelected = false;
        }
        views.matrixButton.setSelected(matrixSelected);
        views = this.binding;
        if (item == 2) {
            spotSelected = true;
        }
        views.spotButton.setSelected(spotSelected);
    }

    public void setTipsButtonSelected(boolean selected) {
        // The container's left button is the tips button.
        this.binding.floatingContainer.getLeftButton().setSelected(selected);
    }

    public final void showTipsButton() {
        // Returns early when the container is already VISIBLE (0), so repeated calls do not
        // restart the show animation.
        if (this.binding.floatingContainer.getVisibility() == 0) {
            return;
        }
        // The layout is updated before the container animates in, so it appears at its final
        // anchor.
        updateTipsLayout();
        this.binding.floatingContainer.showAnimated(true);
        this.binding.centerButton.semRequestAccessibilityFocus();
    }

    @Override
    public final void initialize() {
        this.binding.floatingContainer.setCenterMargins(
                getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_panel_start_margin),
                getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_panel_end_margin));
        this.binding.floatingContainer.setShowRightButtonCondition(new com.samsung.android.motionphoto.d(27));
        // Kind 0 hides the metering menu and kind 1 toggles the tips, both through MeteringTask.
        this.binding.floatingContainer.setRightButtonAction(new MeteringTask(this, 0));
        updateTipsButtonStyle(false);
        this.binding.floatingContainer.getLeftButton().setContentDescription(
                getResources().getString(R.string.tts_information));
        this.binding.floatingContainer.setShowLeftButtonCondition(new com.samsung.android.motionphoto.d(27));
        this.binding.floatingContainer.setLeftButtonAction(new MeteringTask(this, 1));
        this.binding.centerButton.setOnClickListener(new MeteringItemClickListener(this, 0));
        this.binding.matrixButton.setOnClickListener(new MeteringItemClickListener(this, 1));
        this.binding.spotButton.setOnClickListener(new MeteringItemClickListener(this, 2));
        MenuExposureMeteringBinding views = this.binding;
        ImageView imageView = views.centerIcon;
        TextView titleText = views.centerText;
        // Image levels 0, 1 and 2 match the indices that the click listeners pass to selectItem.
        imageView.setImageLevel(0);
        titleText.setText(getResources().getString(R.string.pro_metering_center).toUpperCase());
        views = this.binding;
        imageView = views.matrixIcon;
        titleText = views.matrixText;
        imageView.setImageLevel(1);
        titleText.setText(getResources().getString(R.string.pro_metering_matrix).toUpperCase());
        views = this.binding;
        imageView = views.spotIcon;
        titleText = views.spotText;
        imageView.setImageLevel(2);
        titleText.setText(getResources().getString(R.string.pro_metering_spot).toUpperCase());
        // The content descriptions copy the upper-cased titles set just above, so these lines must
        // run after them.
        this.binding.centerButton.setContentDescription(this.binding.centerText.getText());
        this.binding.matrixButton.setContentDescription(this.binding.matrixText.getText());
        this.binding.spotButton.setContentDescription(this.binding.spotText.getText());
        // Was app.animation.LayoutListener kind 8, built only here.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If any one of the three texts wraps, all three images get the multi-line margin,
                // which keeps the row aligned.
                int i2 = (!TaltaViaWidget.isSingleLineText(binding.firstText) || !TaltaViaWidget.isSingleLineText(binding.secondText) || !TaltaViaWidget.isSingleLineText(binding.thirdText)) ? R.dimen.pro_exposure_monitor_image_margin_top_multi_line : R.dimen.pro_exposure_monitor_image_margin_top_single_line;
                setTopMarginRes(binding.firstImage, i2);
                setTopMarginRes(binding.secondImage, i2);
                setTopMarginRes(binding.thirdImage, i2);
            }
        });
    }

    public Rect getProTipsViewVisibleRect() {
        Rect rect = new Rect();
        int[] loc = new int[2];
        View tipButton = this.binding.floatingContainer.getLeftButton();
        tipButton.getLocationOnScreen(loc);
        // At ±90 the button is drawn rotated, so width and height swap. For a 100x60 button at
        // (500,800) and angle 90, the rect is (500,700)-(560,800); at angle 0 it is
        // (500,800)-(600,860).
        switch (this.orientation) {
            case -90:
                rect.left = loc[0] - tipButton.getHeight();
                rect.top = loc[1];
                rect.right = loc[0];
                rect.bottom = loc[1] + tipButton.getWidth();
                break;
            case 90:
                rect.left = loc[0];
                rect.top = loc[1] - tipButton.getWidth();
                rect.right = loc[0] + tipButton.getHeight();
                rect.bottom = loc[1];
                break;
            default:
                rect.left = loc[0];
                rect.top = loc[1];
                rect.right = loc[0] + tipButton.getWidth();
                rect.bottom = loc[1] + tipButton.getHeight();
                break;
        }
        return rect;
    }

    @Override
    public final void dispatchItemSelected(int item) {
        // Applies the angle without animation.
        applyOrientation(item, false);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Allows animation; applyOrientation still skips it when the angle is unchanged or the
        // widget is hidden.
        applyOrientation(index, true);
    }

    public final void setTopMarginRes(ImageView imageView, int i) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Images whose params do not support margins are left untouched. setLayoutParams is
        // re-applied so the new margin is laid out.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
            layoutParams2.topMargin = getResources().getDimensionPixelSize(i);
            imageView.setLayoutParams(layoutParams2);
        }
    }

    public final void applyOrientation(int orientation, boolean fromUser) {
        // Computed before the field is overwritten, because the comparison needs the previous
        // angle.
        boolean animate = fromUser && this.orientation != orientation && isShown();
        this.orientation = orientation;
        rotateView(this.binding.centerButton, orientation, animate);
        rotateView(this.binding.matrixButton, orientation, animate);
        rotateView(this.binding.spotButton, orientation, animate);
        rotateView(this.binding.floatingContainer.getLeftButton(), orientation, animate);
        this.binding.floatingContainer.setOrientation(orientation);
        // Re-run because the indicator panel's top margin depends on the new angle.
        updateTipsLayout();
    }

    public final void updateTipsLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.floatingContainer.getLayoutParams();
        boolean metering = this.indicatorMenu;
        // Both constraints are written on every call, so switching modes clears the anchor the
        // other mode set.
        layoutParams.topToTop = metering ? this.binding.topGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToBottom = !metering ? this.binding.bottomGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
        // The non-indicator menu always uses the panel margin. The indicator menu uses its own
        // margin at angle 0 and the landscape margin at any other angle.
        layoutParams.topMargin = getResources().getDimensionPixelSize(!this.indicatorMenu ? R.dimen.pro_exposure_monitor_panel_top_margin :
                ((this.orientation == defaultOrientation) ? (R.dimen.pro_metering_indicator_panel_top_margin) : R.dimen.pro_metering_indicator_panel_landscape_margin));
        this.binding.floatingContainer.setLayoutParams(layoutParams);
    }

    public final void updateTipsButtonStyle(boolean isDisplayPlus) {
        // Outside display-plus mode, the light tips icon follows the device's high-contrast
        // setting.
        int right = DeviceUtils.isHighContrastEnabled(getContext()) ?
                R.drawable.pro_tips_button_selector_high_contrast :
                R.drawable.pro_tips_button_selector_light;
        this.binding.floatingContainer.setIcons(isDisplayPlus ?
                        R.drawable.pro_metering_tips_display_plus :
                        right,
                isDisplayPlus ? R.drawable.pro_metering_tips_display_plus : R.drawable.pro_tips_button_selector_dark);
        FloatingContainerWidget floatingContainerWidget = this.binding.floatingContainer;
        int i;
        if (isDisplayPlus) {
            i = R.drawable.quick_close_dark;
        } else {
            i = R.drawable.quick_close_light;
        }
        floatingContainerWidget.rightLightIcon = i;
        floatingContainerWidget.rightDarkIcon = R.drawable.quick_close_dark;
        // The right button shows its light icon only when the container has no background override
        // and no forced dark background. Otherwise it shows the dark close icon; for example,
        // display plus off with no override gives quick_close_light.
        floatingContainerWidget.binding.rightButton.setImageResource(
                floatingContainerWidget.overrideBackgroundRes == 0 && !floatingContainerWidget.forceDarkBackground
                        ? i : R.drawable.quick_close_dark);
    }
}

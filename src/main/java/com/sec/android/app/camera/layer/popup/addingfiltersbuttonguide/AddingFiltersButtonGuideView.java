/*
 * Shows a guide tip as a popup whose title fades in, placed according to device type and
 * orientation. The presenter passes the preview bottom edge to showAddingFiltersButtonGuidePopup.
 * That method stores the edge, rebuilds the layout while keeping the current text, sets the
 * constraints and reports the popup as shown. Each inflation arms a one-shot layout listener on
 * the title. Once the title is laid out, the listener picks a background by comparing the title's
 * Y position with the stored edge, then makes the popup visible with a fade. The description text
 * itself comes from the style resource through initialize.
 */
package com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.ui.EaseInterpolator;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import app.camera.databinding.GuidelineBinding;
import app.camera.databinding.TopBottomGuidelineBinding;

public class AddingFiltersButtonGuideView
        extends AbstractPopupView<AddingFiltersButtonGuideContract.Presenter>
        implements AddingFiltersButtonGuideContract.View {
    private static final String TAG = "AddingFiltersButtonGuideView";

    /**
     * Binding for the current layout. Each inflateLayout call replaces it, so references to its
     * child views go stale after a reshow.
     */
    private GuidelineBinding mViewBinding;
    /**
     * Bottom edge of the preview area, compared with the title's Y position. It is set before
     * re-inflating so that the new layout listener sees the new value.
     */
    private int mBlackAreaBottomPosition;

    public AddingFiltersButtonGuideView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
        inflateLayout();
    }

    /**
     * Inflates the layout into this view and attaches it. The listener below removes itself on its
     * first call, so background choice and fade-in happen once per inflation, after the title's
     * first layout.
     */
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // No mapper case binds popup_adding_filters_button_guide: its binding inflates it itself.
        mViewBinding = TopBottomGuidelineBinding.inflate(inflater, this, true, DataBindingUtil.getDefaultComponent());
        mViewBinding.titleText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so that later layout passes of the title don't pick the background
                // again or restart the fade.
                v.removeOnLayoutChangeListener(this);
                // Only orientation 0 can select the outside background. For example, with a
                // preview bottom of 1800, a title at 1900 gets the outside background. A title at
                // 1700, or any other orientation, gets the regular toast background.
                int mSmartTipsTitleTextPositionY = Util.getViewAbsolutePositionY(v, mOrientation, getHeight());
                // Text lying below the preview area gets the outside-preview background
                if (mOrientation == 0 && mBlackAreaBottomPosition < mSmartTipsTitleTextPositionY) {
                    mViewBinding.titleText.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_outside_preview_background));
                } else {
                    mViewBinding.titleText.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_background));
                }
                showDescriptionAnimation();
            }
        });
    }

    @Override
    public void initialize() {
        // Relies on mViewBinding, which the constructor has already created by inflating the
        // layout.
        loadStyleFromResource();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so the guide doesn't block handling of
        // those touches elsewhere.
        return false;
    }

    /**
     * Order matters here. The edge is stored before inflateLayout so the new listener compares
     * against it. The title text is read before removeAllViews because the fresh binding's title
     * holds only what the layout provides. Visibility is set later, by the listener's fade.
     */
    @Override
    public void showAddingFiltersButtonGuidePopup(int blackAreaBottomPosition) {
        Log.i(TAG, "showAddingFiltersButtonGuidePopup");
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        CharSequence descriptionText = mViewBinding.titleText.getText();
        removeAllViews();
        inflateLayout();
        mViewBinding.titleText.setText(descriptionText);
        updatePopupLayout();
        AnimationUtil.enablePartialBlur(this, getResources().getDimension(AppResources.dimen.popup_layer_toast_background_radius));
    }

    /**
     * Reads the description string from the style and forces a vertical bias of 1.
     * getAttributeValue reads mStyledAttributes, so it must run before recycle; the array must not
     * be touched after that.
     */
    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, AppResources.styleable.Popup);
        mViewBinding.titleText.setText(getAttributeValue(AppResources.styleable.Popup_descriptionStringResId).string);
        mPortraitVerticalBias = 1f;
        mStyledAttributes.recycle();
    }

    private void showDescriptionAnimation() {
        setVisibility(VISIBLE);
        // Alpha is reset to 0 before animating, so every show fades in from fully transparent,
        // even if an earlier fade had finished.
        mViewBinding.titleText.setAlpha(0f);
        mViewBinding.titleText.animate()
                .alpha(1f)
                .setInterpolator(new EaseInterpolator(5))
                .setDuration(getResources().getInteger(R.integer.animation_duration_smart_tips_adding_filters_button_guide_show))
                .start();
    }

    /**
     * Sets constraints for the matching case, applies them, then reports the popup as shown. On a
     * phone, orientations other than 0, 90 and -90 keep whatever constraints the params already
     * had.
     */
    private void updatePopupLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();

        // Tablets ignore orientation: the popup sits a fixed top margin below leftGuideline.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {

            layoutParams.topMargin = getResources().getDimensionPixelOffset(AppResources.dimen.smart_tips_adding_filters_button_top_margin);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = mViewBinding.leftGuideline.getId();

        } else {
            switch (mOrientation) {
                // Portrait places the popup below topGuideline by the top margin. Constraining
                // both sides to the parent (id 0) centres it horizontally.
                case 0:
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.topMargin = (int) (getResources().getDimension(AppResources.dimen.smart_tips_adding_filters_button_top_margin));
                    layoutParams.bottomMargin = 0;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.topToBottom = mViewBinding.topGuideline.getId();
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.leftToLeft = 0;
                    layoutParams.rightToRight = 0;
                    break;
                // Guideline percentages come straight from the config. For example, TOP_GUIDE_LINE
                // 0.1 and BOTTOM_GUIDE_LINE 0.8 put rightGuideline at 0.1 and bottomGuideline at
                // 0.8. The popup is pinned to the parent's bottom, with its right edge on
                // bottomGuideline.
                case 90:
                    mViewBinding.rightGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
                    mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = (int) (getResources().getDimension(AppResources.dimen.smart_tips_adding_filters_landscape_right_margin));
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = (int) (getResources().getDimension(AppResources.dimen.smart_tips_adding_filters_button_bottom_margin));
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToBottom = 0;
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.rightToRight = mViewBinding.bottomGuideline.getId();
                    break;
                // Mirror of the 90 case: each percentage becomes 1 minus the opposite config
                // value. With the same 0.1 and 0.8, rightGuideline sits at 0.2 and bottomGuideline
                // at 0.9. The popup is pinned to the parent's top, with its left edge on
                // rightGuideline.
                case -90:
                    mViewBinding.rightGuideline.setGuidelinePercent(1f - ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                    mViewBinding.bottomGuideline.setGuidelinePercent(1f - ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
                    layoutParams.leftMargin = (int) (getResources().getDimension(AppResources.dimen.smart_tips_adding_filters_landscape_right_margin));
                    layoutParams.rightMargin = 0;
                    layoutParams.topMargin = (int) (getResources().getDimension(AppResources.dimen.smart_tips_adding_filters_button_bottom_margin));
                    layoutParams.bottomMargin = 0;
                    layoutParams.topToTop = 0;
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.leftToLeft = mViewBinding.rightGuideline.getId();
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    break;
            }
        }
        // Reassigning the params is what makes the constraint changes take effect.
        setLayoutParams(layoutParams);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }
}

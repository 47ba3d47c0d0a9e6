/*
 * Lays out and plays a Lottie-animated toast popup, with layout branches for the shutter move help
 * and quick shot access denied help popup IDs. loadStyleFromResource, called from initialize,
 * reads the animation resource, close button flag, background and description text from the style,
 * so it must run before showToastPopup. showToastPopup sets the background, places the animation
 * and description in a constraint chain shaped by popup ID and device orientation, and may show a
 * close button. It then starts the show animation and reports the shown state to the presenter.
 * onTouch and the close button both ask the presenter to hide the popup.
 */
package com.sec.android.app.camera.layer.popup.animationtoast;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieDrawable;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.PopupAnimationToastBinding;

import java.util.function.Predicate;

public class AnimationToastView extends AbstractPopupView<AnimationToastContract.Presenter>
        implements AnimationToastContract.View {
    private static final String TAG = AnimationToastView.class.getSimpleName();
    /**
     * Shared test used by most per-ID getters below; getMarginTopForAnimationView compares the ID
     * directly, which gives the same result.
     */
    private final Predicate<PopupLayerManager.PopupId> mIsShutterMoveHelpPopup = AnimationToastView::isShutterMoveHelp;
    private PopupAnimationToastBinding mViewBinding;

    /**
     * Raw resource ID handed to the animation view's setAnimation.
     */
    private int mImage;
    private String mDescriptionString;
    /**
     * True only when the style attribute's text is exactly "true"; otherwise the close button is
     * left untouched.
     */
    private boolean mIsNeedCloseButton;
    public AnimationToastView(Context context, PopupLayerManager.PopupId id) {
        super(context, id);
        initView();
        Log.d(TAG, "AnimationToastView created");
    }

    private static boolean isShutterMoveHelp(PopupLayerManager.PopupId id) {
        return id == PopupLayerManager.PopupId.SHUTTER_MOVE_HELP;
    }

    /**
     * Only shutter move help gets a spoken description for the animation; every other ID gets an
     * empty one.
     */
    private CharSequence getContentDescriptionForAnimationView() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return getResources().getString(R.string.tts_quick_shot_shooting_method_shutter_help_animation);
        }

        return "";
    }

    /**
     * getDimension returns pixels, which is why getDescriptionTextTypedValue reports
     * COMPLEX_UNIT_PX.
     */
    private float getDescriptionTextSize() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return getResources().getDimension(R.dimen.smart_tips_text_box_description_font_size);
        }

        return getResources().getDimension(R.dimen.quick_shot_camera_access_warning_text_size);
    }

    private int getDescriptionTextTypedValue() {
        return TypedValue.COMPLEX_UNIT_PX;
    }

    private int getHeightForAnimationView() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return getResources().getDimensionPixelSize(R.dimen.quick_shot_animation_toast_height);
        }

        return getResources().getDimensionPixelSize(R.dimen.quick_shot_camera_access_toast_image_height);
    }

    private int getHorizontalChainStyle() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        }

        return ConstraintLayout.LayoutParams.CHAIN_PACKED;
    }

    /**
     * Zero for every ID except shutter move help. That popup uses a portrait or landscape
     * dimension, plus getNotchHeight when the device orientation is 180.
     */
    private int getMarginTopForAnimationView() {
        int marginTop = 0;
        if (mPopupId == PopupLayerManager.PopupId.SHUTTER_MOVE_HELP) {
            marginTop = getResources().getDimensionPixelSize(FoldUtil.isPortrait(getContext()) ?
                    R.dimen.quick_shot_move_shutter_help_animation_top_margin_portrait :
                    R.dimen.quick_shot_move_shutter_help_animation_toast_top_margin_land);
            if (Util.getDeviceOrientation(getContext()) == 180) {
                marginTop += getNotchHeight();
            }
        }
        return marginTop;
    }

    /**
     * Reuses the preview bottom margin dimension as the inset added on the notch side in several
     * layouts.
     */
    private int getNotchHeight() {
        return getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_bottom_margin);
    }

    /**
     * Shutter move help loops forever; other IDs use a repeat count of 0, so they play once.
     */
    private int getRepeatCountForAnimationView() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return LottieDrawable.INFINITE;
        }

        return 0;
    }

    private int getWidthForAnimationView() {
        if (mIsShutterMoveHelpPopup.test(mPopupId)) {
            return getResources().getDimensionPixelSize(R.dimen.quick_shot_animation_toast_width);
        }

        return getResources().getDimensionPixelSize(R.dimen.quick_shot_camera_access_toast_image_width);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the inflated layout its child, so the binding's views live
        // inside the popup.
        mViewBinding = PopupAnimationToastBinding.inflate(inflater, this, true);
    }

    private void onCloseButtonClicked(android.view.View v) {
        mPresenter.onPopupHideRequested();
    }

    /**
     * The TypedArray is recycled at the end, so every attribute read must happen before that call.
     */
    private void loadStyleFromResource() {
        Log.d(TAG, "loadStyleFromResource");
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        mImage = getAttributeValue(6).resourceId;
        mIsNeedCloseButton = getAttributeValue(9).coerceToString().equals("true");
        mPortraitBackground = getAttributeDrawable(1);
        mDescriptionString = (String) getAttributeValue(3).string;
        mStyledAttributes.recycle();
    }

    /**
     * The animation and description are laid out before the close button, and onPopupShown is only
     * reported after the show animation has been started.
     */
    private void updateAnimationToastLayout(PreviewAreaInfo previewAreaInfo) {
        Log.d(TAG, "updateAnimationToastLayout");
        mViewBinding.toastRoot.setBackground(mPortraitBackground);
        updateNormalImageLayout();
        updateDescriptionLayout();
        updateCloseButtonLayout(previewAreaInfo);
        startShowAnimation(this, null);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

    private void updateCloseButtonLayout(PreviewAreaInfo previewAreaInfo) {
        if (mIsNeedCloseButton) {
            // The close button gets the dark background when it lies outside the preview area and
            // the light one when it sits over the preview.
            boolean isColorDark = !previewAreaInfo.containsInArea(mViewBinding.closeButton);
            mViewBinding.closeButton.setBackground(AppCompatResources.getDrawable(getContext(), isColorDark ?
                    R.drawable.camera_toast_close_cover_screen_bg_dark : R.drawable.camera_toast_close_cover_screen_bg_light));
            mViewBinding.closeButton.setClickable(true);
            mViewBinding.closeButton.setOnClickListener(this::onCloseButtonClicked);
            mViewBinding.closeButton.setVisibility(VISIBLE);

            ConstraintLayout.LayoutParams closeButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.closeButton.getLayoutParams();
            int top = getResources().getDimensionPixelSize(R.dimen.quick_shot_move_shutter_help_close_top_margin);
            int end = getResources().getDimensionPixelSize(R.dimen.quick_shot_move_shutter_help_close_end_margin);
            // At 90 degrees the end margin grows by getNotchHeight, at 180 the top margin switches
            // to the reverse-portrait dimension, and other orientations keep both defaults.
            switch (Util.getDeviceOrientation(getContext())) {
                case 90:
                    end += getNotchHeight();
                    break;
                case 180:
                    top = getResources().getDimensionPixelSize(R.dimen.quick_shot_move_shutter_help_close_top_margin_reverse_portrait);
                    break;
            }

            // Relative margins make end follow the layout direction, so it maps to left or right
            // depending on locale.
            closeButtonLayoutParams.semSetMarginsRelative(0, top, end, 0);
            mViewBinding.closeButton.setLayoutParams(closeButtonLayoutParams);
        }
    }

    private void updateDescriptionLayout() {
        ConstraintLayout.LayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.descriptionText.getLayoutParams();
        // For access denied help, the animation's END and the parent's END are passed as
        // horizontal anchors and the top margin is cleared. For shutter move help, the text is
        // anchored to the animation on both sides and below its bottom, with a top margin and a
        // maximum width. Other IDs keep their inflated constraints.
        switch (mPopupId) {
            case QUICK_SHOT_ACCESS_DENIED_HELP:
                LayoutUtil.connectHorizontalChain(descriptionLayoutParams,
                        mViewBinding.animationView.getId(), ConstraintLayout.LayoutParams.END,
                        ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);
                descriptionLayoutParams.topMargin = 0;
                break;
            case SHUTTER_MOVE_HELP:
                LayoutUtil.connectHorizontalChain(descriptionLayoutParams,
                        mViewBinding.animationView.getId(), mViewBinding.animationView.getId());
                LayoutUtil.connectVerticalChain(descriptionLayoutParams,
                        mViewBinding.animationView.getId(), ConstraintLayout.LayoutParams.BOTTOM, -1, ConstraintLayout.LayoutParams.BOTTOM);
                descriptionLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.quick_shot_move_shutter_help_text_top_margin);
                descriptionLayoutParams.matchConstraintMaxWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_move_shutter_help_text_width_max);
                break;
        }

        // Spread for shutter move help and packed otherwise, matching the value set on the
        // animation view.
        descriptionLayoutParams.horizontalChainStyle = getHorizontalChainStyle();
        mViewBinding.descriptionText.setLayoutParams(descriptionLayoutParams);
        // Uses the same string as the visible text, so accessibility reads exactly what is shown.
        mViewBinding.descriptionText.setContentDescription(mDescriptionString);
        mViewBinding.descriptionText.setTextSize(getDescriptionTextTypedValue(), getDescriptionTextSize());
        mViewBinding.descriptionText.setText(mDescriptionString);
    }

    private void updateNormalImageLayout() {
        ConstraintLayout.LayoutParams animationLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.animationView.getLayoutParams();
        switch (mPopupId) {
            case QUICK_SHOT_ACCESS_DENIED_HELP:
                LayoutUtil.connectHorizontalChain(animationLayoutParams,
                        ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START,
                        mViewBinding.descriptionText.getId(), ConstraintLayout.LayoutParams.START);
                break;
            case SHUTTER_MOVE_HELP:
                LayoutUtil.connectVerticalChain(animationLayoutParams,
                        ConstraintLayout.LayoutParams.PARENT_ID, -1);
                break;
        }

        // The getNotchHeight inset goes on the start side in reverse landscape and on the end side
        // in forward landscape; otherwise both are 0.
        int start = FoldUtil.isLandscapeReverse(getContext()) ? getNotchHeight() : 0;
        int end = FoldUtil.isLandscapeForward(getContext()) ? getNotchHeight() : 0;
        animationLayoutParams.semSetMarginsRelative(start, getMarginTopForAnimationView(), end, 0);
        animationLayoutParams.width = getWidthForAnimationView();
        animationLayoutParams.height = getHeightForAnimationView();
        animationLayoutParams.horizontalChainStyle = getHorizontalChainStyle();
        mViewBinding.animationView.setLayoutParams(animationLayoutParams);
        mViewBinding.animationView.setContentDescription(getContentDescriptionForAnimationView());
        // The resource is set before the repeat count, and playAnimation runs last so it starts
        // with both applied.
        mViewBinding.animationView.setAnimation(mImage);
        mViewBinding.animationView.setRepeatCount(getRepeatCountForAnimationView());
        mViewBinding.animationView.playAnimation();
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        mPresenter.onPopupHideRequested();
        // Returning true consumes the touch after the hide request.
        return true;
    }

    @Override
    public void showToastPopup(PreviewAreaInfo previewAreaInfo) {
        updateAnimationToastLayout(previewAreaInfo);
    }
}

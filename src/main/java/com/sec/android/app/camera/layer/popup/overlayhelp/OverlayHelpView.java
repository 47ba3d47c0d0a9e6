/*
 * Builds the overlay help popup from a style. initialize reads the description, title and image.
 * Each showOverlayHelpPopup call then clears the children, inflates and fills a new binding, and
 * positions it against two guidelines for the current orientation. After that it makes itself
 * visible and tells the presenter the popup is shown. The MORE_EDIT_HELP id gets a centered,
 * text-only variant with animated child changes and its own constraint rewiring. When the bound
 * animation finishes, the view asks the presenter to hide the popup.
 */
package com.sec.android.app.camera.layer.popup.overlayhelp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.Util;

import binding.OverlayHelpBinding;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class OverlayHelpView extends AbstractPopupView<OverlayHelpContract.Presenter> implements OverlayHelpContract.View {

    private OverlayHelpBinding mViewBinding;
    private String mDescription;
    private String mTitle;


    public OverlayHelpView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        mDescription = (String) getAttributeValue(3).string;
        mTitle = (String) getAttributeValue(20).string;
        mPortraitBackground = getAttributeDrawable(1);
        // Recycled last, after every read, because the styled array cannot be used once recycled.
        mStyledAttributes.recycle();
    }

    @Override
    public void showOverlayHelpPopup() {
        updateLayout();
    }

    private void updateLayout() {
        // Clears the children of any earlier show so that a repeat call does not stack a second
        // inflated layout over the first.
        removeAllViews();

        // Set before inflation so that, for MORE_EDIT_HELP, the children added next animate in
        // under the new transition.
        enableTransitionAnimation();

        inflateLayout();

        mViewBinding.description.setText(mDescription);
        mViewBinding.title.setText(mTitle);
        mViewBinding.image.setImageDrawable(mPortraitBackground);

        // MORE_EDIT_HELP shows only the description: the image and title collapse without taking
        // space, the text is centered, and its width is capped by a dimension resource.
        if (mPopupId == PopupLayerManager.PopupId.MORE_EDIT_HELP) {
            mViewBinding.image.setVisibility(View.GONE);
            mViewBinding.title.setVisibility(View.GONE);
            mViewBinding.description.setGravity(Gravity.CENTER);
            float maxWidth = getResources().getDimension(R.dimen.overlay_help_description_max_width);
            mViewBinding.description.setMaxWidth((int)maxWidth);
        }

        // Guidelines are set before the constraint pass because the MORE_EDIT_HELP branch anchors
        // the sub group to them.
        updateGuideLine();
        updateConstraintChain();

        setVisibility(View.VISIBLE);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

    private void inflateLayout() {
        // Attaches the inflated layout directly to this view, which is why updateLayout must clear
        // the children first.
        mViewBinding = OverlayHelpBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.setPresenter(mPresenter);
        // Each freshly inflated animation view gets its own listener, and the end of its animation
        // asks the presenter to hide, so the popup dismisses itself once the animation finishes.
        mViewBinding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.onPopupHideRequested();
            }
        });
    }

    private void updateGuideLine() {
        // At -90 both guidelines are mirrored, so a feature percentage of 0.1 becomes 0.9 and top
        // and bottom swap sides compared with the other orientations.
        if (mOrientation == -90) {
            mViewBinding.topGuideline.setGuidelinePercent(1 - FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
            mViewBinding.bottomGuideline.setGuidelinePercent(1 - FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        } else {
            mViewBinding.topGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
            mViewBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        }
    }

    private void updateConstraintChain() {
        ConstraintSet constraintSet = new ConstraintSet();
        if (mPopupId == PopupLayerManager.PopupId.MORE_EDIT_HELP) {
            // One ConstraintSet is used twice: it is cloned from the root and applied, then
            // re-cloned from the sub group, which replaces its contents before the second pass.
            constraintSet.clone(mViewBinding.root);

            // The sub group leaves the horizontal chain. At 90 and -90 it is re-anchored between
            // the guidelines, with the guideline order swapped between the two; in any other
            // orientation it is only removed from the chain.
            constraintSet.removeFromHorizontalChain(mViewBinding.subGroup.getId());
            if (mOrientation == 90) {
                constraintSet.connect(mViewBinding.subGroup.getId(), ConstraintSet.START, mViewBinding.topGuideline.getId(), ConstraintSet.START);
                constraintSet.connect(mViewBinding.subGroup.getId(), ConstraintSet.END, mViewBinding.bottomGuideline.getId(), ConstraintSet.END);
            } else if (mOrientation == -90) {
                constraintSet.connect(mViewBinding.subGroup.getId(), ConstraintSet.START, mViewBinding.bottomGuideline.getId(), ConstraintSet.START);
                constraintSet.connect(mViewBinding.subGroup.getId(), ConstraintSet.END, mViewBinding.topGuideline.getId(), ConstraintSet.END);
            }
            constraintSet.applyTo(mViewBinding.root);

            constraintSet.clone(mViewBinding.subGroup);
            // Inside the sub group, the description is taken out of its vertical chain and pinned
            // between the parent's top and the animation view's top.
            constraintSet.removeFromVerticalChain(mViewBinding.description.getId());
            constraintSet.connect(mViewBinding.description.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mViewBinding.description.getId(), ConstraintSet.BOTTOM, mViewBinding.animationView.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(mViewBinding.subGroup);
        } else {
            constraintSet.clone(mViewBinding.root);
            // Orientation 0 pins the sub group to the parent's top with a margin from a dimension
            // resource. On non-tablet devices at 90 or -90, the root instead gets an end margin
            // equal to the navigation bar height, rounded to whole pixels and set on its layout
            // params rather than through the constraint set.
            if (mOrientation == 0) {
                constraintSet.removeFromVerticalChain(mViewBinding.subGroup.getId());
                constraintSet.connect(mViewBinding.subGroup.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (int) getResources().getDimension(R.dimen.overlay_help_qr_sub_group_top_margin));
            } else if (!FeatureChecker.isDevice(CameraFeature.DEVICE_TABLET)) {
                if (mOrientation == 90 || mOrientation == -90) {
                    float navigationBarSize = Util.getNavigationBarHeight(getContext());
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mViewBinding.root.getLayoutParams();
                    param.setMarginEnd(Math.round(navigationBarSize));
                }
            }
            constraintSet.applyTo(mViewBinding.root);
        }

    }

    private void enableTransitionAnimation() {
        // Appearing, disappearing and changing animations are turned on, while change-appearing
        // and change-disappearing are turned off. Other popup ids keep whatever layout transition
        // they already have.
        if (mPopupId == PopupLayerManager.PopupId.MORE_EDIT_HELP) {
            LayoutTransition transition = new LayoutTransition();
            transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.enableTransitionType(LayoutTransition.DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGING);
            setLayoutTransition(transition);
        }
    }

    @Override
    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
        return false;
    }
}

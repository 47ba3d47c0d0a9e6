/*
 * Builds and shows the rear selfie help popup. showRearSelfieHelpPopup drops earlier content,
 * inflates the layout through data binding and links it to the presenter. updateLayout then shows
 * the dim view, title and cancel button, paints the background and places the content and cancel
 * button for the current orientation. The popup consumes every touch, reports the shown state to
 * the presenter and ends with accessibility focus on the cancel button.
 */
package com.sec.android.app.camera.layer.popup.rearselfiehelp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.PopupRearSelfieHelpBinding;

public class RearSelfieHelpView extends AbstractPopupView<RearSelfieHelpContract.Presenter> implements RearSelfieHelpContract.View {
    private static final String TAG = "RearSelfieHelpView";
    /**
     * Binding of the inflated layout; null until the first show and replaced on every later show.
     */
    private PopupRearSelfieHelpBinding mViewBinding;

    public RearSelfieHelpView(Context context, PopupLayerManager.PopupId keyScreenLayerId) {
        super(context, keyScreenLayerId);
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.popup_rear_selfie_help, this, true);
    }

    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        mPortraitBackground = getAttributeDrawable(1);
        // The typed array is recycled once the background drawable has been read from it.
        mStyledAttributes.recycle();
    }

    private void updateCancelButton() {
        // Constraints and margins are cleared first so values from an earlier orientation do not
        // carry into the branch chosen below.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.cancelButton.getLayoutParams();
        LayoutUtil.clearAllConstraints(params);
        LayoutUtil.clearMargins(params);

        // Each orientation connects the button to a different pair of parent edges; in reverse
        // landscape the two margin dimensions go to bottom and end, not top and end.
        if (FoldUtil.isLandscapeReverse(getContext())) {
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_end_margin);
            params.setMarginEnd((int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_top_margin));
        } else if (FoldUtil.isLandscape(getContext())) {
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
            LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
            params.topMargin = (int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_top_margin);
            params.setMarginStart((int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_end_margin));
        } else {
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
            LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
            params.topMargin = (int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_top_margin);
            params.setMarginEnd((int) getResources().getDimension(R.dimen.overlay_help_rear_selfie_cancel_button_end_margin));
        }
        mViewBinding.cancelButton.setLayoutParams(params);
    }

    private void updateLayout() {
        mViewBinding.dimView.setVisibility(View.VISIBLE);
        mViewBinding.title.setVisibility(View.VISIBLE);
        mViewBinding.background.setBackgroundColor(getResources().getColor(R.color.rear_selfie_background, null));
        mViewBinding.cancelButton.setVisibility(View.VISIBLE);
        mViewBinding.title.semRequestAccessibilityFocus();
        updateRearSelfieHelpViewSubGroup();
        updateCancelButton();
    }

    private void updateRearSelfieHelpViewSubGroup() {
        // Navigation bar height rounded to whole pixels, used as the content's side margin.
        int navigationBarWidth = Math.round(Util.getNavigationBarHeight(getContext()));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.content.getLayoutParams();

        // At 90 degrees the margin goes on the end side and at -90 on the start side; any other
        // orientation leaves the margins as they are.
        if (mOrientation == 90) {
            params.setMarginEnd(navigationBarWidth);
        } else if (mOrientation == -90) {
            params.setMarginStart(navigationBarWidth);
        }
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so none reaches the views under the popup.
        return true;
    }

    @Override
    public void showRearSelfieHelpPopup() {
        Log.i(TAG, "showRearSelfieHelpPopup");
        // Clearing old children first keeps repeated shows, such as an orientation refresh, from
        // stacking layouts.
        removeAllViews();
        inflateLayout();
        // Set before updateLayout so the layout's bindings can call the presenter.
        mViewBinding.setPresenter(mPresenter);
        updateLayout();
        setVisibility(View.VISIBLE);
        // Passes whether this show is a refresh caused by an orientation change.
        mPresenter.onPopupShown(mIsRefreshByOrientation);
        // Requested last, so focus ends on the cancel button even though updateLayout first
        // requested it for the title.
        mViewBinding.cancelButton.semRequestAccessibilityFocus();
    }
}

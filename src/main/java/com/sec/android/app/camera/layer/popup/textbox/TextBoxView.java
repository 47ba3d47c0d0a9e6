/*
 * Displays the help text box with fixed portrait biases and side-padding margins. Text is aligned
 * to the start side at -90 and to the end side otherwise. showTextBoxPopup rebuilds the
 * constraints, makes the view visible and reports the show to the presenter. The hide timer posts
 * one shared runnable that asks the presenter to hide, and a preview touch cancels it.
 */
package com.sec.android.app.camera.layer.popup.textbox;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.PopupTextBoxBinding;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

public class TextBoxView extends AbstractPopupView<TextBoxContract.Presenter>
        implements TextBoxContract.View {
    private final static String TAG = TextBoxView.class.getSimpleName();

    private PopupTextBoxBinding mViewBinding;

    /**
     * A single instance lets removeCallbacks cancel the exact runnable that postDelayed scheduled.
     */
    private final Runnable mTextBoxViewHideRunnable = TextBoxView.this::hideTextBoxPopup;

    public TextBoxView(Context context) {
        super(context);
        inflateLayout();
    }

    @Override
    public void applyBias() {
        applyRelativeBiasByOrientation();
    }

    @Override
    public void clear() {
        removeCallbacks(mTextBoxViewHideRunnable);
    }

    @Override
    public void initialize() {
        // Fixed portrait biases and margins are set here instead of being read from a style; both
        // margins come from the same side-padding dimension.
        mPortraitVerticalBias = 1.0f;
        mPortraitHorizontalBias = 1.0f;
        mPortraitEndMargin = getResources().getDimension(R.dimen.base_menu_helper_landscape_side_padding);
        mPortraitBottomMargin = getResources().getDimension(R.dimen.base_menu_helper_landscape_side_padding);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //TextBox doesn't need touch event
        return false;
    }

    @Override
    public void onPreviewTouch(MotionEvent event) {
        // A touch on the preview cancels the pending auto-hide before the base class handles it;
        // nothing here re-arms the timer.
        removeCallbacks(mTextBoxViewHideRunnable);
        super.onPreviewTouch(event);
    }

    @Override
    public void setDescription(String description) {
        mViewBinding.description.setText(description);
    }

    @Override
    public void showTextBoxPopup() {
        updateLayout();
    }

    @Override
    public void startHideTextBoxTimer(long timeout) {
        // Skipped on orientation refresh so rotating keeps the running countdown; removing first
        // keeps at most one hide pending.
        if (!mIsRefreshByOrientation) {
            removeCallbacks(mTextBoxViewHideRunnable);
            postDelayed(mTextBoxViewHideRunnable, timeout);
        }
    }

    private void hideTextBoxPopup() {
        // The presenter decides: it may hide the popup, or re-arm this timer while a dialog is
        // shown.
        mPresenter.onPopupHideRequested();
    }

    private void inflateLayout() {
        mViewBinding = PopupTextBoxBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.setOnTouchListener(this);
    }

    private void updateLayout() {
        ConstraintSet set = new ConstraintSet();
        // Cloning the current constraints and removing both texts from the horizontal chain lets
        // each text be pinned to one parent edge only.
        set.clone(mViewBinding.textBoxViewGroup);
        set.removeFromHorizontalChain(mViewBinding.title.getId());
        set.removeFromHorizontalChain(mViewBinding.description.getId());
        // At -90 both texts pin to the parent start and align left; otherwise they pin to the end
        // and align right.
        if (mOrientation == -90) {
            set.connect(mViewBinding.title.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(mViewBinding.description.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            mViewBinding.title.setGravity(Gravity.LEFT);
            mViewBinding.description.setGravity(Gravity.LEFT);
        } else {
            set.connect(mViewBinding.title.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(mViewBinding.description.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            mViewBinding.title.setGravity(Gravity.RIGHT);
            mViewBinding.description.setGravity(Gravity.RIGHT);
        }
        set.applyTo(mViewBinding.textBoxViewGroup);
        setTranslation(true);
        setVisibility(VISIBLE);
        // The refresh flag is passed on so the presenter skips its visibility event when the show
        // comes from an orientation refresh.
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

}

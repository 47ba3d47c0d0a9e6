/*
 * Shows an intelligent tips balloon that fades in, stays for a fixed time and then fades out. Each
 * show re-inflates the layout and keeps the view invisible, then posts a layout step. That step
 * fills in the text, background and padding by sub-popup id, then positions the balloon, either
 * through the presenter's onUpdateLayout and its setMargin callback or directly. The fade-in's end
 * action arms one shared hide runnable, and the fade-out asks the presenter to hide the popup.
 * Style attributes are read on initialize and refreshStyle into fields that the layout step uses
 * later.
 */
package com.sec.android.app.camera.layer.popup.intelligenttips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.PopupIntelligentTipsBinding;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

import java.util.Random;

public class IntelligentTipsView extends AbstractPopupView<IntelligentTipsContract.Presenter>
        implements IntelligentTipsContract.View {
    private final static String TAG = IntelligentTipsView.class.getSimpleName();
    /**
     * Delay in milliseconds between the end of the fade-in and the start of the fade-out.
     */
    private static final int INTELLIGENT_TIPS_TIMEOUT = 5000;

    private PopupIntelligentTipsBinding mViewBinding;

    private String mDescriptionString;
    private float mWidth;

    /**
     * One runnable instance is kept so that removeCallbacks can cancel exactly the pending hide
     * that postDelayed scheduled.
     */
    private final Runnable mIntelligentTipsHideRunnable = IntelligentTipsView.this::hideIntelligentTipsPopup;

    public IntelligentTipsView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void applyBias() {
        // The three event sub-ids are placed relative to anchors computed by the presenter; every
        // other sub-id uses the base class bias.
        switch (mSubPopupId) {
            case INTELLIGENT_TIPS_EVENT_SHAKE:
            case INTELLIGENT_TIPS_EVENT_CLOSED_EYES:
            case INTELLIGENT_TIPS_EVENT_BLURRED_FACE:
                applyRelativeBiasByOrientation();
                break;
            default:
                super.applyBias();
                break;
        }
    }

    @Override
    public void clear() {
        // Stops any running fade and drops the pending auto-hide. Cancelling a running fade-out
        // still reaches its onAnimationCancel callback, so a hide request is still made.
        this.animate().cancel();
        removeCallbacks(mIntelligentTipsHideRunnable);
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //IntelligentTips doesn't need touch event
        return false;
    }

    @Override
    public void refreshStyle() {
        loadStyleFromResource();
        // Cancelling here also stops a fade-in before its end action runs, so the hide timer is
        // not armed for the old style.
        this.animate().cancel();
        removeCallbacks(mIntelligentTipsHideRunnable);
    }

    @Override
    public void setMargin(float top, float startMargin, float verticalBias, float horizontalBias) {
        float horizontalTransitionValue = 0;
        float verticalTransitionValue = 0;

        // At -90, translationX is the negated vertical offset and translationY is the horizontal
        // offset; at 90 the signs flip. In the default orientation X takes the horizontal offset
        // and Y takes the vertical one, both unchanged.
        switch (mOrientation) {
            case -90:
                verticalTransitionValue = -getVerticalOffset(top, startMargin);
                horizontalTransitionValue = getHorizontalOffset(verticalBias, horizontalBias);
                break;
            case 90:
                verticalTransitionValue = getVerticalOffset(top, startMargin);
                horizontalTransitionValue = -getHorizontalOffset(verticalBias, horizontalBias);
                break;
            default:
                verticalTransitionValue = getHorizontalOffset(verticalBias, horizontalBias);
                horizontalTransitionValue = getVerticalOffset(top, startMargin);
                break;
        }
        Log.d(TAG, "setMargin : " + verticalTransitionValue + ", " + horizontalTransitionValue);

        setTranslationX(verticalTransitionValue);
        setTranslationY(horizontalTransitionValue);
    }

    @Override
    public void showIntelligentTipsPopup() {
        // Re-inflating gives a fresh binding on each show, so state from an earlier show, such as
        // a visible text button or custom padding, does not carry over; initView also leaves the
        // view invisible.
        removeAllViews();
        initView();

        // Layout is deferred with post so that it runs after the new content is attached; the view
        // only becomes visible at the end of that step, after positioning.
        post(this::updateIntelligentTipsLayout);

        // Alpha starts at 0 so the fade-in runs from fully transparent.
        setAlpha(0);

        animate()
                .alpha(1.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .withEndAction(() -> {
                    // The auto-hide countdown starts only after the fade-in finishes, so the tip
                    // is fully shown for the whole timeout.
                    startHideIntelligentTipsTimer();
                    mPresenter.onPopupShown(mIsRefreshByOrientation);
                });
    }

    private void applyPickerPadding() {
        // Dimensions are truncated to whole pixels. A padding of 12.5 and a picker height of 20.8
        // give 12 and 20, so the picker edge gets 32.
        int pickerHeight = (int)getResources().getDimension(R.dimen.text_balloon_picker_height);
        int padding = (int)getResources().getDimension(R.dimen.text_balloon_group_padding);

        // pickerHeight is added on the picker's edge: the bottom in the default orientation, the
        // right at 90, and the left at -90.
        switch (mOrientation) {
            case -90:
                mViewBinding.description.setPadding(padding + pickerHeight, padding, padding, padding);
                break;
            case 90:
                mViewBinding.description.setPadding(padding, padding, padding + pickerHeight, padding);
                break;
            default:
                mViewBinding.description.setPadding(padding, padding, padding, padding + pickerHeight);
                break;
        }
    }

    private void hideIntelligentTipsPopup() {
        animate()
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPresenter.onPopupHideRequested();
                        IntelligentTipsView.this.animate().setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled fade-out, for example one stopped by clear or refreshStyle,
                        // still requests the hide.
                        mPresenter.onPopupHideRequested();
                        IntelligentTipsView.this.animate().setListener(null);
                    }
                });
    }

    private void initView() {
        // Inflates into this view and attaches the result, so removeAllViews must run before any
        // second call to keep two copies from stacking.
        mViewBinding = PopupIntelligentTipsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.setVisibility(INVISIBLE);
        this.setOnTouchListener(this);
        mViewBinding.textButton.setOnClickListener(v -> {
            // The presenter applies the setting first, then the balloon fades out without waiting
            // for the timer.
            mPresenter.onHdrAutoButtonClicked();
            hideIntelligentTipsPopup();
        });
    }

    private void loadStyleFromResource() {
        // Every attribute must be read before the recycle call at the end of this method.
        mStyledAttributes = mContext.obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        TypedValue descriptionArray = getAttributeValue(2);

        mWidth = getAttributeValue(17).getDimension(displayMetrics);
        mPortraitStartMargin = getAttributeValue(12).getDimension(displayMetrics);
        mPortraitBottomMargin = getAttributeValue(9).getDimension(displayMetrics);

        mPortraitBackground = getAttributeDrawable(0);
        mLandscapeBackground = getAttributeDrawable(5);
        mReverseLandscapeBackground = getAttributeDrawable(15);

        // A reference points to a string array; pick one of its entries at random
        if (descriptionArray.type == TypedValue.TYPE_REFERENCE) {
            Random random = new Random();
            TypedArray descArray = getResources().obtainTypedArray(descriptionArray.resourceId);
            // nextInt throws if the array is empty, so the referenced array needs at least one
            // entry.
            mDescriptionString = descArray.getString(random.nextInt(descArray.length()));
            descArray.recycle();
        } else {
            mDescriptionString = (String) descriptionArray.string;
        }

        mPortraitVerticalBias = getAttributeValue(14).getFloat();
        mPortraitHorizontalBias = getAttributeValue(11).getFloat();

        mStyledAttributes.recycle();
    }

    private void startHideIntelligentTipsTimer() {
        // Skipped when the show comes from an orientation refresh, so rotating does not restart
        // the countdown; removing first keeps at most one hide pending.
        if (!mIsRefreshByOrientation) {
            removeCallbacks(mIntelligentTipsHideRunnable);
            postDelayed(mIntelligentTipsHideRunnable, INTELLIGENT_TIPS_TIMEOUT);
        }
    }

    private void updateIntelligentTipsLayout() {
        int padding = (int) getResources().getDimension(R.dimen.text_balloon_group_padding);

        mViewBinding.description.setText(mDescriptionString);
        mViewBinding.intelligentTipsViewGroup.setBackground(getBackgroundImage());

        // The style width caps the text width, truncated to whole pixels.
        mViewBinding.description.setMaxWidth((int) mWidth);

        switch (mSubPopupId) {
            case INTELLIGENT_TIPS_EVENT_SHAKE:
            case INTELLIGENT_TIPS_EVENT_CLOSED_EYES:
            case INTELLIGENT_TIPS_EVENT_BLURRED_FACE:
                applyPickerPadding();
                // The presenter computes offsets from the key screen rects and calls setMargin
                // back on this view.
                mPresenter.onUpdateLayout(mOrientation, mWidth);
                break;
            case INTELLIGENT_TIPS_EVENT_BACK_LIGHT:
                // Bottom padding is dropped for this sub-id, which also shows the text button.
                mViewBinding.description.setPadding(padding, padding, padding, 0);
                mViewBinding.textButton.setVisibility(VISIBLE);
                setMargin(0, 0, 0, 0);
                break;
            default:
                mViewBinding.description.setPadding(padding, padding, padding, padding);
                setMargin(0, 0, 0, 0);
                break;
        }

        // Revealed only now, after the text, padding and translation are set.
        setVisibility(VISIBLE);
    }
}

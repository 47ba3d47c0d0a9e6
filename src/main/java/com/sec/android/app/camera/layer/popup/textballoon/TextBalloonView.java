/*
 * Shows a styled text balloon. initialize reads size, text, color, margins, background and bias
 * from a style, and each showTextBalloonPopup call inflates a fresh binding and then posts the
 * layout step. That step sizes and fills the container and asks the presenter for margins through
 * onUpdateLayout. The presenter calls back into setMargin, which turns the margins into
 * translations for the current orientation. The step then starts the show animation and reports
 * the popup as shown. The popup asks to hide itself when the quick setting popup becomes visible.
 */
package com.sec.android.app.camera.layer.popup.textballoon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.layer.popup.listener.PopupVisibilityChangeListener;

import binding.TextBalloonBinding;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class TextBalloonView extends AbstractPopupView<TextBalloonContract.Presenter> implements TextBalloonContract.View, PopupVisibilityChangeListener {
    private static final String TAG = "TextBalloonView";
    private float mWidth;
    private float mHeight;
    private String mDescription;
    private int mDescriptionColor;

    private TextBalloonBinding mViewBinding;

    public TextBalloonView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        mWidth = getAttributeValue(21).getDimension(dm);
        mHeight = getAttributeValue(4).getDimension(dm);

        setDescription(getAttributeValue(3).resourceId);
        setDescriptionColor(getAttributeValue(2).resourceId);

        mPortraitTopMargin = getAttributeValue(16).getDimension(dm);
        mPortraitStartMargin = getAttributeValue(15).getDimension(dm);
        mPortraitBottomMargin = getAttributeValue(12).getDimension(dm);
        mPortraitEndMargin = getAttributeValue(13).getDimension(dm);

        mPortraitBackground = getAttributeDrawable(1);

        mPortraitVerticalBias = getAttributeValue(17).getFloat();
        mPortraitHorizontalBias = getAttributeValue(14).getFloat();

        mStyledAttributes.recycle();
    }

    private void setDescription(int resId) {
        switch (mPopupId) {
            case TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_WITH_HISTOGRAM_PRO_VIDEO_TIPS:
                String torchStatus = getResources().getString(R.string.SM_VIDEO);
                // The same count, 10, selects the plural form and fills the first format argument,
                // and the SM_VIDEO string fills the second.
                mDescription = getResources().getQuantityString(resId, 10, 10, torchStatus);
                break;
            default:
                mDescription = getResources().getString(resId);
        }
    }

    private void setDescriptionColor(int resId) {
        // Resolved without a theme.
        mDescriptionColor = getResources().getColor(resId, null);
    }

    @Override
    public void applyBias() {
        applyRelativeBiasByOrientation();
    }

    @Override
    public void applyRelativeBiasByOrientation() {
        float verticalBias = mPortraitVerticalBias;
        float horizontalBias = mPortraitHorizontalBias;

        // Tablets apply the stored portrait biases unchanged in every orientation, while phones
        // leave this to the base class.
        if (FeatureChecker.isDevice(CameraFeature.DEVICE_TABLET)) {
            applyBias(horizontalBias, verticalBias);
            Log.d(TAG, "applyRelativeBiasByOrientation: " + horizontalBias + ", " + verticalBias);
        } else {
            super.applyRelativeBiasByOrientation();
        }
    }

    @Override
    public void showTextBalloonPopup() {
        removeAllViews();
        initView();
        // Posted so that sizing, margins and the presenter callbacks run on a later pass of the UI
        // thread's queue, after this call returns and the inflated views are attached.
        post(this::updateTextBalloonPopupLayout);
    }

    private void initView() {
        mViewBinding = TextBalloonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setOnTouchListener(this);
    }

    private void updateTextBalloonPopupLayout() {
        // A height of 0 means wrap content, while a height of 48.6 becomes 48 pixels. Width gets
        // no such check, and a width of 0 is treated by ConstraintLayout as match-constraint.
        int height = (mHeight == 0) ?  ViewGroup.LayoutParams.WRAP_CONTENT :  (int) mHeight;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) mWidth, height);
        mViewBinding.container.setLayoutParams(layoutParams);

        mViewBinding.description.setText(mDescription);
        mViewBinding.description.setTextColor(mDescriptionColor);

        Drawable background = mPortraitBackground;
        // Without a style drawable, the container keeps the background from its inflated layout.
        if (background != null) {
            mViewBinding.container.setBackground(background);
        }

        // Triggers the presenter's margin computation, which calls back into setMargin before the
        // show animation starts.
        mPresenter.onUpdateLayout(mOrientation);

        startShowAnimation(null);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }
    @Override
    public void clear() {
        clearHideAnimation();
    }
    @Override
    public void setMargin(float top, float bottom, float start, float end) {
        Log.d(TAG, "setMargin : " + top + ", " + bottom + ", " + start + ", " + end);
        applyMargin(top, bottom, start, end);
    }

    private void applyMargin(float top, float bottom, float start, float end) {
        float x = 0, y = 0;
        // On phones the axes swap with orientation. At -90 the vertical offset goes to X negated
        // and the horizontal one goes to Y. At 90 the vertical offset goes to X and the horizontal
        // one goes to Y negated. Tablets and other orientations map the offsets directly.
        if (FeatureChecker.isDevice(CameraFeature.DEVICE_TABLET)) {
            x = getHorizontalOffset(start, end);
            y = getVerticalOffset(top, bottom);
        } else {
            switch (mOrientation) {
                case -90:
                    x = -getVerticalOffset(top, bottom);
                    y = getHorizontalOffset(start, end);
                    break;
                case 90:
                    x = getVerticalOffset(top, bottom);
                    y = -getHorizontalOffset(start, end);
                    break;
                default:
                    x = getHorizontalOffset(start, end);
                    y = getVerticalOffset(top, bottom);
            }
        }

        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onVisibilityChanged(PopupLayerManager.PopupId popupId, boolean show) {
        // Only the QUICK_SETTING popup being shown triggers a hide request; hides and other popups
        // are ignored.
        if (show && popupId == PopupLayerManager.PopupId.QUICK_SETTING) {
            mPresenter.onPopupHideRequested();
        }
    }
}

/*
 * An abstract RelativeLayout base for the buttons of a zoom lens list, holding each button's
 * command, zoom value, category and place in the list. initialize stores these values and then
 * reveals the subclass-supplied background, waiting for the first layout if the view has not been
 * laid out yet. Subclasses provide the background view and the binding, selection, rotation and
 * background-update behaviour, while this class gives default hooks that return false or do
 * nothing. The background's scale can be set directly and later animated back to 1. Accessibility
 * text and the content description both come from the summary resource mapped from the command id,
 * so initialize must run before either is read.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomTtsData;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.ViewPropertyAnimatorHelper;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import app.camera.filter.CommandResourceMap;

public abstract class ZoomLensButton extends RelativeLayout {

    private CommandId mCommandId;
    private int mZoomValue;
    /**
     * Assigned by subclasses; initializeBackground and setBaseLine use it without a null check, so
     * it must be set before they run.
     */
    protected DynamicBackgroundView mBackground;
    protected int mPosition;
    protected int mListSize;
    protected boolean mIsReduceTransparency;
    protected ZoomManager.ZoomCategory mZoomCategory;

    public ZoomLensButton(Context context) {
        super(context);
    }

    public ZoomLensButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomLensButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommandId getCommandId() {
        return mCommandId;
    }

    public DynamicBackgroundView getDynamicBackgroundView() {
        return mBackground;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getListSize() {
        return mListSize;
    }

    public ZoomManager.ZoomCategory getZoomCategory() {
        return mZoomCategory;
    }

    public int getZoomValue() {
        return mZoomValue;
    }

    /**
     * The reduce-transparency setting is read here only once, so a later change to it is seen only
     * after the next initialize call.
     */
    public void initialize(CommandId commandId, int zoomValue, ZoomManager.ZoomCategory zoomCategory, boolean selected,
                              int pickerHeight, boolean isDarkTheme, int position, int listSize) {
        mCommandId = commandId;
        mZoomValue = zoomValue;
        mZoomCategory = zoomCategory;
        mPosition = position;
        mListSize = listSize;
        mIsReduceTransparency = SystemSettingsUtil.isReduceTransparencyOn(getContext());

        initializeBackground(isDarkTheme);
    }

    /**
     * Revealing needs real bounds, so an unlaid-out view defers the reveal to its first layout
     * change instead of revealing at zero size.
     */
    public void initializeBackground(boolean isDarkTheme) {
        if (isLaidOut()) {
            mBackground.reveal(isDarkTheme);
        } else {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes the reveal run once, not on every later
                    // relayout.
                    ZoomLensButton.this.removeOnLayoutChangeListener(this);
                    mBackground.reveal(isDarkTheme);
                }
            });
        }
    }

    /**
     * Defaults to false; subclasses override this to ask for a fresh binding.
     */
    public boolean isNeedToReBinding() {
        return false;
    }

    /**
     * Whether the button takes touches now; a button with a passing state (the text button's
     * stroke ring) says so.
     */
    public boolean isTouchEnabled() {
        return false;
    }

    /**
     * Base buttons never report a drag; subclasses that support dragging override this.
     */
    public boolean isDragging() {
        return false;
    }

    public void clearImageView() {
        // Cancels any Glide load aimed at this view and frees its resources.
        Glide.with(getContext()).clear(this);
    }

    /**
     * Called when the list shows this button as the selected one, and when it hides it again.
     */
    public void onShown() {
    }

    public void onHidden() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Announces the command's summary string, so mCommandId must be set by initialize before
        // this runs.
        info.setText(getResources().getString(CommandResourceMap.getResource(mCommandId).getSummaryRes()));
    }

    public void rotateView(View view, int degree, boolean animate) {
        if (animate) {
            AnimationUtil.rotationAnimation(view, degree);
        } else {
            view.setRotation(degree);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public void setBackgroundScale(float scale) {
        // Does nothing before a subclass supplies the background.
        if (mBackground == null) {
            return;
        }
        mBackground.setScaleX(scale);
        mBackground.setScaleY(scale);
    }

    public void setBaseLine(int baseLinePosition) {
        mBackground.setBaseLine(baseLinePosition);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setViewScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public void startBackgroundScaleAnimation() {
        // Skips the animation when the scale is already 1 within float tolerance, for example
        // after a finished run.
        if (mBackground == null || Util.floatEquals(mBackground.getScaleX(), 1)) {
            return;
        }

        // Cancels a running animation so the new one starts from the current scale and does not
        // compete with it.
        mBackground.animate().cancel();

        mBackground.animate().scaleX(1).scaleY(1)
                .setDuration(getResources().getInteger(R.integer.animation_duration_zoom_button_move))
                .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator also calls onAnimationEnd after a cancel, so a
                        // cut-short run still leaves the scale at exactly 1.
                        mBackground.setScaleX(1);
                        mBackground.setScaleY(1);
                    }
                })
                .start();
    }

    public void startBounceAnimation() {
        ViewPropertyAnimatorHelper.startDefaultBounceAnimation(getContext(), this);
    }

    /**
     * Does nothing here; subclasses that show text override it to move that text for the given
     * orientation.
     */
    public void translateText(int displayOrientation, boolean isPortrait) {
    }

    /**
     * Subclasses rotate their own content; the two-view helper above can be used for each child.
     */
    public abstract void rotateView(int degree, boolean animate);
    public abstract void setSelected(boolean selected, boolean animate);
    public abstract void setViewBinding(ViewDataBinding viewBinding);
    /**
     * Subclasses redraw the background, for example after a theme or transparency change.
     */
    public abstract void updateBackground();

    public void updateContentDescription() {
        // Uses the same summary resource as the accessibility text, converted to a spoken string
        // by ZoomTtsData.
        setContentDescription(ZoomTtsData.getTtsString(getContext(), CommandResourceMap.getResource(mCommandId).getSummaryRes()));
    }
}

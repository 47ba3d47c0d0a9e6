/*
 * A save button view that inflates its three-animation layout through data binding, plays a save
 * animation, and places itself over a detected document outline. The constructor attaches the
 * inflated layout to this frame, so mBinding is ready before either method runs. updatePosition
 * reads the corner points through ScanGeometryUtils.boundingRect and moves the view only by
 * translation, which leaves its layout bounds unchanged.
 */
package com.sec.android.app.camera.scanner.single;

import elrelia.save.ModeAnimatorListener;

import app.camera.listeners.ScanSaveAccessibilityDelegate;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;
import com.sec.android.app.camera.util.factory.RectFFactory;

import app.camera.databinding.ThreeLottieBaseBinding;

import java.util.ArrayList;

public class ScanSaveButton
        extends FrameLayout {
    public static final int INITIAL_STATE = 0;
    public final ThreeLottieBaseBinding mBinding;

    public ScanSaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // attachToRoot is true, so the inflated views become children of this FrameLayout.
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.text_scan_save_button, this, true, bindingComponent);
        ViewCompat.setAccessibilityDelegate(this, new ScanSaveAccessibilityDelegate(this));
    }

    /**
     * Clears earlier listeners first so repeated calls do not stack callbacks, and hides the
     * second animation so only the first shows while it plays.
     */
    public final void playSaveAnimation(Runnable onEnd) {
        mBinding.firstAnimation.removeAllAnimatorListeners();
        mBinding.firstAnimation.addAnimatorListener(new ModeAnimatorListener(1, this, onEnd));
        mBinding.secondAnimation.setVisibility(View.INVISIBLE);
        mBinding.firstAnimation.setVisibility(View.VISIBLE);
        mBinding.firstAnimation.playAnimation();
    }

    public final void updatePosition(ArrayList<PointF> points, float height, int width) {
        float size = this.getResources().getDimensionPixelSize(AppResources.dimen.document_scan_save_button_size);
        float margin = this.getResources().getDimension(AppResources.dimen.document_scan_save_button_bottom_margin);
        RectF pointsRect = ScanGeometryUtils.boundingRect(points);
        // Allowed area is the full width, with the height cut by one button plus its margin so the
        // button's top stays at or above rect.bottom. For example, height 2000, size 200 and
        // margin 40 give a bottom of 1760.
        RectF rect = RectFFactory.create(0.0f, 0.0f, (float) width, height - size - margin
        );
        float startX = pointsRect.centerX() - size / 2.0f;
        // Default spot is centered on the inner box, one button plus margin above that box's
        // bottom edge.
        float startY = pointsRect.bottom - size - margin;
        size = this.getResources().getDimensionPixelSize(AppResources.dimen.document_scan_save_button_size);
        margin = this.getResources().getDimension(AppResources.dimen.document_scan_save_button_bottom_margin);
        // When the outline overflows both sides by more than the margin and also spills
        // vertically, no edge is usable, so the button is centered across the allowed width.
        if (pointsRect.left < -margin && pointsRect.right > rect.right + margin && (pointsRect.bottom > rect.bottom || pointsRect.top < rect.top)) {
            startX = (rect.right - size) / 2.0f; // center horizontally
        } else if (startX < margin) {
            // Pulls the button in from the left edge, but no further right than the box's right
            // side allows. For example, margin 40, size 200, startX 10 and pointsRect.right 1000
            // give min(40, 760) = 40.
            startX = Math.min(margin, pointsRect.right - size - margin);
        } else if (startX > rect.right - size - margin) {
            startX = Math.max(rect.right - size - margin, pointsRect.left + margin);
        }
        this.setTranslationX(startX);

        float bottom = rect.bottom;
        size = this.getResources().getDimensionPixelSize(AppResources.dimen.document_scan_save_button_size);
        margin = this.getResources().getDimension(AppResources.dimen.document_scan_save_button_bottom_margin);
        // Vertical clamping works the same way. A spot that is too high moves down to the margin,
        // and one that is too low moves up to rect.bottom unless the box top plus margin lies
        // lower still.
        if (startY < margin) {
            startY = Math.min(margin, pointsRect.bottom - size - margin);
        } else if (startY > bottom) {
            startY = Math.max(bottom, pointsRect.top + margin);
        }
        this.setTranslationY(startY);
    }
}

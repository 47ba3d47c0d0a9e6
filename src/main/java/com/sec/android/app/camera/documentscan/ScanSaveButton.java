/*
 * A square save button that sits over scanned documents. It inflates its data-bound layout into
 * itself and registers an accessibility delegate. It can swap its label for a success animation
 * that is wired to a listener carrying the caller's action. It also places itself by translation
 * so it stays near the documents' combined bounds while keeping inside the parent area.
 */
package com.sec.android.app.camera.documentscan;

import animation.HideAnimatorListener;

import databinding.SaveButtonBinding;

import accessibility.SaveButtonAccessibilityDelegate;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.documentscan.util.BoundsUtil;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.ArrayList;

public class ScanSaveButton extends FrameLayout {
    public final SaveButtonBinding binding;

    public static final int DEFAULT_STATE = 0;

    public ScanSaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The final argument pair attaches the inflated layout to this FrameLayout, so the bound
        // views become its children. The binding is final and is shared by both methods below.
        binding = DataBindingUtil.inflate(inflater, 2131560204, this, true, DataBindingUtil.getDefaultComponent());
        ViewCompat.setAccessibilityDelegate(this, new SaveButtonAccessibilityDelegate(this));
    }

    /**
     * The listener is attached before the animation starts, so it is in place for the run that
     * begins on the last line. The label is hidden before the animation view is shown, so the two
     * never appear together.
     */
    public final void startHideAnimation(Runnable action) {
        binding.successAnim.e();
        binding.successAnim.a(new HideAnimatorListener(1, this, action));
        binding.saveButtonLabel.setVisibility(View.INVISIBLE);
        binding.successAnim.setVisibility(View.VISIBLE);
        binding.successAnim.d();
    }

    /**
     * The button is treated as a square whose side is buttonHeight, which is why the X centering
     * also halves buttonHeight. The working area is the full width and the parent height less one
     * button and one margin. By default the button is centered on the documents and rests one
     * margin above their bottom edge. For example, a docRect center X of 500 with a button of 100
     * gives posX 450.
     */
    public final void updatePosition(ArrayList documentDataList, float parentHeight, int width) {
        float buttonHeight = getResources().getDimensionPixelSize(2131165562);
        float buttonMargin = getResources().getDimension(2131165561);

        RectF docRect = BoundsUtil.getBounds(documentDataList);
        RectF workingRect = RectFFactory.create(0.0F, 0.0F, width, parentHeight - buttonHeight - buttonMargin);
        float posX = docRect.centerX() - buttonHeight / 2.0F;
        float posY = docRect.bottom - buttonHeight - buttonMargin;

        // Document overflows the working area horizontally and vertically: center the button
        if (docRect.left < -buttonMargin && docRect.right > workingRect.right + buttonMargin
                && (docRect.bottom > workingRect.bottom || docRect.top < workingRect.top)) {
            // The documents spill past both sides and off the top or bottom, so the button is
            // centered in the working width. A width of 1080 with a button of 100 gives 490.
            posX = (workingRect.right - buttonHeight) / 2.0F;
        } else if (posX < buttonMargin) {
            // Math.min lets the document's right edge win over the margin. With margin 20, button
            // 100 and docRect.right 100, this gives min(20, -20) = -20.
            posX = Math.min(buttonMargin, docRect.right - buttonHeight - buttonMargin);
        } else {
            float maxX = workingRect.right - buttonHeight - buttonMargin;
            if (posX > maxX) {
                // This is the mirror of the left clamp. Math.max keeps the button at least one
                // margin inside the document's left edge, even if that pushes it past the right
                // limit.
                posX = Math.max(maxX, docRect.left + buttonMargin);
            }
        }
        setTranslationX(posX);

        // workingRect.bottom already subtracts the button and margin, so it is the lowest top edge
        // the button may take.
        float maxY = workingRect.bottom;
        if (posY < buttonMargin) {
            // The same min rule as on X: the button is kept above the document bottom even when
            // that is above the margin.
            posY = Math.min(buttonMargin, docRect.bottom - buttonHeight - buttonMargin);
        } else if (posY > maxY) {
            posY = Math.max(maxY, docRect.top + buttonMargin);
        }
        setTranslationY(posY);
    }
}

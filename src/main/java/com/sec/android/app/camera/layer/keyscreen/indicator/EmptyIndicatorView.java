/*
 * Implements IndicatorManager as a ConstraintLayout that never shows anything. Every call to show
 * or hide the storage, remaining count, remaining time, aperture and AE/AF lock indicators returns
 * at once, without touching any state or child view. Callers can make these calls in any order and
 * any number of times, with no effect. The three constructors only hand their arguments to
 * ConstraintLayout, which covers creation from code and inflation from XML.
 */
package com.sec.android.app.camera.layer.keyscreen.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.IndicatorManager;

public class EmptyIndicatorView extends ConstraintLayout implements IndicatorManager {
    public EmptyIndicatorView(Context context) {
        super(context);
    }

    public EmptyIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmptyIndicatorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void showStorageIndicator() {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideStorageIndicator() {
    }

    /**
     * The count is ignored, so any value, including a negative one, is accepted.
     */
    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void setRemainCountIndicator(int i) {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideRemainCountIndicator() {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void showRemainTimeIndicator(int i) {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideRemainTimeIndicator() {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void showApertureIndicator(float f) {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideApertureIndicator() {
    }

    /**
     * The listener is dropped, so no click handler is ever attached.
     */
    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void showAeAfLockIndicator(View.OnClickListener listener) {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideAeAfLockIndicator() {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void showDivideAeAfIndicator(View.OnClickListener listener) {
    }

    @Override // com.sec.android.app.camera.interfaces.IndicatorManager
    public void hideDivideAeAfIndicator() {
    }
}

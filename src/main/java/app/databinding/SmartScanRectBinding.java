/*
 * Abstract binding for a layout with two SmartScanRect views, left and right, placed between a top
 * and a bottom Guideline. It exposes all four as final fields and observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;

public abstract class SmartScanRectBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;
    public final Guideline bottomGuideline;
    public final SmartScanRect leftRect;
    public final SmartScanRect rightRect;
    public final Guideline topGuideline;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Subclasses must pass the views in this order: bottom guideline, left rect, right rect, top
     * guideline. Each argument is stored by position.
     */
    public SmartScanRectBinding(DataBindingComponent component, View root, Guideline bottomGuideline, SmartScanRect leftRect, SmartScanRect rightRect, Guideline topGuideline) {
        super((Object) component, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.leftRect = leftRect;
        this.rightRect = rightRect;
        this.topGuideline = topGuideline;
    }
}

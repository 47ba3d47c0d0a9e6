/*
 * Abstract holder for a row of three icons inside a constraint layout bounded by top and bottom
 * guidelines. It stores each view handed to it as a final field and observes no data.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IndicatorRowBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final Guideline topGuideline;
    public final ConstraintLayout rootLayout;
    public final Guideline bottomGuideline;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public IndicatorRowBinding(DataBindingComponent component, View view
        , Guideline topGuideline
        , ConstraintLayout rootLayout
        , Guideline bottomGuideline
        , ImageView firstIcon
        , ImageView secondIcon
        , ImageView thirdIcon
    ) {
        // Passes 0 observed local fields, the same value as LOCAL_FIELD_COUNT. Each field below is
        // assigned once here and never changes afterwards.
        super((Object) component, view, 0);
        this.topGuideline = topGuideline;
        this.rootLayout = rootLayout;
        this.bottomGuideline = bottomGuideline;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }
}

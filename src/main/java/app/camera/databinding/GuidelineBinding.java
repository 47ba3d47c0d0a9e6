package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Fields follow position, not parameter name: left becomes topGuideline, center
     * bottomGuideline, top leftGuideline and diagonal rightGuideline. All four share the Guideline
     * type, so a swap still compiles.
     */
    public GuidelineBinding(DataBindingComponent _bindingComponent, View _root
            , Guideline left, Guideline center, TextView text, Guideline top
            , Guideline diagonal) {
        super((Object) _bindingComponent, _root, 0);
        this.topGuideline = left;
        this.bottomGuideline = center;
        this.titleText = text;
        this.leftGuideline = top;
        this.rightGuideline = diagonal;
    }

    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    public final TextView titleText;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;
}

/*
 * Abstract base that holds three TextViews as public final fields, assigned once in the
 * constructor in first, second, third order. It passes 0 to ViewDataBinding, so it tracks no
 * observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextLabelsBinding extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public TextLabelsBinding(DataBindingComponent component, View view, TextView first, TextView second, TextView third) {
        super((Object) component, view, 0);
        this.firstText = first;
        this.secondText = second;
        this.thirdText = third;
    }

    public static final int defaultFlags = 0;
}

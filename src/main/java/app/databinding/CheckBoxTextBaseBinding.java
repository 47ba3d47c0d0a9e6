/*
 * Holds final references to a check box and three text views of one layout for subclasses to pass
 * in. Passing 0 as ViewDataBinding's field count means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxTextBaseBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView titleText;
    public static final int DEFAULT_ID = 0;

    /**
     * The three text views arrive in title, subtitle, summary order. They share one type, so a
     * swapped argument at a call site would not be caught.
     */
    public CheckBoxTextBaseBinding(DataBindingComponent dataBindingComponent, View view, CheckBox checkBox, TextView textView, TextView textView2, TextView textView3) {
        super((Object) dataBindingComponent, view, 0);
        this.checkBox = checkBox;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.summaryText = textView3;
    }
}

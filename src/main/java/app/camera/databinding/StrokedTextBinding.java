/*
 * Abstract binding that holds a relative root layout, a linear content layout and a
 * StrokedTextView, each stored as passed in. The third super argument, 0, tells ViewDataBinding
 * the layout has no observable fields to listen to.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final StrokedTextView strokedText;

    public StrokedTextBinding(DataBindingComponent bindingComponent, View view, RelativeLayout relativeLayoutRef, LinearLayout linearLayoutRef, StrokedTextView strokedTextViewRef) {
        super((Object) bindingComponent, view, 0);
        this.rootLayout = relativeLayoutRef;
        this.contentLayout = linearLayoutRef;
        this.strokedText = strokedTextViewRef;
        return;
    }
}

/*
 * Abstract base that keeps the done group's LinearLayout and the RelativeLayout container around
 * it, both supplied by a subclass; it registers no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DoneGroupBinding extends ViewDataBinding {
    public static final int defaultFlags = 0;
    public final LinearLayout doneGroup;
    public final RelativeLayout doneContainer;

    /**
     * The first layout argument is the group, the second the container.
     */
    public DoneGroupBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, RelativeLayout relativeLayout) {
        super((Object) dataBindingComponent, view, 0);
        this.doneGroup = linearLayout;
        this.doneContainer = relativeLayout;
    }
}

/*
 * Abstract binding that keeps the views of a manual beauty panel (a list view, a view animator, a
 * floating container, a root layout and two guidelines) for subclasses to use; no fields are
 * observed.
 */
package app.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class ManualBeautyBinding2 extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final ManualBeautyListView beautyList;
    public final FloatingContainerWidget floatingContainer;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final ViewAnimator animator;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments arrive as container, layout, animator, start guideline, list, end guideline and
     * are stored by role; the zero passed up means there are no local observable fields.
     */
    public ManualBeautyBinding2(DataBindingComponent bindingComponent, View root,
                                FloatingContainerWidget container, ConstraintLayout layout, ViewAnimator animator, Guideline start, ManualBeautyListView listView, Guideline end) {
        super((Object) bindingComponent, root, 0);
        floatingContainer = container;
        rootLayout = layout;
        this.animator = animator;
        startGuideline = start;
        beautyList = listView;
        endGuideline = end;
    }
}

/*
 * Abstract binding base that holds a RecyclerView and four FloatingContainerWidget panels as
 * public final fields, each set once in the constructor; subclasses supply the binding cycle.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding extends ViewDataBinding {

    public final RecyclerView itemList;
    public final FloatingContainerWidget leftPanel;
    public final FloatingContainerWidget centerPanel;
    public final FloatingContainerWidget rightPanel;
    public final FloatingContainerWidget bottomPanel;

    /**
     * The four panels share one type, so argument order alone decides which widget becomes
     * leftPanel, centerPanel, rightPanel or bottomPanel.
     */
    public FloatingContainerBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView itemList, FloatingContainerWidget leftPanel, FloatingContainerWidget centerPanel, FloatingContainerWidget rightPanel, FloatingContainerWidget bottomPanel) {
        // defaultIndex, 0, goes to ViewDataBinding as its local field count, so this base tracks
        // no observable fields.
        super((Object) bindingComponent, root, defaultIndex);
        this.itemList = itemList;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
    }

    /**
     * A compile-time constant, which is why the super call can read it even though it is declared
     * below.
     */
    public static final int defaultIndex = 0;

}

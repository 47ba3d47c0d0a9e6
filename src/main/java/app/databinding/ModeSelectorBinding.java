/*
 * Abstract binding for a horizontal scroll view and six item bindings, first to sixth, each a
 * MultiPreviewItemBaseBinding. Subclasses supply the scroll view and the items through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ModeSelectorBinding extends ViewDataBinding {


    // views
    @NonNull
    public final MultiPreviewItemBaseBinding fifthItem;


    public final MultiPreviewItemBaseBinding firstItem;


    public final MultiPreviewItemBaseBinding fourthItem;


    @NonNull
    public final android.widget.HorizontalScrollView scrollView;


    @NonNull
    public final MultiPreviewItemBaseBinding secondItem;


    public final MultiPreviewItemBaseBinding sixthItem;


    public final MultiPreviewItemBaseBinding thirdItem;


    /**
     * Items arrive in the order fifth, first, fourth, second, then the scroll view, sixth and
     * third, not by position.
     */
    public ModeSelectorBinding(DataBindingComponent bindingComponent, View root, MultiPreviewItemBaseBinding fifthItem, MultiPreviewItemBaseBinding firstItem, MultiPreviewItemBaseBinding fourthItem, MultiPreviewItemBaseBinding secondItem, HorizontalScrollView scrollView, MultiPreviewItemBaseBinding sixthItem, MultiPreviewItemBaseBinding thirdItem) {
        // 6 is the local field count given to ViewDataBinding, the slots it keeps for observed
        // fields, and it equals the number of item bindings passed in.
        super((Object) bindingComponent, root, 6);
        this.fifthItem = fifthItem;
        this.firstItem = firstItem;
        this.fourthItem = fourthItem;
        this.scrollView = scrollView;
        this.secondItem = secondItem;
        this.sixthItem = sixthItem;
        this.thirdItem = thirdItem;
    }


    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }


}

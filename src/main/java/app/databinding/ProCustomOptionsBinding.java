/*
 * Holds final references to a custom options panel: a background view, the option list, its
 * wrapper layout and a shutter-area guideline. A subclass constructor fills them once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionRecyclerView;

public abstract class ProCustomOptionsBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    /**
     * Typed as a plain View, so any view type can serve as the background.
     */
    public final View background;
    public final ProCustomOptionRecyclerView optionList;
    public final LinearLayout optionListWrapper;
    public final Guideline shutterAreaGuideline;
    public ProCustomOptionsBinding(DataBindingComponent bindingComponent, View root,
            View background,
            ProCustomOptionRecyclerView optionList,
            LinearLayout optionListWrapper,
            Guideline shutterAreaGuideline) {
        // Zero observable local fields, so no field-change listeners are set up.
        super((Object) bindingComponent, root, 0);
        this.background = background;
        this.optionList = optionList;
        this.optionListWrapper = optionListWrapper;
        this.shutterAreaGuideline = shutterAreaGuideline;
    }
}

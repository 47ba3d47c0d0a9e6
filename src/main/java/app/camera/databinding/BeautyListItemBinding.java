/*
 * Holds the four child views of a list item layout in final fields, each filled once by the
 * constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class BeautyListItemBinding extends ViewDataBinding {

    public final DynamicBackgroundView backgroundView;
    public final ImageButton beautyButton;
    public final ConstraintLayout itemLayout;
    public final TextView itemText;

    public BeautyListItemBinding(DataBindingComponent component, View beautyListItemRoot, DynamicBackgroundView BeautyListItemBackground, ImageButton beautyListItemButton, ConstraintLayout itemLayout, TextView BeautyListItemText) {
        // Passes 0 observable local fields. The field names differ from the parameter names, for
        // example BeautyListItemBackground is stored as backgroundView.
        super((Object) component, beautyListItemRoot, 0);
        this.backgroundView = BeautyListItemBackground;
        this.beautyButton = beautyListItemButton;
        this.itemLayout = itemLayout;
        this.itemText = BeautyListItemText;
    }

    public static final int DEFAULT_INDEX = 0;
}

package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The abstract binding that MoreLensBindingImpl extends (shooting_mode_fun_lens_popup, the fun
 * mode's "more lenses" sheet): its views in the order of the
 * binding's constructor (the back button closes the sheet, the visit button opens the lens store).
 */
public abstract class MoreLensBinding extends ViewDataBinding {
    public final Button dismissButton;
    public final Button discoverButton;
    public final RelativeLayout popupLayout;
    public final TextView titleText;
    public final RecyclerView lensRecyclerView;

    public MoreLensBinding(DataBindingComponent bindingComponent, View root, Button dismissButton,
            Button discoverButton, RelativeLayout popupLayout, TextView titleText, RecyclerView lensRecyclerView) {
        super((Object) bindingComponent, root, 0);
        this.dismissButton = dismissButton;
        this.discoverButton = discoverButton;
        this.popupLayout = popupLayout;
        this.titleText = titleText;
        this.lensRecyclerView = lensRecyclerView;
    }
}

/*
 * Holds typed references to a shooting mode list item: its RelativeLayout, its regular and full
 * ShootingModeListButton, and its ConstraintLayout container. Each field is final and assigned
 * once from the constructor, the only place the views enter. The 0 passed to super tells the base
 * class that no observable fields are tracked.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;

public abstract class ShootingModeListItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final ShootingModeListButton itemButton;
    @NonNull
    public final ShootingModeListButton itemButtonFull;
    @NonNull
    public final ConstraintLayout itemContainer;

    public ShootingModeListItemBinding(DataBindingComponent _bindingComponent, View _root,
            RelativeLayout itemLayout, ShootingModeListButton itemButton, ShootingModeListButton itemButtonFull,
            ConstraintLayout itemContainer) {
        super((Object) _bindingComponent, _root, 0);
        this.itemLayout = itemLayout;
        this.itemButton = itemButton;
        this.itemButtonFull = itemButtonFull;
        this.itemContainer = itemContainer;
    }
}

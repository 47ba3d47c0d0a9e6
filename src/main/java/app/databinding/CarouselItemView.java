package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;

/**
 * Views of one shooting mode item of the mode list (layout key_screen_shooting_mode_shortcut_list_item):
 * the item's frame (shooting_mode_item), its button (shooting_mode_item_button), the button's
 * full-text twin (shooting_mode_item_button_full), the new-mode badge (shooting_mode_item_new_badge)
 * and the item's root layout.
 */
public abstract class CarouselItemView extends ViewDataBinding {
    public final RelativeLayout shootingModeItem;
    public final ShootingModeListButton primaryButton;
    public final ShootingModeListButton secondaryButton;
    public final ImageView indicatorView;
    public final ConstraintLayout shortcutListItemLayout;

    public CarouselItemView(DataBindingComponent bindingComponent, View root, RelativeLayout shootingModeItem,
            ShootingModeListButton primaryButton, ShootingModeListButton secondaryButton,
            ConstraintLayout shortcutListItemLayout, ImageView indicatorView) {
        super((Object) bindingComponent, root, 0);
        this.shootingModeItem = shootingModeItem;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.shortcutListItemLayout = shortcutListItemLayout;
        this.indicatorView = indicatorView;
    }
}

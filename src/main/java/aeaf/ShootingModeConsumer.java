package aeaf;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.SwitchConsumer;
import app.camera.dispatch.ShootingModeListAdapter;
import app.camera.settings.CameraCommand;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera4.BaseEntry;
import app.databinding.CarouselItemView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * One Consumer class whose type picks the behaviour. Types 0 to 3 forward a region change to a
 * RegionListener; any other type binds a carousel item for a ShootingModeListAdapter.
 */
public final class ShootingModeConsumer implements Consumer {
    // Selects which of the bundled behaviours accept() runs
    public final int type;
    /**
     * A SettingKey for types 0 to 3, the adapter for any other type.
     */
    public final Object target;
    public final int id;
    public final int value;

    public ShootingModeConsumer(Object obj, int i, int i2, int i3) {
        this.type = i3;
        this.target = obj;
        this.id = i;
        this.value = i2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.id;
        int i2 = this.value;
        switch (this.type) {
            case 0:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 1:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 2:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            case 3:
                ((RegionListener) obj).onRegionChanged(i, i2, (SettingKey) this.target);
                return;
            default:
                ShootingModeListAdapter shootingModeListAdapter = (ShootingModeListAdapter) this.target;
                CarouselItemView carouselItemView = (CarouselItemView) obj;
                // A null entry at this position leaves the item view untouched.
                if (shootingModeListAdapter.shootingModes.get(i) != null) {
                    CameraCommand image = ((BaseEntry) shootingModeListAdapter.shootingModes.get(i)).getImage();
                    ShootingModeListButton shootingModeListButton = carouselItemView.firstButton;
                    ShootingModeListButton shootingModeListButton2 = carouselItemView.secondButton;
                    ConstraintLayout constraintLayout = carouselItemView.container;
                    shootingModeListButton.setCommandId(image);
                    shootingModeListButton.setTextId(((BaseEntry) shootingModeListAdapter.shootingModes.get(i)).getTitleRes());
                    shootingModeListButton2.setCommandId(image);
                    shootingModeListButton2.setTextId(((BaseEntry) shootingModeListAdapter.shootingModes.get(i)).getTitleRes());
                    // Each term is truncated to int separately. For example, a button width of
                    // 200, focusSpacing of 24.7 and a spacing dimension of 17 give 200 + 24 + 8 =
                    // 232.
                    constraintLayout.getLayoutParams().width = shootingModeListButton.getLayoutParams().width + ((int) shootingModeListAdapter.focusSpacing) + ((int) (shootingModeListAdapter.context.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing) / 2.0f));
                    constraintLayout.requestLayout();
                    int i3 = constraintLayout.getLayoutParams().width;
                    // Value 0 pads the left of the center view and the last index pads the right.
                    // With a single entry only the left branch runs.
                    if (i2 == 0) {
                        ShootingModeListView shootingModeListView = shootingModeListAdapter.centerView;
                        if (shootingModeListView != null) {
                            shootingModeListView.applyLeftPadding(i3);
                        }
                    } else if (i2 == shootingModeListAdapter.shootingModes.size() - 1) {
                        ShootingModeListView shootingModeListView = shootingModeListAdapter.centerView;
                        if (shootingModeListView != null) {
                            shootingModeListView.applyRightPadding(i3);
                        }
                    }
                    // Skipped when no view has had focus yet.
                    Optional.ofNullable(shootingModeListAdapter.lastFocusView).ifPresent(new SwitchConsumer(carouselItemView, 14));
                    return;
                }
                return;
        }
    }
}

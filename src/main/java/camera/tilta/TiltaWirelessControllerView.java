/*
 * Shows the controller device list in a RecyclerView and keeps it turned to the device
 * orientation. initialize builds the adapter from the presenter's deviceItems and selects row 0
 * when that list is empty, or the stored setting otherwise. It also reapplies the rotation offset
 * on every layout change. setAdapter makes a fresh adapter each time, so a setSelectedPosition
 * call must follow it. The rotation from onIndexChanged is re-applied after a post. binding must
 * be set before initialize, setAdapter or hideMenu, which use it without a null check.
 */
package camera.tilta;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.databinding.ListBinding;
import app.settings.MultiCallback;

import java.util.List;

import menu.MenuLayout;

public final class TiltaWirelessControllerView extends MenuLayout implements TiltaMenuContract {
    public ListBinding binding;
    public TiltaListAdapter adapter;
    /**
     * Last degree from onIndexChanged, reused when the adapter is replaced or the list is laid out
     * again.
     */
    public int rotation;

    public TiltaWirelessControllerView(Context context) {
        super(context);
    }

    public final void releaseBlur() {
        if (this.binding != null) {
            this.binding.listView.semSetBlurInfo(null);
        }
    }

    public final void hideMenu() {
        Log.i("TiltaWirelessControllerMenuView", "hideMenu");
        this.binding.listView.setVisibility(View.GONE);

        ((TiltaWirelessControllerPresenter) this.presenter).closeMenu();
    }

    public final void updateRotationOffset() {
        if (this.binding != null) {
            switch (this.rotation) {
                case -90:
                case 90:
                    // At ±90 the list is rotated, so both axes shift by half of width minus
                    // height; for example, 400x200 shifts 100 px on each axis.
                    this.binding.listView.setTranslationX((this.binding.listView.getWidth() - this.binding.listView.getHeight()) / 2.0F);
                    this.binding.listView.setTranslationY((this.binding.listView.getWidth() - this.binding.listView.getHeight()) / 2.0F);
                    break;
                // 0 clears the shift; other values such as 180 fall through and leave the
                // translation unchanged.
                case 0:
                    this.binding.listView.setTranslationX(0.0F);
                    this.binding.listView.setTranslationY(0.0F);
                default:
            }
        }

    }

    @Override
    public void initialize() {
        Log.i("TiltaWirelessControllerMenuView", "initialize");
        TiltaWirelessControllerPresenter presenter = (TiltaWirelessControllerPresenter) this.presenter;
        ((TiltaWirelessControllerView) presenter.view).setAdapter(presenter.deviceItems);
        int selectedPosition;
        // An empty list selects row 0 instead of reading the stored setting.
        if (presenter.deviceItems.isEmpty()) {
            selectedPosition = 0;
        } else {
            SettingKey settingKey = SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR;
            selectedPosition = ((CameraSettings) presenter.cameraSettings).getEffectiveValue(settingKey);
        }
        ((TiltaWirelessControllerView) presenter.view).setSelectedPosition(selectedPosition);
        // The offset depends on the current width and height, so it is recomputed whenever the
        // list is laid out again.
        this.binding.listView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> TiltaWirelessControllerView.this.updateRotationOffset());
    }

    @Override
    public void clear() {
        if (this.binding != null) {
            // Detaches the adapter, so setSelectedPosition will fail until setAdapter runs again.
            this.binding.listView.setAdapter(null);
            this.adapter = null;
        }
    }

    @Override
    public void onIndexChanged(int degree) {
        this.rotation = degree;
        if (this.binding != null) {
            this.binding.listView.setRotation(degree);
            this.updateRotationOffset();
        }
    }

    public void setAdapter(List<BitrateLevel> items) {
        Log.i("TiltaWirelessControllerMenuView", "setAdapter");
        // A new adapter starts with no selected row, so callers reselect after this.
        this.adapter = new TiltaListAdapter(items, new MultiCallback(this, 10));
        this.binding.listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.binding.listView.setAdapter(adapter);
        // Rotation and offset are applied on a later UI pass, after the new adapter has been
        // attached.
        this.binding.listView.post(() -> {
            binding.listView.setRotation(TiltaWirelessControllerView.this.rotation);
            TiltaWirelessControllerView.this.updateRotationOffset();
        });
    }

    public void setSelectedPosition(int position) {
        // adapter must be non-null, meaning setAdapter has run since the last clear.
        this.adapter.setSelected(position);
    }
}

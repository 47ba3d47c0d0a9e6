/*
 * Supplies the shooting-mode carousel from a SparseArray of BaseEntry objects: adapter positions
 * follow the array's index order, and keys serve as item ids. Binding copies an entry's command
 * and title into both buttons of the item and widens the item's container beyond the button width
 * by fixed spacing. When the first or last position is bound, it also pads the center list view by
 * that width. Helpers map positions to commands and back, and measure the width a title needs.
 */
package app.camera.dispatch;

import android.content.Context;
import android.util.Range;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.TypefaceUtil;
import app.camera.settings.CameraCommand;
import app.camera4.BaseEntry;
import app.accessibility.delegate.SwitchConsumer;
import app.databinding.CarouselItemView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Locale;
import java.util.Optional;

public final class ShootingModeListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Must be non-null by the time an item is clicked, since the holder's click handler reads its
     * fields.
     */
    public ShootingModeListView focusView;
    public final float focusViewSpacing;
    /**
     * When non-null, it is handed to a SwitchConsumer built around each bound item; when null,
     * that step is skipped.
     */
    public ShootingModeListView lastFocusView;
    /**
     * Receives left padding when position 0 is bound and right padding when the last position is
     * bound; when null, both are skipped.
     */
    public ShootingModeListView centerView;
    public SparseArray shootingModes;

    public ShootingModeListAdapter(Camera camera, SparseArray sparseArray) {
        this.context = camera;
        this.shootingModes = sparseArray;
        // Twice (focus spacing + inner margin - list spacing); for example, dimensions of 12, 8
        // and 4 px give (12 + 8 - 4) * 2 = 32.
        this.focusViewSpacing = (camera.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_focus_view_spacing) + camera.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) - camera.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing)) * 2.0f;
    }

    /** Measures the item width for the title in both regular and bold typefaces and uses the wider one. */
    public final int getShootingModeWidth(int position) {
        // For a non-empty array, a position outside 0 to size - 1 returns 0 without measuring, and
        // so does a null entry.
        if (new Range<>(0, this.shootingModes.size() - 1).contains(Integer.valueOf(position))) {
            Context context2 = this.context;
            BaseEntry baseEntry = (BaseEntry) this.shootingModes.get(this.shootingModes.keyAt(position));
            if (baseEntry != null) {
                int titleRes = baseEntry.getTitleRes();
                TextView textView = new TextView(context2);
                // Unit 0 is COMPLEX_UNIT_PX, so the font dimension is applied in raw pixels.
                textView.setTextSize(0, context2.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
                textView.setAllCaps(true);
                textView.setText(context2.getResources().getString(titleRes).toUpperCase(Locale.getDefault()));
                textView.setTypeface(TypefaceUtil.getRegularTypeface());
                // measure(0, 0) passes UNSPECIFIED specs, which gives the title's unwrapped width.
                textView.measure(0, 0);
                int measuredWidth = textView.getMeasuredWidth();
                // The title is measured again in bold and the larger width is kept, so the result
                // fits either typeface.
                textView.setTypeface(TypefaceUtil.getBoldTypeface());
                textView.measure(0, 0);
                // Example: regular 180, bold 190, delta 10, focusViewSpacing 32 and list spacing 4
                // give 10 + 190 + 32 + 4 = 236, truncated to int.
                return (int) (((context2.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_delta) + Math.max((float) measuredWidth, (float) textView.getMeasuredWidth())) + this.focusViewSpacing) + context2.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing));
            }
        }
        return 0;
    }

    public final CameraCommand getShootingModeAt(int position) {
        // Returns null for a null entry and, in a non-empty array, for a position out of range.
        if (new Range<>(0, this.shootingModes.size() - 1).contains(Integer.valueOf(position))) {
            SparseArray sparseArray = this.shootingModes;
            BaseEntry baseEntry = (BaseEntry) sparseArray.get(sparseArray.keyAt(position));
            if (baseEntry != null) {
                return baseEntry.getImage();
            }
        }
        return null;
    }

    public final Integer indexOfShootingMode(CameraCommand cameraCommand) {
        for (int index = 0; index < this.shootingModes.size(); index++) {
            SparseArray sparseArray = this.shootingModes;
            BaseEntry baseEntry = (BaseEntry) sparseArray.get(sparseArray.keyAt(index));
            // Compares commands by identity and returns the index, not the key; the first match
            // wins, and null means not found.
            if (baseEntry != null && baseEntry.getImage() == cameraCommand) {
                return Integer.valueOf(index);
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return this.shootingModes.size();
    }

    @Override
    public final long getItemId(int position) {
        // Uses the key at this position as the id, so an id follows its entry rather than its
        // position.
        return (long) this.shootingModes.keyAt(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShootingModeViewHolder shootingModeViewHolder = (ShootingModeViewHolder) viewHolder;
        // If DataBindingUtil.bind yields null for the item view, the Optional skips binding.
        int keyAt = this.shootingModes.keyAt(position);
        // Both the SparseArray key and the index are passed to the binding step.
        Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(shootingModeViewHolder.itemView)).ifPresent(carouselItemView -> bindCarouselItem(carouselItemView, keyAt, position));
    }

    /**
     * Binds a carousel item for the mode under key i at index i2 (was aeaf.ShootingModeConsumer's
     * default type, which only this adapter built).
     */
    private void bindCarouselItem(CarouselItemView carouselItemView, int i, int i2) {
        ShootingModeListAdapter shootingModeListAdapter = this;
        // A null entry under the key leaves the item's views as they were, so a recycled holder
        // keeps its earlier content.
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
            // 200, focusViewSpacing of 24.7 and a spacing dimension of 17 give 200 + 24 + 8 =
            // 232.
            constraintLayout.getLayoutParams().width = shootingModeListButton.getLayoutParams().width + ((int) shootingModeListAdapter.focusViewSpacing) + ((int) (shootingModeListAdapter.context.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing) / 2.0f));
            // Changing the width on the existing LayoutParams does not by itself schedule a layout
            // pass, hence the requestLayout call.
            constraintLayout.requestLayout();
            int i3 = constraintLayout.getLayoutParams().width;
            // With a single item only the left padding is applied, because the last-position test
            // sits in the else branch.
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
            Optional.ofNullable(shootingModeListAdapter.lastFocusView).ifPresent(new SwitchConsumer(carouselItemView, 14));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.key_screen_shooting_mode_shortcut_list_item, viewGroup, false);
        return new ShootingModeViewHolder(this, view);
    }
}

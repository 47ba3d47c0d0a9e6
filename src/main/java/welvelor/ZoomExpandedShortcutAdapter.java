/*
 * Adapter for the expanded shortcut list, with one CommandId per item. MenuKeyMap turns each
 * CommandId into a zoom value. Binding writes that value, the visible text, the background style,
 * the rotation and the spoken description onto the button. The view holder built here attaches the
 * click and touch handling that applies the value through the presenter.
 */
package welvelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ZoomBaseBinding;
import app.camera.settings.MenuKeyMap;
import app.zoom.ZoomViewHolder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;

import java.util.List;

public final class ZoomExpandedShortcutAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final ZoomViewHolder presenter;
    /**
     * Passed to updateBackground on each bind, so a change shows only on items bound afterwards.
     */
    public boolean highlighted;
    /**
     * Applied to each button on bind, so changing it needs a rebind to take effect.
     */
    public int rotation;

    public ZoomExpandedShortcutAdapter(Context context, List items, ZoomViewHolder presenter) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids follow position, not content, so an item moving in the list gets a new id.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only holders made by onCreateViewHolder are expected here, because the cast fails for
        // any other type.
        ZoomExpandedShortcutViewHolder shortcutViewHolder = (ZoomExpandedShortcutViewHolder) holder;
        // Each item is a CommandId (the presenter's lens shortcuts) whose level becomes the
        // button's zoom value.
        int zoomValue = MenuKeyMap.getValue((CommandId) items.get(i));
        boolean z = highlighted;

        ZoomExpandedShortcutButton shortcutButton = (ZoomExpandedShortcutButton) shortcutViewHolder.itemView;
        // The value is stored on the button so that selection and the expanded list's
        // selected-state check can read it back through getZoomValue.
        shortcutButton.zoomValue = zoomValue;
        shortcutButton.setText(zoomValue);
        shortcutButton.updateBackground(z);
        shortcutButton.setRotation(rotation);
        // Reads the text that setText just wrote, so setText must come before this line. The
        // result is "zoom_tts text, button".
        shortcutButton.setContentDescription(
                shortcutButton.getResources().getString(R.string.zoom_tts)
                        + " "
                        + ((Object) shortcutButton.binding.zoomValueText.getText())
                        + ", "
                        + shortcutButton.getResources().getString(R.string.button));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The mapper builds the button's binding (ZoomButtonBinding, a ZoomBaseBinding).
        ZoomBaseBinding inflate = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.zoom_expanded_shortcut_button, viewGroup, false);
        // The holder's constructor attaches the binding to the button and registers the click and
        // touch listeners.
        return new ZoomExpandedShortcutViewHolder(this, inflate);
    }
}

package welvelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.filter.CommandResourceMap;
import app.camera.settings.MenuKeyMap;
import app.databinding.ZoomShortcutBinding;
import app.zoom.ZoomViewHolder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for the zoom shortcuts, one CommandId each (ZoomView.initializeShortcutList hands the
 * presenter's shortcut command ids). Scale is reset on bind, detach and
 * recycle, so a reused view never keeps a half-finished press animation.
 */
public final class ZoomShortcutAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final ZoomViewHolder presenter;
    public int rotation;

    public ZoomShortcutAdapter(Context context, List items,
                               ZoomViewHolder presenter) {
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
        // Ids equal positions, so they follow position, not item identity.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ZoomShortcutViewHolder viewHolder = (ZoomShortcutViewHolder) holder;
        int rotation = this.rotation;

        ZoomShortcutBinding binding = viewHolder.binding;
        binding.zoomShortcut.setRotation(rotation);
        // A recycled holder may still be mid-press at 0.9, so its scale is restored before showing
        // new data.
        viewHolder.resetButtonScale();

        ZoomShortcutAdapter adapter = viewHolder.adapter;
        CommandId commandId = (CommandId) adapter.items.get(i);
        int level = MenuKeyMap.getValue(commandId);
        ZoomShortcutBinding binding2 = viewHolder.binding;
        ZoomShortcutButton shortcutButton = binding2.zoomShortcut;
        // The level's ratio becomes the visible text, as the key screen's shortcut list shows it:
        // below 1000 as tenths with a leading dot (600 gives ".6"), else rounded to a whole
        // number (3000 gives "3"); the command's title becomes the spoken description, and the
        // level becomes the value applied when the shortcut is selected.
        shortcutButton.setText(level < 1000 ? String.format(Locale.UK, ".%d", level / 100)
                : String.format(Locale.UK, "%1.0f", level / 1000.0f));

        ZoomShortcutButton shortcutButton2 = binding2.zoomShortcut;
        shortcutButton2.setContentDescription(context.getString(R.string.zoom_tts) + " "
                + context.getString(CommandResourceMap.getResource(commandId).getSummaryRes()));
        shortcutButton2.setValue(level);
        // The 1x shortcut is the main lens's own (default) focal length.
        shortcutButton2.setDefaultFocalLengthIndicatorVisible(commandId == CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The mapper builds the list item's binding (ZoomShortcutBinding2, the button as its root).
        ZoomShortcutBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_zoom_shortcut_list_item, viewGroup, false);
        return new ZoomShortcutViewHolder(this, inflate);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ZoomShortcutViewHolder viewHolder2 = (ZoomShortcutViewHolder) viewHolder;
        super.onViewDetachedFromWindow(viewHolder2);
        viewHolder2.resetButtonScale();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ZoomShortcutViewHolder viewHolder2 = (ZoomShortcutViewHolder) viewHolder;
        super.onViewRecycled(viewHolder2);
        viewHolder2.resetButtonScale();
    }
}

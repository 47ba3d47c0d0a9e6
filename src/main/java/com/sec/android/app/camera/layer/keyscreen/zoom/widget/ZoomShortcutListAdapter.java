/*
 * Adapter that shows each CommandId in a list as a zoom shortcut button. On bind, each row is
 * rotated to the stored orientation, then given a label, a spoken description and a numeric value,
 * all taken from its CommandId. A touch-down or a click on the button passes that value to the
 * selection listener, and the button bounces only when the listener returns true. Rows pick up a
 * new orientation only when they are next bound.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import com.sec.android.app.camera.R;
import app.databinding.ZoomShortcutBinding;
import app.camera.filter.CommandResourceMap;
import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.ViewPropertyAnimatorHelper;

import java.util.List;
import java.util.Locale;

public class ZoomShortcutListAdapter extends RecyclerView.Adapter<ZoomShortcutListAdapter.ViewHolder> {
    private int mOrientation;
    /**
     * Kept by reference rather than copied, so any change to the list must be followed by the
     * matching notify call on this adapter.
     */
    private final List<CommandId> mData;
    private final Context mContext;

    public interface ZoomShortcutSelectionListener {
        boolean onZoomShortcutSelection(int i);
    }

    private final ZoomShortcutSelectionListener mZoomShortcutSelectionListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private final ZoomShortcutBinding mViewBinding;

        public ViewHolder(ZoomShortcutBinding shortcutBaseBinding) {
            super(shortcutBaseBinding.getRoot());
            mViewBinding = shortcutBaseBinding;
            ZoomShortcutButton zoomShortcutButton = mViewBinding.zoomShortcut;
            zoomShortcutButton.setOnClickListener(this);
            zoomShortcutButton.setOnTouchListener(this);
        }

        private void initialize(int position) {
            float zoomRatio = MenuKeyMap.getValue(mData.get(position));

            // Values below 1000 become a leading-dot fraction (500 gives ".5"); others are divided
            // by 1000 (3000 gives "3"). The fixed locale keeps the digits and decimal point the
            // same on every device.
            String zoomLevel = zoomRatio < 1000 ? String.format(Locale.UK, ".%d", (int)(zoomRatio / 100)) :
                    String.format(Locale.UK, "%1.0f", zoomRatio / 1000);
            mViewBinding.zoomShortcut.setText(zoomLevel);

            // The spoken text joins the zoom label and the command's summary string, because the
            // visible text alone is only a number.
            mViewBinding.zoomShortcut.setContentDescription(new StringBuilder()
                    .append(mContext.getResources().getString(R.string.zoom_tts))
                    .append(" ")
                    .append(mContext.getResources().getString(CommandResourceMap.getResource(mData.get(position)).getSummaryRes()))
                    .toString());

            // onClick and onTouch read this value back and send it to the listener.
            mViewBinding.zoomShortcut.setValue(MenuKeyMap.getValue(mData.get(position)));
        }

        @Override
        public void onClick(View v) {
            if(v instanceof ZoomShortcutButton) {
                handleZoomShortcutButtonClickEvent((ZoomShortcutButton)v);
            }
        }

        private void handleZoomShortcutButtonClickEvent(ZoomShortcutButton zoomShortcutButton) {
            // A false return skips the bounce animation.
            if (mZoomShortcutSelectionListener.onZoomShortcutSelection(zoomShortcutButton.getValue())) {
                ViewPropertyAnimatorHelper.startDefaultBounceAnimation(mContext, zoomShortcutButton);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Selecting on ACTION_DOWN and returning true takes over the gesture, so the click
            // listener never fires for that touch. onClick still handles clicks that don't come
            // from touch, such as performClick.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof ZoomShortcutButton) {
                    handleZoomShortcutButtonClickEvent((ZoomShortcutButton) v);
                    return true;
                }
            }
            return false;
        }
    }

    public ZoomShortcutListAdapter(Context context, List<CommandId> data, ZoomShortcutSelectionListener listener) {
        mContext = context;
        mData = data;
        mZoomShortcutSelectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they shift whenever the list is reordered.
        return position;
    }

    /**
     * Used as rotation in degrees, and only applied in onBindViewHolder.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public ZoomShortcutListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        ZoomShortcutBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.key_screen_zoom_shortcut_list_item, parent, false, defaultComponent);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ZoomShortcutListAdapter.ViewHolder holder, int position) {
        holder.itemView.setRotation(mOrientation);
        holder.initialize(position);
    }
}

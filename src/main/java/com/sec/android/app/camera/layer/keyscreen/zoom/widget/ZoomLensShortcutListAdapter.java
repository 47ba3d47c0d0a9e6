/*
 * RecyclerView adapter that shows one zoom-lens shortcut button per CommandId in the supplied
 * list. Each button gets its zoom value from MenuKeyMap when bound. Every holder routes clicks and
 * presses through one handler that asks the selection listener and bounces the button only when
 * the listener returns true. Dark mode and orientation are adapter-wide state applied on each
 * bind; setOrientation never rebinds by itself, and setDarkMode rebinds only on tablets.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.camera.settings.MenuKeyMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.CommandId;

import app.feature2.CameraFeature;
import app.camera.databinding.ZoomLensShortcutBindingBase;

import java.util.List;

public class ZoomLensShortcutListAdapter extends RecyclerView.Adapter<ZoomLensShortcutListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CommandId> mData;
    private boolean mIsDarkMode;
    private int mOrientation;
    private final ZoomLensShortcutSelectionListener mZoomLensShortcutSelectionListener;

    public interface ZoomLensShortcutSelectionListener {
        boolean onZoomLensShortcutSelection(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The cast assumes the inflated layout's root is a ZoomLensShortcutButton; any other
            // root throws ClassCastException here.
            ZoomLensShortcutButton shortcutButton = (ZoomLensShortcutButton) binding.getRoot();
            shortcutButton.setViewBinding(binding);
            shortcutButton.setOnClickListener(this);
            shortcutButton.setOnTouchListener(this);
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                ((ZoomLensShortcutBindingBase) binding).zoomButton.getLayoutParams().height = (int) ZoomLensShortcutListAdapter.this.mContext.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_shortcut_button_size);
            }
        }

        /**
         * Shared by onClick and onTouch, so a press and a click trigger the same selection; the
         * bounce plays only when the listener reports the selection as consumed.
         */
        private void handleZoomLensShortcutButtonClickEvent(ZoomLensShortcutButton shortcutButton) {
            boolean keyConsumed = ZoomLensShortcutListAdapter.this.mZoomLensShortcutSelectionListener.onZoomLensShortcutSelection(shortcutButton.getZoomValue());
            if (keyConsumed) {
                shortcutButton.startBounceAnimation();
            }
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ZoomLensShortcutButton) {
                handleZoomLensShortcutButtonClickEvent((ZoomLensShortcutButton) view);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Action 0 is ACTION_DOWN, so selection fires on press rather than release. Returning
            // true consumes the touch, so the view's own touch handling, and with it onClick, is
            // skipped for finger input. onClick is then reached through other paths such as
            // performClick.
            if (event.getAction() == 0 && (view instanceof ZoomLensShortcutButton)) {
                handleZoomLensShortcutButtonClickEvent((ZoomLensShortcutButton) view);
                return true;
            }
            return false;
        }
    }

    public ZoomLensShortcutListAdapter(Context context, List<CommandId> data, ZoomLensShortcutSelectionListener keyListener) {
        this.mContext = context;
        this.mData = data;
        this.mZoomLensShortcutSelectionListener = keyListener;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return i;
    }

    public void setDarkMode(boolean isDark) {
        // Skipping unchanged values avoids a needless full rebind. On non-tablets the new value
        // reaches only holders bound later.
        if (isDark != this.mIsDarkMode) {
            this.mIsDarkMode = isDark;
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * No rebind is requested, so visible buttons keep their old rotation until they are bound
     * again.
     */
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZoomLensShortcutButton viewHolderItem = (ZoomLensShortcutButton) holder.itemView;
        // mData is held by reference, so a caller that changes the list must notify the adapter
        // before the next bind.
        viewHolderItem.initialize(MenuKeyMap.getValue(this.mData.get(position)), this.mIsDarkMode);
        viewHolderItem.setRotation(this.mOrientation);
        viewHolderItem.updateContentDescription();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.zoom_lens_shortcut_button, viewGroup, false);
        return new ViewHolder(binding);
    }
}

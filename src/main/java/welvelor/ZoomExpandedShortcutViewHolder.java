package welvelor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.logging.SaLogUtil;
import app.databinding.ZoomBaseBinding;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;

import com.bumptech.glide.Glide;
import app.zoom.ZoomViewHolder;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;

/**
 * Holder for one expanded zoom shortcut; the bound root view is itself the shortcut button.
 */
public final class ZoomExpandedShortcutViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    public final ZoomExpandedShortcutAdapter adapter;

    public ZoomExpandedShortcutViewHolder(ZoomExpandedShortcutAdapter adapter,
                                          ZoomBaseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        ZoomExpandedShortcutButton shortcutButton = (ZoomExpandedShortcutButton) binding.getRoot();
        shortcutButton.setViewBinding(binding);
        shortcutButton.setOnClickListener(this);
        shortcutButton.setOnTouchListener(this);
    }

    /**
     * Applies the button's zoom value, logs it and resets the icon scale. Does nothing while zoom
     * is disabled in the preview, so no analytics is sent either. The value goes to the program's
     * zoom presenter as the view's own value changes do; the detail is the zoom value against the
     * engine's minimum level, as the presenter logs its shortcuts.
     */
    public final void selectExpandedZoom(ZoomExpandedShortcutButton shortcutButton) {
        ZoomViewHolder viewHolder = adapter.presenter;
        int zoomValue = shortcutButton.getZoomValue();
        ZoomView zoomView = viewHolder.view;
        if (!zoomView.isZoomEnabledInPreview()) {
            return;
        }
        zoomView.presenter.onZoomValueChangeRequested(zoomValue);
        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_EXPANDED_SHORTCUT,
                SaLogDetailConverter.getDetailByZoomValue(zoomValue, zoomView.zoomConditionChecker.engine.getMinZoomLevel()));

        // The icon scale returns to 1.0 after every selection.
        View icon = shortcutButton.binding.zoomIcon;
        icon.setScaleX(1.0f);
        icon.setScaleY(1.0f);
        Glide.with(shortcutButton.getContext()).clear(shortcutButton.binding.zoomIcon);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof ZoomExpandedShortcutButton) {
            selectExpandedZoom((ZoomExpandedShortcutButton) view);
        }
    }

    /**
     * Selection happens on ACTION_DOWN. Returning true keeps the view's own touch handling from
     * running, so onClick is reached only through performClick, such as accessibility actions.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view instanceof ZoomExpandedShortcutButton) {
            selectExpandedZoom((ZoomExpandedShortcutButton) view);
            return true;
        }
        return false;
    }
}

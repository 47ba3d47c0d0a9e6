package welvelor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.databinding.ZoomExpandedBinding;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.zoom.ZoomPresenter;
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
                                          ZoomExpandedBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        ZoomExpandedShortcutButton shortcutButton = (ZoomExpandedShortcutButton) binding.getRoot();
        shortcutButton.setViewBinding(binding);
        shortcutButton.setOnClickListener(this);
        shortcutButton.setOnTouchListener(this);
    }

    /**
     * Applies the button's zoom value, logs it and resets the icon scale. Does nothing while zoom
     * is disabled, so no analytics is sent either.
     */
    public final void selectExpandedZoom(ZoomExpandedShortcutButton shortcutButton) {
        ZoomViewHolder viewHolder = adapter.presenter;
        int zoomValue = shortcutButton.getZoomValue();
        ZoomView zoomView = viewHolder.zoomView;
        if (!((ZoomPresenter) zoomView.presenter).isZoomEnabled()) {
            return;
        }
        ZoomPresenter presenter = (ZoomPresenter) zoomView.presenter;
        ((ZoomView) presenter.view).setZoomValue(zoomValue);
        SaLogUtil.sendSaLog(SaLogEventId.ZOOM_EXPANDED_SHORTCUT,
                CameraOptionMapper.getZoomDetail(zoomValue, ((CommonEngine) presenter.engine).getZoomState()));

        // The icon scale returns to 1.0 after every selection.
        View icon = shortcutButton.binding.zoomIcon;
        icon.setScaleX(1.0f);
        icon.setScaleY(1.0f);
        com.bumptech.glide.d.o0(shortcutButton.getContext(), shortcutButton.binding.zoomIcon);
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
        if (motionEvent.getAction() == 0 && view instanceof ZoomExpandedShortcutButton) {
            selectExpandedZoom((ZoomExpandedShortcutButton) view);
            return true;
        }
        return false;
    }
}

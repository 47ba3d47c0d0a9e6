package welvelor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.databinding.ZoomShortcutBinding;
import com.sec.android.app.camera.engine.CommonEngine;
import app.interpolator.PresetPathInterpolator;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.InputEventType;
import settings.ShootingModeType;
import app.camera.settings.ZoomControlType;
import app.zoom.ZoomPresenter;
import app.zoom.ZoomViewHolder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

/**
 * Holder for one zoom shortcut. Listeners sit on the inner zoomShortcut view, not on the root.
 */
public final class ZoomShortcutViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    public final ZoomShortcutAdapter adapter;
    public final ZoomShortcutBinding binding;

    public ZoomShortcutViewHolder(ZoomShortcutAdapter adapter,
                                  ZoomShortcutBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        View itemView = binding.zoomShortcut;
        itemView.setOnClickListener(this);
        itemView.setOnTouchListener(this);
    }

    /**
     * Cancels any running press animation before forcing scale 1.0. Otherwise a pending animation
     * would overwrite the reset.
     */
    public final void resetButtonScale() {
        ZoomShortcutBinding binding = this.binding;
        binding.zoomShortcut.animate().cancel();
        binding.zoomShortcut.setScaleX(1.0f);
        binding.zoomShortcut.setScaleY(1.0f);
    }

    /**
     * Applies the shortcut's value only when the shortcut control type is enabled, zoom is enabled
     * and interaction is not blocked; otherwise no zoom, logging or input event happens.
     */
    public final void onShortcutSelected(ZoomShortcutButton button) {
        ZoomViewHolder viewHolder = adapter.presenter;
        int value = button.getValue();
        ZoomView zoomView = viewHolder.zoomView;
        if (!zoomView.zoomControlTypes.contains(ZoomControlType.SHORTCUT)
                || !((ZoomPresenter) zoomView.presenter).isZoomEnabled() || zoomView.isInteractionBlocked()) {
            return;
        }
        ZoomPresenter presenter = (ZoomPresenter) zoomView.presenter;
        ((ZoomView) presenter.view).setZoomValue(value);
        CommonEngine engine = (CommonEngine) presenter.engine;
        // The analytics id depends on the mode: high resolution photo, high resolution video, or
        // the plain slider shortcut.
        if (engine.shootingModeSetting.getShootingMode() == ShootingModeType.HIGH_RESOLUTION) {
            if (((Camera) presenter.camera).isVideoMode()) {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_VIDEO_ZOOM_SHORTCUT,
                        CameraOptionMapper.getZoomDetail(value, engine.getZoomState()));
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.HIGH_RESOLUTION_ZOOM_SHORTCUT,
                        CameraOptionMapper.getZoomDetail(value, engine.getZoomState()));
            }
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.ZOOM_SLIDER_SHORTCUT,
                    CameraOptionMapper.getZoomDetail(value, engine.getZoomState()));
        }
        // The input event is reported after the zoom value is set.
        presenter.onInputEvent(InputEventType.VIEW_CLICK);
    }

    /**
     * Release half of the press bounce, growing back from 0.9 to 1.0.
     */
    public final void bounceButton(ZoomShortcutButton button) {
        button.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration(adapter.context.getResources().getInteger(R.integer.animation_duration_default_bounce_second_scale)).setInterpolator(new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
    }

    @Override
    public void onClick(View view) {
        if (view instanceof ZoomShortcutButton) {
            onShortcutSelected((ZoomShortcutButton) view);
        }
    }

    /**
     * ACTION_DOWN shrinks the button to 0.9. ACTION_UP selects the shortcut and bounces it back.
     * ACTION_CANCEL only bounces back, so nothing is selected. Returning true for these means
     * onClick is reached only through performClick. Other actions fall through to the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof ZoomShortcutButton) {
            ZoomShortcutButton button = (ZoomShortcutButton) view;
            int action = motionEvent.getAction();
            if (action == 0) {
                // Starting from 1.0 makes every press animate the same distance, even if the last
                // bounce had not finished.
                button.setScaleX(1.0f);
                button.setScaleY(1.0f);
                button.animate().withLayer().scaleX(0.9f).scaleY(0.9f).setDuration(adapter.context.getResources().getInteger(R.integer.animation_duration_default_bounce_first_scale)).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
                return true;
            } else if (action == 1) {
                onShortcutSelected(button);
                bounceButton(button);
                return true;
            } else if (action == 3) {
                bounceButton(button);
                return true;
            }
        }
        return false;
    }
}

/*
 * View holder for one zoom shortcut button, sharing the adapter's context and zoom presenter. A
 * press shrinks the button to 90 percent. Release selects the shortcut and bounces the button
 * back, and cancel only bounces it back. resetButtonScale lets the adapter clear a half-finished
 * press on bind, detach and recycle.
 */
package welvelor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ZoomShortcutBinding;
import app.interpolator.PresetPathInterpolator;
import app.camera.settings.ZoomControlType;
import app.zoom.ZoomViewHolder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

public final class ZoomShortcutViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    public final ZoomShortcutAdapter adapter;
    /**
     * Kept so the adapter can reach the shortcut button when binding and resetting scale.
     */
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
     * Cancelling first matters because a running press or bounce animation would otherwise
     * overwrite the scale of 1 set below.
     */
    public final void resetButtonScale() {
        ZoomShortcutBinding binding = this.binding;
        binding.zoomShortcut.animate().cancel();
        binding.zoomShortcut.setScaleX(1.0f);
        binding.zoomShortcut.setScaleY(1.0f);
    }

    /**
     * Applies the shortcut's value only when the shortcut control type is enabled and zoom is
     * available; otherwise no zoom, logging or input event happens. The zoom view's presenter
     * starts the transition to the value and logs it by mode (high resolution photo, high
     * resolution video, or the plain slider shortcut) and as a view click.
     */
    public final void onShortcutSelected(ZoomShortcutButton button) {
        ZoomViewHolder viewHolder = adapter.presenter;
        int value = button.getValue();
        ZoomView zoomView = viewHolder.view;
        // Both conditions must hold: the shortcut control type is in the view's supported set and
        // zoom is available. Otherwise the presenter is never called.
        if (!zoomView.supportUiSet.contains(ZoomControlType.SHORTCUT) || !zoomView.isZoomAvailable()) {
            return;
        }
        zoomView.presenter.onZoomShortcutButtonClicked(value);
    }

    public final void bounceButton(ZoomShortcutButton button) {
        // Animates back to full size with the adapter's second-scale bounce duration. It is used
        // on both release and cancel, so the button always returns from 0.9 to 1.0.
        button.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration(adapter.context.getResources().getInteger(R.integer.animation_duration_default_bounce_second_scale)).setInterpolator(new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
    }

    @Override
    public void onClick(View view) {
        // Touches are consumed in onTouch, so this runs only for clicks performed without that
        // touch path, such as performClick.
        if (view instanceof ZoomShortcutButton) {
            onShortcutSelected((ZoomShortcutButton) view);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof ZoomShortcutButton) {
            ZoomShortcutButton button = (ZoomShortcutButton) view;
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Starting from scale 1 makes each press shrink from full size, even if a bounce
                // is still in progress.
                button.setScaleX(1.0f);
                button.setScaleY(1.0f);
                // Shrinks to 90 percent with the first-scale duration, and returning true keeps
                // the rest of the gesture coming to this listener.
                button.animate().withLayer().scaleX(0.9f).scaleY(0.9f).setDuration(adapter.context.getResources().getInteger(R.integer.animation_duration_default_bounce_first_scale)).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                // Selection happens before the bounce, so the value is applied on release, not on
                // press.
                onShortcutSelected(button);
                bounceButton(button);
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture restores the size without selecting the shortcut.
                bounceButton(button);
                return true;
            }
        }
        // Other actions such as ACTION_MOVE, and views that are not shortcut buttons, are left to
        // the view's default handling.
        return false;
    }
}
